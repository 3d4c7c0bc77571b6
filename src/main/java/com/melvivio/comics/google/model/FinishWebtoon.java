/*
 * Holds a response listing finished titles as DataBook entries, with msg, retcode and an int
 * result that reads 0 when unset. getComplete returns the live list or null.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;

import java.util.ArrayList;

public class FinishWebtoon {

    String msg;
    String retcode;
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


    ArrayList<DataBook> complete;

    public ArrayList<DataBook> getComplete() {
        return complete;
    }
}
