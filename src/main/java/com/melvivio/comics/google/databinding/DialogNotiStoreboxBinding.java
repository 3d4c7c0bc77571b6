/*
 * Wraps the dialog_noti_storebox layout, which holds a title, six numbered content text views and
 * one confirm button. The static bind and inflate methods funnel into the constructor. The
 * constructor calls mapBindings once and casts the returned slots into the final fields by the
 * numbers assigned in the static block. No data is bound, so executeBindings only clears the dirty
 * flags and the content is set by callers on the exposed views. Both hasPendingBindings and
 * invalidateAll synchronize on this to share the single flag word.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;

public class DialogNotiStoreboxBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Begins as -1 so the binding starts out pending. It is reset to 0 by executeBindings and
     * raised to 1 by invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvContent1;
    @NonNull
    public final TextView tvContent2;
    @NonNull
    public final TextView tvContent3;
    @NonNull
    public final TextView tvContent4;
    @NonNull
    public final TextView tvContent5;
    @NonNull
    public final TextView tvContent6;
    @NonNull
    public final TextView tvTitle;
    
    static {
        // Numbers the title 1, the content views 2 to 7 in order, and the confirm button 8. For
        // example, tv_content3 lands in slot 4 and is read into tvContent3.
        viewsWithIds = new SparseIntArray();
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.tv_title, 1);
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.tv_content1, 2);
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.tv_content2, 3);
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.tv_content3, 4);
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.tv_content4, 5);
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.tv_content5, 6);
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.tv_content6, 7);
        DialogNotiStoreboxBinding.viewsWithIds.put(R.id.btn_confirm, 8);
    }
    
    public DialogNotiStoreboxBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 9 covers the root in slot 0 plus the eight ids. An id missing from the tree leaves
        // a null slot.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, DialogNotiStoreboxBinding.includes, DialogNotiStoreboxBinding.viewsWithIds);
        this.btnConfirm = (Button)mapBindings[8];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Drops the layout marker tag from the root after it has been found as slot 0.
        this.rootLayout.setTag(null);
        this.tvContent1 = (TextView)mapBindings[2];
        this.tvContent2 = (TextView)mapBindings[3];
        this.tvContent3 = (TextView)mapBindings[4];
        this.tvContent4 = (TextView)mapBindings[5];
        this.tvContent5 = (TextView)mapBindings[6];
        this.tvContent6 = (TextView)mapBindings[7];
        this.tvTitle = (TextView)mapBindings[1];
        // Stores the binding against the root view for later lookup through the data binding
        // library.
        this.setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, which only clears them again.
        this.invalidateAll();
    }
    
    @NonNull
    public static DialogNotiStoreboxBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogNotiStoreboxBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Accepts only a root tagged with exactly this marker. Anything else, null included,
        // throws with the found tag in the message.
        if ("layout/dialog_noti_storebox_0".equals(view.getTag())) {
            return new DialogNotiStoreboxBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static DialogNotiStoreboxBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogNotiStoreboxBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // A null parent and false mean the view is inflated standalone, without parent layout
        // params. bind then checks its tag.
        return bind(layoutInflater.inflate(R.layout.dialog_noti_storebox, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static DialogNotiStoreboxBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogNotiStoreboxBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout into viewGroup, attaches it if b
        // is true, and returns the typed binding.
        return DataBindingUtil.<DialogNotiStoreboxBinding>inflate(layoutInflater, R.layout.dialog_noti_storebox, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Returns false, since zero observed fields were registered in the constructor.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is swapped to 0 under the lock. No view values are computed, because
            // nothing is bound.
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
        // Returns true for every id without storing the value.
        return true;
    }
}
