/*
 * Wraps a single hashtag string in one public, unchecked field.
 */
package com.melvivio.comics.google.data;

public class DataTag {
    public String tag; // ( 헤쉬태그 )
}
