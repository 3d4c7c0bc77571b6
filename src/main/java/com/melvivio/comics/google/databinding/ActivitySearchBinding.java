package com.melvivio.comics.google.databinding;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.R;

/**
 * Binds activity_search. The screen fills its views itself, so this holds direct references
 * to them.
 */
public class ActivitySearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the id-mapped views start at 1.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ed_search, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
        sViewsWithIds.put(R.id.ll_recommend_tag, 4);
        sViewsWithIds.put(R.id.tv_tag_subject, 5);
        sViewsWithIds.put(R.id.ll_tag_content1, 6);
        sViewsWithIds.put(R.id.ll_tag_content2, 7);
        sViewsWithIds.put(R.id.listview_banner, 8);
        sViewsWithIds.put(R.id.ll_content_count, 9);
        sViewsWithIds.put(R.id.tv_content_count1, 10);
        sViewsWithIds.put(R.id.tv_content_count2, 11);
        sViewsWithIds.put(R.id.listview, 12);
    }

    // views
    @NonNull
    public final View btnSearch;
    @NonNull
    public final EditText edSearch;
    @NonNull
    public final ListView listview;
    @NonNull
    public final ListView listviewBanner;
    @NonNull
    public final LinearLayout llContentCount;
    @NonNull
    public final LinearLayout llRecommendTag;
    @NonNull
    public final LinearLayout llTagContent1;
    @NonNull
    public final LinearLayout llTagContent2;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvContentCount1;
    @NonNull
    public final TextView tvContentCount2;
    @NonNull
    public final TextView tvTagSubject;
    // control flags
    private long mDirtyFlags = -1;
    @NonNull
    private final View mboundView0;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnSearch = (View) bindings[3];
        this.edSearch = (EditText) bindings[2];
        this.listview = (ListView) bindings[12];
        this.listviewBanner = (ListView) bindings[8];
        this.llContentCount = (LinearLayout) bindings[9];
        this.llRecommendTag = (LinearLayout) bindings[4];
        this.llTagContent1 = (LinearLayout) bindings[6];
        this.llTagContent2 = (LinearLayout) bindings[7];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tvContentCount1 = (TextView) bindings[10];
        this.tvContentCount2 = (TextView) bindings[11];
        this.tvTagSubject = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions; the flags are only cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
}
