/*
 * Five string fields: registration date and time, title with its _id variant, and coin.
 */
package com.melvivio.comics.google.data;

public class DataPurchase {

    public String reg_date;
    public String reg_time;
    public String title;
    public String title_id;
    public String coin;

}
