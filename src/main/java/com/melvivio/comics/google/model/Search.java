/*
 * Holds the search page response: a tag subject and a tag list, each a single String, a banner
 * list, and msg, retcode and result.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBanner;

import java.util.ArrayList;

public class Search {


    String tag_subject,tag_list;
    ArrayList<DataBanner> banner;


    /**
     * result is a String in this class, so a missing value returns null rather than 0.
     */
    public String getResult() {
        return result;
    }

    String result;

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }


    String msg;
    String retcode;

    public String getTagSubject(){ return tag_subject; }

    public String getTagList() { return tag_list; }

    public ArrayList<DataBanner> getBanner() {
        return banner;
    }
}
