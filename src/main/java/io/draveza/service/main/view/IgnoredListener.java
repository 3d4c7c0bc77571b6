package io.draveza.service.main.view;

import android.view.View;

/**
 * Marks a touch listener set by the SDK itself, so it is not taken for an app listener.
 */
public interface IgnoredListener extends View.OnTouchListener {
}
