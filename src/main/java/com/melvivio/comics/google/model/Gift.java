/*
 * Holds a paged gift response: status fields, totalpage, the gift list, a gift type and a
 * remaining count.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataGift;

import java.util.ArrayList;

public class Gift {



    String retcode;
    String msg;
    /**
     * totalpage and remain_cnt are ints that read 0 when unset, which callers cannot tell apart
     * from a real zero.
     */
    int totalpage;
    int result;

    String gift_type;
    int remain_cnt;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public int getTotalpage() {return totalpage;}


    ArrayList<DataGift> gift;

    public ArrayList<DataGift> getGift() {
        return gift;
    }


    public String getGift_type(){
        return gift_type;
    }

    public int getRemain_cnt(){
        return remain_cnt;
    }
}
