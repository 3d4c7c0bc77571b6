package io.draveza.service.main.key;

import java.io.Serializable;

/**
 * The API key and the service addresses it is used with. Serializable, because each saved
 * session keeps the api it was opened with.
 */
public interface IDravezaAPI extends Serializable {

    String getAPIKey();

    String getSessionOpenUrl(String appKey, String sessionUuid);

    String getSessionCloseUrl(String appKey, String sessionUuid);

    String getUploadScrollScreenShotUrl(String sessionUuid);

    String getUploadScreenInfoUrl();

    String getUploadScreenShotUrl();

    String getUploadObjectScreenShotUrl();

    String getUploadIconUrl();
}
