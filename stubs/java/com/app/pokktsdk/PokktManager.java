// Stand-in for the Pokkt video-ad SDK: ads are not available here; showAd shows nothing.
package com.app.pokktsdk;

import android.content.Context;

public final class PokktManager {
    private PokktManager() {
    }

    public static void showAd(Context context, AdConfig adConfig) {
    }
}
