/*
 * Downloads the bytes at the first URL given to execute on a background thread and delivers them
 * to onPostExecute as a byte array, or as null when the URL is null or the download runs out of
 * memory.
 */
package com.melvivio.comics.google.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.melvivio.comics.google.util.ByteArrayHttpClient;

public class GifDataDownloader extends AsyncTask<String, Void, byte[]> {
    private static final String TAG = "GifDataDownloader";

    @Override
    protected byte[] doInBackground(String... params) {
        String url = params[0];
        if (url == null) {
            return null;
        }
        byte[] retrievedImageData = null;
        try {
            retrievedImageData = ByteArrayHttpClient.get(url);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "GifDecode OOM: " + url, e);
        }
        return retrievedImageData;
    }
}
