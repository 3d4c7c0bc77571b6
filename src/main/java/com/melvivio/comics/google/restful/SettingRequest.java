/*
 * Sends the notification-permission toggle to the server and reports the outcome through a
 * BaseFail2CallBack. The request carries the login-device code, the locally stored token (an empty
 * string when none is saved) and the caller's value. A 2xx reply goes to onResultForData and any
 * other status goes to onResultFailLoading. A network-level failure goes to onResultFail with its
 * throwable.
 */
package com.melvivio.comics.google.restful;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvivio.comics.google.interfaces.BaseFail2CallBack;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**********************************************************************************************************
 * ClassName  : SettingRequest.java
 * Description : setting 관련 요청부 조회
 ***********************************************************************************************************/
public class SettingRequest {
    /**
     * Read only to fetch the stored token from local storage each time a request is built.
     */
    private Context context;

    public SettingRequest(Context context) {
        this.context = context;
    }

    /**
     * Method : setNotifyToggleSea
     * Returns : void
     * Desc : 알림허용 토글
     * Param : String notify : 알림허용값
     * BaseFail2CallBack<Default> callback : 알림 허용 콜백
     */
    public void setNotifyToggleSea(String notify, final BaseFail2CallBack<Default> callback){
        ServerUtil.service.setAllNotiSea(
                CODE.LOGIN_DEVICE,
                CommonUtil.read(context, CODE.LOCAL_token, ""),
                notify
        ).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(@NonNull Call<Default> call, @NonNull Response<Default> response) {
                try{
                    if(response.isSuccessful()) {
                        callback.onResultForData(response.body());
                    } else {
                        callback.onResultFailLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown while the reply is handled, including one from
                    // onResultForData itself, becomes the same fail-loading signal as an
                    // unsuccessful status.
                    callback.onResultFailLoading();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Default> call, @NonNull Throwable t) {
                t.printStackTrace();
                callback.onResultFail(t);
            }
        });
    }
}
