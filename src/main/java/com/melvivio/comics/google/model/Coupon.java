/*
 * Response model for a coupon result: status fields, a ucoin string beside the int coin,
 * coupon_type, ep_no and cmsg, read through camelCase getters.
 */
package com.melvivio.comics.google.model;

public class Coupon{
	int result;
	String retcode;
	String ucoin;
	int coin;
	String coupon_type;
	String ep_no;
	String cmsg;

	public int getResult() {
		return result;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getUcoin() {
		return ucoin;
	}

	public int getCoin() {
		return coin;
	}

	public String getCouponType() {
		return coupon_type;
	}

	public String getEpNo() {
		return ep_no;
	}

	public String getCmsg() {
		return cmsg;
	}
}
