/*
 * Holds the views of the webtoon-viewer item layout: a root frame with a drawee view and a GIF
 * image view. The constructor maps three slots through mapBindings using only the id table, clears
 * the root frame's tag, stores the binding on the root and marks it dirty. No variables or
 * observed fields exist, so the dirty mask is 1 after construction or after invalidateAll.
 * executeBindings only resets it to 0.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.felipecsl.gifimageview.library.GifImageView;

public class ItemViewerWebtoonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeview;
    @NonNull
    public final FrameLayout flWebtoon;
    @NonNull
    public final GifImageView gifImageView;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemViewerWebtoonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed-field slots are reserved, and onFieldChange returns false for any id.
        super(bindingComponent, root, 0);
        // Slots are 0 root frame, 1 drawee view and 2 GIF view; there are no includes, so
        // sIncludes stays null.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.draweeview = (SimpleDraweeView) bindings[1];
        this.flWebtoon = (FrameLayout) bindings[0];
        // Only the root frame's tag is cleared; the two views found by id keep their tags.
        this.flWebtoon.setTag(null);
        this.gifImageView = (GifImageView) bindings[2];
        // Stores this binding on the root, so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, or from any invalidateAll call, until the next
     * executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the mask under the lock is the whole pass, as no view values are bound.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemViewerWebtoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemViewerWebtoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class by layout resource, and the cast relies on
        // that mapping.
        return (ItemViewerWebtoonBinding) DataBindingUtil.inflate(inflater, R.layout.item_viewer_webtoon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemViewerWebtoonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemViewerWebtoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a parent are not applied, then checks
        // the tag through bind.
        return bind(inflater.inflate(R.layout.item_viewer_webtoon, null, false), bindingComponent);
    }

    @NonNull
    public static ItemViewerWebtoonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemViewerWebtoonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, makes bind throw and report the
        // tag it found.
        if ("layout/item_viewer_webtoon_0".equals(view.getTag())) {
            return new ItemViewerWebtoonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is reported as handled and nothing is kept.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views are found by their ids and fill slots 1 and 2.
        sViewsWithIds.put(R.id.draweeview, 1);
        sViewsWithIds.put(R.id.gifImageView, 2);
    }
}
