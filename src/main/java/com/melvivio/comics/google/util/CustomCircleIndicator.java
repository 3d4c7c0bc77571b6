package com.melvivio.comics.google.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.melvivio.comics.google.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * CircleIndicator whose dot count is set with setCount instead of read from the pager adapter, so
 * it works with endless pagers (adapter count Integer.MAX_VALUE): page p selects dot p % count.
 * Call setCount before setViewPager.
 */
public class CustomCircleIndicator extends CircleIndicator {
    private int count;
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CustomCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(listener);
        pager = viewPager;
        removeAllViews();
        int size = dip2px(5);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.white_radius);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size;
            params.rightMargin = size;
            addView(dot, params);
        }
        if (pager != null) {
            pager.addOnPageChangeListener(listener);
            select(pager.getCurrentItem());
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(count > 0 && i == position % count ? 1f : 0.5f);
        }
    }
}
