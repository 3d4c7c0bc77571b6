/*
 * Holds the reply to a reward ad: status, today's and total ad counters as ints, the ad type, and
 * coin and point values kept as Strings.
 */
package com.melvivio.comics.google.model;

public class RewardAd {
    String retcode;

    int result;
    /**
     * Unset counters read 0, the same as a real zero count.
     */
    int ad_today_count;

    int ad_count;

    String ad_type;

    String coin;

    String point;


    public int getResult() {
        return result;
    }


    public String getRetcode() {
        return retcode;
    }

    public int getAdTodayCount(){
        return ad_today_count;
    }

    public int getAdCount(){
        return ad_count;
    }

    public String getAdType(){
        return ad_type;
    }

    public String getCoin(){
        return coin;
    }

    public String getPoint(){
        return point;
    }

}
