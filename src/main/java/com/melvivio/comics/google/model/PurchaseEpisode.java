/*
 * Holds the reply to an episode purchase: status, the coin value, and the ctype, ani_type, ep_no
 * and ep_show_seq of the bought episode.
 */
package com.melvivio.comics.google.model;

public class PurchaseEpisode {

    String retcode, msg;

    /**
     * result is a String here, not an int as in most sibling classes, so a missing value is null
     * and not 0.
     */
    String result;

    String ctype, ani_type,
            ep_no, ep_show_seq;

    String coin;


    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getCoin() {
        return coin;
    }

    public String getCtype() {
        return ctype;
    }

    public String getAniType() {
        return ani_type;
    }

    public String getEpShowSeq() {
        return ep_show_seq;
    }

    public String getEpNo(){
        return ep_no;
    }


}
