// Stand-in for the Kakao SDK: Kakao sign-in and KakaoLink sharing are not rebuilt here; every
// request answers that it is not available, and nothing reaches the network.
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);
}
