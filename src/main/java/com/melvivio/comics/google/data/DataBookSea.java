/*
 * Serializable record of a work's details together with its representative episode fields, many
 * with _id or _en variants. Because it is Serializable, an instance can be placed in a Bundle or
 * Intent with putSerializable. All fields are public Strings that start null, except is_like, a
 * primitive that starts false, and p_name_id, which starts as "". getWriter relies on that empty
 * default.
 */
package com.melvivio.comics.google.data;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * removing fields changes it.
 */
public class DataBookSea implements java.io.Serializable {

    //작품 기본 정보
    public String cno;
    public String cno_id;
    public String title;
    public String title_id;
    public String title_en;
    public String genre;
    public String genre_id;
    public String genre_1;
    public String genre_2;
    public String genre_3;
    public String subject;
    public String subject_id;
    public String subject_en;
    public String writer;
    public String writer_id;
    public String description;
    public String desc;
    public String desc_id;
    public String isnew;
    public String isupdate;
    public String image_url;
    public String image_url_id;
    public String title_image_url;
    public String icon;
    public String hviewer_type;
    public String rating;
    public String isbookmark;
    public String ctype;
    public String rtype;
    public String type;
    public String choice_type;
    public String contents_type;
    public String etype_id;
    public String like_cnt;
    public String isread;
    public boolean is_like;
    public String homepage;

    //작품의 대표(첫화,봉달) 정보
    public String ep_type;
    public String language;
    public String p_name_en;
    public String w_name_en;
    public String painter;
    public String image_path;
    public String image_name;
    public String image_domain;
    public String image_path_square;
    public String image_name_square;
    public String p_no;
    public String w_no;
    public String pub_type;
    public String pub_ndate;
    public String seq;
    public String first_ep;
    public String read_ep;
    public String bookmark_ep;
    public String contents_no;
    public String image;
    public String image_id;
    public String image_en;
    public String title_image1;
    public String title_image1_path;
    public String title_image2;
    public String title_image2_path;
    public String viewer_type;
    public String pub_day;
    public String isshare;
    public String thumbnail2;
    public String thumbnail2_path;
    public String func_icon;
    public String w_name_id;
    public String w_name;
    public String contents_title;
    public String contents_title_id;
    public String contents_title_en;
    public String etype;
    public String s_state;
    public String link;
    public String pd_comment;
    public String pd_comment_id;
    public String p_name;
    /**
     * The empty default lets getWriter treat an unassigned p_name_id as absent.
     */
    public String p_name_id = "";

    public String link_id;
    public String link_en;

    public String purchase_free;
    public String purchase_book_free;
    public String purchase_ep_free;

    public String button_text;
    public String button_text_id;
    public String isshowhome;
    public String pd_comment_en;
    public String comment;
    public String comment_id;
    public String comment_en;
    public String contents_no_like_cnt;
    public String link_url;
    public String link_url_id;


    /**
     * Returns w_name_id alone when p_name_id is "", and otherwise joins them with "/". For
     * example, "A" and "B" give "A/B", while "A" and "" give "A". If p_name_id is set to null, the
     * check fails and the result is "A/null".
     */
    public String getWriter() {
        return "".equals(p_name_id) ? w_name_id : w_name_id + "/" + p_name_id;
    }

}
