// Small replacement for Fresco's sample ZoomableDraweeView: a DraweeView (hierarchy read from the
// layout attributes) that passes touches to a tap listener; a double tap (DoubleTapGestureListener)
// toggles a 2x zoom around the tapped point. No pinch zoom or panning.
package com.facebook.samples.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.DraweeView;

public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private static final float ZOOM = 2f;

    private GestureDetector gestureDetector;
    private boolean longpressEnabled = true;
    private boolean allowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHierarchy(GenericDraweeHierarchyInflater.inflateHierarchy(context, attrs));
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        if (gestureDetector != null) gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
        gestureDetector.setOnDoubleTapListener(listener);
        gestureDetector.setIsLongpressEnabled(longpressEnabled);
    }

    boolean isZoomed() {
        return getScaleX() != 1f;
    }

    /** Zooms in around (x, y) in view coordinates, or back out when already zoomed. */
    void toggleZoom(float x, float y) {
        float scale = isZoomed() ? 1f : ZOOM;
        setPivotX(x);
        setPivotY(y);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isZoomed() && !allowTouchInterceptionWhileZoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled || gestureDetector != null;
    }
}
