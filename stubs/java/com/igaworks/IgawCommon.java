// Stand-in for the IGAWorks SDK (sessions, AdPOPcorn offerwall, PlusLock lock screen): ads and
// rewards are not available here; calls do nothing and answers say "not active / failed".
package com.igaworks;

import android.content.Context;

public final class IgawCommon {
    private IgawCommon() {
    }

    public static void startSession(Context context) {
    }

    public static void endSession() {
    }

    public static void setUserId(String userId) {
    }
}
