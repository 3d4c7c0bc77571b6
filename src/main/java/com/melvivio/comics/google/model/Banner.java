/*
 * Response model with status fields and two DataBanner lists, banner and event. Unlike most of the
 * other models, result here is a String, and there are no setters.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBanner;

import java.util.ArrayList;

public class Banner {
    String result;
    String msg;
    String retcode;
    ArrayList<DataBanner> banner;
    ArrayList<DataBanner> event;
    
    public ArrayList<DataBanner> getBanner() {
		return banner;
	}
	public ArrayList<DataBanner> getEvent() {
		return event;
	}

	public String getResult() {
		return result;
	}
	public String getMsg() {
		return msg;
	}
	public String getRetcode() {
		return retcode;
	}
	
    
}
