package com.melvivio.comics.google.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

/**
 * loopj client carrying the same two headers as the Retrofit client (ServerUtil): the app key and
 * the stored user key.
 */
public class AsyncHttpClientEx extends AsyncHttpClient {

    public AsyncHttpClientEx(Context context) {
        super();
        addHeader("melvivio-auth-key", CODE.AUTH_KEY);
        addHeader("melvivio-ukey", CommonUtil.read(context, CODE.LOCAL_ENC_USER_NO, ""));
    }
}
