package io.draveza.service.main.key;

/**
 * The collection service's addresses for a Draveza API key. The domain is the service's base
 * address; the session-open reply may name another one (TransportSetting).
 */
public class DravezaAPI implements IDravezaAPI {

    public static final String DEFAULT_DOMAIN = "http://draveza.example";

    private final String key;
    private final String domain;

    public DravezaAPI(String key) {
        this(key, DEFAULT_DOMAIN);
    }

    public DravezaAPI(String key, String domain) {
        this.key = key;
        this.domain = trimSlash(domain == null || domain.length() == 0 ? DEFAULT_DOMAIN : domain);
    }

    private static String trimSlash(String value) {
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String getAPIKey() {
        return key;
    }

    @Override
    public String getSessionOpenUrl(String appKey, String sessionUuid) {
        return domain + "/v1/apps/" + appKey + "/sessions/" + sessionUuid + "/open";
    }

    @Override
    public String getSessionCloseUrl(String appKey, String sessionUuid) {
        return domain + "/v1/apps/" + appKey + "/sessions/" + sessionUuid + "/close";
    }

    @Override
    public String getUploadScrollScreenShotUrl(String sessionUuid) {
        return domain + "/v1/sessions/" + sessionUuid + "/scroll-shots";
    }

    @Override
    public String getUploadScreenInfoUrl() {
        return domain + "/v1/screens/info";
    }

    @Override
    public String getUploadScreenShotUrl() {
        return domain + "/v1/screens/shot";
    }

    @Override
    public String getUploadObjectScreenShotUrl() {
        return domain + "/v1/screens/object-shot";
    }

    @Override
    public String getUploadIconUrl() {
        return domain + "/v1/apps/icon";
    }
}
