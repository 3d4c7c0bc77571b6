/*
 * Response model for a book list: the result, msg and retcode status fields, DataBook entries in
 * contents, and an update_cnt count, all read-only.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;

import java.util.ArrayList;

public class Books {
    int result;
    String msg;
    String retcode;
    ArrayList<DataBook> contents;
    int update_cnt;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public ArrayList<DataBook> getContents() {
        return contents;
    }

    public int getUpdate_cnt() {
        return update_cnt;
    }
}
