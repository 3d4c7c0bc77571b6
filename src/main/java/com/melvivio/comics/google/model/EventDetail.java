/*
 * Holds an event-detail response: status fields, a top image value and a list of event entries,
 * all exposed only through getters.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataEventDetail;

import java.util.ArrayList;

public class EventDetail {

    String retcode;
    String msg;
    int result;

    String top_image;



    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getTopImage(){
        return top_image;
    }


    /**
     * Null when absent; getEvent returns this list itself, not a copy.
     */
    ArrayList<DataEventDetail> event;

    public ArrayList<DataEventDetail> getEvent() { return event; }


}
