/*
 * Holds a payment history response: retcode, an int result that is 0 when unset, and a DataPay
 * list returned as-is or null.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataPay;

import java.util.ArrayList;

public class MyPayList {



    String retcode;

    int result;


    public int getResult() {
        return result;
    }


    public String getRetcode() {
        return retcode;
    }


    ArrayList<DataPay> data;

    public ArrayList<DataPay> getData() {
        return data;
    }


}
