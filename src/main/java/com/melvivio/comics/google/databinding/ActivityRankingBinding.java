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
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.widget.onClickTask;

/**
 * Binds activity_ranking. It owns the included ic_toolbar_dgray_icon binding and passes the click
 * task down to it.
 */
public class ActivityRankingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    public final IcToolbarDgrayIconBinding iconToolbarDgray;
    @NonNull
    public final ListView listview;
    @NonNull
    public final LinearLayout llRanking;
    @NonNull
    private final View mboundView0;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvRefreshDate;

    @Nullable
    private onClickTask mClickTask;

    // Dirty bits: 0x1 iconToolbarDgray, 0x2 clickTask, 0x4 full rebind
    private long mDirtyFlags = -1L;
    static {
        // The toolbar include is a direct child of the root (slot 0) and fills slot 1.
        sIncludes.setIncludes(0,
            new String[] {"ic_toolbar_dgray_icon"},
            new int[] {1},
            new int[] {R.layout.ic_toolbar_dgray_icon});
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.spinner, 3);
        sViewsWithIds.put(R.id.tv_refresh_date, 4);
        sViewsWithIds.put(R.id.ll_ranking, 5);
        sViewsWithIds.put(R.id.listview, 6);
    }

    public ActivityRankingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0 being iconToolbarDgray.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        IcToolbarDgrayIconBinding include = (IcToolbarDgrayIconBinding) bindings[1];
        if (include == null) {
            // The include sits deeper than the root: its own root still carries its layout tag.
            View includeRoot = root.findViewWithTag("layout/ic_toolbar_dgray_icon_0");
            if (includeRoot != null) {
                include = DataBindingUtil.bind(includeRoot, bindingComponent);
            }
        }
        this.iconToolbarDgray = include;
        setContainedBinding(this.iconToolbarDgray);
        this.listview = (ListView) bindings[6];
        this.llRanking = (LinearLayout) bindings[5];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.spinner = (Spinner) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        this.tvRefreshDate = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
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
        if (iconToolbarDgray.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setClickTask((onClickTask) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickTask(@Nullable onClickTask ClickTask) {
        this.mClickTask = ClickTask;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
        onClickTask clickTask = mClickTask;
        // Mask 0x6 is clickTask (0x2) plus full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            iconToolbarDgray.setSubActivity(clickTask);
        }
        executeBindingsOn(iconToolbarDgray);
    }
    @NonNull
    public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRankingBinding>inflate(inflater, R.layout.activity_ranking, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_ranking, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRankingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRankingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRankingBinding(bindingComponent, view);
    }
}
