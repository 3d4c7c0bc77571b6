/*
 * Holds a ranking response: status fields, an rdate String, a list of DataTabs and a ranked list
 * of DataBook.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataTabs;

import java.util.ArrayList;

public class Ranking {

    String msg;
    String retcode;
    String rdate;
    int result;


    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getRdate() { return rdate; }

    /**
     * tabs and ranking are separate fields. Either may be null, and each getter returns the stored
     * list itself.
     */
    ArrayList<DataTabs> tabs;

    public ArrayList<DataTabs> getTabs() {
        return tabs;
    }

    ArrayList<DataBook> ranking;

    public ArrayList<DataBook> getRanking() {
        return ranking;
    }
}
