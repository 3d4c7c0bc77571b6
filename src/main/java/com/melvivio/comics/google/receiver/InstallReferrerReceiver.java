/*
 * Handles the Play Store install-referrer broadcast and turns a referrer of the expected link type
 * into an in-app deep link. The query part is split by position, not by key: the first two values
 * go into MelvivioApp's static DEEPLINK_CNO and DEEPLINK_EP_NO. A toast is shown, and 500 ms later
 * BookActivity opens for that content number, which is then cleared. Any exception while parsing
 * or launching is caught and printed, so a malformed referrer ends the handling quietly.
 */
package com.melvivio.comics.google.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.util.CommonUtil;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is kept in a field so the delayed Runnable below can start the activity with
        // it.
        mContext = context;

        try {
            if (intent != null) {
                if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                    Bundle bundle = intent.getExtras();
                    String referrer = bundle.getString("referrer");


                    if (!"".equals(referrer) && referrer != null) {
                        // The '?' is escaped because String.split takes a regular expression.
                        String split[] = referrer.split("\\?");
                        String type = split[0];

                        if ("kakaolink".equals(type)) {
                            // For a referrer like "<type>?cno=12&ep=3&id=7" this gives
                            // ["cno=12","ep=3","id=7"], and then cno "12" and ep "3". Key names
                            // are never checked.
                            String split2[] = split[1].split("&");
                            String cnoStr[] = split2[0].split("=");
                            String epStr[] = split2[1].split("=");

                            MelvivioApp.DEEPLINK_CNO = cnoStr[1];
                            MelvivioApp.DEEPLINK_EP_NO = epStr[1];

                            if (!"".equals(split2[2])) {
                                String idStr[] = split2[2].split("=");
                                String id = idStr[1];
                            }

                            CommonUtil.showToast(context.getString(R.string.msg_enter_episode), mContext);

                            if (!"".equals(MelvivioApp.DEEPLINK_CNO)) {

                                // The Handler binds to the looper of the thread running onReceive,
                                // so the Runnable runs on that same thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mContext, BookActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("cid", MelvivioApp.DEEPLINK_CNO);
                                        intent.putExtras(bundle);
                                        // NEW_TASK is required to start an activity from a
                                        // non-Activity context such as a receiver's.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);

                                        // Only the content number is reset after launch;
                                        // DEEPLINK_EP_NO keeps its value.
                                        MelvivioApp.DEEPLINK_CNO = "";
                                    }
                                }, 500);
                            }
                        }
                    }


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
