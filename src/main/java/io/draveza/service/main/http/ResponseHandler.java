package io.draveza.service.main.http;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the outcome of one request. A 2xx answer is a success; any other status, or no answer,
 * is a failure (status 0 when there was no answer).
 */
public abstract class ResponseHandler {

    private boolean synchronous = false;

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * Reads a successful answer's body; FileDownloadHandler streams it to its file instead.
     */
    protected void handleSuccess(int statusCode, Header[] headers, InputStream body) throws IOException {
        onSuccess(statusCode, headers, readAll(body));
    }

    protected abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

    protected abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);

    static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (input == null) {
            return buffer.toByteArray();
        }
        byte[] chunk = new byte[4096];
        int read;
        while ((read = input.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}
