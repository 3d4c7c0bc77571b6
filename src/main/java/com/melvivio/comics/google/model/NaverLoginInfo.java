/*
 * Holds a login profile reply with resultcode, message and response, unlike the retcode, msg and
 * result fields of the other classes. response is null when absent.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataNaverLogin;

public class NaverLoginInfo {


    String resultcode;
    String message;

    DataNaverLogin response;

    public String getResultcode() {
        return resultcode;
    }


    public String getMessage() {
        return message;
    }



    public DataNaverLogin getResponse(){
        return response;
    }
}
