/*
 * Public-field record of strings plus int width and height, which stay 0 until assigned.
 */
package com.melvivio.comics.google.data;

public class DataImageSet {

    public String etype;
    public String imgurl;
    public String link;
    public String cno;
    public String vf;
    public String btext;
    public String title;
    public String login;
    public int width;
    public int height;
}
