/*
 * Wraps an inflated dialog_buy_ad_sea layout and exposes its four ivBannerAdNotiId image views and
 * ivClose as public fields, which callers fill and wire up themselves. No variables or expressions
 * are bound, so the dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only
 * sets and clears a single bit. Instances come from the static inflate and bind methods, and bind
 * checks the root's tag first.
 */
package com.melvivio.comics.google.databinding;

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

public class DialogBuyAdSeaBinding extends ViewDataBinding {

    /**
     * Null because no other bound layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each id view its slot in the bindings array, 1 to 5, with slot 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds 1 while a rebind is pending and 0 after executeBindings; -1 only until invalidateAll
     * runs in the constructor.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivBannerAdNotiId1;
    @NonNull
    public final ImageView ivBannerAdNotiId2;
    @NonNull
    public final ImageView ivBannerAdNotiId3;
    @NonNull
    public final ImageView ivBannerAdNotiId4;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_banner_ad_noti_id_1, 1);
        sViewsWithIds.put(R.id.iv_banner_ad_noti_id_2, 2);
        sViewsWithIds.put(R.id.iv_banner_ad_noti_id_3, 3);
        sViewsWithIds.put(R.id.iv_banner_ad_noti_id_4, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
    }

    public DialogBuyAdSeaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Uses 6 slots: the root plus the five ids in sViewsWithIds, each filled with the matching
        // view found under root.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBannerAdNotiId1 = (ImageView) bindings[1];
        this.ivBannerAdNotiId2 = (ImageView) bindings[2];
        this.ivBannerAdNotiId3 = (ImageView) bindings[3];
        this.ivBannerAdNotiId4 = (ImageView) bindings[4];
        this.ivClose = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's lookup tag so setTag is free for other use.
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit this binding uses; hasPendingBindings reports true until
            // executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit, since there is nothing to bind.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogBuyAdSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuyAdSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under root through DataBindingUtil, which creates the binding; attachToRoot
        // decides whether the view is added to root.
        return (DialogBuyAdSeaBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_buy_ad_sea, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogBuyAdSeaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuyAdSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.dialog_buy_ad_sea, null, false), bindingComponent);
    }

    @NonNull
    public static DialogBuyAdSeaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuyAdSeaBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag is not layout/dialog_buy_ad_sea_0, including a null tag, throws a
        // RuntimeException that names the tag.
        if ("layout/dialog_buy_ad_sea_0".equals(view.getTag())) {
            return new DialogBuyAdSeaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
