/*
 * Holds a point-to-coin response: msg, retcode, an int result, and a pointid list of DataPoint
 * that the getter returns as-is or null.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataPoint;

import java.util.ArrayList;

public class PointToCoin {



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


    ArrayList<DataPoint> pointid;

    public ArrayList<DataPoint> getPointid() {
        return pointid;
    }

}
