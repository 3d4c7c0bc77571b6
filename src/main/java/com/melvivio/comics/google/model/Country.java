package com.melvivio.comics.google.model;

/**
 * Country check: country is the ISO code of the caller ("ID", "MY", "SG" are the SEA countries).
 */
public class Country {
	int result;
	String retcode;
	String msg;
	String country;

	public int getResult() { return result; }
	public String getRetcode() { return retcode; }
	public String getMsg() { return msg; }
	public String getCountry() { return country; }
}
