/*
 * Response model holding sysday, a DataBook list for each of SUN through SAT plus TEN and END, and
 * DataTabs entries. There is no lookup by key, so code that picks a list must branch to one of the
 * nine getters.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataTabs;

import java.util.ArrayList;

public class DailyWebtoon {
	int result;
	String msg;
	String retcode;
	/**
	 * sysday is kept as a raw String, and nothing here maps it to one of the day lists.
	 */
	String sysday;
	ArrayList<DataBook> SUN;
	ArrayList<DataBook> MON;
	ArrayList<DataBook> TUE;
	ArrayList<DataBook> WED;
	ArrayList<DataBook> THU;
	ArrayList<DataBook> FRI;
	ArrayList<DataBook> SAT;
	ArrayList<DataBook> TEN;
	ArrayList<DataBook> END;
	ArrayList<DataTabs> tabs;
	
	public int getResult() {
		return result;
	}
	public String getMsg() {
		return msg;
	}
	public String getRetcode() {
		return retcode;
	}
	public String getSysday() {
		return sysday;
	}
	public ArrayList<DataBook> getSUN() {
		return SUN;
	}
	public ArrayList<DataBook> getMON() {
		return MON;
	}
	public ArrayList<DataBook> getTUE() {
		return TUE;
	}
	public ArrayList<DataBook> getWED() {
		return WED;
	}
	public ArrayList<DataBook> getTHU() {
		return THU;
	}
	public ArrayList<DataBook> getFRI() {
		return FRI;
	}
	public ArrayList<DataBook> getSAT() {
		return SAT;
	}
	public ArrayList<DataBook> getTEN() {
		return TEN;
	}
	public ArrayList<DataBook> getEND() {
		return END;
	}
	public ArrayList<DataTabs> getTabs() {
		return tabs;
	}
	
	
}
