/*
 * Asks the server for the event list and, when the reply has result 0 and at least one event,
 * stores the list in the shared static MelvivioApp.EVENT_ARR and then opens EventActivitySea from
 * the held context.
 */
package com.melvivio.comics.google.restful;

import android.content.Context;
import android.content.Intent;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.model.Result;
import com.melvivio.comics.google.sea.page.EventActivitySea;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.ServerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityGetEvent {

    public Context context;

    public MainActivityGetEvent(Context context){
        this.context =  context;
    }

    public void get() {
        // The request runs asynchronously. A non-2xx status, a non-zero result, an empty list or a
        // network failure all end silently, with no screen opened and no message shown.
        ServerUtil.service.getEventSea(CODE.LOGIN_DEVICE, "ID").enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if(response.isSuccessful()) {
                    if (response.body().getResult() == 0) {
                        if (response.body().getEvent().size() > 0) {
                            // The static list is assigned before startActivity, so it is already
                            // set when the new activity is launched.
                            MelvivioApp.EVENT_ARR = response.body().getEvent();
                            Intent i = new Intent(context, EventActivitySea.class);
                            context.startActivity(i);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }
}
