package com.melvivio.comics.google.model;

/**
 * Minimal response shape: result, message and return code.
 */
public class Default {
	int result;
	String msg;
	String retcode;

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
	
	
}
