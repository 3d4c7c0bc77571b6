// Stand-in for the Kakao SDK: Kakao sign-in and KakaoLink sharing are not rebuilt here; every
// request answers that it is not available, and nothing reaches the network.
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
