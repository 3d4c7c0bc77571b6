package com.melvivio.comics.google.page;

import android.content.Context;
import android.view.View;

import com.melvivio.comics.google.widget.ScrollTabHolder;

/**
 * A tab fragment that reports its scrolling to a ScrollTabHolder (the activity with the shared
 * header), which in turn can ask it to adjust its scroll.
 */
public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {

    protected ScrollTabHolder mScrollTabHolder;
    protected Context mContext;

    public ScrollTabHolderFragment() {
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    @Override
    public void onScrollView(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        // The fragment reports scrolling; it has nothing to do when told of another's.
    }
}
