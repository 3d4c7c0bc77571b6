// Stand-in for Google App Invites: no invitation is ever found. API is a real gms Api (so that
// GoogleApiClient.Builder.addApi accepts it) whose client never connects and needs no Play
// services.
package com.google.android.gms.appinvite;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppInvite {
    private AppInvite() {
    }

    private static final Api.ClientKey<NoClient> KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<NoClient, Api.ApiOptions.NoOptions> BUILDER =
            new Api.AbstractClientBuilder<NoClient, Api.ApiOptions.NoOptions>() {
                @Override
                public NoClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new NoClient();
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppInvite.API", BUILDER, KEY);

    public static final AppInviteApi AppInviteApi = new AppInviteApi();

    /** A client that does nothing: it never connects and never asks for Play services. */
    static final class NoClient implements Api.Client {
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) { }
        public void disconnect() { }
        public boolean isConnected() { return false; }
        public boolean isConnecting() { return false; }
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        public boolean requiresSignIn() { return false; }
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        public boolean requiresAccount() { return false; }
        public boolean requiresGooglePlayServices() { return false; }
        public boolean providesSignIn() { return false; }
        public Intent getSignInIntent() { return null; }
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        public IBinder getServiceBrokerBinder() { return null; }
        public Feature[] getRequiredFeatures() { return new Feature[0]; }
        public String getEndpointPackageName() { return null; }
        public int getMinApkVersion() { return 0; }
        public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
