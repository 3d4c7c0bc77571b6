// Stand-in for the Unity Ads SDK: ads are not available here; no placement is ever ready, so no
// video plays and the listener that initialize takes is never told of a finished one.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    /** How a shown video ended, as the listener hears it. */
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
