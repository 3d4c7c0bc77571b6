/*
 * Response model that groups DataBook lists into sections, each paired with the strings that label
 * it. recom has a subject, and choice04, choice05 and choice06 each carry a subject, comment and
 * icon. The tag section has a subject and tag_list. banner, comic_new and the foreign, kor and
 * genre banner lists stand alone, and only those last three have setters, so code can replace them
 * after the object is built.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;

import java.util.ArrayList;

public class ComicMain {
	int result;
	String msg;
	String retcode;
	ArrayList<DataBook> banner;
	
	String recom_subject;
	ArrayList<DataBook> recom;

	/**
	 * The three choice groups share one shape, and no getter takes a group number, so adding
	 * another group means four new fields and four getters that follow this pattern.
	 */
	String choice04_subject;
	String choice04_comment;
	String choice04_icon;
	ArrayList<DataBook> choice04;
	
	String choice05_subject;
	String choice05_comment;
	String choice05_icon;
	ArrayList<DataBook> choice05;
	
	String choice06_subject;
	String choice06_comment;
	String choice06_icon;
	ArrayList<DataBook> choice06;
	
	String tag_subject;
	/**
	 * tag_list is a single String, not a list, and nothing in this class splits it.
	 */
	String tag_list;

	ArrayList<DataBook> comic_new;
	
	ArrayList<DataBook> foreign_banner;
	ArrayList<DataBook> kor_banner;
	ArrayList<DataBook> genre_banner;

	public int getResult() {
		return result;
	}
	public String getMsg() {
		return msg;
	}
	public String getRetcode() {
		return retcode;
	}
	public ArrayList<DataBook> getBanner() {
		return banner;
	}
	public String getRecomSubject() {
		return recom_subject;
	}
	public ArrayList<DataBook> getRecom() {
		return recom;
	}
	public String getChoice04Subject() {
		return choice04_subject;
	}
	public String getChoice04Comment() {
		return choice04_comment;
	}
	public String getChoice04Icon() {
		return choice04_icon;
	}
	public ArrayList<DataBook> getChoice04() {
		return choice04;
	}
	public String getChoice05Subject() {
		return choice05_subject;
	}
	public String getChoice05Comment() {
		return choice05_comment;
	}
	public String getChoice05Icon() {
		return choice05_icon;
	}
	public ArrayList<DataBook> getChoice05() {
		return choice05;
	}
	public String getChoice06Subject() {
		return choice06_subject;
	}
	public String getChoice06Comment() {
		return choice06_comment;
	}
	public String getChoice06Icon() {
		return choice06_icon;
	}
	public ArrayList<DataBook> getChoice06() {
		return choice06;
	}
	public String getTagSubject() {
		return tag_subject;
	}
	public String getTagList() {
		return tag_list;
	}
	public ArrayList<DataBook> getComicNew() {
		return comic_new;
	}

	public ArrayList<DataBook> getForeign_banner() {
		return foreign_banner;
	}
	public void setForeign_banner(ArrayList<DataBook> foreign_banner) {
		this.foreign_banner = foreign_banner;
	}
	public ArrayList<DataBook> getKor_banner() {
		return kor_banner;
	}
	public void setKor_banner(ArrayList<DataBook> kor_banner) {
		this.kor_banner = kor_banner;
	}
	public ArrayList<DataBook> getGenre_banner() {
		return genre_banner;
	}
	public void setGenre_banner(ArrayList<DataBook> genre_banner) {
		this.genre_banner = genre_banner;
	}	
	
}
