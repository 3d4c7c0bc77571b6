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

import com.melvivio.comics.google.R;

/**
 * Binds ic_up_flat_purple_icon, the "up" badge included in item_main_square_sea. It has no
 * views of its own to expose and no variables.
 */
public class IcUpFlatPurpleIconBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // control flags
    private long mDirtyFlags = -1;
    @NonNull
    private final View mboundView0;

    public IcUpFlatPurpleIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions; the flags are only cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IcUpFlatPurpleIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IcUpFlatPurpleIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IcUpFlatPurpleIconBinding>inflate(inflater, R.layout.ic_up_flat_purple_icon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IcUpFlatPurpleIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IcUpFlatPurpleIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.ic_up_flat_purple_icon, null, false), bindingComponent);
    }
    @NonNull
    public static IcUpFlatPurpleIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IcUpFlatPurpleIconBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/ic_up_flat_purple_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IcUpFlatPurpleIconBinding(bindingComponent, view);
    }
}
