// Stand-in for the Unity Ads SDK: ads are not available here; no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
