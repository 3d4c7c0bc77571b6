package io.draveza.service.main.key;

/**
 * A TDC project key. The addresses are the same as DravezaAPI's; every request also carries the
 * project key in the TDCProjectKey header (HttpHelper).
 */
public class TDCAPI extends DravezaAPI {

    public TDCAPI(String projectKey) {
        super(projectKey);
    }

    public TDCAPI(String projectKey, String domain) {
        super(projectKey, domain);
    }

    public String getTDCProjectKey() {
        return getAPIKey();
    }
}
