// Small replacement for ExoPlayer r2 (the r2.0/r2.1 API the app calls): the player keeps its state
// and tells its listeners, but decodes and plays no media.
// prepare goes IDLE -> BUFFERING -> READY at once; stop goes back to IDLE; the position moves only
// by seekTo. Listeners are called on the calling thread.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long positionMs;
    private boolean released;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        if (!released && listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) return;
        positionMs = 0;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public void stop() {
        if (!released) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        released = true;
        state = STATE_IDLE;
        listeners.clear();
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
