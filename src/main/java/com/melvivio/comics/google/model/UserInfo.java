/*
 * Carries a user's account and profile values: identity, birthday, gender, country, coin and point
 * balances, and two adult flags. Every value is a String, and nothing here converts them, so
 * callers must parse the numeric and flag values themselves.
 */
package com.melvivio.comics.google.model;

/**
 * 사용자 정보 모델
 */
public class UserInfo {

    String country;
    String openid;
    String oprofile;
    String birthday;
    /**
     * Getter names keep the field's underscore as it stands, as in getLogin_type and
     * getApple_coin.
     */
    String login_type;
    String nickname;
    String email;
    String gender;
    String apple_coin;
    String point;
    /**
     * isadult and showadult are separate values, and no method here interprets either of them.
     */
    String isadult;
    String showadult;

    public String getEmail() {
        return email;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getApple_coin() {
        return apple_coin;
    }

    public String getPoint() {
        return point;
    }

    public String getIsadult() {
        return isadult;
    }

    public String getShowadult() {
        return showadult;
    }

    public String getOprofile() {
        return oprofile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }
}
