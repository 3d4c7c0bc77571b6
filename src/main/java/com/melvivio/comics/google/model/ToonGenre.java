/*
 * Holds one genre-listing response: an int result with msg and retcode, the total page count, and
 * lists of tabs, genre books and banner books. No setter or constructor assigns these fields here.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataTabs;

import java.util.ArrayList;

/**
 * 웹툰, 장르별 책, 배너 아이템 리스트 모델
 */
public class ToonGenre {

    /**
     * result is an int in this class. VIPZone keeps its result as a String.
     */
    int result;
    String msg;
    String retcode;
    int totalpage;
    ArrayList<DataTabs> tabs;
    ArrayList<DataBook> genre;
    ArrayList<DataBook> banner;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<DataTabs> getTabs() {
        return tabs;
    }

    /**
     * The stored list itself is returned, not a copy, so changes made by a caller show up in this
     * object.
     */
    public ArrayList<DataBook> getGenre() {
        return genre;
    }

    public ArrayList<DataBook> getBanner() {
        return banner;
    }
}
