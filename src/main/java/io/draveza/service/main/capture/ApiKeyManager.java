package io.draveza.service.main.capture;

import android.content.Context;
import android.content.SharedPreferences;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.key.IDravezaAPI;
import io.draveza.service.main.model.RecordInfo;

import java.util.UUID;

/**
 * Keeps the api key in force and what must outlive the process (in the SDK's shared
 * preferences): the last session id and the install record.
 */
public class ApiKeyManager {

    private Context context;

    private static class InstanceHolder {
        private static final ApiKeyManager INSTANCE = new ApiKeyManager();
    }

    public static ApiKeyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ApiKeyManager() {
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(Settings2.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Makes api the one new sessions are opened with and whose key is sent. Null is ignored.
     */
    public void setApiKey(IDravezaAPI api) {
        if (api == null) {
            return;
        }
        Settings2 settings = Settings2.getInstance();
        settings.api = api;
        settings.config = api;
        settings.appKey = api.getAPIKey();
    }

    public int getLastSessionId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt("lastSessionId", 0);
    }

    /**
     * Also counts the session in the install record.
     */
    public void setLastSessionId(int sessionId) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        ensureRecord(prefs);
        prefs.edit()
                .putInt("lastSessionId", sessionId)
                .putInt("recordCount", prefs.getInt("recordCount", 0) + 1)
                .apply();
    }

    private void ensureRecord(SharedPreferences prefs) {
        if (prefs.getString("recordId", null) == null) {
            prefs.edit()
                    .putString("recordId", UUID.randomUUID().toString().replace("-", ""))
                    .putLong("recordTime", System.currentTimeMillis())
                    .apply();
        }
    }

    public RecordInfo getRecordInfo() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return null;
        }
        ensureRecord(prefs);
        return new RecordInfo(prefs.getString("recordId", null), prefs.getInt("recordCount", 0), prefs.getLong("recordTime", 0L));
    }
}
