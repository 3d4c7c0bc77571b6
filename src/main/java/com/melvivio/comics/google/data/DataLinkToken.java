/*
 * Fields are package-private with getters only, so code outside this package can read but not set
 * them. result and share_point default to 0, and the strings default to null.
 */
package com.melvivio.comics.google.data;

/**
 * 라인 연동 정보 데이터
 * */
public class DataLinkToken {

    int result;
    String msg;
    String retcode;
    String share_token;     /**< 연동토큰 */
    String share;           /**< 포인트 적립 가능 여부 ex)y,n */
    int share_point;        /**< 적립 포인트 */

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getShare() {
        return share;
    }

    public int getShare_point() {
        return share_point;
    }

    public String getShare_token() {
        return share_token;
    }
}
