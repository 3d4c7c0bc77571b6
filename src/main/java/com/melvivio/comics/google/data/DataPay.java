/*
 * Record of one history row. coin and maxcnt are ints defaulting to 0; the other fields are
 * strings.
 */
package com.melvivio.comics.google.data;

public class DataPay {

    public String rownum;
    public String type;
    public String order_type;
    public String date;
    public int coin;
    public String device;
    public int maxcnt;

}
