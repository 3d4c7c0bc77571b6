/*
 * Response handler base for EventWorker that reduces every outcome to two callbacks:
 * onJsonObjectResponse for a JSON object reply and onTextFailure for everything else. Plain text
 * and JSON array replies are treated as failures with a generic exception. JSON failure bodies are
 * passed on as text, or as an empty string when absent.
 */
package io.draveza.service.main.service.payload;

import io.draveza.service.main.http.JsonHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseHandler extends JsonHandler {
    /**
     * Marks the handler synchronous in the JsonHandler base. Subclasses can override only the two
     * non-final callbacks.
     */
    public JsonResponseHandler(){
        setSynchronous(true);
    }

    @Override
    public final void onTextResponse(int statusCode, Header[] headers, String responseString) {
        onTextFailure(statusCode, headers, responseString, new Exception("error responsed"));
    }

    @Override
    public void onTextFailure(int code, Header[] headers, String responseString, Throwable throwable) {

    }

    @Override
    public final void onJsonArrayFailure(int code, Header[] headers, Throwable throwable, JSONArray json) {
        onTextFailure(code, headers, json != null ? json.toString() : "", throwable);
    }

    @Override
    public final void onJsonObjectFailure(int code, Header[] headers, Throwable throwable, JSONObject json){
        onTextFailure(code, headers, json != null ? json.toString() : "", throwable);
    }

    @Override
    public final void onJsonArrayResponse(int statusCode, Header[] headers, JSONArray response) {
        onTextFailure(statusCode, headers, response.toString(), new Exception("error responsed"));
    }

    @Override
    public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject response){}
}
