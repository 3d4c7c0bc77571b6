// Stand-in for Naver login: Naver sign-in is not rebuilt here; a login attempt fails at once with
// an error saying it is not available, and nothing reaches the network.
package com.nhn.android.naverlogin;

import android.content.Context;

public class OAuthLogin {
    private static final OAuthLogin INSTANCE = new OAuthLogin();

    private OAuthLogin() {
    }

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
    }

    /** No token is ever issued here. */
    public String getAccessToken(Context context) {
        return null;
    }

    /** Every attempt fails the same way. */
    public OAuthErrorCode getLastErrorCode(Context context) {
        return OAuthErrorCode.NOT_AVAILABLE;
    }

    public String getLastErrorDesc(Context context) {
        return "Naver sign-in is not available here";
    }
}
