package io.draveza.service.main.callback;

/**
 * Called by ActivityMonitor when the app has stayed in the background past the session timeout.
 */
public interface TrackerCallback {
    void onTrack();
}
