/*
 * Builds the shared Retrofit service and sends two account requests through it. setRetrofitServer
 * or resetRetrofitServer must run before requestUserData or saveZzim, because both of those read
 * the static service field. The two setup methods differ only in whether the stored encrypted user
 * number goes out as a header. Each request picks a SEA or non-SEA endpoint from the stored IS_SEA
 * preference and is enqueued asynchronously. On success, requestUserData writes coin and point
 * back to preferences and saveZzim shows a toast, and both use the passed Context for preference
 * reads and string lookups.
 */
package com.melvivio.comics.google.util;

import android.content.Context;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.restful.InterfaceRestful;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerUtil {
    /**
     * Replaced by each setRetrofitServer or resetRetrofitServer call and null until one of them
     * has run, so one of those must be called before any request method.
     */
    public static InterfaceRestful service;

    /*retrofit 서버 설정*/
    public static void setRetrofitServer(final Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor runs for every request and reads the ukey from preferences at send time,
        // not when the client is built, so a value stored after this setup is still sent.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // header() replaces any existing header of the same name instead of adding a
                // second one, while the method and body are copied unchanged.
                Request request = original.newBuilder()
                        .header("melvivio-auth-key", CODE.AUTH_KEY)
                        .header("melvivio-ukey", CommonUtil.read(context, CODE.LOCAL_ENC_USER_NO, ""))
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(MelvivioApp.getServerUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(InterfaceRestful.class);
    }

    /*retrofit 서버 설정 - melvivio-ukey 헤더 없이*/
    public static void resetRetrofitServer(final Context context) {
        // Same setup as setRetrofitServer but without the ukey header, so requests made after this
        // call carry only the auth key.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .header("melvivio-auth-key", CODE.AUTH_KEY)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(MelvivioApp.getServerUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(InterfaceRestful.class);
    }


    /*유저 정보 업데이트하는 함수*/
    public static void requestUserData(final Context context) {
        Call<Login> call = null;

        // Any stored IS_SEA value other than "true" (in any case) selects getUserInfo, and so does
        // the "false" default used when nothing is stored.
        if ("true".equalsIgnoreCase(CommonUtil.read(context, CODE.IS_SEA, "false")))    //SEA일경우
            call = service.getUserDataSea(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        else                                                                            //그 외의 경우
            call = service.getUserInfo();

        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, retrofit2.Response<Login> response) {
                // Both result 0 and retcode "00" must hold before anything is stored; any other
                // combination leaves the stored coin and point as they were.
                if (response != null && response.isSuccessful() && response.body().getResult() == 0) {
                    if ("00".equals(response.body().getRetcode())) {
                        String coin = response.body().getCoin();
                        String point = response.body().getPoint();

                        // An empty or null value is skipped, so a balance stored earlier is not
                        // overwritten with nothing.
                        if (!"".equals(coin) && coin != null)
                            CommonUtil.write(context, CODE.LOCAL_coin, coin);

                        if (!"".equals(point) && point != null)
                            CommonUtil.write(context, CODE.LOCAL_point, point);
                    }
                }
            }


            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // A failure is only printed; stored values stay unchanged and the user sees no
                // message.
                t.printStackTrace();
            }
        });
    }

    public static void saveZzim(final Context context, final String contentsId, final Boolean isSave) {
        Call<Default> call = null;

        // The non-SEA endpoint takes "i" to add and "d" to delete, while the SEA endpoint receives
        // the boolean as the text "true" or "false".
        String sCheckYn = isSave ? "i" : "d";

        if ("true".equalsIgnoreCase(CommonUtil.read(context, CODE.IS_SEA, "false")))
            call = service.setZzimSea(contentsId, CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_login_token, ""), String.valueOf(isSave));
        else
            call = service.setZzimUpdate(contentsId, sCheckYn);


        call.enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, retrofit2.Response<Default> response) {
                if (response != null && response.isSuccessful()) {
                    String msg = response.body().getMsg();
                    String retCode = response.body().getRetcode();
                    // A successful HTTP response whose result is not 0 shows nothing at all.
                    if (response.body().getResult() == 0) {
                        // Retcode "00" shows the add or cancel message depending on isSave, "21"
                        // shows nothing, and any other code shows the server's message, or the
                        // generic error text when that message is empty.
                        if ("00".equalsIgnoreCase(retCode)) {      //즐겨찾기 성공
                            if (isSave)
                                CommonUtil.showToast(context.getString(R.string.msg_do_favorite), context);
                            else
                                CommonUtil.showToast(context.getString(R.string.msg_cancel_favorite), context);
                        } else if ("21".equalsIgnoreCase(retCode)) {
                            // retcode 21: no message is shown
                        } else {
                            CommonUtil.showToast("".equals(msg) ? context.getString(R.string.msg_error_common) : msg, context);
                        }
                    }
                } else {
                    // Reached for a null or unsuccessful HTTP response, such as a 500 status, and
                    // shows the generic failure text; network errors go to onFailure instead.
                    CommonUtil.showToast(context.getString(R.string.msg_fail_common), context);
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                t.printStackTrace();
                CommonUtil.showToast(context.getString(R.string.msg_error_server), context);
            }
        });
    }
}
