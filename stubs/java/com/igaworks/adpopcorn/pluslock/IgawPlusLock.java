// Stand-in for the IGAWorks SDK (sessions, AdPOPcorn offerwall, PlusLock lock screen): ads and
// rewards are not available here; calls do nothing and answers say "not active / failed".
// activateLockScreen answers a failed result at once; the lock screen is never active.
package com.igaworks.adpopcorn.pluslock;

import android.content.Context;

import com.igaworks.adpopcorn.pluslock.model.ResultModel;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockResultCallback;

public final class IgawPlusLock {
    private IgawPlusLock() {
    }

    public static void activateLockScreen(Context context, boolean activate, IPlusLockResultCallback callback) {
        if (callback != null) callback.onResult(new ResultModel(false));
    }

    public static boolean IsActivateLockScreen(Context context) {
        return false;
    }

    public static void logout(Context context) {
    }

    public static void setFlagDismissKeyguard(Context context, boolean dismiss) {
    }

    public static void setLockScreenType(Context context, int type) {
    }

    public static void startLockScreenService(Context context) {
    }

    public static void stopLockScreenService(Context context) {
    }
}
