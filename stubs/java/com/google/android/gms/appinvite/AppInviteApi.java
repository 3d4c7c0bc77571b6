// Stand-in for the App Invites API: getInvitation answers at once that no invitation is
// available (a failed status), without any network or Play services.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public class AppInviteApi {
    AppInviteApi() {
    }

    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
            boolean launchDeepLink) {
        return new Done(new AppInviteInvitationResult() {
            private final Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED,
                    "App invites are not available here");

            public Status getStatus() { return status; }

            public Intent getInvitationIntent() { return null; }
        });
    }

    /** A pending result that is already complete. */
    private static final class Done extends PendingResult<AppInviteInvitationResult> {
        private final AppInviteInvitationResult result;

        Done(AppInviteInvitationResult result) { this.result = result; }

        public AppInviteInvitationResult await() { return result; }

        public AppInviteInvitationResult await(long time, TimeUnit unit) { return result; }

        public void cancel() { }

        public boolean isCanceled() { return false; }

        public void setResultCallback(ResultCallback<? super AppInviteInvitationResult> callback) {
            callback.onResult(result);
        }

        public void setResultCallback(ResultCallback<? super AppInviteInvitationResult> callback, long time,
                TimeUnit unit) {
            callback.onResult(result);
        }
    }
}
