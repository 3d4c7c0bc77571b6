package com.melvivio.comics.google.data;

/**
 * Episode row whose fields are package-private, so only code in this package reads or sets them.
 */
public class DataEpisodeMy {
    String ep_no; // 에피소드 번호
    String ep_title; // 에피소드 제목
    String ep_image_url; // 에피소드 대표이미지 주소
    String ep_seq;
    String ep_price; // 에피소드 가격
    String ep_show_seq;
    String ishave; // 구매여부
}
