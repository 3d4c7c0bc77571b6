/*
 * Plain public-field holder for one banner's title, image and link (each with _id and _en
 * variants), plus content, author and event identifiers and an isCheck flag that starts false.
 */
package com.melvivio.comics.google.data;

public class DataBanner {

    public String title;
    public String title_id;
    public String title_en;
    public String image_url;
    public String image_url_id;
    public String image_url_en;
    public String link;
    public String link_id;
    public String link_en;
    public String event_seq;
    public String isnew;
    public String isupdate;
    public String ratinig;
    public String p_no;
    public String w_no;
    public String p_name;
    public String w_name;
    public String cno;
    public String ctype;
    public String ctypenm;
    public String event_no;
    public String etype;
    public boolean isCheck = false;

}
