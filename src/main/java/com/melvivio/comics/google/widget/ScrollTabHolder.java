/*
 * Pages report their list scroll state together with their page index, and accept a height to
 * align their scroll to.
 */
package com.melvivio.comics.google.widget;

import android.view.View;

public interface ScrollTabHolder {
    void onScrollView(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
    void adjustScroll(int scrollHeight);
}
