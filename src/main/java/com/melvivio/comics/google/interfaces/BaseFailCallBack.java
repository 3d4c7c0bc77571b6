package com.melvivio.comics.google.interfaces;

import android.support.annotation.Nullable;

/**
 *
 * Base Callback Fail
 * @param <T>
 */
public interface BaseFailCallBack<T> {

    void onResultForData(@Nullable T object);

    /**
     * Called on failure. The throwable may be null.
     */
    void onResultFail(@Nullable Throwable t);
}
