/*
 * Response model with an int result, retcode, and DataEpisode items under data; it has getters
 * only.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataEpisode;

import java.util.ArrayList;

public class DownEpisode {
	int result;
	String retcode;
	ArrayList<DataEpisode> data;
	
	public int getResult() {
		return result;
	}
	public String getRetcode() {
		return retcode;
	}
	public ArrayList<DataEpisode> getData() {
		return data;
	}
}
