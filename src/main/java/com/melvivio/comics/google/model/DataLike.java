package com.melvivio.comics.google.model;

/**
 * Wraps a Like value together with a boolean result and a message.
 */
public class DataLike {
	boolean result;
	Like data;
	String msg;
	
	/**
	 * @return the result
	 */
	public boolean isResult() {
		return result;
	}
	
	
	
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	
	
	/**
	 * @return the data
	 */
	public Like getData() {
		return data;
	}
	
}
