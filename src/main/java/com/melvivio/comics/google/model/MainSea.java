/*
 * Holds the home screen response built on DataBookSea: status fields plus lists of books, events,
 * free items, notices, theme configuration and theme content. theme_content nests ThemeSea
 * objects, each carrying two more book lists, so reading a theme takes two levels of null checks.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.data.DataEvent;
import com.melvivio.comics.google.data.DataFree;
import com.melvivio.comics.google.data.DataNotice;

import java.util.ArrayList;

public class MainSea {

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


    /**
     * Element types differ between lists: event holds DataEvent, free holds DataFree, notice holds
     * DataNotice and theme_content holds ThemeSea. The rest hold DataBookSea.
     */
    ArrayList<DataBookSea> banner,update,book;

    ArrayList<DataBookSea> ranking;

    ArrayList<DataEvent> event;

    ArrayList<DataBookSea> webtoon_new;

    ArrayList<DataBookSea> theme_config;

    ArrayList<ThemeSea> theme_content;

    ArrayList<DataFree> free;

    ArrayList<DataNotice> notice;


    public ArrayList<DataBookSea> getBanner() {
        return banner;
    }

    public ArrayList<DataBookSea> getUpdate() {
        return update;
    }

    public ArrayList<DataBookSea> getBook() {
        return book;
    }

    public ArrayList<DataBookSea> getRanking() {
        return ranking;
    }

    public ArrayList<DataEvent> getEvent() { return event; }

    public ArrayList<DataBookSea> getWebtoon_new() { return webtoon_new;}

    public ArrayList<DataBookSea> getTheme_config() { return theme_config; }

    public ArrayList<ThemeSea> getTheme_content() { return theme_content; }

    public ArrayList<DataFree> getFree() { return free; }

    public ArrayList<DataNotice> getNotice() { return notice; }


}
