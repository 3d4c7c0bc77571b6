/*
 * Holds an episode-list response: two episode lists (episode and data), two book lists (epinfo and
 * contents), ad counters and a like flag, plus the retcode, msg and result status. Fields are
 * package-private and exposed only through getters.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.data.DataEpisode;

import java.util.ArrayList;

public class EpisodeSea {

    ArrayList<DataEpisode> episode;
    ArrayList<DataBookSea> epinfo;

    ArrayList<DataEpisode> data;

    ArrayList<DataBookSea> contents;

    String ad_type;

    int ad_today_count;


    int ad_count;
    /**
     * is_like defaults to false and the ad counts default to 0 when unset, so an absent value
     * reads the same as false or zero.
     */
    boolean is_like;

    public int getResult() {
        return result;
    }

    String retcode;
    String msg;
    int result;


    public String getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean is_like() {
        return is_like;
    }

    public ArrayList<DataBookSea> getEpinfo() {
        return epinfo;
    }

    public ArrayList<DataEpisode> getEpisode() {
        return episode;
    }


    public ArrayList<DataEpisode> getData() {
        return data;
    }

    public ArrayList<DataBookSea> getContents(){
        return contents;
    }

    public int getAdCount(){
        return ad_count;
    }

    public int getAdTodayCount(){
        return ad_today_count;
    }

    public String getAdType(){
        return ad_type;
    }


}
