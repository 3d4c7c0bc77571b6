/*
 * Binds the views of the main activity layout to fields and forwards clicks on three tab labels, a
 * title image and a close image to a MainActivity held as the "activity" variable. The constructor
 * maps the view tree into a 19-slot array, casts each slot into a field, links two included-layout
 * bindings and creates five click callbacks, then marks everything dirty. Setters and child-change
 * handlers set bits in mDirtyFlags under this object's lock. executeBindings takes and clears
 * those bits, passes the activity to the side navigation binding, attaches the listeners and then
 * runs both included bindings. The static bind and inflate factories check the root view's tag
 * before constructing.
 */
package com.melvivio.comics.google.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvivio.comics.google.MainActivity;

public class ActivityMainBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots, the same count the constructor passes to mapBindings. Slot 5 (the
        // LinearLayout) holds the toolbar include at slot 8, and slot 7 (the NavigationView) holds
        // the content_nav include at slot 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(5, 
            new String[] {"ic_toolbar_white_icon"},
            new int[] {8},
            new int[] {com.melvivio.comics.google.R.layout.ic_toolbar_white_icon});
        sIncludes.setIncludes(7, 
            new String[] {"content_nav"},
            new int[] {9},
            new int[] {com.melvivio.comics.google.R.layout.content_nav});
        // Maps view ids to slots 10 through 18, so these views are found by id rather than by tag.
        // Together with slots 0 to 9 this fills all 19 entries of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvivio.comics.google.R.id.swipe_layout, 10);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.main_fragment, 11);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.header, 12);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.fl_banner, 13);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.pager_banner, 14);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.indicator, 15);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.toolbar, 16);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.fl_floating, 17);
        sViewsWithIds.put(com.melvivio.comics.google.R.id.iv_floating, 18);
    }
    // views
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.FrameLayout flBanner;
    @NonNull
    public final android.widget.FrameLayout flFloating;
    @NonNull
    public final android.widget.FrameLayout header;
    @Nullable
    public final com.melvivio.comics.google.databinding.IcToolbarWhiteIconBinding icToolbar;
    @NonNull
    public final com.melvivio.comics.google.util.CustomCircleIndicator indicator;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivFloating;
    @NonNull
    public final android.widget.ImageView ivTitle;
    @NonNull
    public final android.widget.FrameLayout mainFragment;
    /**
     * Kept private because its only role here is to hold the toolbar include. Its tag is cleared
     * in the constructor like the other tagged views.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    public final android.support.design.widget.NavigationView navView;
    @NonNull
    public final android.support.v4.view.ViewPager pagerBanner;
    @Nullable
    public final com.melvivio.comics.google.databinding.ContentNavBinding sideNavLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvTab1;
    @NonNull
    public final android.widget.TextView tvTab2;
    @NonNull
    public final android.widget.TextView tvTab3;
    // variables
    @Nullable
    private MainActivity mActivity;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    /**
     * Each callback pairs this binding with a source id that _internalCallbackOnClick switches on:
     * 43 is id 1 for tvTab1, 44 is 2 for tvTab2, 45 is 3 for tvTab3, 46 is 4 for ivTitle and 47 is
     * 5 for ivClose.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields. These are the two included bindings, which
        // onFieldChange knows as ids 0 and 1.
        super(bindingComponent, root, 2);
        // The array index of each view must match the slot numbers used in sIncludes,
        // sViewsWithIds and the casts below. A mismatch would throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Only views located by slots 0 to 7 have their tags cleared. Views found through
        // sViewsWithIds keep theirs.
        this.drawerLayout.setTag(null);
        this.flBanner = (android.widget.FrameLayout) bindings[13];
        this.flFloating = (android.widget.FrameLayout) bindings[17];
        this.header = (android.widget.FrameLayout) bindings[12];
        this.icToolbar = (com.melvivio.comics.google.databinding.IcToolbarWhiteIconBinding) bindings[8];
        // Links the included binding to this one so that its changes arrive through onFieldChange.
        setContainedBinding(this.icToolbar);
        this.indicator = (com.melvivio.comics.google.util.CustomCircleIndicator) bindings[15];
        this.ivClose = (android.widget.ImageView) bindings[6];
        this.ivClose.setTag(null);
        this.ivFloating = (com.facebook.drawee.view.SimpleDraweeView) bindings[18];
        this.ivTitle = (android.widget.ImageView) bindings[4];
        this.ivTitle.setTag(null);
        this.mainFragment = (android.widget.FrameLayout) bindings[11];
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.navView = (android.support.design.widget.NavigationView) bindings[7];
        this.navView.setTag(null);
        this.pagerBanner = (android.support.v4.view.ViewPager) bindings[14];
        this.sideNavLayout = (com.melvivio.comics.google.databinding.ContentNavBinding) bindings[9];
        setContainedBinding(this.sideNavLayout);
        this.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[10];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[16];
        this.tvTab1 = (android.widget.TextView) bindings[1];
        this.tvTab1.setTag(null);
        this.tvTab2 = (android.widget.TextView) bindings[2];
        this.tvTab2.setTag(null);
        this.tvTab3 = (android.widget.TextView) bindings[3];
        this.tvTab3.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 2);
        mCallback47 = new OnClickListener(this, 5);
        mCallback45 = new OnClickListener(this, 3);
        mCallback46 = new OnClickListener(this, 4);
        // Sets the full-refresh bit, so the first executeBindings attaches every listener and
        // passes the activity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is enough because bit 0x8 matches both masks in
                // executeBindings, so every step runs.
                mDirtyFlags = 0x8L;
        }
        // Each included binding keeps its own dirty flags, so each needs its own invalidation.
        icToolbar.invalidateAll();
        sideNavLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are read under the lock. The children are checked
            // afterwards and outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (icToolbar.hasPendingBindings()) {
            return true;
        }
        if (sideNavLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "activity" variable
        if (1 == variableId) {
            setActivity((MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable MainActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 selects only the sideNavLayout.setMainActivity step. Listeners need no
            // rebinding because they read mActivity at click time. With null, clicks do nothing.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public MainActivity getActivity() {
        return mActivity;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        icToolbar.setLifecycleOwner(lifecycleOwner);
        sideNavLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true means this binding marked itself dirty. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSideNavLayout((ContentNavBinding) object, fieldId);
            case 1 :
                return onChangeIcToolbar((IcToolbarWhiteIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSideNavLayout(ContentNavBinding SideNavLayout, int fieldId) {
        // 0 means any property changed
        if (fieldId == 0) {
            // Bit 0x1 is cleared with the others in executeBindings, where no mask tests it. The
            // included binding is refreshed by executeBindingsOn on each pass.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcToolbar(IcToolbarWhiteIconBinding IcToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 behaves like 0x1, but for the toolbar include.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset together under the lock. A setActivity arriving during
        // binding then sets a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivio.comics.google.MainActivity activity = mActivity;
        // Mask 0xc covers the activity bit 0x4 and the full bit 0x8. For example, after
        // setActivity alone the flags are 0x4, so this block runs and the listener block below is
        // skipped. After invalidateAll the flags are 0x8, so both blocks run.
        if ((dirtyFlags & 0xcL) != 0) {

            this.sideNavLayout.setMainActivity(activity);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full refresh, because the callback fields are final
            // and never change.
            this.ivClose.setOnClickListener(mCallback47);
            this.ivTitle.setOnClickListener(mCallback46);
            this.tvTab1.setOnClickListener(mCallback43);
            this.tvTab2.setOnClickListener(mCallback44);
            this.tvTab3.setOnClickListener(mCallback45);
        }
        // Runs on every pass whatever the flags hold. This gives each included binding the chance
        // to apply its own pending changes.
        executeBindingsOn(icToolbar);
        executeBindingsOn(sideNavLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case does the same thing: it forwards the clicked view to activity.onClick, so the
        // activity must tell the five views apart by the view it receives. Reading mActivity once
        // into a local means a setActivity(null) between the check and the call cannot cause a
        // NullPointerException. Source ids outside 1 to 5 do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.melvivio.comics.google.MainActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.melvivio.comics.google.MainActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // activity
                com.melvivio.comics.google.MainActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                com.melvivio.comics.google.MainActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // activity
                com.melvivio.comics.google.MainActivity activity = mActivity;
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
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, then relies on the overload below.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach flag, which creates
        // the binding for this layout.
        return (ActivityMainBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.melvivio.comics.google.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds through bind.
        return bind(inflater.inflate(com.melvivio.comics.google.R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, including one with a null tag,
        // throws RuntimeException here instead of failing later in the casts.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): sideNavLayout
        flag 1 (0x2L): icToolbar
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/
}
