package io.draveza.service.main.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;

import io.draveza.service.main.ActivityMonitor;
import io.draveza.service.main.Draveza2;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.callback.TrackerCallback;
import io.draveza.service.main.capture.ErrorReporter;

/**
 * Follows every activity of the app (API 14 and up): a resume wraps the window callback and
 * reports the activity (codes 2 and 3), a stop reports it (code 4), and a stay in the background
 * reports it after 500 ms (code 5) and ends the session after the timeout (code 8).
 */
public class ActivityInjector {

    private static ActivityMonitor monitor;

    public static void inject(Application application) {
        if (monitor != null) {
            return;
        }
        monitor = new ActivityMonitor(new TrackerCallback() {
            @Override
            public void onTrack() {
                Draveza2 instance = Draveza2.getInstance();
                if (Draveza2.isActive()) {
                    instance.sendCode(8);
                    Draveza2.setMode(2);
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    Draveza2 instance = Draveza2.getInstance();
                    if (instance == null) {
                        return;
                    }
                    monitor.onResume(activity);
                    Window window = activity.getWindow();
                    if (window != null && !(window.getCallback() instanceof DialogCallback)) {
                        window.setCallback(new DialogCallback(activity, window.getCallback()));
                    }
                    instance.sendEvent(2, activity);
                    instance.sendEvent(3, activity);
                } catch (Exception e) {
                    ErrorReporter.reportError("onActivityResumed", e);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                try {
                    monitor.onStop(activity);
                    if (!Draveza2.isActive()) {
                        return;
                    }
                    Draveza2.getInstance().sendCode(4);
                    if (monitor.isBackground()) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(500);
                                    if (monitor.isBackground() && Draveza2.isActive()) {
                                        Draveza2.getInstance().sendCode(5);
                                    }
                                } catch (Exception e) {
                                    ErrorReporter.reportError("onActivityStopped run", e);
                                }
                            }
                        }.start();
                    }
                } catch (Exception e) {
                    ErrorReporter.reportError("onActivityStopped", e);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        registerShakeDetector(application);
    }

    /**
     * In debug mode, turning the device face down and back up opens the operator overlay
     * (ShakeDetector, ScreenShotManager).
     */
    private static void registerShakeDetector(Application application) {
        try {
            if (!Settings2.getInstance().isLogEnabled()) {
                return;
            }
            SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensors != null ? sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
            if (accelerometer != null) {
                sensors.registerListener(ShakeDetector.getInstance(), accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("registerShakeDetector", e);
        }
    }
}
