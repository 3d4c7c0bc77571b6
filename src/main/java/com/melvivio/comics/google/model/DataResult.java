/*
 * Response model with an int result, retcode, and DataBookSea items under data; it has getters
 * only.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBookSea;

import java.util.ArrayList;

public class DataResult {
	
	int result;
	String retcode;
	ArrayList<DataBookSea> data;

	public int getResult() {
		return result;
	}

	public String getRetcode() {
		return retcode;
	}

	public ArrayList<DataBookSea> getData() {
		return data;
	}
	
}
