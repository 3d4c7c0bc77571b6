/*
 * Binds the permission screen's layout to typed view fields and sends clicks on two of its views
 * to a PermissionActivity set as the binding variable. The constructor maps 10 view slots, makes
 * one click callback for each of the two views, and marks the initial pass as pending.
 * executeBindings attaches those callbacks on that first pass. When a view is clicked, its
 * callback calls _internalCallbackOnClick with the callback's source id, and that method forwards
 * the click to the activity held at that moment.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.PermissionActivity;

/**
 * Implementing the Listener interface lets both click callbacks route back into this binding
 * through _internalCallbackOnClick.
 */
public class ActivityPermissionBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 3 to 9 are looked up by id. Slots 1 and 2 (btnAuth and tvAuthPrivacy) carry
        // click bindings and are found by mapBindings through their tags. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_auth_file, 3);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.auth_line2, 5);
        sViewsWithIds.put(R.id.text2, 6);
        sViewsWithIds.put(R.id.iv_auth_contact, 7);
        sViewsWithIds.put(R.id.textView2, 8);
        sViewsWithIds.put(R.id.auth_line, 9);
    }
    // views
    @NonNull
    public final View authLine;
    @NonNull
    public final View authLine2;
    @NonNull
    public final android.widget.Button btnAuth;
    @NonNull
    public final android.widget.ImageView ivAuthContact;
    @NonNull
    public final android.widget.ImageView ivAuthFile;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView text2;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView tvAuthPrivacy;
    // variables
    @Nullable
    private PermissionActivity mActivity;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPermissionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 10 covers slots 0 to 9, the highest id slot being 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.authLine = (View) bindings[9];
        this.authLine2 = (View) bindings[5];
        this.btnAuth = (android.widget.Button) bindings[1];
        // Clears the view's binding tag once mapBindings has found it. The same applies to the
        // root and tvAuthPrivacy below.
        this.btnAuth.setTag(null);
        this.ivAuthContact = (android.widget.ImageView) bindings[7];
        this.ivAuthFile = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text2 = (android.widget.TextView) bindings[6];
        this.textView = (android.widget.TextView) bindings[4];
        this.textView2 = (android.widget.TextView) bindings[8];
        this.tvAuthPrivacy = (android.widget.TextView) bindings[2];
        this.tvAuthPrivacy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Source id 1 is used for btnAuth and source id 2 for tvAuthPrivacy, and these ids select
        // the case in _internalCallbackOnClick. Both callbacks are created after the views are
        // mapped and before invalidateAll, so they exist by the first pass.
        mCallback29 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that makes executeBindings attach the click listeners. 0x1 is
                // reserved for activity changes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the activity. Any other id is rejected by returning false. Passing an
     * object that is not a PermissionActivity under id 1 throws ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((PermissionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity, flags bit 0x1, notifies observers of property 1 and schedules a pass.
     * Bit 0x1 alone does not reattach the listeners, and it does not need to, because the
     * callbacks read mActivity at click time.
     */
    public void setActivity(@Nullable PermissionActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public PermissionActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivio.comics.google.page.PermissionActivity activity = mActivity;
        // Listeners are set only on a pass that includes bit 0x2, that is, after invalidateAll.
        // For example, construction sets flags to 0x2, so the first pass attaches both listeners.
        // A later setActivity leaves 0x1, and 0x1 & 0x2 is 0, so the listeners are left as they
        // are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnAuth.setOnClickListener(mCallback28);
            this.tvAuthPrivacy.setOnClickListener(mCallback29);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases call the same activity.onClick with the clicked view, so the activity has to
        // tell the button from the privacy text by the view it receives.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.melvivio.comics.google.page.PermissionActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // A click that arrives before setActivity, or after the activity was set to null,
                // is dropped silently.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClick(callbackArg_0);
                }
                break;
            }
            // The callback for tvAuthPrivacy, with the same snapshot and null check as case 1.
            case 2: {
                // localize variables for thread safety
                // activity
                com.melvivio.comics.google.page.PermissionActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which returns the binding attached to the inflated root,
     * and casts it to this class.
     */
    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityPermissionBinding)DataBindingUtil.<ActivityPermissionBinding>inflate(inflater, R.layout.activity_permission, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and binds the result, so the tag check in bind still applies.
     */
    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_permission, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root that does not carry the permission layout's tag, including an untagged
        // view, before construction starts.
        if (!"layout/activity_permission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPermissionBinding(bindingComponent, view);
    }
}
