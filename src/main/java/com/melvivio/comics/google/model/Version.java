package com.melvivio.comics.google.model;

/**
 * App version check. server_version is the SEA API version path segment (MelvivioApp.SERVER_VERSION);
 * version / version_code name the latest app; force_update "1" means the installed app must be
 * updated from market_url.
 */
public class Version {
	int result;
	String retcode;
	String msg;
	String server_version;
	String version;
	int version_code;
	String force_update;
	String market_url;
	String storebox_noti_date;

	public int getResult() { return result; }
	public String getRetcode() { return retcode; }
	public String getMsg() { return msg; }
	public String getServer_version() { return server_version; }
	public String getVersion() { return version; }
	public int getVersion_code() { return version_code; }
	public String getForce_update() { return force_update; }
	public String getMarket_url() { return market_url; }
	public String getStorebox_noti_date() { return storebox_noti_date; }
}
