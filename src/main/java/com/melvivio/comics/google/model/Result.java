package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBanner;

import java.util.ArrayList;

/**
 * Result envelope; event carries the event popup banners.
 */
public class Result {
	int result;
	String retcode;
	String msg;
	ArrayList<DataBanner> event;

	public int getResult() { return result; }
	public String getRetcode() { return retcode; }
	public String getMsg() { return msg; }
	public ArrayList<DataBanner> getEvent() { return event; }
}
