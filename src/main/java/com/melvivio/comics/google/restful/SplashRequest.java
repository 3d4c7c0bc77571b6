/*
 * Runs the server calls needed at splash time: a country check, push-token registration, an app
 * version lookup and automatic login, each an asynchronous Retrofit request whose result comes
 * back through a callback or is only logged. Except for the country check, each call reads the
 * locally stored IS_SEA flag, compared with the string "true" with "false" as the default, and
 * uses it to choose between the SEA and the other endpoints on the shared ServerUtil.service. The
 * country check builds its own Retrofit from a caller-given URL, and when it fails it writes
 * IS_SEA as "false", which the later calls then read. A successful login copies account fields
 * into local storage and static MelvivioApp values. A failed automatic login is reported back
 * through sendAutoLoginData.
 */
package com.melvivio.comics.google.restful;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.interfaces.BaseDataCallBack;
import com.melvivio.comics.google.model.Country;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.model.Result;
import com.melvivio.comics.google.model.Version;
import com.melvivio.comics.google.util.AES256Cipher;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.AccessToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**********************************************************************************************************
 * ClassName  : SplashRequest.java
 * Description : 스플래시 부분에 필요한 사전 로직(토큰 등록, 국가 정보 체크, 버전 데이터, 자동 로그인 데이터 등) 수행하는 리퀘스트 클래스.
 ***********************************************************************************************************/
public class SplashRequest {
    /**
     * Used for local storage reads and writes, string resources and toasts. sendAutoLoginData
     * casts it to Activity, so that method needs an Activity context.
     */
    private Context context;

    public SplashRequest(Context context){
        this.context = context;
    }

    // Retrofit 서비스를 설정하여 반환하는 메서드
    private InterfaceRestful setRetrofitService(String url) {
        // A new Retrofit instance is built on every call, independent of ServerUtil.service, so
        // the country check can target any base URL. Retrofit rejects a base URL that does not end
        // with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(InterfaceRestful.class);
    }

    /**
     * Method : checkCountry
     * Returns : void
     * Desc : 동남아 국가 국가 체크
     * Param : String url - 국가 체크 api 기본 url
     *         BaseDataCallBack<Country> callback: 콜백 메서드
     */
    public void checkCountry(String url, final BaseDataCallBack<Country> callback) {
        Call<Country> call = setRetrofitService(url).getCountry();

        call.enqueue(new Callback<Country>() {
            @Override
            public void onResponse(@NonNull Call<Country> call, @NonNull Response<Country> response) {
                try {
                    // A non-2xx status reaches the callback as null, the same value a network
                    // failure delivers, so the caller cannot tell the two apart. An exception
                    // thrown by the callback is only logged.
                    callback.onResultForData(response.isSuccessful() ? response.body() : null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Country> call, @NonNull Throwable t) {
                // On network failure IS_SEA is stored as "false" before the callback runs. From
                // then on every method here that reads the flag takes its non-SEA endpoint.
                CommonUtil.write(context, CODE.IS_SEA, "false");
                t.getStackTrace();
                callback.onResultForData(null);
            }
        });
    }

    /**
     * Method : requestSetToken
     * Returns : void
     * Desc : 서버에 토큰 값을 등록한다.
     * Param : String fcmToken : 등록할 토큰
     */
    public void requestSetToken(String fcmToken){
        // An empty token skips registration entirely, with no request, callback or log.
        if(!"".equals(fcmToken)) {
            Call<Result> call;
            String deviceId =  Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // The SEA endpoint also takes the login-device code. The other endpoint takes only the
            // token and the device id read above.
            if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
                call = ServerUtil.service.setTokenSea( fcmToken, CODE.LOGIN_DEVICE, deviceId );
            } else {
                call = ServerUtil.service.setToken( fcmToken, deviceId );
            }

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
                    try{
                    if (response.isSuccessful()) {
                        // Only a 2xx reply stores the token type as "fcm". The result code inside
                        // the body is not checked, and any failure leaves the previously stored
                        // type in place.
                        CommonUtil.write(context, CODE.LOCAL_token_type, "fcm");
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Method : requestAppVersion
     * Returns : void
     * Desc : 버전 데이터 요청
     * Param : BaseDataCallBack<Version> callback : 버전정보 콜백
     */
    public void requestAppVersion(final BaseDataCallBack<Version> callback){

        Call<Version> call;

        // The SEA branch passes fixed arguments along with the login-device code. The other branch
        // calls its endpoint with no arguments.
        if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            call = ServerUtil.service.getVersionId(CODE.LOGIN_DEVICE, "1", "id");
        } else {
            call = ServerUtil.service.getVersion();
        }

        call.enqueue(new Callback<Version>() {
            @Override
            public void onResponse(@NonNull Call<Version> call, @NonNull Response<Version> response) {
                try {
                    if (response.isSuccessful()) {
                        // The callback is reached only on this path. A non-2xx status or a network
                        // failure shows a toast and never calls back, so a caller waiting for
                        // version data gets no notice.
                        callback.onResultForData(response.body());
                    } else {
                        CommonUtil.showToast(context.getString(R.string.msg_fail_dataloading), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Version> call, @NonNull Throwable t) {
                t.printStackTrace();
                CommonUtil.showToast(context.getString(R.string.msg_error_server), context);
            }
        });
    }

    /**
     * Method : requestLoginId
     * Returns : void
     * Desc : 자동로그인 요청
     * Param : String id : 아이디
     *         String pw : 비밀번호
     *         String loginType : 로그인 방법
     *         BaseDataCallBack<Login> loginCallback : 로그인후 결과 데이터
     */
    public void requestLoginId(final String id, final String pw, final String loginType, final BaseDataCallBack<Login> loginCallback) {
        // Left unassigned in the SEA social-login branch, which returns before the enqueue below.
        Call<Login> call;

        // 아이디 로그인의 경우
        if (loginType.equalsIgnoreCase(CODE.LOGIN_TYPE_MELVIVIO)) {

            // The SEA id login sends the login-device code, the credentials and the stored push
            // token. The other endpoint also sends the login type and the app version.
            if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                call = ServerUtil.service.setLoginMelvivioSea(CODE.LOGIN_DEVICE, id, pw, CommonUtil.read(context, CODE.LOCAL_token, ""));
            } else {
                call = ServerUtil.service.setLoginMelvivio
                        (loginType, id, pw, CommonUtil.getAppVersion(context), CommonUtil.read(context, CODE.LOCAL_token, ""));
            }

            // SNS 로그인의 경우
        } else {

            // In SEA mode, Facebook and Google logins go to their own handlers, with id passed on
            // as the token. Any other login type returns here with no request and no callback.
            if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
                if(loginType.equalsIgnoreCase(CODE.LOGIN_TYPE_FACEBOOK)){
                    requestFacebookLoginId(loginType, id, loginCallback);
                } else if(loginType.equalsIgnoreCase(CODE.LOGIN_TYPE_GOOGLE)) {
                    requestGoogleLoginId(loginType, id, loginCallback);
                }
                return;
            }

            // The non-SEA social login sends the stored profile value (empty if none), the app
            // version and the stored push token along with the id.
            call = ServerUtil.service.setLoginSNS(loginType, id, CommonUtil.read(context
                    , CODE.Local_oprofile, ""), CommonUtil.getAppVersion(context), CommonUtil.read(context, CODE.LOCAL_token, ""));
        }

        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
                try {
                    if (response.isSuccessful()) {
                        Login loginData = response.body();

                        // retCode is examined only when the result is 0. "00" and "04" (compared
                        // ignoring case) count as a successful login, and any other code is
                        // reported through sendAutoLoginData without touching stored data.
                        if (loginData.getResult() == 0) {
                            final String retCode = loginData.getRetcode();
                            if ("00".equalsIgnoreCase(retCode) || "04".equalsIgnoreCase(retCode)) {
                                // Credentials and account fields are written only on success, so a
                                // rejected retCode leaves the values that were stored before.
                                CommonUtil.write(context, CODE.LOCAL_id, id);
                                CommonUtil.write(context, CODE.LOCAL_pw, pw);
                                CommonUtil.write(context, CODE.LOCAL_loginType, loginType);
                                CommonUtil.write(context, CODE.LOCAL_loginYn, "Y");
                                CommonUtil.write(context, CODE.LOCAL_user_no, loginData.getUser_no());
                                CommonUtil.write(context, CODE.LOCAL_email, loginData.getEmail());
                                CommonUtil.write(context, CODE.LOCAL_coin, loginData.getCoin());
                                CommonUtil.write(context, CODE.LOCAL_point, loginData.getPoint());
                                CommonUtil.write(context, CODE.Local_oprofile, loginData.getOprofile());
                                CommonUtil.write(context, CODE.LOCAL_login_token, loginData.getLogin_token());

                                // When the returned profile is "0" or empty, the profile value
                                // just stored is replaced with the email. For example, an oprofile
                                // of "0" ends up stored as the account's email value.
                                if ("0".equalsIgnoreCase(loginData.getOprofile())
                                        || "".equalsIgnoreCase(loginData.getOprofile())) {
                                    CommonUtil.write(context, CODE.Local_oprofile, loginData.getEmail());
                                }

                                // Only positive reward values overwrite the static MelvivioApp
                                // fields. Zero or negative values leave whatever an earlier login
                                // set.
                                if (loginData.getIs_login_point_get() > 0)
                                    MelvivioApp.LOGIN_POINT = loginData.getIs_login_point_get();
                                if (loginData.getIs_login_coin_get() > 0)
                                    MelvivioApp.LOGIN_COIN = loginData.getIs_login_coin_get();

                                if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                                    if(loginData.getAttendance_count() > 0){
                                        MelvivioApp.ATTENDANCE_COUNT = loginData.getAttendance_count();
                                    }

                                } else {
                                    // The empty test runs first and cannot throw, because
                                    // "".equals(null) returns false. A null or empty user number
                                    // then skips both the encryption and the Retrofit reset.
                                    if(!"".equals(loginData.getUser_no()) && loginData.getUser_no() != null) {
                                        CommonUtil.write(context, CODE.LOCAL_ENC_USER_NO,
                                                AES256Cipher.AES_Encode(loginData.getUser_no(), CODE.ENC_USER_NO_KEY).trim());

                                        // Called only after the encrypted user number has been
                                        // written, so that value is already in storage when the
                                        // shared service is rebuilt.
                                        ServerUtil.setRetrofitServer(context);
                                    }
                                    // Only the exact string "1" sets the new-gift flag, and
                                    // nothing in this class clears it.
                                    if("1".equals(loginData.getIs_get_new_gift()))
                                        MelvivioApp.IS_GET_NEW_GIFT	= true;
                                }

                            } else {
                                sendAutoLoginData(retCode);    // 자동로그인 데이터 전송(실패)
                            }
                        } else {
                            // A non-zero result clears the login through CommonUtil.logout. It
                            // then shows the server's message, or a generic one when the message
                            // is empty, and reports the numeric result, for example "1", as the
                            // code.
                            CommonUtil.logout(context);
                            if (!"".equals(loginData.getMsg())) {
                                CommonUtil.showToast(loginData.getMsg(), context);

                            } else {
                                CommonUtil.showToast(context.getString(R.string.msg_error_common), context);
                            }

                            sendAutoLoginData(String.valueOf(loginData.getResult()));
                        }

                        // The callback receives the body for zero and non-zero results alike, so
                        // callers must check getResult and getRetcode themselves.
                        loginCallback.onResultForData(loginData);
                    } else {
                        // A non-2xx status and a network failure both show a toast and pass null.
                        // An exception inside the try block is only logged, and then the callback
                        // may not be reached at all.
                        CommonUtil.showToast(context.getString(R.string.msg_fail_login), context);
                        loginCallback.onResultForData(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
                CommonUtil.showToast(context.getString(R.string.msg_error_server), context);
                loginCallback.onResultForData(null);
            }
        });
    }

    /**
     * Reports a failed automatic login to the server. It sends the code together with the stored
     * login type, id, user number, login flag and the app version, and the outcome is only logged.
     */
    public void sendAutoLoginData(String retCode) {
        // The cast needs an Activity context and throws ClassCastException otherwise. Nothing is
        // sent once the activity is finishing.
        if(!((Activity)context).isFinishing()) {
            ServerUtil.service.getAutoLoginData(retCode
                    , CommonUtil.read(context, CODE.LOCAL_loginType, "")
                    , CommonUtil.read(context, CODE.LOCAL_id, "")
                    , CommonUtil.read(context, CODE.LOCAL_user_no, "")
                    , CommonUtil.read(context, CODE.LOCAL_loginYn, "")
                    , CommonUtil.getAppVersion(context)).enqueue(new Callback<Default>() {
                @Override
                public void onResponse(@NonNull Call<Default> call, @NonNull Response<Default> response) {
                    try {
                        if (response.isSuccessful()) {
                            Log.e(((Activity) context).getLocalClassName(), "sendAutoLoginData onSuccess");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Default> call, @NonNull Throwable t) {
                    Log.e(((Activity) context).getLocalClassName(), "sendAutoLoginData onFailure : " + t.getMessage());
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Logs in through the Facebook endpoint. token is the id passed in by requestLoginId and is
     * stored as the local id on success.
     */
    private void requestFacebookLoginId(final String loginType, final String token, final BaseDataCallBack<Login> loginCallback){
        // A single space is sent when there is no current AccessToken. Otherwise the text returned
        // by the AccessToken's toString is sent.
        String fbToken = " ";
        if(AccessToken.getCurrentAccessToken() != null) {
            fbToken = AccessToken.getCurrentAccessToken().toString();
        }

        ServerUtil.service.setLoginFacebook( loginType, CODE.LOGIN_DEVICE, token, "" , fbToken, CommonUtil.read(context, CODE.LOCAL_token, "")).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
                try{
                    if (response.isSuccessful()) {
                        Login loginData = response.body();

                        if (loginData.getResult() == 0) {
                            final String retCode = loginData.getRetcode();
                            // Unlike the id login, this comparison is case-sensitive. No password
                            // or encrypted user number is stored, and no report is sent for other
                            // codes.
                            if ("00".equals(retCode) || "04".equals(retCode)) {
                                CommonUtil.write(context, CODE.LOCAL_id, token);
                                CommonUtil.write(context, CODE.LOCAL_loginType, loginType);
                                CommonUtil.write(context, CODE.LOCAL_loginYn, "Y");
                                CommonUtil.write(context, CODE.LOCAL_user_no, response.body().getUser_no());
                                CommonUtil.write(context, CODE.LOCAL_email, response.body().getEmail());
                                CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                CommonUtil.write(context, CODE.LOCAL_point, response.body().getPoint());
                                CommonUtil.write(context, CODE.Local_oprofile, response.body().getOprofile());
                                CommonUtil.write(context, CODE.LOCAL_login_token, response.body().getLogin_token());

                                // The flag is read again here. It was "true" when requestLoginId
                                // chose this handler, so the rewards are normally applied on every
                                // accepted login.
                                if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                                    if (response.body().getIs_login_point_get() > 0)
                                        MelvivioApp.LOGIN_POINT = response.body().getIs_login_point_get();
                                    if (response.body().getIs_login_coin_get() > 0)
                                        MelvivioApp.LOGIN_COIN = response.body().getIs_login_coin_get();
                                    if (response.body().getAttendance_count() > 0)
                                        MelvivioApp.ATTENDANCE_COUNT = response.body().getAttendance_count();
                                }

                            }
                        } else {
                            // A non-zero result only logs the user out. No toast is shown and no
                            // report is sent, unlike the id login.
                            CommonUtil.logout(context);
                        }

                        // The body goes to the callback whether or not the login was accepted. A
                        // non-2xx status skips the callback entirely.
                        loginCallback.onResultForData(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
                t.printStackTrace();
                loginCallback.onResultForData(null);
            }
        });
    }

    /**
     * Follows the same flow as the Facebook handler, but through the Google endpoint, and also
     * sends the stored Google token (empty if none).
     */
    private void requestGoogleLoginId(final String loginType, final String token, final BaseDataCallBack<Login> loginCallback) {
        ServerUtil.service.setLoginGoogle(loginType, CODE.LOGIN_DEVICE, token, "", CommonUtil.read(context, CODE.LOCAL_token, ""), CommonUtil.read(context, CODE.LOCAL_Google_token, "")).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
                try {
                    if (response.isSuccessful()) {
                        Login loginData = response.body();
                        if (loginData.getResult() == 0) {
                            final String retCode = loginData.getRetcode();
                            if ("00".equals(retCode) || "04".equals(retCode)) {
                                CommonUtil.write(context, CODE.LOCAL_id, token);
                                CommonUtil.write(context, CODE.LOCAL_loginType, loginType);
                                CommonUtil.write(context, CODE.LOCAL_loginYn, "Y");
                                CommonUtil.write(context, CODE.LOCAL_user_no, response.body().getUser_no());
                                CommonUtil.write(context, CODE.LOCAL_email, response.body().getEmail());
                                CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                CommonUtil.write(context, CODE.LOCAL_point, response.body().getPoint());
                                CommonUtil.write(context, CODE.Local_oprofile, response.body().getOprofile());
                                CommonUtil.write(context, CODE.LOCAL_login_token, response.body().getLogin_token());

                                if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                                    if (response.body().getIs_login_point_get() > 0)
                                        MelvivioApp.LOGIN_POINT = response.body().getIs_login_point_get();
                                    if (response.body().getIs_login_coin_get() > 0)
                                        MelvivioApp.LOGIN_COIN = response.body().getIs_login_coin_get();
                                    if (response.body().getAttendance_count() > 0)
                                        MelvivioApp.ATTENDANCE_COUNT = response.body().getAttendance_count();
                                }

                            }
                        } else {
                            CommonUtil.logout(context);
                        }
                        // As in the Facebook handler, a non-2xx status returns without a callback,
                        // while a network failure below passes null.
                        loginCallback.onResultForData(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
                t.printStackTrace();
                loginCallback.onResultForData(null);
            }
        });
    }
}
