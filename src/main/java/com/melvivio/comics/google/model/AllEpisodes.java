package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataEpisode;

import java.util.ArrayList;

/**
 * Episode list response. It has no setters, so fields are written only from inside this package.
 */
public class AllEpisodes {
	int result;
	String msg;
	String retcode;
	String service_state;
	ArrayList<DataEpisode> episode;
	int complete;
	
	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @return the retcode
	 */
	public String getRetcode() {
		return retcode;
	}
	/**
	 * @return the service_state
	 */
	public String getService_state() {
		return service_state;
	}
	/**
	 * @return the episodes
	 */
	public ArrayList<DataEpisode> getEpisode() {
		return episode;
	}
	/**
	 * @return the complete
	 */
	public int getComplete() {
		return complete;
	}
	
	
}
