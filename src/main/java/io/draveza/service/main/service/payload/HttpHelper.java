/*
 * Maps event codes to server URLs and HTTP clients for EventWorker. Each public method builds the
 * URL from the code, picks a client through clientFor and then posts JSON or multipart data, or
 * fetches the html2canvas script with a GET. Two shared clients live as long as the class: one for
 * code 122 resends and one for everything else.
 */
package io.draveza.service.main.service.payload;

import android.content.Context;
import android.text.TextUtils;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.http.DefaultRequestClient;
import io.draveza.service.main.http.MultipartParams;
import io.draveza.service.main.http.RequestClient;
import io.draveza.service.main.http.ResponseHandler;
import io.draveza.service.main.helper.Session2;
import io.draveza.service.main.key.IDravezaAPI;
import io.draveza.service.main.key.TDCAPI;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class HttpHelper {

    private static DefaultRequestClient defaultClient;

    private static DefaultRequestClient sessionClient;

    static {
        defaultClient = new DefaultRequestClient();
        sessionClient = new DefaultRequestClient();
    }

    /**
     * Picks the client by code: 122 uses sessionClient, and any other code, including the -1 used
     * for the script download, uses defaultClient.
     */
    private static RequestClient clientFor(int code, IDravezaAPI api){

        RequestClient client;

        // stored sessions are resent through their own client
        if (code == 122) {
           client = sessionClient;
        }else{
           client = defaultClient;
        }

        // The project key header is added only for TDCAPI, on a client of its own. Headers, the
        // retry policy and the 20_000 timeout are applied again on every call to the client.
        if (api instanceof TDCAPI) {
            client = new DefaultRequestClient();
            client.addHeader("TDCProjectKey", ((TDCAPI) api).getTDCProjectKey());
        }

        if (client != null) {
            client.setRetryPolicy(0, 2000);
            client.setTimeout(20_000);
        }

        client.addHeader(HTTP.CONN_DIRECTIVE, HTTP.CONN_KEEP_ALIVE);
        return client;
    }

    /**
     * Codes 120 to 123 and 129 get session-specific URLs built from the app key or session uuid.
     * Any other code, or an empty URL, falls back to defaultUrl. For example, code 125 yields the
     * screenshot upload URL and code 126 yields an empty string.
     */
    private static String buildUrl(int code, IDravezaAPI api, String sessionUuid) {

        String url = "";
        switch (code) {
            case 120:
                url = api.getSessionOpenUrl(Settings2.getInstance().getAppKey(), sessionUuid);
                break;
            case 121:
            case 122:
            case 123:
                url = api.getSessionCloseUrl(Settings2.getInstance().getAppKey(), sessionUuid);
                break;
            case 129:
                url = api.getUploadScrollScreenShotUrl(sessionUuid);
                break;
        }

        return TextUtils.isEmpty(url) ? defaultUrl(code, api) : url;
    }

    public static void postJson(int code, Context context, IDravezaAPI api, String sessionUuid,
                         StringEntity jsonEntity, ResponseHandler handler) {
        String url = buildUrl(code, api, sessionUuid);
        clientFor(code, api).post(context, url, (HttpEntity) jsonEntity, "application/json", handler);
    }

    /**
     * Skips buildUrl, so only codes known to defaultUrl give a non-empty URL. EventWorker uses it
     * for code 124.
     */
    public static void postJsonToDefaultUrl(int code, Context context, IDravezaAPI api,
                                     StringEntity jsonEntity, ResponseHandler handler) {
        String url = defaultUrl(code, api);
        clientFor(code, api).post(context, url, (HttpEntity) jsonEntity, "application/json", handler);
    }

    public static void uploadMultipart(int code, Session2 session, MultipartParams reqParams, ResponseHandler handler) {
        // Both the URL and the client come from the session's API object.
        String url = buildUrl(code, session.getApi(), session.getSessionUuid());
        clientFor(code, session.getApi()).post(url, reqParams, handler);
    }

    public static void downloadScript(Session2 session, ResponseHandler handler) {
        clientFor(-1, session.getApi())
                .get("https://static.example/html2canvas.js", handler);
    }

    /**
     * Returns an empty string for any code not listed.
     */
    private static String defaultUrl(int code, IDravezaAPI api) {
        switch (code) {
            case 124:
                return api.getUploadScreenInfoUrl();
            case 125:
                return api.getUploadScreenShotUrl();
            case 127:
                return api.getUploadObjectScreenShotUrl();
            case 128:
                return api.getUploadIconUrl();
            default:
                return "";
        }
    }
}
