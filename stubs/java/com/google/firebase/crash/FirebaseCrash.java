// Stand-in for Firebase crash reporting: reports are only written to the log, nothing is sent.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.w("FirebaseCrash", "report (not sent): " + throwable);
    }
}
