// Stand-in for App Invites referral reading: the deep link is the intent's data URI, if any.
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {
    private AppInviteReferral() {
    }

    public static String getDeepLink(Intent intent) {
        return (intent == null || intent.getData() == null) ? null : intent.getData().toString();
    }
}
