/*
 * Read-only holder for a genre list reply: result code, message, retcode, total page count,
 * ranking tabs and DataBook entries. Fields are package-private with getters only, and the list
 * getters return the stored lists themselves, or null if they were never set.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataRanking;

import java.util.ArrayList;

public class ComicGenre {
	int result;
	String msg;
    String retcode;
	int totalpage;
	ArrayList<DataRanking> tabs;
	ArrayList<DataBook> comic;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getRetcode() {
		return retcode;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public ArrayList<DataRanking> getTabs() {
		return tabs;
	}

	public ArrayList<DataBook> getComic() {
		return comic;
	}
}
