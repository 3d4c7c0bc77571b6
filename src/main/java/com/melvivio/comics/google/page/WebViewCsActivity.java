package com.melvivio.comics.google.page;

/**
 * Opens the customer-service web pages (help, notices, coupon, invitation, inquiry form): the
 * "url" extra under the "title" extra, as WebViewActivity does.
 */
public class WebViewCsActivity extends WebViewActivity {
}
