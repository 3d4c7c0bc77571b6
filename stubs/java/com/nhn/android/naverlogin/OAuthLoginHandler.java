// Stand-in for Naver login: Naver sign-in is not rebuilt here; a login attempt fails at once with
// an error saying it is not available, and nothing reaches the network.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {
    public abstract void run(boolean success);
}
