package io.draveza.service.main.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import io.draveza.service.main.callback.ActionCallback;
import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.model.ObjectInfo;

/**
 * Wraps a view's existing accessibility delegate, which may be null, and forwards each callback to
 * it. When there is no delegate, the default behavior is used instead. Only sendAccessibilityEvent
 * adds recording.
 */
public class AccessibilityDelegateWrapper extends View.AccessibilityDelegate {
    private View.AccessibilityDelegate delegate;
    private ActionCallback eventRecorder;
    private TouchEvent actionCollector;
    private ObjectInfo sessionInfo;

    /**
     * delegate is null when the view had no delegate of its own. eventRecorder must not be null,
     * because clicks call it directly.
     */
    public AccessibilityDelegateWrapper(View.AccessibilityDelegate delegate, TouchEvent actionCollector, ObjectInfo sessionInfo, ActionCallback eventRecorder) {
        this.delegate = delegate;
        this.eventRecorder = eventRecorder;
        this.actionCollector = actionCollector;
        this.sessionInfo = sessionInfo;
    }

    /**
     * Lets a wrapper that is already installed pick up a new collector without wrapping the view
     * again.
     */
    public void setActionCollector(TouchEvent actionCollector) {
        this.actionCollector = actionCollector;
    }

    public void setSessionInfo(ObjectInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        if (delegate != null) {
            return delegate.dispatchPopulateAccessibilityEvent(host, event);
        }
        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        if (delegate != null) {
            return delegate.getAccessibilityNodeProvider(host);
        }
        return super.getAccessibilityNodeProvider(host);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(host, event);
        } else {
            super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        if (delegate != null) {
            delegate.onInitializeAccessibilityNodeInfo(host, info);
        } else {
            super.onInitializeAccessibilityNodeInfo(host, info);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(host, event);
        } else {
            super.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        if (delegate != null) {
            return delegate.onRequestSendAccessibilityEvent(host, child, event);
        } else {
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (delegate != null) {
            return delegate.performAccessibilityAction(host, action, args);
        }
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        // Only clicks and long clicks are recorded, and recording happens before the event is
        // forwarded.
        if ((eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) || (eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED)) {
            eventRecorder.onAction(host, actionCollector, sessionInfo, eventType);
        }
        if (delegate != null) {
            delegate.sendAccessibilityEvent(host, eventType);
        } else {
            super.sendAccessibilityEvent(host, eventType);
        }
        return;
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(host, event);
        } else {
            super.sendAccessibilityEventUnchecked(host, event);
        }
    }
}
