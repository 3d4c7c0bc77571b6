/*
 * Holds a purchase history response: retcode, an int result that is 0 when unset, and a
 * DataPurchase list returned as-is or null.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataPurchase;

import java.util.ArrayList;

public class MyPurchaseList {



    String retcode;

    int result;


    public int getResult() {
        return result;
    }


    public String getRetcode() {
        return retcode;
    }



    ArrayList<DataPurchase> data;

    public ArrayList<DataPurchase> getData() {
        return data;
    }


}
