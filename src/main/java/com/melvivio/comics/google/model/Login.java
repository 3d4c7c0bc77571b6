package com.melvivio.comics.google.model;

/**
 * Login, join and user-data response. coin and point are numeric texts; isfixed_user is "0" or
 * "1"; is_get_new_gift "1" means a new gift waits.
 */
public class Login {
	int result;
	String retcode;
	String msg;
	String user_no;
	String email;
	String coin;
	String point;
	String oprofile;
	String login_token;
	String is_get_new_gift;
	String isfixed_user;
	int is_login_point_get;
	int is_login_coin_get;
	int attendance_count;

	public int getResult() { return result; }
	public String getRetcode() { return retcode; }
	public String getMsg() { return msg; }
	public String getUser_no() { return user_no; }
	public String getEmail() { return email; }
	public String getCoin() { return coin; }
	public String getPoint() { return point; }
	public String getOprofile() { return oprofile; }
	public String getLogin_token() { return login_token; }
	public String getIs_get_new_gift() { return is_get_new_gift; }
	public String getIsfixedUser() { return isfixed_user; }
	public int getIs_login_point_get() { return is_login_point_get; }
	public int getIs_login_coin_get() { return is_login_coin_get; }
	public int getAttendance_count() { return attendance_count; }
}
