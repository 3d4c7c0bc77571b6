package io.draveza.service.main.event;

import android.app.Activity;

/**
 * A screen name set by the app for an activity (code 14).
 */
public class ActivityLog {

    private final Activity activity;
    private final String screenName;
    private final boolean forced;

    public ActivityLog(Activity activity, String screenName, boolean forced) {
        this.activity = activity;
        this.screenName = screenName;
        this.forced = forced;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isForced() {
        return forced;
    }
}
