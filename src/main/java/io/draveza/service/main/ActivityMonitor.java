package io.draveza.service.main;

import android.app.Activity;

import io.draveza.service.main.callback.TrackerCallback;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the app's activities that are between resume and stop. When none is left the app is in the
 * background; if it stays there for SESSION_TIMEOUT the callback ends the session.
 */
public class ActivityMonitor {

    public static final long SESSION_TIMEOUT = 30_000L;

    private final TrackerCallback callback;
    private final Set<Integer> visible = new HashSet<>();
    private Timer timer;
    private TimerTask timeoutTask;

    public ActivityMonitor(TrackerCallback callback) {
        this.callback = callback;
    }

    public synchronized void onResume(Activity activity) {
        visible.add(System.identityHashCode(activity));
        cancelTimeout();
    }

    public synchronized void onStop(Activity activity) {
        visible.remove(System.identityHashCode(activity));
        if (visible.isEmpty()) {
            scheduleTimeout();
        }
    }

    public synchronized boolean isBackground() {
        return visible.isEmpty();
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    private void scheduleTimeout() {
        cancelTimeout();
        if (timer == null) {
            timer = new Timer("draveza-session-timeout", true);
        }
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (ActivityMonitor.this) {
                    if (timeoutTask != this || !visible.isEmpty()) {
                        return;
                    }
                    timeoutTask = null;
                }
                callback.onTrack();
            }
        };
        timer.schedule(timeoutTask, SESSION_TIMEOUT);
    }
}
