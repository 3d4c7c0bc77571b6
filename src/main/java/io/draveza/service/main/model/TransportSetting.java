package io.draveza.service.main.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.key.DravezaAPI;
import io.draveza.service.main.key.IDravezaAPI;
import io.draveza.service.main.key.TDCAPI;

/**
 * What the service allows, from the session-open reply ("transportConst" t and v, "transportMethod"
 * d, "syncTime").
 * <ul>
 * <li>t, the status: 0 sending allowed, 1 stopped, 2 paused for v seconds.</li>
 * <li>v, with status 0: the send type of each kind in two bits, kind 0 sessions (bits 0-1), kind 1
 * app icon and screen share (bits 2-3), kind 2 screenshots (bits 4-5). A send type is 0 never,
 * 1 on any network, 2 on Wi-Fi only, 3 off (lists only for screenshots).</li>
 * <li>d, the service's base address for the next requests; empty keeps the current one.</li>
 * </ul>
 */
public class TransportSetting {

    /**
     * Every kind on any network.
     */
    public static final int DEFAULT_SEND_TYPES = 1 | (1 << 2) | (1 << 4);

    private int status;
    private int sendTypes;
    private long expireTime;
    private String domain;
    private long serverTime;

    public TransportSetting(int t, int v) {
        this.status = t;
        if (t == 2) {
            this.sendTypes = DEFAULT_SEND_TYPES;
            this.expireTime = System.currentTimeMillis() + v * 1000L;
        } else {
            this.sendTypes = v;
            this.expireTime = 0L;
        }
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The service's time when the reply came, corrected by half the round trip.
     */
    public long getServerTime() {
        return serverTime;
    }

    /**
     * A pause that has run out counts as status 0.
     */
    public int getStatus() {
        if (status == 2 && System.currentTimeMillis() >= expireTime) {
            return 0;
        }
        return status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getSendType(int kind) {
        return (sendTypes >> (2 * kind)) & 3;
    }

    public boolean isUploadEnabled() {
        int type = getSendType(0);
        return type != 0 && type != 3;
    }

    /**
     * Sent as "r" with a session close: the session send type in force.
     */
    public String getUploadOption() {
        return String.valueOf(getSendType(0));
    }

    /**
     * Back to sending everything on any network with the current domain.
     */
    public void reset() {
        status = 0;
        sendTypes = DEFAULT_SEND_TYPES;
        expireTime = 0L;
    }

    /**
     * Makes this the setting in force and switches screen sharing by its screenshot send type.
     */
    public void apply() {
        Settings2.getInstance().setTransportSetting(this);
        Settings2.getInstance().setScreenShareEnabled(getStatus() == 0 && getSendType(2) != 0);
    }

    public void save() {
        Settings2.getInstance().saveTransportSetting(this);
    }

    /**
     * The api for the next requests: the current one, at the domain the service named.
     */
    public IDravezaAPI getApiKey() {
        IDravezaAPI api = Settings2.getInstance().api;
        if (api == null || TextUtils.isEmpty(domain)) {
            return api;
        }
        if (api instanceof TDCAPI) {
            return new TDCAPI(api.getAPIKey(), domain);
        }
        return new DravezaAPI(api.getAPIKey(), domain);
    }

    public void writeTo(SharedPreferences prefs) {
        prefs.edit()
                .putBoolean("ts", true)
                .putInt("tsStatus", status)
                .putInt("tsTypes", sendTypes)
                .putLong("tsExpire", expireTime)
                .putString("tsDomain", domain)
                .apply();
    }

    /**
     * The setting saved by writeTo, or null when none was saved.
     */
    public static TransportSetting load(SharedPreferences prefs) {
        if (prefs == null || !prefs.getBoolean("ts", false)) {
            return null;
        }
        TransportSetting setting = new TransportSetting(0, prefs.getInt("tsTypes", DEFAULT_SEND_TYPES));
        setting.status = prefs.getInt("tsStatus", 0);
        setting.expireTime = prefs.getLong("tsExpire", 0L);
        setting.domain = prefs.getString("tsDomain", null);
        return setting;
    }
}
