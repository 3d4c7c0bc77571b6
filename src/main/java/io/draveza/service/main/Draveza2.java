/*
 * Sets up and drives an Android analytics session: a static singleton holds the event worker, a
 * bound background service and a shared integer mode that gates every public tracking call. Two
 * start paths exist: initApplication validates setup, starts the worker and injects lifecycle
 * hooks with mode 3, while resumeWithActivity (used below API 14 or when no instance exists)
 * validates, creates a session and sets mode 1. Public calls build event objects and pass them
 * through sendEvent to the worker only while isActive reports mode 1. A tracker callback moves
 * mode to 2; a later resume or lifecycle event opens a new session and returns it to 1.
 */
package io.draveza.service.main;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import io.draveza.service.main.capture.ApiKeyManager;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.capture.ListenerReflect;
import io.draveza.service.main.view.ActivityInjector;
import io.draveza.service.main.view.DialogCallback;
import io.draveza.service.main.callback.TrackerCallback;
import io.draveza.service.main.event.ActivityLog;
import io.draveza.service.main.event.Event2;
import io.draveza.service.main.event.PagerHolder;
import io.draveza.service.main.event.WebViewEvent;
import io.draveza.service.main.model.ContentEvent;
import io.draveza.service.main.model.DialogEvent;
import io.draveza.service.main.helper.RecyclerScrollHelper;
import io.draveza.service.main.helper.ScreenShotManager;
import io.draveza.service.main.helper.ScreenTracker;
import io.draveza.service.main.helper.ScrollTracker;
import io.draveza.service.main.helper.Session2;
import io.draveza.service.main.helper.SessionManager;
import io.draveza.service.main.key.IDravezaAPI;
import io.draveza.service.main.key.TDCAPI;
import io.draveza.service.main.key.DravezaAPI;
import io.draveza.service.main.service.DravezaService;
import io.draveza.service.main.service.buffer.ActionBuffer;

public class Draveza2 {

    /**
     * Only assigned by initApplication, so it stays null when the instance was created through
     * resumeWithActivity; resumeTracking and stopTracking read it.
     */
    private Application application;

    /**
     * Static and shared by all callers; set when the bound service connects and cleared on
     * disconnect, so code must null-check it before use.
     */
    private static DravezaService service;

    /**
     * Session state shared with the worker callbacks: 0 before setup, 1 while tracking, 2 after
     * the tracker callback ends a session, 3 after application-level init until the first resume.
     * isActive accepts only 1.
     */
    private static int mode = 0;

    private static Draveza2 instance;

    private ActivityMonitor activityTracker;

    private EventWorker worker;

    /**
     * True only for the application-init path; sendEvent and setViewPager use it to tell the two
     * start paths apart.
     */
    private boolean started = false;


    /**
     * Ignored until an instance exists, so a mode set before init is lost and init overwrites it.
     */
    public static void setMode(int mode) {
        if (instance == null) {
            return;
        }
        Draveza2.mode = mode;
    }


    /**
     * Please insert the API Key.
     *
     * @param activity - current activity
     * @param api      - API
     */
    public static void initWithApi(Activity activity, IDravezaAPI api) {
        resumeWithActivity(activity, api);
    }


    /**
     * Please insert the API Key.
     *
     * @param activity - current activity
     * @param key      - API Key
     */
    public static void initWithKey(Activity activity, String key) {
        // An empty or null key becomes a null api, which makes resolveApiKey fall back to the
        // manifest meta-data.
        IDravezaAPI api = TextUtils.isEmpty(key) ? null : new DravezaAPI(key);
        initWithApi(activity, api);
    }


    /**
     * Initializes the SDK from an Activity.
     *
     * @param activity - current activity
     */
    public static void init(final Activity activity) {
        // Passes an empty key, so the key must come from the manifest; activityResume also uses
        // this to restart a stopped session.
        initWithKey(activity, "");
    }


    /**
     * Initializes the SDK from the Application.
     *
     * @param application - application
     */
    public static void init(final Application application) {
        initApplicationWithKey(application, "");
    }


    /**
     * Initializes the SDK from the Application.
     *
     * @param application - application
     * @param key         - API Key
     */
    public static void initApplicationWithKey(final Application application, String key) {
        // Unlike initWithKey, the key is wrapped even when empty, so resolveApiKey decides from
        // the wrapped key's emptiness whether to read the manifest.
        IDravezaAPI dravezaAPI = new DravezaAPI(key);
        initApplication(application, dravezaAPI);
    }


    /**
     * Initializes the SDK from the Application.
     *
     * @param application - application
     * @param api         - API
     */
    public static void initApplication(final Application application, IDravezaAPI api) {
        // Application-level tracking depends on lifecycle hooks only present from API 14, so older
        // devices must use resumeWithActivity and the activityResume/activityStop calls instead.
        if (Build.VERSION.SDK_INT < 14) {
            Log.e("DravezaLog", "You can use the feature when API level is 14 or higher.");

            return;
        }

        // Returns early on a repeat call, so the checks below and the worker start run once per
        // process.
        if (instance != null || application == null) {
            return;
        }

        // The contexts are set before resolveApiKey because the key managers may need them while
        // storing the key.
        ApiKeyManager.getInstance().setContext(application);
        Settings2.getInstance().setApplication(application);

        if (!resolveApiKey(application, api)) {
            Log.e("DravezaLog", "API key is not set. Please insert the API key into your AndroidManifest.xml.");

            return;
        }

        if (!ListenerReflect.checkViewPager()) {
            return;
        }

        if (!ListenerReflect.checkViewCompat()) {
            return;
        }

        if (!checkPermissions(application)) {
            return;
        }

        if (!isServiceDeclared(application)) {
            Log.e("DravezaLog", "Draveza Service is not set. Please insert the Draveza Service into your AndroidManifest.xml.");

            return;
        }

        // The order matters: the session manager is initialised before the instance exists, and
        // the worker is started before the lifecycle hooks are injected so their events have a
        // receiver.
        SessionManager.getInstance().init(application);
        instance = new Draveza2();
        instance.application = application;
        instance.startWorker(application);

        // Wraps whatever default handler is already installed, so earlier crash handling still
        // runs after this one.
        Thread.setDefaultUncaughtExceptionHandler(new io.draveza.service.main.CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
        ActivityInjector.inject(application);
        instance.started = true;
        // Mode 3 means set up but not tracking; the first resume event in sendEvent calls
        // resumeTracking, which opens the session and switches to mode 1.
        mode = 3;
    }

    private void startWorker(Context context) {
        worker = new EventWorker(context);
        worker.start();
    }

    /**
     * Initializes or resumes a session from the given Activity.
     *
     * @param activity - current activity
     * @param api      - API
     */
    public static void resumeWithActivity(final Activity activity, IDravezaAPI api) {

        try {
            // On API 14 and above with no instance, the application path is used and event 2 is
            // sent at once for the current activity; any exception, including one from a failed
            // init, is swallowed by the outer catch.
            if (instance == null && Build.VERSION.SDK_INT >= 14) {
                initApplication(activity.getApplication(), api);
                instance.sendEvent(2, activity);

                return;
            }

            // First-time activity setup: it runs the same checks as initApplication plus a
            // RecyclerView check, and aborts without creating the instance if any check or the
            // session fails.
            if (mode == 0) {
                Settings2.getInstance().setActivity(activity);
                ApiKeyManager.getInstance().setContext(activity);

                if (!resolveApiKey(activity, api)) {
                    Log.e("DravezaLog", "API key is not set. Please insert the API key into your AndroidManifest.xml.");

                    return;
                }

                if (!ListenerReflect.checkRecyclerView()) {
                    return;
                }

                if (!ListenerReflect.checkViewPager()) {
                    return;
                }

                if (!ListenerReflect.checkViewCompat()) {
                    return;
                }

                if (!checkPermissions(activity)) {
                    return;
                }

                if (!isServiceDeclared(activity)) {
                    Log.e("DravezaLog", "Draveza Service is not set. Please insert the Draveza Service into your AndroidManifest.xml.");

                    return;
                }

                SessionManager.getInstance().init(activity);
                Session2 session = SessionManager.getInstance().createSession();

                if (session == null) {
                    return;
                }

                // Mode is set to 1 before initTracker and the service bind, so events queued by
                // sendCode below are accepted while the service is still connecting.
                instance = new Draveza2();
                ScreenTracker.getInstance().resetTracker();
                ActionBuffer.getInstance().initialize();
                mode = 1;

                instance.initTracker();
                Settings2.getInstance().setElapsedStart(session.getElapsedStart());
                instance.bindService(activity);
                instance.startWorker(activity);
                Thread.setDefaultUncaughtExceptionHandler(new io.draveza.service.main.CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
                instance.sendCode(0);
                // Stores the new session id in settings through LOG_FORMAT; every path that opens
                // a session does this last.
                Settings2.getInstance().putValue(Settings2.KEY_SESSION_INFO, String.format(Settings2.LOG_FORMAT, session.getSessionId()));
            } else if (mode == 2) {
                SessionManager.getInstance().init(activity);
                ScreenTracker.getInstance().resetTracker();
                ActionBuffer.getInstance().initialize();
                Session2 session = SessionManager.getInstance().createSession();

                if (session == null) {
                    return;
                }

                mode = 1;
                instance.bindService(activity);
                ErrorReporter.reset();
                Settings2.getInstance().setElapsedStart(session.getElapsedStart());

                if (api != null) {
                    ApiKeyManager.getInstance().setApiKey(api);
                }

                // Codes 0, 120 and 122 are sent here only if the service is already bound;
                // otherwise onServiceConnected sends 120 and 122 once binding completes.
                if (service != null && service.isService()) {
                    instance.sendCode(0);
                    instance.sendCode(120);
                    instance.sendCode(122);
                }

                if (Settings2.getInstance().isScrollTracking()) {
                    ScrollTracker.getInstance().saveAllScrollNames();
                }

                Settings2.getInstance().putValue(Settings2.KEY_SESSION_INFO, String.format(Settings2.LOG_FORMAT, session.getSessionId()));
            }
            // Runs after either branch; it returns immediately on API 14 and above, so manual
            // activity tracking only happens on older devices.
            activityResume(activity);
        } catch (Exception e) {
        }
    }

    private static boolean checkPermissions(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            int internetPermission = packageManager.checkPermission(Manifest.permission.INTERNET, context.getPackageName());
            int networkStatePermission = packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());

            // Zero is PackageManager.PERMISSION_GRANTED; INTERNET is checked first, so when both
            // are missing only its message is logged.
            if (internetPermission != 0) {
                Log.e("DravezaLog", "Please insert <uses-permission android:name=\"android.permission.INTERNET\" /> into your AndroidManifest.xml.");

                return false;
            }

            if (networkStatePermission != 0) {
                Log.e("DravezaLog", "Please insert <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> into your AndroidManifest.xml.");

                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true and stores the api in both Settings2 and ApiKeyManager either when the caller's
     * api has a non-empty key or when the manifest meta-data yields at least one key. For example,
     * meta-data with only dravezaTDCProjectKey gives jobDone 1 and a TDCAPI; with both keys
     * jobDone is 2.
     */
    private static boolean resolveApiKey(Context context, IDravezaAPI api) {
        String dravezaApiKey = null;
        String dravezaTDCProject = null;
        int jobDone = 0;

        try {
            if (api == null || TextUtils.isEmpty(api.getAPIKey())) {
                ApplicationInfo applicationInfo = null;

                try {
                    // Meta-data is needed because the fallback keys are read from the
                    // application's manifest entries.
                    applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                    return false;
                }

                Bundle aBundle = applicationInfo.metaData;

                if (aBundle != null) {
                    dravezaTDCProject = (String) aBundle.get("dravezaTDCProjectKey");
                    dravezaApiKey = (String) aBundle.get("dravezaApiKey");

                    if (!TextUtils.isEmpty(dravezaTDCProject)) {
                        api = new TDCAPI(dravezaTDCProject);
                        jobDone++;
                    }

                    if (!TextUtils.isEmpty(dravezaApiKey)) {
                        api = new DravezaAPI(dravezaApiKey);
                        jobDone++;
                    }
                }

                // When both keys are present the Draveza key wins
                if (jobDone > 1) {
                    Log.i("DravezaLog", "Api Key duplicated");
                } else if (jobDone == 0) {
                    // No manifest key and no usable passed key means nothing is stored and
                    // initialisation stops.
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        Settings2.getInstance().api = api;
        ApiKeyManager.getInstance().setApiKey(api);

        return true;
    }

    /**
     * Matches by substring of the simple class name, so a subclass or renamed copy whose name
     * contains it also counts; any exception yields false.
     */
    private static boolean isServiceDeclared(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            boolean isDeclared = false;

            for (ServiceInfo serviceInfo : services) {
                if (serviceInfo.name.contains(DravezaService.class.getSimpleName())) {
                    isDeclared = true;
                }
            }

            return isDeclared;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only counts a matching service running in the process named after the package, so a copy
     * running in another process is ignored.
     */
    private static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().contains(DravezaService.class.getSimpleName()) && service.process.equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    public static Draveza2 getInstance() {
        return instance;
    }

    /**
     * Starts tracking the given Activity on API levels below 14.
     *
     * @param activity - current activity
     */
    public static void activityResume(final Activity activity) {
        // Manual lifecycle tracking for devices below API 14, where no automatic hooks are
        // injected.
        try {
            if (instance == null || activity == null || Build.VERSION.SDK_INT >= 14) {
                return;
            }

            // A stopped session is restarted through init, which re-enters resumeWithActivity with
            // a null api, takes its mode 2 branch and then calls this method again with mode 1.
            if (mode == 2) {
                init(activity);

                return;
            }

            // Depends on activityTracker, which only initTracker creates on the resumeWithActivity
            // path.
            instance.activityTracker.onResume(activity);
            instance.addTracking(activity);
            instance.sendEvent(2, activity);
            instance.sendEvent(3, activity);
        } catch (Exception e) {
        }
    }

    public static DravezaService getService() {
        if (service != null) {
            return service;
        }

        return null;
    }

    /**
     * Stops tracking the given Activity on API levels below 14.
     *
     * @param activity - current activity
     */
    public static void activityStop(final Activity activity) {
        try {
            if (isActive() && Build.VERSION.SDK_INT < 14 && instance.activityTracker != null) {
                instance.activityTracker.onStop(activity);

                instance.sendCode(4);

                // After code 4, a background state is rechecked 500 ms later on a separate thread,
                // and code 5 is sent only if the tracker still reports background then.
                if (instance.activityTracker.isBackground()) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                sleep(500);

                                if (instance.activityTracker.isBackground()) {
                                    instance.sendCode(5);
                                }
                            } catch (Exception e) {
                                ErrorReporter.reportError("activityStop run", e);
                            }
                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("activityStop", e);
        }
    }

    private void addTracking(Activity activity) {
        try {
            Window window = activity.getWindow();

            // Skips wrapping when the callback is already a DialogCallback, so repeated resumes of
            // the same activity do not stack wrappers.
            if (!(window.getCallback() instanceof DialogCallback)) {
                window.setCallback(new DialogCallback(activity, window.getCallback()));
            }
        } catch (Exception e) {
            ErrorReporter.reportError("addTracking", e);
        }
    }

    private void bindService(Context context) {
        try {
            Intent intent;

            // Starting the service before binding keeps it running beyond the binding's lifetime;
            // the application context is used so the binding is not tied to one activity.
            if (!isServiceRunning(context)) {
                intent = new Intent(context.getApplicationContext(), DravezaService.class);
                context.getApplicationContext().startService(intent);
            }

            intent = new Intent(context.getApplicationContext(), DravezaService.class);

            // BIND_AUTO_CREATE creates the service if needed; the result arrives asynchronously in
            // serviceConnection.
            context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    /**
     * Insert custom event data.
     *
     * @param key   - custom column
     * @param value - event value
     */
    public static void addEventLog(String key, String value) {
        // Sends the same event 11 with a ContentEvent as setContent, so the two calls are
        // interchangeable.
        try {
            if (!isActive()) {
                return;
            }
            instance.sendEvent(11, new ContentEvent(key, value));
        } catch (Exception e) {
            ErrorReporter.reportError("addEventLog", e);
        }
    }

    public static void init(WebView webView, WebViewClient original) {
        try {
            // Needs both the WebView and its existing client; the client is passed on inside the
            // event rather than replaced here.
            if (!isActive() || webView == null || original == null) {
                return;
            }

            Settings2.getInstance().setWebEnabled(true);
            instance.sendEvent(16, new WebViewEvent(webView, original));
            Settings2.getInstance().setWebMode(3);
        } catch (Exception e) {
            ErrorReporter.reportError("setContent", e);
        }
    }

    public static void setScrollView(View view) {
        try {
            if (!isActive() || view == null) {
                return;
            }

            // Accepts a ListView, or a RecyclerView only when hasRecyclerView reports the library
            // present; isRecyclerView is evaluated only after that check passes.
            if (!(view instanceof ListView) && !(ListenerReflect.hasRecyclerView() && RecyclerScrollHelper.isRecyclerView(view))) {
                Log.e("DravezaLog", "Draveza support only ListView or RecyclerView");

                return;
            }
            Settings2.getInstance().setScrollEnabled(true);
            instance.sendEvent(19, view);
        } catch (Exception e) {
            ErrorReporter.reportError("setScrollView", e);
        }
    }


    public static boolean isInitialized() {
        return instance != null;
    }

    public static void setFragmentTag(Activity activity, String tag, boolean isVisible) {
        try {
            // Any visibility change is forwarded as event 14 together with the tag and the
            // activity.
            if (!isActive() || activity == null) {
                return;
            }

            ActivityLog activityLog = new ActivityLog(activity, tag, isVisible);
            instance.sendEvent(14, activityLog);
        } catch (Exception e) {
            ErrorReporter.reportError("setFragmentTag", e);
        }
    }

    /**
     * Insert custom event data.
     *
     * @param key   - custom column
     * @param value - event value
     */
    public static void setContent(String key, String value) {
        try {
            if (!isActive()) {
                return;
            }
            instance.sendEvent(11, new ContentEvent(key, value));
        } catch (Exception e) {
            ErrorReporter.reportError("setContent", e);
        }
    }

    /**
     * Synchronized and lazy so at most one ActivityMonitor is created per instance.
     */
    private synchronized void initTracker() {
        if (activityTracker == null) {
            activityTracker = new ActivityMonitor(new TrackerCallback() {
                @Override
                public void onTrack() {
                    // The callback sends code 8 and moves mode to 2, which makes isActive false
                    // until a resume starts a new session.
                    instance.sendCode(8);
                    mode = 2;
                }
            });
        }
    }

    /**
     * Opens a new session when the application-init path is in mode 3 (never started) or 2
     * (stopped); if createSession returns null, the mode stays unchanged and tracking stays off.
     */
    private void resumeTracking() {
        if (mode != 3 && mode != 2) {
            return;
        }
        Session2 session = SessionManager.getInstance().createSession();

        if (session == null) {
            return;
        }

        // Uses the application field, which is set on the initApplication path that is the only
        // caller through sendEvent.
        bindService(application);
        mode = 1;
        ScreenTracker.getInstance().resetTracker();
        ActionBuffer.getInstance().initialize();
        Settings2.getInstance().setElapsedStart(session.getElapsedStart());

        // Unlike the mode 2 branch in resumeWithActivity, code 0 is sent here whether or not the
        // service is bound.
        instance.sendCode(0);

        if (service != null && service.isService()) {
            instance.sendCode(120);
            instance.sendCode(122);
        }

        ErrorReporter.reset();

        if (Settings2.getInstance().isScrollTracking()) {
            ScrollTracker.getInstance().saveAllScrollNames();
        }

        Settings2.getInstance().putValue(Settings2.KEY_SESSION_INFO, String.format(Settings2.LOG_FORMAT, session.getSessionId()));
    }

    /**
     * Does nothing below API 14; otherwise it initialises ScreenShotManager with the application.
     */
    public void stopTracking() {
        if (Build.VERSION.SDK_INT < 14) {
            return;
        }

        ScreenShotManager.getInstance().init(Draveza2.instance.application);
    }

    public static int getMode() {
        return mode;
    }


    /**
     * Gates every public tracking call: an instance alone is not enough, the session must be in
     * mode 1.
     */
    public static boolean isActive() {
        return instance != null && mode == 1;
    }

    /**
     * Sends a screenshot event when screenshots are enabled.
     *
     * @param sendRealScreen - value passed along with the event
     */
    public static void takeScreenshot(boolean sendRealScreen) {
        try {
            // Both conditions must hold: an active session and screenshots enabled in settings.
            if (!isActive()) {
                return;
            } else if (!Settings2.getInstance().isScreenShotEnabled()) {
                return;
            }
            instance.sendEvent(20, sendRealScreen);
        } catch (Exception e) {
            ErrorReporter.reportError("takeScreenshot", e);
        }
    }

    /**
     * ViewPager Tracking
     *
     * @param pager  - ViewPager
     * @param titles - Page Names
     */
    public static void setViewPager(ViewPager pager, String[] titles) {
        try {
            if (!ListenerReflect.checkViewPager() || pager == null || !isActive()) {
                return;
            }

            // On the activity-init path, where started is false, event 2 is sent with the pager's
            // activity first, so that activity is registered before the pager event 15 arrives.
            if (!instance.started && pager.getContext() instanceof Activity) {
                instance.sendEvent(2, pager.getContext());
            }

            PagerHolder pagerHolder = new PagerHolder(pager, titles);
            instance.sendEvent(15, pagerHolder);
        } catch (Exception e) {
            ErrorReporter.reportError("setViewPager", e);
        }
    }

    public static void setDialog(Dialog dialog, String tag) {
        try {
            // An empty or null tag drops the dialog without an event.
            if (!isActive() || dialog == null || TextUtils.isEmpty(tag)) {
                return;
            }

            DialogEvent dialogEvent = new DialogEvent(dialog, tag);
            instance.sendEvent(17, dialogEvent);
        } catch (Exception e) {
            ErrorReporter.reportError("setDialog", e);
        }
    }

    /**
     * Works before init, since it only changes a settings flag.
     */
    public static void enableLogging() {
        Settings2.getInstance().setLogEnabled(true);
    }

    /**
     * Shared by all bind calls; connection stores the service statically and sends codes 120 and
     * 122, and any failure, such as a binder of another type, is swallowed.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            try {
                service = ((DravezaService.LocalBinder) iBinder).getService();
                instance.sendCode(120);
                instance.sendCode(122);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * Queues an event for the worker; a resume while the session is stopped restarts tracking first.
     */
    public void sendEvent(int key, Object object) {
        if (this.worker != null) {
            if (started && (key == 2 || key == 3) && (mode == 3 || mode == 2)) {
                Draveza2.instance.resumeTracking();
            }

            this.worker.dispatch(new Event2(key, object));
        }
    }

    /**
     * Sends a code with a null payload through the same path as sendEvent, so codes 2 and 3 can
     * also trigger resumeTracking.
     */
    public void sendCode(int key) {
        sendEvent(key, null);
    }

    /**
     * Returns the application field, which is null when the instance came from resumeWithActivity.
     */
    public Context getContext() {
        return this.application;
    }
}
