/*
 * Mutable public-field record for one book entry in lists. Only like_cnt, reg_date, link_url and
 * link_url_id start as empty strings, and every other String field starts null. TopRankListAdapter
 * reads isnew, isupdate, rating and age through constant.equals calls, which tolerate those nulls.
 */
package com.melvivio.comics.google.data;

public class DataBook {

    public String like_cnt = "";
    public String contents_no;
    public String reg_date = "";
    public String cno;
    public String image_url;
    public String ctype;
    public String fluctuation;
    public String isnew;
    public String isupdate;
    public String title;
    public String title_id;
    public String ctypenm;
    public String t_rank;
    public String state;
    public String pd_comment;
    public String pd_comment_id;
    public String etype;
    public String rating;
    public String link;

    public String rtype;
    public String bgcolor;
    public String p_no;
    public String p_name;
    public String p_name_id;

    public String  genre;
    public String  genre_id;
    public String w_no;
    public String w_name;
    public String w_name_id;
    public String ep_text;
    public String age;
    public String service_state;
    public String read_date;

    public String isshareread;

    public String s_state;
    public String event_seq;
    public String up_noti;
    public String isevent;
    public String iswaitfree;
    /**
     * Both flags start false and are never changed inside this class.
     */
    public  boolean isChecked = false;
    public  boolean isCheckVisible = false;

    public String link_url = "";
    public String link_url_id = "";
    public String image_url_square;

}
