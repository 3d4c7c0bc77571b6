package com.melvivio.comics.google.page;

import android.app.Activity;

/**
 * Opens a payment web page: the "url" extra under the "title" extra. No payment is completed
 * here: the page is only shown, and back ends the screen with RESULT_CANCELED.
 */
public class WebViewPayActivity extends WebViewActivity {

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
