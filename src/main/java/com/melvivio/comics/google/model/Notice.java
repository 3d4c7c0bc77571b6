/*
 * Holds one page of notices with msg, retcode, an int result and a nextpage value kept as a
 * String. getNotice returns the list itself, or null when it is absent.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataNotice;

import java.util.ArrayList;

public class Notice {

    String msg;
    String retcode;

    int result;

    String nextpage;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getNextpage() { return nextpage; }

    ArrayList<DataNotice> notice;

    public ArrayList<DataNotice> getNotice() {
        return notice;
    }


}
