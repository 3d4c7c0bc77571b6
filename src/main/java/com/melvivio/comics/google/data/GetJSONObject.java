/*
 * Fetches a JSON object from a URL through JSONParser. It uses getJSONHttpURLConnection when
 * SDK_INT is above 8 and getJSONHttpClient otherwise. IOException and JSONException pass straight
 * to the caller.
 */
package com.melvivio.comics.google.data;

import android.os.Build;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONObject {

    public static JSONObject getJSONObject(String url) throws IOException, JSONException {

        JSONParser parser = new JSONParser();

        if (Build.VERSION.SDK_INT > 8) {
            return parser.getJSONHttpURLConnection(url);
        } else {
            return parser.getJSONHttpClient(url);
        }
    }

}
