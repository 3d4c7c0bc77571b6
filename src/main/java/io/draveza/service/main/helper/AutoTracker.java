package io.draveza.service.main.helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.capture.ViewTreeWalker;

public class AutoTracker {
    private String contextName;
    private boolean tracking = false;
    private boolean hasTouch, hasScroll;

    public void markFromEventType(int eventType) {
        if ((eventType & (MotionEvent.ACTION_UP | MotionEvent.ACTION_MOVE)) != 0) {
            hasScroll = true;
        }
    }

    public void addViewAutoTracker(ViewGroup root) {
        ViewTreeWalker walker = ViewTreeWalker.of(new ViewTreeWalker.ViewVisitor() {
            @Override
            public void visit(final View view, final int depth) {
                try {
                    if (hasTouch) {
                    }
                } catch (Exception e) {
                    ErrorReporter.reportError("addViewAutoTracker1", e);
                }
            }
        });
        try {
            if (root == null) {
                ErrorReporter.reportError("addViewAutoTracker3", new Exception("view is null"));
                return;
            }
            if (!tracking) {
                walker.walk(root, 0);
                tracking = true;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("addViewAutoTracker2", e);
        }
    }

    public void changeContext(String className) {
        try {
            if (this.contextName == null || !this.contextName.equals(className)) {
                contextName = className;
                tracking = false;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("changeContext", e);
        }
    }
}
