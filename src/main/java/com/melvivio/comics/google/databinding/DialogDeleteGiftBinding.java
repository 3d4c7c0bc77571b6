/*
 * Wraps the dialog_delete_gift layout: a title text view plus cancel and confirm buttons, held in
 * final fields. Both bind overloads and all inflate overloads end in the constructor. The
 * constructor runs mapBindings over the tree and casts slots 1 to 3 into the fields, with slot 0
 * as the root. The dirty flags only record whether a rebind is pending, because executeBindings
 * sets no view values, so callers set text and click handling on the fields directly.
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

public class DialogDeleteGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * A value of -1 sets all bits, so hasPendingBindings is true before the first pass. After
     * executeBindings clears it, only invalidateAll raises it again, to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    
    static {
        // Gives slots 1 to 3 to the three ids. Here the cancel button is slot 2 and the confirm
        // button is slot 3, the reverse of their field order.
        viewsWithIds = new SparseIntArray();
        DialogDeleteGiftBinding.viewsWithIds.put(R.id.tv_title, 1);
        DialogDeleteGiftBinding.viewsWithIds.put(R.id.btn_cancel, 2);
        DialogDeleteGiftBinding.viewsWithIds.put(R.id.btn_confirm, 3);
    }
    
    public DialogDeleteGiftBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 4 means the root in slot 0 plus the three ids. Any id not present in the tree
        // leaves a null slot.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, DialogDeleteGiftBinding.includes, DialogDeleteGiftBinding.viewsWithIds);
        this.btnCancel = (Button)mapBindings[2];
        this.btnConfirm = (Button)mapBindings[3];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clears the marker tag on the root after mapping, so only the binding association set
        // next remains.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView)mapBindings[1];
        this.setRootTag(root);
        // Flags everything dirty and requests a rebind, which here only resets the flags.
        this.invalidateAll();
    }
    
    @NonNull
    public static DialogDeleteGiftBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogDeleteGiftBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The tag must equal this exact string. Any other view, including an untagged one, throws
        // a RuntimeException naming the tag it found.
        if ("layout/dialog_delete_gift_0".equals(view.getTag())) {
            return new DialogDeleteGiftBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static DialogDeleteGiftBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogDeleteGiftBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates detached with a null parent, then validates the root tag through bind.
        return bind(layoutInflater.inflate(R.layout.dialog_delete_gift, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static DialogDeleteGiftBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogDeleteGiftBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // The parent and the attach flag b pass straight to DataBindingUtil, which inflates the
        // layout and returns this binding type.
        return DataBindingUtil.<DialogDeleteGiftBinding>inflate(layoutInflater, R.layout.dialog_delete_gift, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observed fields exist, so a change is never reported as needing a rebind.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Resetting to 0 inside the lock is the whole rebind. There are no bound expressions
            // to evaluate.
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
        // Accepts any id and drops the value, reporting true.
        return true;
    }
}
