/*
 * Pairs a tab title with a param string; both start null.
 */
package com.melvivio.comics.google.data;

public class DataTabs {

    public String title;
    public String param;
}
