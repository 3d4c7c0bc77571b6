package com.melvivio.comics.google.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.util.CODE;

/**
 * Opens a payment web page: the "url" extra under the "title" extra. The page reports the end of
 * the payment by going to RESULT_URL with status=paid or fail and type=coin or fixcharge. A paid
 * coin charge sets MelvivioApp.IS_CHAGE_COMPLETED and sends CODE.LB_CHARGE_COIN; a paid monthly
 * pass sends CODE.LB_CHARGE_COIN with CODE.MSG_SUCCESS_FIXCHARGE. Then the screen closes. A failure,
 * or back, closes it with RESULT_CANCELED and nothing charged.
 */
public class WebViewPayActivity extends WebViewActivity {

    public static final String RESULT_URL = MelvivioApp.getWebUrl() + "payment/webview/result.asp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(RESULT_URL)) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                if ("paid".equals(uri.getQueryParameter("status"))) {
                    Intent intent = new Intent(CODE.LB_CHARGE_COIN);
                    if ("fixcharge".equals(uri.getQueryParameter("type"))) {
                        intent.putExtra("message", CODE.MSG_SUCCESS_FIXCHARGE);
                    } else {
                        MelvivioApp.IS_CHAGE_COMPLETED = true;
                    }
                    LocalBroadcastManager.getInstance(WebViewPayActivity.this).sendBroadcast(intent);
                    setResult(Activity.RESULT_OK);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
