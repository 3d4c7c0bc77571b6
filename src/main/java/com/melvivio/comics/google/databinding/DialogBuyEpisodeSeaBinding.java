/*
 * Wraps an inflated dialog_buy_episode_sea layout and exposes its two title TextViews, the buttons
 * btnPayCoin, btnPayTicket and btnChargeTicket, and ivClose as public fields for callers to fill
 * and wire up. No variables or expressions are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set and clear one dirty bit. Instances come from the static inflate and
 * bind methods, and bind rejects a root whose tag belongs to another layout.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;

public class DialogBuyEpisodeSeaBinding extends ViewDataBinding {

    /**
     * Null because no other bound layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each id view its slot in the bindings array, 1 to 6, with slot 0 for the root. For
     * example, R.id.tv_title goes to slot 1, which is read back as tvTitle.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds 1 while a rebind is pending and 0 after executeBindings; -1 only until invalidateAll
     * runs in the constructor.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btnChargeTicket;
    @NonNull
    public final Button btnPayCoin;
    @NonNull
    public final Button btnPayTicket;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_pay_coin, 2);
        sViewsWithIds.put(R.id.btn_pay_ticket, 3);
        sViewsWithIds.put(R.id.btn_charge_ticket, 4);
        sViewsWithIds.put(R.id.tv_sub_title, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }

    public DialogBuyEpisodeSeaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Uses 7 slots: the root plus the six ids in sViewsWithIds, each filled with the matching
        // view found under root.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnChargeTicket = (Button) bindings[4];
        this.btnPayCoin = (Button) bindings[2];
        this.btnPayTicket = (Button) bindings[3];
        this.ivClose = (ImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's lookup tag so setTag is free for other use.
        this.mboundView0.setTag(null);
        this.tvSubTitle = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[1];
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
    public static DialogBuyEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuyEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under root through DataBindingUtil, which creates the binding; attachToRoot
        // decides whether the view is added to root.
        return (DialogBuyEpisodeSeaBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_buy_episode_sea, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogBuyEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuyEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.dialog_buy_episode_sea, null, false), bindingComponent);
    }

    @NonNull
    public static DialogBuyEpisodeSeaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuyEpisodeSeaBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag is not layout/dialog_buy_episode_sea_0, including a null tag, throws
        // a RuntimeException that names the tag.
        if ("layout/dialog_buy_episode_sea_0".equals(view.getTag())) {
            return new DialogBuyEpisodeSeaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
