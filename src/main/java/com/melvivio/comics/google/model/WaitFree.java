/*
 * Holds one wait-free list response: an int result, msg, retcode, the total page count, and two
 * book lists, one for the listing and one for its banner. Each getter returns the stored list
 * itself.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;

import java.util.ArrayList;

public class WaitFree {

    int result;
    String msg;
    int totalpage;
    String retcode;
    ArrayList<DataBook> waitfree;
    ArrayList<DataBook> banner;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public String getRetcode() {
        return retcode;
    }

    public ArrayList<DataBook> getWaitfree() {
        return waitfree;
    }

    public ArrayList<DataBook> getBanner() {
        return banner;
    }
}
