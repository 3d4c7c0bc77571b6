package io.draveza.service.main.view;

import android.widget.AbsListView;

/**
 * Forwards scroll callbacks to the list's own listener, which may be null.
 */
public class ScrollListenerWrapper implements AbsListView.OnScrollListener {

    private final AbsListView.OnScrollListener wrapped;

    public ScrollListenerWrapper(AbsListView.OnScrollListener wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (wrapped != null) {
            wrapped.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (wrapped != null) {
            wrapped.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
