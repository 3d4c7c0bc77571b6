package io.draveza.service.main.http;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

/**
 * Parses the answer as JSON: an object or an array goes to the matching callback, anything else
 * to the text callbacks. Subclasses override the callbacks they need.
 */
public class JsonHandler extends ResponseHandler {

    private static Object parse(String text) {
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                return new JSONTokener(trimmed).nextValue();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String text(byte[] body) {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    @Override
    protected void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String text = text(body);
        Object json = parse(text);
        if (json instanceof JSONObject) {
            onJsonObjectResponse(statusCode, headers, (JSONObject) json);
        } else if (json instanceof JSONArray) {
            onJsonArrayResponse(statusCode, headers, (JSONArray) json);
        } else {
            onTextResponse(statusCode, headers, text);
        }
    }

    @Override
    protected void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        String text = text(body);
        Object json = parse(text);
        if (json instanceof JSONObject) {
            onJsonObjectFailure(statusCode, headers, error, (JSONObject) json);
        } else if (json instanceof JSONArray) {
            onJsonArrayFailure(statusCode, headers, error, (JSONArray) json);
        } else {
            onTextFailure(statusCode, headers, text, error);
        }
    }

    public void onTextResponse(int statusCode, Header[] headers, String responseString) {
    }

    public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onJsonArrayResponse(int statusCode, Header[] headers, JSONArray response) {
    }

    public void onJsonObjectFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
    }

    public void onJsonArrayFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
    }
}
