package com.melvivio.comics.google.data;

import java.util.Comparator;

/**
 * Episode record. It holds both the list fields and the fields of an opened episode and its
 * neighbours. Fields ending in _id or _en are language variants.
 */
public class DataEpisode {

    // ==================================================================
    public String cno;                  /**< 컨텐츠 번호 */
    public String ep_no;                /**< 컨텐츠 회차번호 */
    public String ep_title;             /**< 코미카 내부에서 사용되는 회차 제목 */
    public String ep_title_id;          /**< 코미카 인도네시아에서 사용되는 회차 제목 */
    public String ep_title_en;
    public String ep_image_url;         /**< 회차 썸네일 이미지 */
    public int ep_seq;               /**< 회차 정렬용 시퀀스 */
    public String ep_show_seq;          /**< 작품목록 근처에 노출될 회차 시퀀스 */
    public String ep_cnt;               /**< 등록된 회차의 총 개수 */
    public String ep_rating;            /**< 회차 연령등급 */
    public String ep_price;             /**< 회차 가격 */
    public String ep_update_date;       /**< 회차 업데이트 일자 */
	/**
	 * ShowListEpAdapter treats an episode as viewable if any of these holds: ep_view_type is "01";
	 * ishave is "1" or "2"; isrent is "1"; ep_remain_date is "0"; or ep_remain_date is empty while
	 * ep_view_type is "02". ep_view_type and ep_remain_date must not be null there.
	 */
	public String ep_view_type;         /**< 구매유도 타입 */
	public String ep_view_date;         /**< 구매유도 시 사용되는 회차 최신화 일자 */
	public String ep_remain_date;       /**< 기다리면 무료 시 필요한 남은 시간 */
    public String remain_time;
	/**
	 * Boxed Boolean set to false at start, so it is null only if set to null.
	 */
	public Boolean possibility_allbuy = false;   /**< 기다리면 무료 보유한 코인으로 차감 가능 */

    public String ep_ishave;     /**< 회차 보유여부 */
    public String ishave;
    public String view_type;
	public String havethis;
	public String havenext;
    public String haveprev;
    public String ep_contents_path;  /**< 콘텐츠 파일 경로 */
    public String ep_contents_images;
    public String ep_contents_anitoon;
    public String ep_contents_domain;
    public String ex_src;

    public String anitype;
    public String prev_anitype;
    public String next_anitype;

    public String hviewer_type;
	// ==================================================================

	// 작품 정보
	public String title;
	public String title_id;
	public String title_en;
	public String p_name;
	public String p_name_id;
	public String p_name_en;
	public String w_name;
	public String w_name_id;
	public String w_name_en;
	public String writer;
	public String painter;
	public String ctype;
	public String user_point;
	public String isnew;
	public String isupdate;
	public boolean is_like;
	public String prev;         /**< 이전화 번호 */
	public String next;         /**< 다음화 번호 */
	public String prev_price;   /**< 이전화 포인트 가격 */
	public String next_price;   /**< 다음화 포인트 가격 */
	public String viewer_type;

	// 회차 정보
	public int ad_count;
	public int ad_today_count;
	public String ad_type;
	public String isrent;
	public String isbgm;
	public String is720;
	public String is1080;
	public String is720_id;
	public String is720_en;
	public String prev_type;    // 10:19회차(ik %% rent), 20:포인트차감(ik %% !rent)
	public String next_type;    // 10:19회차(ik %% rent) , 20:포인트차감(ik %% !rent)
	public String prev_rent_price;  // 이전화 회차 구매 가격
	public String next_rent_price;// 다음화 회차 구매 가격
	public String christmas_view;
	public String christmas_point;
	public String ep_rent_price; // 회차 구매 가격
	public String isbookmark; // 회차 보기 이어보기 여부
	public String contents_url; // 회차보기 이어보기 컨텐츠 URL
	// 회차 정보
	public String isshare;  /**<회차 공유여부*/
	public String like_cnt; /**<회차 좋아요 수*/
	public String ani_type;
	public String service_state;

	public String contents_url_id;

	public String writer_comment;
	public String writer_comment_id;
	public String writer_comment_en;

	public String ep_contents_images_id;
	public String ep_contents_path_id;

	public String desc;
	public String desc_en;
	public String desc_id;

	public String ep_contents_images_en;
	public String ep_contents_path_en;

	public boolean isChecked = false;
	public boolean isCheckVisible = false;

	public String title_image_domain;
	public String title_image_path;
	public String title_image1;

	/**
	 * Sorts episodes by ep_seq, lowest first: seq 3 comes before seq 7 because 3 - 7 is negative.
	 * Equal values compare as 0.
	 */
	public static Comparator<DataEpisode> seq = new Comparator<DataEpisode>() {

		@Override
		public int compare(DataEpisode d1, DataEpisode d2) {

			return d1.ep_seq - d2.ep_seq;

		}

	};


}
