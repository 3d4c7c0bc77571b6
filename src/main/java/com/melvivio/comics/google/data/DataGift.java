/*
 * Record for one gift with three helpers that derive a display name, a shortened due value and a
 * has-gift flag from the raw fields.
 */
package com.melvivio.comics.google.data;

/**
 * 선물 메인
 */
public class DataGift {

    public String seq;
    public String gift_type_string;
    public String gift_type;
    public String quantity;
    public String contents;
    public String image_url;
    public String subject;
    public String page;
    public String rating;
    public String p_name;
    public String w_name;
    public String contents_no;
    public String send_datetime;
    public String due_datetime;
    /**기프트 수령 여부 : 0->미 수령, 1->수령*/
    public String isget;

    public boolean isChecked = false;
    public boolean isCheckVisible = false;

    /**
     * Returns w_name, "/", then p_name with each "." replaced by "/", or just w_name when p_name
     * is null or empty. For example, "A" and "B.C" give "A/B/C".
     */
    public String getWPName() {
        return !"".equals(p_name) && p_name != null ? w_name + "/" + p_name.replace(".","/") : w_name;
    }

    /**
     * Removes the last nine characters. A 19-character value keeps its first 10, a value of
     * exactly nine gives "", and null or anything shorter gives null.
     */
    public String getDueDateTime() {
        return due_datetime != null && due_datetime.length() >= 9 && !"".equals(due_datetime) ? due_datetime.substring(0,due_datetime.length() - 9) : null;
    }

    /**
     * True for every gift_type except "00", including null.
     */
    public boolean isHaveGift() {
        return !"00".equals(gift_type);
    }
}
