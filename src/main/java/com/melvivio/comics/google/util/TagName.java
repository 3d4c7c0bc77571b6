/*
 * Holds the field key strings, such as "w_no" and "image_url", as constants so every reader uses
 * one spelling per key; constant names do not always match their keys, for example TAG_STATUS is
 * "result" and TAG_ROOT is "main".
 */
package com.melvivio.comics.google.util;

public class TagName {
    public static final String TAG_STATUS = "result";
    public static final String TAG_ROOT = "main";
    public static final String TAG_W_NO = "w_no";
    public static final String TAG_W_NAME = "w_name";
    public static final String TAG_P_NO = "p_no";
    public static final String TAG_P_NAME = "p_name";
    public static final String TAG_CTYPE = "ctype";
    public static final String TAG_TITLE = "title";
    public static final String TAG_CNO = "cno";
    public static final String TAG_IMAGE_URL = "image_url";
    public static final String TAG_GENRE = "genre";
}
