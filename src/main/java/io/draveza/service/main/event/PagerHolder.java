package io.draveza.service.main.event;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager tracked as screens (code 15), with optional page names.
 */
public class PagerHolder {

    private final ViewPager pager;
    private final String[] pageNames;
    private int scrollState;

    public PagerHolder(ViewPager pager, String[] pageNames) {
        this.pager = pager;
        this.pageNames = pageNames;
    }

    public ViewPager getPager() {
        return pager;
    }

    public String[] getPageNames() {
        return pageNames;
    }

    /**
     * The canonical class name of the pager's activity, the key EventTracker looks it up by.
     */
    public String getKey() {
        return pager.getContext().getClass().getCanonicalName();
    }

    public void onScrollState(int state) {
        this.scrollState = state;
    }
}
