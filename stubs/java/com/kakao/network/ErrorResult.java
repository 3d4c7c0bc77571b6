// Stand-in for the Kakao SDK: Kakao sign-in and KakaoLink sharing are not rebuilt here; every
// request answers that it is not available, and nothing reaches the network.
package com.kakao.network;

public class ErrorResult {
    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
