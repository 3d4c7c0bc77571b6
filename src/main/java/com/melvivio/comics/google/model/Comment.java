package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataComment;

import java.util.ArrayList;

public class Comment {

	/**
	 * result is a boolean here, unlike the int result in most responses.
	 */
	boolean result;
	String retcode;
	ArrayList<DataComment> data;

	/**
	 * @return the result
	 */
	public boolean isResult() {
		return result;
	}
	/**
	 * @return the retcode
	 */
	public String getRetcode() {
		return retcode;
	}
	/**
	 * @return the data
	 */
	public ArrayList<DataComment> getData() {
		return data;
	}
	
	
	
}
