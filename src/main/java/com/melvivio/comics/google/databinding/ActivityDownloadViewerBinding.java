/*
 * Binds the activity_download_viewer layout to typed fields for its list, pager, toolbar, bottom
 * bar and progress views; it holds no variables and no listeners. The constructor maps the tree
 * into ten slots and casts each slot into a field. It then clears the root's marker tag and calls
 * invalidateAll. executeBindings only clears the dirty bit, so the binding's useful work is
 * finished once the fields are filled. The static inflate and bind factories check the root's tag
 * before building an instance.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivio.comics.google.R;

public class ActivityDownloadViewerBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child view is found through this table, at slots 1 to 9. Slot 0 is the root
     * FrameLayout, which is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listview, 1);
        sViewsWithIds.put(R.id.pagerView, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ll_drawer, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.ll_progress, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.tv_progress, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    public final android.widget.LinearLayout llBottom;
    @NonNull
    public final android.widget.LinearLayout llDrawer;
    @NonNull
    public final android.widget.LinearLayout llProgress;

    @NonNull
    public final android.support.v4.view.ViewPager pagerView;
    @NonNull
    public final android.widget.SeekBar progress;

    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvTitle;

    public ActivityDownloadViewerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // The array size is 10: the root at slot 0 plus the nine ids above. Each cast below
        // depends on its index matching the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        this.listview = (android.widget.ListView) bindings[1];
        this.llBottom = (android.widget.LinearLayout) bindings[6];
        this.llDrawer = (android.widget.LinearLayout) bindings[4];
        this.llProgress = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's marker tag once the root has been found. After this, a second bind on
        // the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.pagerView = (android.support.v4.view.ViewPager) bindings[2];
        this.progress = (android.widget.SeekBar) bindings[8];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        this.tvProgress = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only flag. Setting it marks the binding as pending until executeBindings
        // runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static ActivityDownloadViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownloadViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDownloadViewerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_download_viewer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDownloadViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownloadViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then passes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_download_viewer, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDownloadViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownloadViewerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this marker tag; any other view throws.
        if (!"layout/activity_download_viewer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDownloadViewerBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
