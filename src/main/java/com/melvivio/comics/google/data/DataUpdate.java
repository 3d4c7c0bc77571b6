package com.melvivio.comics.google.data;

public class DataUpdate {
	public String   cno; // (작품 고유번호) )
	public String   title; // (작품제목) )
	/**
	 * This field is named ratinig here but rating in DataComic, so the two classes do not share
	 * this name.
	 */
	public String   ratinig; // (평점) )
	public String   image_url; // (대표 이미지 주소) )
	public String   p_no; // (작가 고유번호) )
	public String   p_name; // (작가 이름) )
	public String   w_no; // (연재처 고유번호) )
	public String   w_name; // (연재처) )
	public String   isnew; // (신작여부) )
	public String   isupdate; // (업데이트 여부) )
	public String   ctype; // (작품 타입)
	public String   ctypenm; // (작품 타입 명)
}
