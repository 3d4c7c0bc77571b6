package io.draveza.service.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import io.draveza.service.UserInfo;
import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.helper.ScreenShotManager;
import io.draveza.service.main.key.IDravezaAPI;
import io.draveza.service.main.model.TransportSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's settings and the device and app facts sent with every upload. One instance for the
 * process; the facts are read again by refresh.
 */
public class Settings2 {

    public static final String PREFS_NAME = "io.draveza.prefs";

    public static final String KEY_SCREEN = "SCREEN";
    public static final String KEY_SESSION_INFO = "SESSION";
    public static final String PROGRESS_KEY = "PROGRESS";
    public static final String STATE_BACKGROUND = "BACKGROUND";
    public static final String LOG_FORMAT = "session %d";

    public static final String LEVEL_DEBUG = "DEBUG";
    public static final String LEVEL_INFO = "INFO";
    public static final String LOG_APP = "APP";
    public static final String LOG_CLICK = "CLICK";
    public static final String LOG_QUIT = "QUIT";
    public static final String TAG_NETWORK = "NETWORK";
    public static final String TAG_SCREENSHOT = "SCREENSHOT";
    public static final String TAG_SCROLL_SCREENSHOT = "SCROLL_SCREENSHOT";
    public static final String MSG_SESSION_OPENED = "session opened";
    public static final String MSG_SESSION_SENT = "session %d sent";
    public static final String MSG_UPLOADED = "uploaded";
    public static final String MSG_UPLOAD_FAILED = "upload failed : ";

    private static final String LOG_TAG = "DravezaLog";

    /**
     * The api the next sessions are opened with.
     */
    public IDravezaAPI api;
    /**
     * The api whose key is sent as the app key ("a" of the app info).
     */
    public IDravezaAPI config;
    public String appKey;
    public String userId;
    public String deviceId;
    public String deviceModel;
    public String packageName;
    public String appName;
    public String campaign;
    public String version;
    public String manufacturer;
    public String brand;
    public String osName;
    public float density;
    public int viewportWidth = -1;
    public int screenWidth;
    public int screenHeight;
    public int headerHeight;
    public int webViewWidthLimit;

    private Context context;
    private boolean logEnabled = false;
    private boolean scrollEnabled = false;
    private boolean webEnabled = false;
    private int webMode = 0;
    private boolean screenShareEnabled = false;
    private boolean screenShotMode = false;
    private long elapsedStart = SystemClock.elapsedRealtime();
    private long lastActionId = 0;
    private TransportSetting transportSetting;
    private final ArrayList<Class<?>> excludedClasses = new ArrayList<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private static class InstanceHolder {
        private static final Settings2 INSTANCE = new Settings2();
    }

    public static Settings2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Settings2() {
    }

    public void setApplication(Application application) {
        refresh(application);
    }

    public void setActivity(Activity activity) {
        refresh(activity);
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the device, display and app facts again.
     */
    public void refresh(Context context) {
        try {
            if (context == null) {
                return;
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            packageName = this.context.getPackageName();
            manufacturer = Build.MANUFACTURER;
            brand = Build.BRAND;
            deviceModel = Build.MODEL;
            osName = "Android " + Build.VERSION.RELEASE;

            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            density = metrics.density;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            webViewWidthLimit = screenWidth;
            viewportWidth = density > 0 ? Math.round(screenWidth / density) : screenWidth;

            int statusBarId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            headerHeight = statusBarId > 0 ? this.context.getResources().getDimensionPixelSize(statusBarId) : 0;

            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
            ApplicationInfo applicationInfo = this.context.getApplicationInfo();
            appName = String.valueOf(this.context.getPackageManager().getApplicationLabel(applicationInfo));

            SharedPreferences prefs = prefs();
            deviceId = prefs.getString("deviceId", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", deviceId).apply();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "refresh", e);
        }
    }

    public String getAppKey() {
        if (appKey != null) {
            return appKey;
        }
        return config != null ? config.getAPIKey() : "";
    }

    public String getModel() {
        return deviceModel;
    }

    public UserInfo getUserInfo() {
        return new UserInfo(userId, -1, -1, -1);
    }

    public int getSessionId() {
        return io.draveza.service.main.helper.SessionManager.getInstance().getActiveSessionId();
    }

    /**
     * Ids on the uptime clock (ms * 1000) that touch ids also use, so touches and other actions
     * sort together. Each id is larger than the last, and none is a multiple of 1000, the touch
     * ids.
     */
    public synchronized long nextActionId() {
        lastActionId = Math.max(lastActionId + 1, SystemClock.uptimeMillis() * 1000L + 1);
        if (lastActionId % 1000L == 0L) {
            lastActionId++;
        }
        return lastActionId;
    }

    public void setElapsedStart(long elapsedStart) {
        this.elapsedStart = elapsedStart;
    }

    /**
     * Milliseconds since the active session started.
     */
    public long getCurrentTime() {
        return SystemClock.elapsedRealtime() - elapsedStart;
    }

    /**
     * Touch types that the automatic view tracker follows; 0 leaves it off.
     */
    public int getAutoTrackMode() {
        return 0;
    }

    /**
     * The transport setting in force: the one applied last, else the one saved by an earlier run,
     * else null.
     */
    public TransportSetting getTransportSetting() {
        if (transportSetting == null) {
            transportSetting = TransportSetting.load(prefs());
        }
        return transportSetting;
    }

    public void setTransportSetting(TransportSetting setting) {
        this.transportSetting = setting;
    }

    public void saveTransportSetting(TransportSetting setting) {
        SharedPreferences prefs = prefs();
        if (prefs != null && setting != null) {
            setting.writeTo(prefs);
        }
    }

    private File sdkDir() {
        File dir = new File(context.getCacheDir(), "io.draveza.cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getHtml2canvasFile() {
        return new File(sdkDir(), "h2c.js");
    }

    public File getScriptFile() {
        return getHtml2canvasFile();
    }

    /**
     * Null once the icon of this app version has been uploaded.
     */
    public File getAppIconFile() {
        if (version != null && version.equals(prefs().getString("iconVersion", null))) {
            return null;
        }
        return new File(sdkDir(), "icon.png");
    }

    public void setAppIcon(Bitmap bitmap) {
        File file = getAppIconFile();
        if (file == null || bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            log(LEVEL_DEBUG, "setAppIcon : " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void onAppIconUploaded() {
        File file = getAppIconFile();
        if (file != null) {
            file.delete();
        }
        prefs().edit().putString("iconVersion", version).apply();
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void log(String tag, String message) {
        if (logEnabled) {
            Log.d(LOG_TAG, tag + " : " + message);
        }
    }

    public void addLog(String tag, String message) {
        log(tag, message);
    }

    /**
     * Status values shown on the operator overlay, such as the current screen.
     */
    public void putValue(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public void setStatus(String key, String value) {
        putValue(key, value);
        if (screenShotMode) {
            ScreenShotManager.getInstance().flush();
        }
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void clearValue(String key) {
        values.remove(key);
    }

    /**
     * True in manual screen mode, where activities are not reported as screens by themselves.
     * The SDK runs in automatic mode.
     */
    public boolean isFirstLaunch() {
        return false;
    }

    public void setExcludingClasses(ArrayList<Class<?>> classes) {
        excludedClasses.clear();
        if (classes != null) {
            excludedClasses.addAll(classes);
        }
    }

    public boolean isIgnoredClass(Class<?> type) {
        for (Class<?> excluded : excludedClasses) {
            if (excluded != null && excluded.isAssignableFrom(type)) {
                return true;
            }
        }
        return false;
    }

    public boolean isIgnoredView(View view) {
        return view == null || isIgnoredClass(view.getClass());
    }

    /**
     * Touches outside the display, such as on the navigation bar, are kept without a view
     * lookup.
     */
    public boolean isFiltered(TouchEvent touchEvent) {
        return touchEvent.getX() < 0 || touchEvent.getY() < 0
                || (screenWidth > 0 && touchEvent.getX() >= screenWidth)
                || (screenHeight > 0 && touchEvent.getY() >= screenHeight);
    }

    /**
     * Screen and object shots are taken only while the service allows screen sharing.
     */
    public boolean isRecordingEnabled() {
        return screenShareEnabled;
    }

    public void setScreenShareEnabled(boolean enabled) {
        this.screenShareEnabled = enabled;
    }

    public boolean isScreenShareEnabled() {
        return screenShareEnabled;
    }

    public boolean isScreenShotEnabled() {
        return screenShareEnabled;
    }

    /**
     * True while the operator overlay of ScreenShotManager is shown.
     */
    public void setScreenShotMode(boolean mode) {
        this.screenShotMode = mode;
    }

    public boolean isScreenShotMode() {
        return screenShotMode;
    }

    public boolean isScreenShotActive() {
        return screenShotMode;
    }

    public boolean isScriptFileEnabled() {
        return screenShareEnabled && context != null && getScriptFile().exists();
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public boolean isScrollTracking() {
        return scrollEnabled;
    }

    public boolean isScrollTrackingEnabled() {
        return scrollEnabled;
    }

    public boolean isTabEnabled() {
        return true;
    }

    public void setWebEnabled(boolean enabled) {
        this.webEnabled = enabled;
    }

    public boolean isWebViewEnabled() {
        return webEnabled;
    }

    public void setWebMode(int webMode) {
        this.webMode = webMode;
    }
}
