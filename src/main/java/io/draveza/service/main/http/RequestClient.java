package io.draveza.service.main.http;

import android.content.Context;

import org.apache.http.HttpEntity;

/**
 * An HTTP client: headers, retries and timeout for all its requests; each request answers
 * through a ResponseHandler, on the calling thread when the handler is synchronous.
 */
public interface RequestClient {

    void addHeader(String name, String value);

    /**
     * @param retries    how many times a request that failed to connect is sent again
     * @param retryDelay milliseconds to wait before each retry
     */
    void setRetryPolicy(int retries, int retryDelay);

    void setTimeout(int timeout);

    void post(Context context, String url, HttpEntity entity, String contentType, ResponseHandler handler);

    void post(String url, MultipartParams params, ResponseHandler handler);

    void get(String url, ResponseHandler handler);
}
