// Stand-in for the Kakao SDK: Kakao sign-in and KakaoLink sharing are not rebuilt here; every
// request answers that it is not available, and nothing reaches the network.
package com.kakao.auth;

public interface ISessionConfig {
    AuthType[] getAuthTypes();
}
