/*
 * Wraps the dialog_charge_ticket_sea layout and exposes its title, subtitle and wifi text views,
 * its confirm and cancel buttons and its close icon as final fields. Every static bind and inflate
 * path ends in the constructor. The constructor walks the view tree once through mapBindings and
 * casts each slot of the returned array to its field. Nothing is bound from variables or
 * observables, so the dirty-flag methods only track whether a rebind is pending. Callers fill text
 * and attach listeners on the public views themselves.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;

public class DialogChargeTicketSeaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1, with every bit set, so a new binding reports pending work. invalidateAll sets
     * it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWifi;
    
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so these ids take 1 to 6, and the constructor reads the views back by these same
        // numbers.
        viewsWithIds = new SparseIntArray();
        DialogChargeTicketSeaBinding.viewsWithIds.put(R.id.tv_title, 1);
        DialogChargeTicketSeaBinding.viewsWithIds.put(R.id.tv_wifi, 2);
        DialogChargeTicketSeaBinding.viewsWithIds.put(R.id.btn_confirm, 3);
        DialogChargeTicketSeaBinding.viewsWithIds.put(R.id.btn_cancel, 4);
        DialogChargeTicketSeaBinding.viewsWithIds.put(R.id.tv_sub_title, 5);
        DialogChargeTicketSeaBinding.viewsWithIds.put(R.id.iv_close, 6);
    }
    
    public DialogChargeTicketSeaBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root plus the six mapped ids. A view that is not found leaves its slot
        // null.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, DialogChargeTicketSeaBinding.includes, DialogChargeTicketSeaBinding.viewsWithIds);
        this.btnCancel = (Button)mapBindings[4];
        this.btnConfirm = (Button)mapBindings[3];
        this.ivClose = (ImageView)mapBindings[6];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Removes the layout marker tag that bind checked, once the root has been captured in slot
        // 0.
        this.rootLayout.setTag(null);
        this.tvSubTitle = (TextView)mapBindings[5];
        this.tvTitle = (TextView)mapBindings[1];
        this.tvWifi = (TextView)mapBindings[2];
        // Associates this binding with the root view so the data binding library can find it from
        // the view later.
        this.setRootTag(root);
        // Marks the binding dirty and schedules a rebind. With nothing bound, that pass only
        // clears the flags.
        this.invalidateAll();
    }
    
    @NonNull
    public static DialogChargeTicketSeaBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogChargeTicketSeaBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a view whose tag is exactly this string is accepted. A null or different tag makes
        // equals false, and the call throws with the actual tag in the message.
        if ("layout/dialog_charge_ticket_sea_0".equals(view.getTag())) {
            return new DialogChargeTicketSeaBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static DialogChargeTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogChargeTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent. The view then goes through the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.dialog_charge_ticket_sea, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static DialogChargeTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogChargeTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates into the given parent, attaching the view when b is true, and
        // returns the binding for the result.
        return DataBindingUtil.<DialogChargeTicketSeaBinding>inflate(layoutInflater, R.layout.dialog_charge_ticket_sea, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Always false, because the constructor passed zero observed fields to the superclass, so
        // no field change triggers a rebind.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock so that hasPendingBindings and invalidateAll
        // see a consistent value. No view is updated here.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Ignores the value and returns true for any variable id.
        return true;
    }
}
