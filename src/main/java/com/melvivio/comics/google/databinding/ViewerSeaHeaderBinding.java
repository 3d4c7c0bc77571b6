/*
 * Holds the views of a viewer header layout: a root linear layout that contains one drawee view.
 * The constructor builds a two-slot array through mapBindings, takes the drawee view from its id
 * entry, clears the root's tag, stores the binding on the root and marks it dirty. The layout has
 * no variables or observed fields, so the dirty mask goes to 1 through invalidateAll and back to 0
 * through executeBindings, always under this object's lock.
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
import android.widget.LinearLayout;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewerSeaHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView ivHeader;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins as -1 with every bit set and is replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewerSeaHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots; onFieldChange turns down every id.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root layout and 1 the header drawee view from the id table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivHeader = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping; the drawee view, found by id, keeps its tag.
        this.mboundView0.setTag(null);
        // Saves this binding on the root, so DataBindingUtil.getBinding can retrieve it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Setting the mask before requestRebind makes hasPendingBindings true until the scheduled
        // pass runs.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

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
            // The mask is read and zeroed under the lock; nothing else happens, as no values are
            // bound.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ViewerSeaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewerSeaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout resource, and the cast
        // depends on that.
        return (ViewerSeaHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.viewer_sea_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewerSeaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewerSeaHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflation without a parent is followed by the root tag check in bind.
        return bind(inflater.inflate(R.layout.viewer_sea_header, null, false), bindingComponent);
    }

    @NonNull
    public static ViewerSeaHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewerSeaHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; a null or different tag throws, with the
        // tag in the message.
        if ("layout/viewer_sea_header_0".equals(view.getTag())) {
            return new ViewerSeaHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id returns true and nothing is saved.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header drawee view is found by id and fills slot 1 of the mapped array.
        sViewsWithIds.put(R.id.iv_header, 1);
    }
}
