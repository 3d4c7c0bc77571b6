// Stand-in for the IGAWorks SDK (sessions, AdPOPcorn offerwall, PlusLock lock screen): ads and
// rewards are not available here; calls do nothing and answers say "not active / failed".
// The offerwall never opens, so the listener is never called.
package com.igaworks.adpopcorn;

import android.content.Context;

import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

public final class IgawAdpopcorn {
    private IgawAdpopcorn() {
    }

    public static void openOfferWall(Context context) {
    }

    public static void setEventListener(Context context, IAdPOPcornEventListener listener) {
    }
}
