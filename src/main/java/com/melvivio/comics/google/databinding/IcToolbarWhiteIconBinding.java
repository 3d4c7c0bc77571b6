package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.widget.onClickTask;

/**
 * Binding for ic_toolbar_white_icon, the home screen's toolbar icons. Clicks on the gift box, my
 * book and search views go through one callback, with ids 1, 2 and 3, and end in the subActivity
 * variable's toolBarTask.
 */
public class IcToolbarWhiteIconBinding extends ViewDataBinding implements OnClickListener.Listener
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnSearch;
    @NonNull
    public final ImageView ivGiftNew;
    private long mDirtyFlags;
    @NonNull
    private final View mboundView0;
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback27;
    @Nullable
    private onClickTask mSubActivity;
    @NonNull
    public final TextView tvGiftbox;
    @NonNull
    public final TextView tvMyBook;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_giftbox, 1);
        sViewsWithIds.put(R.id.tv_myBook, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
        sViewsWithIds.put(R.id.iv_gift_new, 4);
    }
    
    public IcToolbarWhiteIconBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = mapBindings(bindingComponent, root, 5, IcToolbarWhiteIconBinding.sIncludes, IcToolbarWhiteIconBinding.sViewsWithIds);
        this.btnSearch = (ImageView)mapBindings[3];
        this.ivGiftNew = (ImageView)mapBindings[4];
        this.mboundView0 = (View)mapBindings[0];
        this.mboundView0.setTag(null);
        this.tvGiftbox = (TextView)mapBindings[1];
        this.tvMyBook = (TextView)mapBindings[2];
        this.setRootTag(root);
        // These ids are the ones _internalCallbackOnClick switches on: 1 gift box, 2 my book, 3
        // search. They are created before invalidateAll so they exist for the first pass.
        this.mCallback27 = new OnClickListener(this, 3);
        this.mCallback25 = new OnClickListener(this, 1);
        this.mCallback26 = new OnClickListener(this, 2);
        this.invalidateAll();
    }
    
    @NonNull
    public static IcToolbarWhiteIconBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static IcToolbarWhiteIconBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        if ("layout/ic_toolbar_white_icon_0".equals(view.getTag())) {
            return new IcToolbarWhiteIconBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static IcToolbarWhiteIconBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static IcToolbarWhiteIconBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.ic_toolbar_white_icon, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static IcToolbarWhiteIconBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static IcToolbarWhiteIconBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.ic_toolbar_white_icon, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        boolean b = false;
        switch (n) {
            default: {
                break;
            }
            case 1: {
                final onClickTask mSubActivity = this.mSubActivity;
                if (mSubActivity != null) {
                    b = true;
                }
                if (b) {
                    mSubActivity.toolBarTask(view);
                }
                break;
            }
            case 2: {
                final onClickTask mSubActivity2 = this.mSubActivity;
                if (mSubActivity2 != null) {
                    b = true;
                }
                if (b) {
                    mSubActivity2.toolBarTask(view);
                }
                break;
            }
            case 3: {
                final onClickTask mSubActivity3 = this.mSubActivity;
                if (mSubActivity3 != null) {
                    b = true;
                }
                if (b) {
                    mSubActivity3.toolBarTask(view);
                }
                break;
            }
        }
    }
    
    @Nullable
    public onClickTask getSubActivity() {
        return this.mSubActivity;
    }
    
    @Override
    protected void executeBindings() {
        // Read and cleared under the lock, so a flag set by another thread during the pass is kept
        // for the next one.
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final onClickTask mSubActivity = this.mSubActivity;
        // Listeners are attached only on a full rebind (bit 2). Setting subActivity sets bit 1
        // only and needs no reattachment, because the callback reads the field when clicked.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            this.btnSearch.setOnClickListener(this.mCallback27);
            this.tvGiftbox.setOnClickListener(this.mCallback25);
            this.tvMyBook.setOnClickListener(this.mCallback26);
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
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Id 7 routes to setSubActivity; any other id returns false as unknown.
        if (7 == n) {
            this.setSubActivity((onClickTask)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    public void setSubActivity(@Nullable final onClickTask mSubActivity) {
        // The field is written before the flag, so a pass triggered by this change sees the new
        // value.
        this.mSubActivity = mSubActivity;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 7, then schedules a pass.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
}
