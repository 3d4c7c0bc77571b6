package com.melvivio.comics.google.model;

/**
 * Result of a bulk purchase. result and coin are ints, while retcode and the episode identifiers
 * are strings, so callers convert them before doing arithmetic.
 */
public class AllBuy {
	int result;
    String msg;
    String retcode;
    int coin;
    String ep_no;
    String ep_show_seq;
    String ctype;
    String ani_type;

    
    /**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * @return the retcode
	 */
	public String getRetcode() {
		return retcode;
	}
	/**
	 * @param retcode the retcode to set
	 */
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}
	/**
	 * @return the coin
	 */
	public int getCoin() {
		return coin;
	}
	/**
	 * @param coin the coin to set
	 */
	public void setCoin(int coin) {
		this.coin = coin;
	}
	/**
	 * @return the ep_no
	 */
	public String getEp_no() {
		return ep_no;
	}
	/**
	 * @param ep_no the ep_no to set
	 */
	public void setEp_no(String ep_no) {
		this.ep_no = ep_no;
	}
	/**
	 * @return the ep_show_seq
	 */
	public String getEp_show_seq() {
		return ep_show_seq;
	}
	/**
	 * @param ep_show_seq the ep_show_seq to set
	 */
	public void setEp_show_seq(String ep_show_seq) {
		this.ep_show_seq = ep_show_seq;
	}
	/**
	 * @return the ctype
	 */
	public String getCtype() {
		return ctype;
	}
	/**
	 * @param ctype the ctype to set
	 */
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
	/**
	 * Unlike the other accessors, these have no doc comments. They pass ani_type through
	 * unchanged, with no checks or defaults.
	 */
	public String getAni_type() {
		return ani_type;
	}
	public void setAni_type(String ani_type) {
		this.ani_type = ani_type;
	}
    
    
}
