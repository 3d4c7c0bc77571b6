package io.draveza.service.main.http;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves a successful answer's body to the file: first to a temporary file beside it, which then
 * replaces it, so a broken download never leaves a partial file.
 */
public abstract class FileDownloadHandler extends ResponseHandler {

    private final File file;

    public FileDownloadHandler(File file) {
        this.file = file;
    }

    @Override
    protected void handleSuccess(int statusCode, Header[] headers, InputStream body) throws IOException {
        File temp = new File(file.getPath() + ".part");
        FileOutputStream out = new FileOutputStream(temp);
        try {
            byte[] chunk = new byte[8192];
            int read;
            while (body != null && (read = body.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + file);
        }
        onFileSuccess(statusCode, headers, file);
    }

    @Override
    protected void onSuccess(int statusCode, Header[] headers, byte[] body) {
        onFileSuccess(statusCode, headers, file);
    }

    @Override
    protected void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        onFileFailure(statusCode, headers, error, file);
    }

    public abstract void onFileSuccess(int statusCode, Header[] headers, File file);

    public abstract void onFileFailure(int statusCode, Header[] headers, Throwable error, File file);
}
