package com.melvivio.comics.google.data;

/**
 * Plain holder for one comic entry. Every field is a String, including rating and the is* flags,
 * so callers compare text rather than numbers or booleans.
 */
public class DataComic {
	public String   title; // (작품제목) )
	public String   p_no; // (작가 고유번호) )
	public String   p_name; // (작가 이름) )
	public String   w_no; // (연재처 고유번호) )
	public String   w_name; // (연재처) )
	public String   genre; // (장르) )
	public String   image_url; // (대표 이미지 주소) )
	public String   cno; // (작품 고유번호) )
	public String   rating; // (평점) )
	public String   ctype; // (작품 타입) )
	public String   ctypenm; // (작품 타입 명) )
	public String   isnew; // (신작여부) )
	public String   isupdate; // (업데이트 여부) )
	public String   isevent; // (이벤트 여부) )
	public String   pd_comment; // (작가의 한마디) )
	public String   page; // (페이지별 만화) )
	public String   ep_text; // (신작/최신업데이트 에피소드 명) )
}
