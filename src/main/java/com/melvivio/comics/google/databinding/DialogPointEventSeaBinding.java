/*
 * Wraps the dialog_point_event_sea layout: a Fresco SimpleDraweeView for the main image, a close
 * icon and a point text view. Every bind and inflate entry point leads to the constructor. The
 * constructor maps the tree once with mapBindings and casts the slots numbered in the static block
 * into the final fields. Nothing is data-bound, so the dirty flag only records whether a rebind is
 * pending, and callers load the image and text through the exposed views.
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
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DialogPointEventSeaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1 so a new binding is pending. It drops to 0 after executeBindings and becomes 1
     * on invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final SimpleDraweeView ivMain;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvPoint1;
    
    static {
        // The main image is slot 1, the close icon slot 2 and the point text slot 3. Slot 0
        // belongs to the root.
        viewsWithIds = new SparseIntArray();
        DialogPointEventSeaBinding.viewsWithIds.put(R.id.iv_main, 1);
        DialogPointEventSeaBinding.viewsWithIds.put(R.id.iv_close, 2);
        DialogPointEventSeaBinding.viewsWithIds.put(R.id.tv_point1, 3);
    }
    
    public DialogPointEventSeaBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus three ids. A missing view leaves its slot null.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, DialogPointEventSeaBinding.includes, DialogPointEventSeaBinding.viewsWithIds);
        this.ivClose = (ImageView)mapBindings[2];
        // The cast requires the iv_main view to be a SimpleDraweeView, otherwise construction
        // throws ClassCastException.
        this.ivMain = (SimpleDraweeView)mapBindings[1];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clears the marker tag from the root once it has been captured in slot 0.
        this.rootLayout.setTag(null);
        this.tvPoint1 = (TextView)mapBindings[3];
        // Records the binding on the root view for lookup from that view.
        this.setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, which does nothing beyond clearing them.
        this.invalidateAll();
    }
    
    @NonNull
    public static DialogPointEventSeaBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogPointEventSeaBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Requires exactly this tag. Anything else throws and reports the tag found.
        if ("layout/dialog_point_event_sea_0".equals(view.getTag())) {
            return new DialogPointEventSeaBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static DialogPointEventSeaBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogPointEventSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Detached inflation with a null parent, followed by the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.dialog_point_event_sea, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static DialogPointEventSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogPointEventSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates into viewGroup, attaching when b is true, and returns the
        // binding.
        return DataBindingUtil.<DialogPointEventSeaBinding>inflate(layoutInflater, R.layout.dialog_point_event_sea, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Always false, because zero observed fields were registered.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Zeroes the flags under the lock. There is nothing to apply to the views.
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
        // Returns true for any id and keeps no value.
        return true;
    }
}
