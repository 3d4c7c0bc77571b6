package com.melvivio.comics.google.interfaces;

import android.support.annotation.Nullable;

/**
 *
 * Base Callback
 * @param <T> 수신 데이터 타입
 */
public interface BaseDataCallBack<T> {

    /**
     * Receives the result, which may be null.
     */
    void onResultForData(@Nullable T object);
}
