package com.melvivio.comics.google.sea.page;

import com.melvivio.comics.google.page.WebViewActivity;

/**
 * SEA web pages (terms, privacy, coupon, menu links): the "url" extra under the "title" extra,
 * as WebViewActivity does.
 */
public class WebViewSeaActivity extends WebViewActivity {
}
