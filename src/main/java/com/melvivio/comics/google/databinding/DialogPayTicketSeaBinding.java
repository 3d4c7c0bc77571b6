/*
 * Wraps the dialog_pay_ticket_sea layout: title, remaining-ticket and subtitle text views, confirm
 * and cancel buttons, and a close icon. Every bind and inflate overload reaches the constructor.
 * The constructor runs a single mapBindings pass and casts each slot to its field using the
 * numbers from the static block. With no variables bound, the flag logic only tracks pending
 * rebinds, and the views are filled by whoever holds the binding.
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

public class DialogPayTicketSeaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Set to -1, with all bits on, so a fresh binding is pending until executeBindings sets it to
     * 0. invalidateAll later uses 1.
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
    public final TextView tvRemainTicket;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;
    
    static {
        // Assigns slots 1 to 6, leaving 0 for the root. For example, tv_remain_ticket is slot 2,
        // which the constructor reads into tvRemainTicket.
        viewsWithIds = new SparseIntArray();
        DialogPayTicketSeaBinding.viewsWithIds.put(R.id.tv_title, 1);
        DialogPayTicketSeaBinding.viewsWithIds.put(R.id.tv_remain_ticket, 2);
        DialogPayTicketSeaBinding.viewsWithIds.put(R.id.btn_confirm, 3);
        DialogPayTicketSeaBinding.viewsWithIds.put(R.id.btn_cancel, 4);
        DialogPayTicketSeaBinding.viewsWithIds.put(R.id.tv_sub_title, 5);
        DialogPayTicketSeaBinding.viewsWithIds.put(R.id.iv_close, 6);
    }
    
    public DialogPayTicketSeaBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the root plus the six ids. Each slot stays null if its view is absent.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, DialogPayTicketSeaBinding.includes, DialogPayTicketSeaBinding.viewsWithIds);
        this.btnCancel = (Button)mapBindings[4];
        this.btnConfirm = (Button)mapBindings[3];
        this.ivClose = (ImageView)mapBindings[6];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Removes the marker tag from the root once mapBindings has placed it in slot 0.
        this.rootLayout.setTag(null);
        this.tvRemainTicket = (TextView)mapBindings[2];
        this.tvSubTitle = (TextView)mapBindings[5];
        this.tvTitle = (TextView)mapBindings[1];
        // Ties this binding to the root view so the library can retrieve it from that view.
        this.setRootTag(root);
        // Raises the flags and requests a rebind. That pass only zeroes them.
        this.invalidateAll();
    }
    
    @NonNull
    public static DialogPayTicketSeaBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogPayTicketSeaBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only this exact tag string passes. A mismatched or null tag throws a RuntimeException
        // that includes the tag.
        if ("layout/dialog_pay_ticket_sea_0".equals(view.getTag())) {
            return new DialogPayTicketSeaBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static DialogPayTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogPayTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and no attachment, then routes the view through bind for the tag
        // check.
        return bind(layoutInflater.inflate(R.layout.dialog_pay_ticket_sea, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static DialogPayTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogPayTicketSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil performs the inflation into viewGroup, honouring the attach flag b, and
        // hands back this binding.
        return DataBindingUtil.<DialogPayTicketSeaBinding>inflate(layoutInflater, R.layout.dialog_pay_ticket_sea, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Constant false, since no observable fields were registered with the superclass.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Clears the pending state under the same lock that hasPendingBindings reads. No views
            // change.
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
        // Any id yields true, and the value is discarded.
        return true;
    }
}
