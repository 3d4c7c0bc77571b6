/*
 * Holds one VIP zone page response: the status strings, the total page count, a user flag and a
 * list of books. Unlike the int result in ToonGenre and WaitFree, result here is a String.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;

import java.util.ArrayList;

public class VIPZone {
    String msg;
    String result;
    String retcode;
    String isfixed_user;
    int totalpage;
    ArrayList<DataBook> fixed;

    public String getResult() {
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

    /**
     * The getter is camel-cased, but it reads the underscored field isfixed_user.
     */
    public String getIsfixedUser() {
        return isfixed_user;
    }

    public ArrayList<DataBook> getFixed() {
        return fixed;
    }
}
