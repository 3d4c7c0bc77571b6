/*
 * Wraps a Like2 in a field named Attributes, read through getAttributes; it is null when absent.
 */
package com.melvivio.comics.google.model;

public class Like {


    Like2 Attributes;


    public Like2 getAttributes() {
        return Attributes;
    }
}
