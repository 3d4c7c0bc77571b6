/*
 * Public-field record for one event entry with suffixed title, link and image variants. iamge_url
 * and image_url are separate fields, as are img_url and event_link, so each is set independently.
 * isCheck starts false.
 */
package com.melvivio.comics.google.data;

public class DataEvent {

    public String event_no;
    public String cno;
    public String ctype;
    public String etype;
    public String event_type;
    public String iamge_url;
    public String image_url;
    public String title;
    public String title_en;
    public String title_id;
    public String link;
    public String link_en;
    public String link_id;
    public String event_text;
    public String isevent;
    public String event_seq;

    public boolean isCheck = false;
    public String img_url;
    public String event_link;
    public String iamge_url_en;
    public String iamge_url_id;

}
