/*
 * Response model with result, retcode, msg, and a DataBookSea list named ending; it has getters
 * only and no setters.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBookSea;

import java.util.ArrayList;

public class Ending {

	int result;
	String retcode;
	String msg;
	ArrayList<DataBookSea> ending;

	public int getResult() {
		return result;
	}
	public String getRetcode() {
		return retcode;
	}
	public String getMsg() {
		return msg;
	}
	public ArrayList<DataBookSea> getEnding() {
		return ending;
	}
}
