/*
 * Wraps the ic_conshare_icon layout, whose only mapped view is its root LinearLayout, so the
 * layout can be inflated alone or nested through an include in another binding. The layout has no
 * variables and no observed fields. The dirty flag therefore only marks that a pass is pending,
 * and executeBindings clears it.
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

public class IcConshareIconBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llConshareView;
    /**
     * Bit 0 is set by invalidateAll and cleared by executeBindings; zero means no pass is pending.
     */
    private long mDirtyFlags;
    
    static {
        // With no includes and no id-only views, mapBindings receives null tables and finds only
        // the tagged root.
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    public IcConshareIconBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 means this binding tracks no observed fields.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Size 1, because only slot 0, the root, is mapped.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 1, IcConshareIconBinding.sIncludes, IcConshareIconBinding.sViewsWithIds);
        this.llConshareView = (LinearLayout)mapBindings[0];
        // Clears the binding tag once the root is found, which frees the tag for other use.
        this.llConshareView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @NonNull
    public static IcConshareIconBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static IcConshareIconBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A root from another layout is rejected; for example, header_book_tab1's root throws
        // here.
        if ("layout/ic_conshare_icon_0".equals(view.getTag())) {
            return new IcConshareIconBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static IcConshareIconBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static IcConshareIconBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.ic_conshare_icon, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static IcConshareIconBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static IcConshareIconBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return (IcConshareIconBinding)DataBindingUtil.inflate(layoutInflater, R.layout.ic_conshare_icon, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // The bit is reset under the lock; this layout has nothing to apply, so clearing the bit
        // is the whole pass.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit and schedules a pass; when this binding is nested, the parent's
            // executeBindingsOn runs that pass.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observed fields are registered, so no field change can trigger a rebind.
        return false;
    }
}
