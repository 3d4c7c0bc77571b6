/*
 * Nine public String fields declared on one line, all null until assigned.
 */
package com.melvivio.comics.google.data;

public class DataNaverLogin {

    public String id, enc_id, email, profile_image, age, gender, nickname, name, birthday;
}
