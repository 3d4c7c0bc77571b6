/*
 * Binds the wait-free screen's layout to Java fields and passes the click task to the included
 * toolbar binding. The constructor maps the layout's tagged views into a six-slot array, keeps
 * each slot in a field, then marks everything dirty. The setters and change callbacks from the
 * included toolbar set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, and forwards the click task to the toolbar when its bit or the
 * full-rebind bit is set.
 */
package com.melvivio.comics.google.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.WaitFreeActivity;
import com.melvivio.comics.google.widget.onClickTask;

public class ActivityWaitFreeBinding extends ViewDataBinding {
    /**
     * Slot layout for the bindings array: 0 root, 1 inner LinearLayout, 2 included toolbar, 3
     * toolbar, 4 spinner, 5 listview, giving the six slots passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    public final IcToolbarDgrayIconBinding iconToolbarDgray;
    @NonNull
    public final ListView listview;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final Toolbar toolbar;

    @Nullable
    private WaitFreeActivity mActivity;

    @Nullable
    private onClickTask mClickTask;

    // Dirty bits: 0x1 iconToolbarDgray, 0x4 clickTask, 0x8 full rebind
    private long mDirtyFlags = -1L;
    static {
        // The included toolbar layout sits inside slot 1, and its binding is stored at slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"ic_toolbar_dgray_icon"},
            new int[] {2},
            new int[] {R.layout.ic_toolbar_dgray_icon});
        // Views found by id, each with the array slot it fills.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.spinner, 4);
        sViewsWithIds.put(R.id.listview, 5);
    }

    public ActivityWaitFreeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of local fields this binding observes; the included toolbar is field
        // 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns an array indexed by the slots set up in the static
        // block, so every cast below depends on those slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.iconToolbarDgray = (IcToolbarDgrayIconBinding) bindings[2];
        // Registers the toolbar binding as a child so its changes are reported back to this
        // binding.
        setContainedBinding(this.iconToolbarDgray);
        this.listview = (ListView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags on the bound LinearLayouts; the root gets this binding through
        // setRootTag instead.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.spinner = (Spinner) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        // Starts from a full rebind, so the first pass pushes the click task even if no setter was
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR because the full-rebind bit already
                // matches every mask tested in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included toolbar too, so it redoes all of its own bindings on the next
        // pass.
        iconToolbarDgray.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first and then the toolbar's, so a pending change in
            // either one returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (iconToolbarDgray.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids: 1 is the activity and 2 is the click task; any other id returns false to
        // show that it was not handled.
        if (1 == variableId) {
            setActivity((WaitFreeActivity) variable);
        }
        else if (2 == variableId) {
            setClickTask((onClickTask) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable WaitFreeActivity Activity) {
        this.mActivity = Activity;
    }
    @Nullable
    public WaitFreeActivity getActivity() {
        return mActivity;
    }

    public void setClickTask(@Nullable onClickTask ClickTask) {
        this.mClickTask = ClickTask;
        synchronized(this) {
            // Sets the bit under the lock, so a concurrent executeBindings either sees it or runs
            // afterwards.
            mDirtyFlags |= 0x4L;
        }
        // Notifies with id 2, the same id that setVariable maps to the click task, and then
        // schedules a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public onClickTask getClickTask() {
        return mClickTask;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iconToolbarDgray.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIconToolbarDgray((IcToolbarDgrayIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIconToolbarDgray(IcToolbarDgrayIconBinding IconToolbarDgray, int fieldId) {
        // Only field id 0 marks bit 0x1; returning true asks the base class to rebind, and any
        // other id is ignored.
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
        // Copies and clears under the lock, so changes that arrive during this pass set new bits
        // and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        onClickTask clickTask = mClickTask;
        // 0xc is 0x4 (click task) plus 0x8 (full rebind); for example, after invalidateAll the
        // flags are 0x8, 0x8 & 0xc is nonzero, and the toolbar receives the current click task,
        // which may be null.
        if ((dirtyFlags & 0xcL) != 0) {
            iconToolbarDgray.setSubActivity(clickTask);
        }
        // Runs the toolbar's pending bindings now, so it is up to date when this pass returns.
        executeBindingsOn(iconToolbarDgray);
    }
    @NonNull
    public static ActivityWaitFreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which attaches to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityWaitFreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWaitFreeBinding>inflate(inflater, R.layout.activity_wait_free, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWaitFreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then bind checks the root tag before the binding is built.
     */
    @NonNull
    public static ActivityWaitFreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_wait_free, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWaitFreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWaitFreeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the marker on this layout's root, including a null
        // tag, and reports the actual tag.
        if (!"layout/activity_wait_free_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWaitFreeBinding(bindingComponent, view);
    }
}
