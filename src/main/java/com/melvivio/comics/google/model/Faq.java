/*
 * Holds one page of FAQ entries with status fields and a nextpage marker kept as text. The faq
 * list is returned as-is and is null when absent.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataNotice;

import java.util.ArrayList;

public class Faq {

    String retcode;
    String nextpage;

    int result;


    public int getResult() {
        return result;
    }


    public String getRetcode() {
        return retcode;
    }

    public String getNextpage() {
        return nextpage;
    }

    ArrayList<DataNotice> faq;

    public ArrayList<DataNotice> getFaq() {
        return faq;
    }


}
