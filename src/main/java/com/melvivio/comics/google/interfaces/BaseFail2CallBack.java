/*
 * Callback that reports data, a failure with an optional cause, or a separate loading failure.
 */
package com.melvivio.comics.google.interfaces;

import android.support.annotation.Nullable;

/**
 *
 * Base Callback Fail
 * @param <T>
 */
public interface BaseFail2CallBack<T> {

    void onResultForData(@Nullable T object);

    void onResultFail(@Nullable Throwable t);

    void onResultFailLoading();
}
