package io.draveza.service.main.callback;

import android.view.View;

import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.model.ObjectInfo;

/**
 * Called when a wrapped view reports a click or long click for a recorded touch.
 */
public interface ActionCallback {
    void onAction(View view, TouchEvent touchEvent, ObjectInfo objectInfo, int eventType);
}
