/*
 * Holds one page of search results as DataBook entries, with status fields and int totalcnt and
 * totalpage that read 0 when unset. getContents returns the list itself or null.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;

import java.util.ArrayList;

public class SearchResult {

    String msg;
    String retcode;
    int totalcnt,totalpage;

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

    public int getTotalcnt() { return totalcnt; }

    public int getTotalpage() { return totalpage; }

    ArrayList<DataBook> contents;

    public ArrayList<DataBook> getContents() {
        return contents;
    }
}
