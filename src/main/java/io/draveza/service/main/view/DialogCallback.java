package io.draveza.service.main.view;

import android.content.Context;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.event.TouchEvent;

import java.util.List;

/**
 * Wraps the window callback of an activity, or of a dialog (with its tag), to record touches
 * (code 1), the back and menu keys (code 6) and, for a dialog, its closing (code 7). Every call
 * is handed on to the wrapped callback.
 */
public class DialogCallback implements Window.Callback {

    private final Window.Callback wrapped;
    private final String tag;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean moved;

    public DialogCallback(Context context, Window.Callback wrapped) {
        this(context, wrapped, null);
    }

    public DialogCallback(Context context, Window.Callback wrapped, String tag) {
        this.wrapped = wrapped;
        this.tag = tag;
        this.touchSlop = context != null ? ViewConfiguration.get(context).getScaledTouchSlop() : 16;
    }

    private void recordTouch(MotionEvent event) {
        try {
            if (!Draveza2.isActive()) {
                return;
            }
            int sessionId = Settings2.getInstance().getSessionId();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    moved = false;
                    Draveza2.getInstance().sendEvent(1, new TouchEvent(8193, sessionId, (int) downX, (int) downY, event.getDownTime()));
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        Draveza2.getInstance().sendEvent(1, new TouchEvent(8195, sessionId, (int) downX, (int) downY,
                                (int) event.getRawX(), (int) event.getRawY(), event.getDownTime()));
                    } else {
                        Draveza2.getInstance().sendEvent(1, new TouchEvent(8192, sessionId, (int) downX, (int) downY, event.getDownTime()));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("dispatchTouchEvent", e);
        }
    }

    private void recordKey(KeyEvent event) {
        try {
            if (!Draveza2.isActive() || event.getAction() != KeyEvent.ACTION_UP) {
                return;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Draveza2.getInstance().sendEvent(6, 0);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                Draveza2.getInstance().sendEvent(6, 1);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("dispatchKeyEvent", e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        recordKey(event);
        return wrapped != null && wrapped.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return wrapped != null && wrapped.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        recordTouch(event);
        return wrapped != null && wrapped.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return wrapped != null && wrapped.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return wrapped != null && wrapped.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return wrapped != null && wrapped.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return wrapped != null ? wrapped.onCreatePanelView(featureId) : null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return wrapped != null && wrapped.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return wrapped != null && wrapped.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return wrapped != null && wrapped.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return wrapped != null && wrapped.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (wrapped != null) {
            wrapped.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        if (wrapped != null) {
            wrapped.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (wrapped != null) {
            wrapped.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (wrapped != null) {
            wrapped.onAttachedToWindow();
        }
    }

    /**
     * A tagged dialog's window going away reports the dialog closed.
     */
    @Override
    public void onDetachedFromWindow() {
        if (wrapped != null) {
            wrapped.onDetachedFromWindow();
        }
        try {
            if (tag != null && Draveza2.isActive()) {
                Draveza2.getInstance().sendCode(7);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("onDetachedFromWindow", e);
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (wrapped != null) {
            wrapped.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return wrapped != null && wrapped.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return wrapped != null && wrapped.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return wrapped != null ? wrapped.onWindowStartingActionMode(callback) : null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return wrapped != null ? wrapped.onWindowStartingActionMode(callback, type) : null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (wrapped != null) {
            wrapped.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (wrapped != null) {
            wrapped.onActionModeFinished(mode);
        }
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        if (wrapped != null) {
            wrapped.onProvideKeyboardShortcuts(data, menu, deviceId);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (wrapped != null) {
            wrapped.onPointerCaptureChanged(hasCapture);
        }
    }
}
