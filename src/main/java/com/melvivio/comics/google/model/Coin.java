/*
 * Response model with status fields, upoint and ucoin held as strings next to the int fields coin
 * and point, an isfixed_user string, a first-order image and its id, an order count, and DataCoin
 * products. Some getters rename snake_case fields to camelCase (getOrderCnt returns order_cnt),
 * while others such as getIsfixed_user keep the field name.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataCoin;

import java.util.ArrayList;

public class Coin {

    int result;
    String retcode;
    String upoint;
    String ucoin;
    int coin;
    int point;
    String msg;
    String isfixed_user;
    String first_order_image;
    String first_order_image_id;
    int order_cnt;
    ArrayList<DataCoin> product;


    public int getResult() {
        return result;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getUpoint() {
        return upoint;
    }

    public String getUcoin() {
        return ucoin;
    }

    public int getCoin() {
        return coin;
    }

    public int getPoint() {
        return point;
    }

    public String getMsg() {
        return msg;
    }

    public String getIsfixed_user() {
        return isfixed_user;
    }

    public String getFirstOrderImage() {
        return first_order_image;
    }

    public String getFirstOrderImageId() {
        return first_order_image_id;
    }

    public int getOrderCnt() {
        return order_cnt;
    }

    public ArrayList<DataCoin> getProduct() {
        return product;
    }
}
