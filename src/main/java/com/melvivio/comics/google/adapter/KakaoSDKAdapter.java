package com.melvivio.comics.google.adapter;

import android.content.Context;

import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;
import com.melvivio.comics.google.MelvivioApp;

/**
 * Gives the Kakao SDK the application context, at its initialisation in MelvivioApp.
 */
public class KakaoSDKAdapter extends KakaoAdapter {

    @Override
    public IApplicationConfig getApplicationConfig() {
        return new IApplicationConfig() {
            @Override
            public Context getApplicationContext() {
                return MelvivioApp.getGlobalApplicationContext();
            }
        };
    }
}
