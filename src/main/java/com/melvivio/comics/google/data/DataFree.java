/*
 * Public-field record of type, image, title, content and link strings, several with _id variants;
 * all start null.
 */
package com.melvivio.comics.google.data;

public class DataFree {

    public String type;
    public String etype;
    public String image_url;
    public String image_url_id;
    public String title;
    public String title_id;
    public String cno;
    public String contents_title;
    public String contents_title_id;
    public String link;
    public String link_id;
}
