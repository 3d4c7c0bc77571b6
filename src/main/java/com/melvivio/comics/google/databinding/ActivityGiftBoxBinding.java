/*
 * Binds the activity_gift_box layout to typed fields and forwards clicks on its search icon and
 * its edit, cancel and delete buttons to a GiftBoxActivity. The constructor maps the inflated tree
 * into thirteen slots and casts each slot into a field. It then builds four click callbacks with
 * source ids 1 to 4 and calls invalidateAll, which sets bit 0x2. On the next executeBindings pass
 * the callbacks are attached. Each click then reaches _internalCallbackOnClick, which passes the
 * clicked view to the activity stored by setActivity, if there is one. The static inflate and bind
 * factories check the root's tag before building an instance.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.GiftBoxActivity;

public class ActivityGiftBoxBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 12. Slots 1 to 4 (the search icon and the three buttons) and the
     * root at slot 0 are found through their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.ll_main_content, 7);
        sViewsWithIds.put(R.id.fl_default_mode, 8);
        sViewsWithIds.put(R.id.fl_edit_mode, 9);
        sViewsWithIds.put(R.id.cb_select_all, 10);
        sViewsWithIds.put(R.id.listview, 11);
        sViewsWithIds.put(R.id.ll_empty_content, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private GiftBoxActivity mActivity;

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Source ids given in the constructor: mCallback21 is 1 (search), mCallback22 is 2 (edit),
     * mCallback23 is 3 (cancel) and mCallback24 is 4 (delete).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final android.widget.Button btnDelete;
    @NonNull
    public final android.widget.Button btnEdit;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox cbSelectAll;
    @NonNull
    public final android.widget.FrameLayout flDefaultMode;
    @NonNull
    public final android.widget.FrameLayout flEditMode;
    @NonNull
    public final android.widget.ImageView ivSearch;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    public final android.widget.LinearLayout llEmptyContent;
    @NonNull
    public final android.widget.LinearLayout llMainContent;

    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    public ActivityGiftBoxBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // The array size is 13, one past the highest slot (12) used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        this.btnCancel = (android.widget.Button) bindings[3];
        // The four clickable views and the root lose the marker tags used to locate them. Clearing
        // the root's tag makes a repeated bind on the same view fail the tag check.
        this.btnCancel.setTag(null);
        this.btnDelete = (android.widget.Button) bindings[4];
        this.btnDelete.setTag(null);
        this.btnEdit = (android.widget.Button) bindings[2];
        this.btnEdit.setTag(null);
        this.cbSelectAll = (android.support.v7.widget.AppCompatCheckBox) bindings[10];
        this.flDefaultMode = (android.widget.FrameLayout) bindings[8];
        this.flEditMode = (android.widget.FrameLayout) bindings[9];
        this.ivSearch = (android.widget.ImageView) bindings[1];
        this.ivSearch.setTag(null);
        this.listview = (android.widget.ListView) bindings[11];
        this.llEmptyContent = (android.widget.LinearLayout) bindings[12];
        this.llMainContent = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[5];
        this.tvTitle = (TextView) bindings[6];
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 3);
        mCallback24 = new OnClickListener(this, 4);
        mCallback21 = new OnClickListener(this, 1);
        mCallback22 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assignment replaces all bits with 0x2, dropping any 0x1 set earlier by setActivity;
        // executeBindings does not test 0x1.
        synchronized (this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((GiftBoxActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, notifies observers of property 1 and requests a rebind. The listeners read
     * mActivity only when a click happens, so the new activity, or null (which silences the
     * clicks), applies without re-attaching them.
     */
    public void setActivity(@Nullable GiftBoxActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public GiftBoxActivity getActivity() {
        return mActivity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GiftBoxActivity activity = mActivity;
        if ((dirtyFlags & 0x2L) != 0) {
            // Cancel gets source 3, delete source 4, edit source 2 and search source 1. Adding a
            // clickable view means a new callback id and a matching case below.
            this.btnCancel.setOnClickListener(mCallback23);
            this.btnDelete.setOnClickListener(mCallback24);
            this.btnEdit.setOnClickListener(mCallback22);
            this.ivSearch.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All four cases do the same thing: they read mActivity when the click happens, skip the
        // call if it is null, and pass the clicked view, so the activity sees which control was
        // pressed. An id outside 1 to 4 does nothing.
        switch(sourceId) {
            case 1: {
                final GiftBoxActivity Activity = mActivity;
                // activity != null
                boolean ActivityJavaLangObjectNull = false;

                ActivityJavaLangObjectNull = (Activity) != (null);
                if (ActivityJavaLangObjectNull) {

                    Activity.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                final GiftBoxActivity Activity = mActivity;
                // activity != null
                boolean ActivityJavaLangObjectNull = false;

                ActivityJavaLangObjectNull = (Activity) != (null);
                if (ActivityJavaLangObjectNull) {

                    Activity.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                final GiftBoxActivity Activity = mActivity;
                // activity != null
                boolean ActivityJavaLangObjectNull = false;

                ActivityJavaLangObjectNull = (Activity) != (null);
                if (ActivityJavaLangObjectNull) {

                    Activity.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                final GiftBoxActivity Activity = mActivity;
                // activity != null
                boolean ActivityJavaLangObjectNull = false;

                ActivityJavaLangObjectNull = (Activity) != (null);
                if (ActivityJavaLangObjectNull) {

                    Activity.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityGiftBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGiftBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its mapped binding. The cast expects that
        // binding to be this class.
        return (ActivityGiftBoxBinding)DataBindingUtil.inflate(inflater, R.layout.activity_gift_box, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGiftBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGiftBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_gift_box, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGiftBoxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGiftBoxBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only an untouched root of this layout carries this marker; any other view throws.
        if (!"layout/activity_gift_box_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGiftBoxBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
