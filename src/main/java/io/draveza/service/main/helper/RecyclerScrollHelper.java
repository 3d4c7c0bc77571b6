/*
 * Attaches one shared scroll listener to RecyclerView instances and passes each vertical pixel
 * change to the ScrollCallback given at construction. ScrollTracker wires that callback to its own
 * onScrollChange.
 */
package io.draveza.service.main.helper;

import android.support.v7.widget.RecyclerView;

import io.draveza.service.main.capture.ErrorReporter;

public class RecyclerScrollHelper {

    ScrollTracker.ScrollCallback callback;

    public RecyclerScrollHelper(ScrollTracker.ScrollCallback callback){
        this.callback = callback;
    }

    public static boolean isRecyclerView(Object target) {
        if (target instanceof RecyclerView) {
            return true;
        }

        return false;
    }

    /**
     * Removing the same listener instance first stops repeated calls on one view from stacking
     * duplicate listeners. A target that is not a RecyclerView makes the cast throw, and the
     * exception is reported rather than thrown on.
     */
    public void addScrollListener(Object target) {
        try {
            ((RecyclerView)target).removeOnScrollListener(scrollListener);

            ((RecyclerView)target).addOnScrollListener(scrollListener);
        } catch (Exception e) {
            ErrorReporter.reportError("addChaseListener", e);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Horizontal-only movement, where dy is 0, is not passed on.
            if (dy != 0) {
                try {
                    callback.onChildScroll(recyclerView, dy);
                } catch (Exception e) {
                    ErrorReporter.reportError("addScrollView::onScroll", e);
                }


            }

        }
    };

}
