/*
 * All-string record with point and coin amounts and separate date and time strings for
 * registration and update.
 */
package com.melvivio.comics.google.data;

public class DataPoint {

    public String seq;
    public String point_id;
    public String point;
    public String bonus_coin;
    public String reg_date;
    public String reg_time;
    public String upt_date;
    public String upt_time;
    public String device;
    public String coin;
    public String state;

}
