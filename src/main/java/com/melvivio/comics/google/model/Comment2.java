package com.melvivio.comics.google.model;

public class Comment2 {

	boolean result;
	String retcode;
	/**
	 * data is untyped, so callers must cast it to its actual type.
	 */
	Object data;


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
	public Object getData() {
		return data;
	}
	
	
	
}
