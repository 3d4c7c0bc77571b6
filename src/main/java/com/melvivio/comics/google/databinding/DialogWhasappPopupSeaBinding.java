/*
 * Wraps a popup dialog layout so callers get its close image and two drawee images as typed
 * fields. Every static inflate and bind path ends in the constructor, which fills the fields once
 * from the array that mapBindings returns. No variables are stored and executeBindings writes
 * nothing to the views, so the dirty flags only track whether the single scheduled rebind has run
 * yet.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DialogWhasappPopupSeaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final SimpleDraweeView ivMain;
    @NonNull
    public final SimpleDraweeView ivShare;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before invalidateAll
     * has run in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_main, 1);
        sViewsWithIds.put(R.id.iv_share, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
    }

    public DialogWhasappPopupSeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns one entry per slot, and the casts below depend on each slot holding the view
        // type listed here. For example, slot 3 is R.id.iv_close and must be an ImageView.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[3];
        this.ivMain = (SimpleDraweeView) bindings[1];
        this.ivShare = (SimpleDraweeView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag once it has been mapped. setRootTag then attaches
        // this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to a nonzero value and schedules a rebind, so hasPendingBindings stays true
     * until executeBindings clears them.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only resets the flags to zero, because there is nothing to evaluate or push to the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Stores nothing and returns true for any variable id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static DialogWhasappPopupSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWhasappPopupSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogWhasappPopupSeaBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_whasapp_popup_sea, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogWhasappPopupSeaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWhasappPopupSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
        // container. The result then passes through the tag check in bind.
        return bind(inflater.inflate(R.layout.dialog_whasapp_popup_sea, null, false), bindingComponent);
    }

    @NonNull
    public static DialogWhasappPopupSeaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWhasappPopupSeaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this exact layout tag. A view from another layout, or one with a
        // null tag (equals returns false for null), makes bind throw with the actual tag in the
        // message.
        if ("layout/dialog_whasapp_popup_sea_0".equals(view.getTag())) {
            return new DialogWhasappPopupSeaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
