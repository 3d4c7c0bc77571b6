// Stand-in for Naver login: Naver sign-in is not rebuilt here; a login attempt fails at once with
// an error saying it is not available, and nothing reaches the network.
package com.nhn.android.naverlogin;

public enum OAuthErrorCode {
    NOT_AVAILABLE("not_available");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
