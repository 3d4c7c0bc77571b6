/*
 * Record of one coin product: ids and names, price as amount and currency strings, coin and reward
 * amounts, and sale data. point and sale_percent are ints defaulting to 0; every other field is a
 * String.
 */
package com.melvivio.comics.google.data;

public class DataCoin {

	public String prod_id;
	public String prod_name;
	public String prod_name_id;
	public String img_url;
	public String title;

    public String amount;
    public String currency;

    public int point;
    public String coin;

    public String reward_point;
    public String reward_coin;

    public String sale_state;
    public int sale_percent;

    public String coin_first;
    public String coin_first_id;
    public String link_url;

}
