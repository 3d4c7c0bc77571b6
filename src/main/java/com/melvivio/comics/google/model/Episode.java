/*
 * Holds one episode response as plain fields: a status trio (retcode, msg, result), episode
 * identity and pricing, content metadata, navigation to neighbouring episodes, and nested event,
 * episode, banner and recommendation data. The fields are package-private with no constructor or
 * setters, so only reflection or code in this package can fill them, and callers read them through
 * getters. Almost every value is kept as a String, including counts, prices, times and flags, so
 * callers compare or parse the text themselves. Any field left unset stays null, and result stays
 * 0.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.data.DataEvent;

import java.util.ArrayList;

public class Episode {


    /**
     * Status fields. retcode is read through getRetCode, whose casing differs from the getRetcode
     * used by the other response classes in this package.
     */
    String retcode;
    String msg;
    String ctype;
    String ani_type;
    String cno;
    String ep_no;
    String ep_seq;
    String ep_show_seq;
    String ep_view_type;
    /**
     * Prices and counts are Strings, not numbers. A caller that needs arithmetic must parse them,
     * and Integer.parseInt on a null or non-numeric value throws NumberFormatException.
     */
    String ep_purchase_price;
    String ep_rent_price;
    /**
     * Flag fields are Strings, so tests on them are string comparisons, and a missing flag is null
     * rather than false.
     */
    String ispurchase;
    String isrent;
    String ischarge;
    String comment_cnt;
    String gift_cnt;
    String purchase_cnt;
    String rent_cnt;
    String remain_time;
    String vdesc;
    String iswaitfree;
    String except_show_seq;
    String hviewer_type;

    String title;
    String ctypenm;
    String title_image_url;
    String desc;
    String pd_comment;
    String pub_date;
    String next_ep;
    String con_url;
    String title_type;
    String title_m;
    String tag;
    String ep_text;
    String isbookmark;
    String isshareread;
    String isthishave;
    String isfixed;
    String isfixed_user;
    String able_comment;
    String isnoti;
    String isnoti_waitfree;

    String genre;
    String writer;
    String s_state;

    String ep_title;
    String coin;

    /**
     * Coin fields, also text; getCoin, getTotCoin and getUseFreeCoin return them unchanged.
     */
    String tot_coin;
    String usefreecoin;

    String ep_price;
    String ep_cnt;

    String havethis;

    String sort;

    String service_state;

    String term_rent;
    String term_waitfree;

    String viewer_type;
    String contents_url;
    /**
     * Navigation to the neighbouring episodes: prev and next pair with haveprev and havenext, and
     * with the price and type fields further down. Each is read on its own, so nothing here keeps
     * the pairs consistent.
     */
    String prev;
    String haveprev;
    String next;
    String havenext;
    String next_seq;
    String read_ep;
    String isshare;
    String havethisep;
    String isbgm;
    String bgm_url;
    String homepage;

    String next_price;
    String next_type;
    String prev_price;
    String prev_type;

    /**
     * Nested structures. Each is null when absent, so callers must check before iterating the
     * lists.
     */
    DataEvent event_banner;
    ArrayList<DataEpisode> episode;
    ArrayList<DataBanner> banner;
    ArrayList<DataBook> recommend;


    /**
     * Reads the int status declared just below. An unset int field is 0, so 0 here can mean either
     * a zero result or no value at all.
     */
    public int getResult() {
        return result;
    }

    int result;

    public String getMsg() {
        return msg;
    }

    public String getRetCode() {
        return retcode;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Getter names do not always mirror field names: this one reads ctype, and getEpNo, getEpSeq
     * and similar read the underscored fields.
     */
    public String getCType() {
        return ctype;
    }

    public String getAni_type() {
        return ani_type;
    }

    public String getCno() { return cno; }

    public String getEpNo() {
        return ep_no;
    }

    public String getEpSeq() {
        return ep_seq;
    }

    public String getEpShowSeq() {
        return ep_show_seq;
    }

    public String getEpViewType() {
        return ep_view_type;
    }

    public String getEpPurchasePrice() {
        return ep_purchase_price;
    }

    public String getEpRentPrice() {
        return ep_rent_price;
    }

    public String getTotCoin() { return tot_coin; }

    public String getUseFreeCoin() { return usefreecoin; }

    public String getIspurchase() {
        return ispurchase;
    }

    public String getIsrent() {
        return isrent;
    }

    public String getIscharge() {
        return ischarge;
    }

    public String getRemain_time() { return remain_time; }

    public String getVdesc() { return vdesc; }

    public String getPurchase_cnt() { return purchase_cnt; }

    public String getRent_cnt() { return rent_cnt; }

    public String getIswaitfree() {return iswaitfree;}

    public String getExcept_show_seq() { return except_show_seq; }



    public String getTerm_waitfree() { return term_waitfree; }

    public String getService_state(){ return service_state;}

    public String getTerm_rent() {return term_rent; }




    public String getTitle() {
        return title;
    }

    public String getCtypenm() {
        return ctypenm;
    }

    public String getIsbookmark() {
        return isbookmark;
    }

    public String getTitle_image_url() {
        return title_image_url;
    }

    public String getGenre() {
        return genre;
    }

    public String getWriter() {
        return writer;
    }

    public String getDesc() {
        return desc;
    }

    public String getPd_comment() {
        return pd_comment;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getPub_date() {
        return pub_date;
    }

    public String getNext_ep() {
        return next_ep;
    }

    public String getNext_seq() {
        return next_seq;
    }

    public String getRead_ep() {
        return read_ep;
    }

    public String getCon_url() {
        return con_url;
    }

    public String getS_state() {
        return s_state;
    }

    public String getTitle_type() {
        return title_type;
    }

    public String getTitle_m() {
        return title_m;
    }

    public String getTag() {
        return tag;
    }

    public String getEp_text() {
        return ep_text;
    }

    public String getIsshareread() {
        return isshareread;
    }

    public String getGift_cnt() {
        return gift_cnt;
    }

    public String getSort() {
        return sort;
    }


    public String getIsnoti() {
        return isnoti;
    }

    public String getAble_comment() {
        return able_comment;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }


    public DataEvent getEvent_banner() {
        return event_banner;
    }


    /**
     * Returns the list itself rather than a copy, so changes a caller makes to it are seen by
     * every other holder of this Episode.
     */
    public ArrayList<DataEpisode> getEpisode() {
        return episode;
    }


    public String getViewer_type(){
        return viewer_type;
    }

    public String getHviewer_type() { return  hviewer_type; }

    public String getContents_url(){
        return contents_url;
    }

    public String getPrev() {
        return prev;
    }

    public String getHaveprev() {
        return haveprev;
    }


    public String getNext() {
        return next;
    }

    public String getHavenext() {
        return havenext;
    }


    public String getNext_type() {
        return next_type;
    }

    public String getNext_price(){
        return next_price;
    }

    public String getPrev_type() {
        return prev_type;
    }

    public String getPrev_price(){
        return prev_price;
    }

    public String getIsshare(){
        return isshare;
    }

    public String getEp_title(){
        return ep_title;
    }

    public String getEp_cnt() {
        return ep_cnt;
    }

    public String getEp_price(){
        return ep_price;
    }

    public String getHavethis(){
        return havethis;
    }


    public String getHavethisep() { return  havethisep;}

    public String getIsnoti_waitfree() { return  isnoti_waitfree;}

    public String getIsthishave() {
        return isthishave;
    }

    public String getIsbgm(){
        return isbgm;
    }

    public String getBgm_url(){
        return bgm_url;
    }


    /**
     * Like getEpisode, returns the stored list or null.
     */
    public ArrayList<DataBook> getRecommend() {
        return recommend;
    }

    public ArrayList<DataBanner> getBanner() {
        return banner;
    }


    public String getIsfixed() {
        return isfixed;
    }

    public String getIsfixed_user() {
        return isfixed_user;
    }

}
