package com.melvivio.comics.google.data;

/**
 * 메타 데이터 객체
 */
public class DataEventDetail {
    /**
     * Every field is a string with no start value, so each stays null until set.
     */
    public String ctype;
    public String cno;
    public String title;
    /**추천 이미지 URL*/
    public String image_url;
    public String rating;
    /**작가 프로필*/
    public String writer;
    /**설명 1*/
    public String sub_title;
    /**설명 2*/
    public String sub_desc;
    /**리스트로 이동*/
    public String right_text;
}
