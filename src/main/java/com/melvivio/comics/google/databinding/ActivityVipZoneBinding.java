/*
 * Binds the activity_vip_zone layout, which includes a toolbar sub-layout bound by
 * IcToolbarDgrayIconBinding, and passes a click-task object down to it. The constructor maps seven
 * slots, registers the included binding as a contained child, and invalidates both parent and
 * child. setClickTask stores the handler and marks it dirty. executeBindings then hands it to the
 * child through setSubActivity and always runs the child's own pending bindings afterwards.
 * setActivity only stores a reference, with no flag or notification, so it never causes a rebind.
 * Invalidation, pending checks and the lifecycle owner are all passed from parent to child.
 */
package com.melvivio.comics.google.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvivio.comics.google.R;

public class ActivityVipZoneBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven matches the slot count. The include sits inside slot 1 (contentLayout), uses the
        // tag name ic_toolbar_dgray_icon, and its binding is stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"ic_toolbar_dgray_icon"},
            new int[] {2},
            new int[] {R.layout.ic_toolbar_dgray_icon});
        // Views without binding tags are found by id and placed in slots 3 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_vip_banner, 5);
        sViewsWithIds.put(R.id.listview, 6);
    }
    // variables
    @Nullable
    private com.melvivio.comics.google.page.VIPZoneActivity mActivity;
    @Nullable
    private com.melvivio.comics.google.widget.onClickTask mClickTask;

    // views
    @Nullable
    public final com.melvivio.comics.google.databinding.IcToolbarDgrayIconBinding iconToolbarDgray;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivVipBanner;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Bits: 0x1 means the included binding changed, 0x4 means clickTask changed, and 0x8 means
     * full rebind. Every bit is set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityVipZoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, which is the included toolbar binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconToolbarDgray = (com.melvivio.comics.google.databinding.IcToolbarDgrayIconBinding) bindings[2];
        // Makes this binding the child's container, so the parent's executeBindings drives the
        // child's binding pass.
        setContainedBinding(this.iconToolbarDgray);
        this.ivVipBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.listview = (android.widget.ListView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-rebind bit only, dropping any pending 0x1 or 0x4;
                // executeBindings still rereads mClickTask.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the child as well, so both rebind on the next pass.
        iconToolbarDgray.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (iconToolbarDgray.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 sets the activity and id 2 the click task; any other id returns false.
        if (1 == variableId) {
            setActivity((com.melvivio.comics.google.page.VIPZoneActivity) variable);
        }
        else if (2 == variableId) {
            setClickTask((com.melvivio.comics.google.widget.onClickTask) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.melvivio.comics.google.page.VIPZoneActivity Activity) {
        this.mActivity = Activity;
    }
    @Nullable
    public com.melvivio.comics.google.page.VIPZoneActivity getActivity() {
        return mActivity;
    }

    /**
     * Sets bit 0x4, notifies observers of property 2, and requests a pass, which forwards the new
     * value to the child.
     */
    public void setClickTask(@Nullable com.melvivio.comics.google.widget.onClickTask ClickTask) {
        this.mClickTask = ClickTask;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.melvivio.comics.google.widget.onClickTask getClickTask() {
        return mClickTask;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same owner, so it observes lifecycle-aware data on the same
        // schedule as the parent.
        iconToolbarDgray.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the included toolbar binding; other ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeIconToolbarDgray((com.melvivio.comics.google.databinding.IcToolbarDgrayIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIconToolbarDgray(com.melvivio.comics.google.databinding.IcToolbarDgrayIconBinding IconToolbarDgray, int fieldId) {
        // Only fieldId 0 counts, and it sets bit 0x1 and returns true so that a rebind is
        // requested. Since 0x1 is outside the 0xc mask, that pass only reruns the child.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivio.comics.google.widget.onClickTask clickTask = mClickTask;
        // 0xc is 0x4 | 0x8. After setClickTask the flags are 0x4, so the handler is forwarded.
        // After only a child change they are 0x1, and 0x1 & 0xc is 0, so forwarding is skipped. A
        // null clickTask is forwarded as null.
        if ((dirtyFlags & 0xcL) != 0) {

            this.iconToolbarDgray.setSubActivity(clickTask);
        }
        // Runs the child's pending bindings on every pass, whether or not this binding's own flags
        // matched.
        executeBindingsOn(iconToolbarDgray);
    }

    @NonNull
    public static ActivityVipZoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVipZoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityVipZoneBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_vip_zone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVipZoneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVipZoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root-tag check applies.
        return bind(inflater.inflate(R.layout.activity_vip_zone, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVipZoneBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVipZoneBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_vip_zone_0 is accepted; any other tag throws a
        // RuntimeException showing the tag it found.
        if (!"layout/activity_vip_zone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVipZoneBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): iconToolbarDgray
        flag 2 (0x4L): clickTask
        flag 3 (0x8L): null
    flag mapping end*/
}
