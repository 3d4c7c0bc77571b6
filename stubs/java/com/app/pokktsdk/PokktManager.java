// Stand-in for the Pokkt video-ad SDK: ads are not available here. initialise answers its delegate
// that it could not start, and showAd shows nothing, so the delegate never hears of a rewarded video.
package com.app.pokktsdk;

import android.app.Activity;
import android.content.Context;

public final class PokktManager {
    /** What the app hears from the SDK: whether it started, and a video watched to its reward. */
    public interface PokktAdDelegate {
        void initialised(boolean success);

        void adGratified(String screenName);
    }

    private static PokktAdDelegate delegate;

    private PokktManager() {
    }

    public static void initialise(Activity activity, String appId, PokktAdDelegate adDelegate) {
        delegate = adDelegate;
        delegate.initialised(false);
    }

    public static void showAd(Context context, AdConfig adConfig) {
    }
}
