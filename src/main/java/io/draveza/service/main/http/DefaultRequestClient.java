package io.draveza.service.main.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * RequestClient on HttpURLConnection. A synchronous handler is answered on the calling thread;
 * any other on a background thread shared by all clients.
 */
public class DefaultRequestClient implements RequestClient {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "draveza-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Map<String, String> headers = new LinkedHashMap<>();
    private int retries = 0;
    private int retryDelay = 0;
    private int timeout = 20_000;

    public DefaultRequestClient() {
    }

    @Override
    public synchronized void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    @Override
    public void setRetryPolicy(int retries, int retryDelay) {
        this.retries = Math.max(0, retries);
        this.retryDelay = Math.max(0, retryDelay);
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void post(Context context, String url, HttpEntity entity, final String contentType, ResponseHandler handler) {
        byte[] body;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (entity != null) {
                entity.writeTo(buffer);
            }
            body = buffer.toByteArray();
        } catch (IOException e) {
            handler.onFailure(0, null, null, e);
            return;
        }
        execute("POST", url, contentType, body, handler);
    }

    @Override
    public void post(String url, MultipartParams params, ResponseHandler handler) {
        byte[] body;
        try {
            body = params.toByteArray();
        } catch (IOException e) {
            handler.onFailure(0, null, null, e);
            return;
        }
        execute("POST", url, params.getContentType(), body, handler);
    }

    @Override
    public void get(String url, ResponseHandler handler) {
        execute("GET", url, null, null, handler);
    }

    private void execute(final String method, final String url, final String contentType, final byte[] body, final ResponseHandler handler) {
        final Map<String, String> requestHeaders;
        synchronized (this) {
            requestHeaders = new LinkedHashMap<>(headers);
        }
        Runnable request = new Runnable() {
            @Override
            public void run() {
                send(method, url, contentType, body, requestHeaders, handler);
            }
        };
        if (handler.isSynchronous()) {
            request.run();
        } else {
            executor.execute(request);
        }
    }

    /**
     * Connection failures are retried as the policy says; an answer, of any status, is not.
     */
    private void send(String method, String url, String contentType, byte[] body, Map<String, String> requestHeaders, ResponseHandler handler) {
        IOException lastError = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            if (attempt > 0 && retryDelay > 0) {
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            HttpURLConnection connection = null;
            int status;
            Header[] responseHeaders;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setUseCaches(false);
                for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    if (contentType != null) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    connection.setFixedLengthStreamingMode(body.length);
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
                status = connection.getResponseCode();
                responseHeaders = headersOf(connection);
            } catch (IOException e) {
                lastError = e;
                if (connection != null) {
                    connection.disconnect();
                }
                continue;
            }

            try {
                if (status >= 200 && status < 300) {
                    InputStream input = connection.getInputStream();
                    try {
                        handler.handleSuccess(status, responseHeaders, input);
                    } finally {
                        input.close();
                    }
                } else {
                    InputStream error = connection.getErrorStream();
                    byte[] errorBody = ResponseHandler.readAll(error);
                    if (error != null) {
                        error.close();
                    }
                    handler.onFailure(status, responseHeaders, errorBody, new IOException("HTTP " + status));
                }
            } catch (IOException e) {
                handler.onFailure(status, responseHeaders, null, e);
            } finally {
                connection.disconnect();
            }
            return;
        }
        handler.onFailure(0, null, null, lastError != null ? lastError : new IOException("request not sent"));
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() == null) {
                continue;
            }
            for (String value : field.getValue()) {
                list.add(new BasicHeader(field.getKey(), value));
            }
        }
        return list.toArray(new Header[0]);
    }
}
