/*
 * Holds the home screen response. It has status fields and three curated sections, choice01 to
 * choice03, each with a subject, comment and icon String and a DataBook list. Further DataBook
 * lists cover banner, user update, ranking, event, new titles, updates and waitfree10. All fields
 * are package-private without setters, and each getter returns its field directly.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBook;

import java.util.ArrayList;

public class Main {

    String msg;
    String retcode;

    /**
     * Each curated section is split across four fields, its three text fields here and its list
     * below. Nothing ties them together, so one can be set while another is null.
     */
    String choice01_subject,choice01_comment,choice01_icon;
    String choice02_subject,choice02_comment,choice02_icon;
    String choice03_subject,choice03_comment,choice03_icon;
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
     * One declaration covers nine lists. Any list the source omits is null, and getters hand back
     * the list itself, not a copy.
     */
    ArrayList<DataBook> banner,user_update,ranking,event,toon_new,choice01,choice02,choice03,waitfree10;

    public ArrayList<DataBook> getBanner() {
        return banner;
    }

    public ArrayList<DataBook> getUserUpdate() {
        return user_update;
    }

    public ArrayList<DataBook> getRanking() {
        return ranking;
    }

    public ArrayList<DataBook> getEvent() { return event; }

    public ArrayList<DataBook> getToonNew() { return toon_new;}

    ArrayList<DataBook> update, webtoon_new, comic_new;
    public ArrayList<DataBook> getUpdate() { return update; }
    public ArrayList<DataBook> getWebtoonNew() { return webtoon_new; }
    public ArrayList<DataBook> getComicNew() { return comic_new; }


    public String getChoice01Subject(){
        return choice01_subject;
    }

    public String getChoice01Comment(){
        return choice01_comment;
    }

    public String getChoice01Icon(){
        return choice01_icon;
    }

    public ArrayList<DataBook> getChoice01() {
        return choice01;
    }



    public String getChoice02Subject(){
        return choice02_subject;
    }

    public String getChoice02Comment(){
        return choice02_comment;
    }

    public String getChoice02Icon(){
        return choice02_icon;
    }

    public ArrayList<DataBook> getChoice02() {
        return choice02;
    }




    public String getChoice03Subject(){
        return choice03_subject;
    }

    public String getChoice03Comment(){
        return choice03_comment;
    }

    public String getChoice03Icon(){
        return choice03_icon;
    }

    public ArrayList<DataBook> getChoice03() {
        return choice03;
    }

    public ArrayList<DataBook> getWaitfree10() {
        return waitfree10;
    }
}
