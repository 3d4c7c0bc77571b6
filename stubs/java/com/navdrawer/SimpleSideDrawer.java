// Small replacement for SimpleSideDrawer: a FrameLayout that takes the activity's content views
// into itself and lays a left drawer view over them; toggleLeftDrawer/closeLeftSide show and hide
// the drawer (no slide animation).
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer extends FrameLayout {
    private View leftBehindView;

    public SimpleSideDrawer(Activity activity) {
        super(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the drawer from a layout (hidden until opened) and returns it. */
    public View setLeftBehindContentView(int layoutResId) {
        if (leftBehindView != null) removeView(leftBehindView);
        leftBehindView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        LayoutParams lp = new LayoutParams(leftBehindView.getLayoutParams());
        lp.gravity = Gravity.START;
        leftBehindView.setClickable(true);
        leftBehindView.setVisibility(GONE);
        addView(leftBehindView, lp);
        return leftBehindView;
    }

    public View getLeftBehindView() {
        return leftBehindView;
    }

    public void toggleLeftDrawer() {
        if (leftBehindView == null) return;
        if (leftBehindView.getVisibility() == VISIBLE) {
            closeLeftSide();
        } else {
            leftBehindView.setVisibility(VISIBLE);
            leftBehindView.bringToFront();
        }
    }

    public void closeLeftSide() {
        if (leftBehindView != null) leftBehindView.setVisibility(GONE);
    }
}
