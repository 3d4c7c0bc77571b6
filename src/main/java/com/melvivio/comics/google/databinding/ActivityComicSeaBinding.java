/*
 * Binds the activity_comic_sea layout to typed view fields and forwards clicks on its three sort
 * labels to a ComicActivitySea. The constructor maps the inflated tree into an array indexed by
 * binding slot and casts each slot into a field. It then builds three click callbacks and calls
 * invalidateAll, which sets bit 0x2 and requests a rebind. executeBindings later takes the dirty
 * bits under the object lock and, when 0x2 is set, attaches the callbacks to the labels. A click
 * then reaches _internalCallbackOnClick, which hands the view to whatever activity setActivity
 * last stored. The static inflate and bind factories check the root's tag before building an
 * instance.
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
import com.melvivio.comics.google.sea.page.ComicActivitySea;

public class ActivityComicSeaBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 4 to 10. Slots 1 to 3 are not listed: the three sort labels,
     * like the root at slot 0, are found through their layout tags by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.ll_drawer, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.iv_banner, 8);
        sViewsWithIds.put(R.id.ll_sort, 9);
        sViewsWithIds.put(R.id.gridView, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private ComicActivitySea mActivity;

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    /**
     * Each callback carries the source id it is given in the constructor: mCallback65 is 1,
     * mCallback66 is 2 and mCallback67 is 3. That id selects the branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;

    @NonNull
    public final in.srain.cube.views.GridViewWithHeaderAndFooter gridView;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivBanner;
    @NonNull
    public final android.widget.LinearLayout llDrawer;
    @NonNull
    public final android.widget.LinearLayout llSort;

    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvSortLike;
    @NonNull
    public final TextView tvSortNew;
    @NonNull
    public final TextView tvSortPurchase;
    @NonNull
    public final TextView tvTitle;

    public ActivityComicSeaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // The array size is 11, one past the highest slot (10) in sViewsWithIds. Each index below
        // must match that table or the layout tags, or the cast lands on the wrong view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        this.gridView = (in.srain.cube.views.GridViewWithHeaderAndFooter) bindings[10];

        this.ivBack = (android.widget.ImageView) bindings[6];
        this.ivBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.llDrawer = (android.widget.LinearLayout) bindings[5];
        this.llSort = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root and the sort labels hold marker tags that were only needed to find them, so
        // those tags are cleared. Because the root's tag is gone, calling bind a second time on
        // the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.tvSortLike = (TextView) bindings[1];
        this.tvSortLike.setTag(null);
        this.tvSortNew = (TextView) bindings[3];
        this.tvSortNew.setTag(null);
        this.tvSortPurchase = (TextView) bindings[2];
        this.tvSortPurchase.setTag(null);
        this.tvTitle = (TextView) bindings[7];
        setRootTag(root);
        // listeners
        mCallback67 = new OnClickListener(this, 3);
        mCallback65 = new OnClickListener(this, 1);
        mCallback66 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assignment replaces the flags rather than ORing into them. Afterwards only 0x2 is
        // set, so a 0x1 left by setActivity is dropped; executeBindings does not test 0x1.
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
            setActivity((ComicActivitySea) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, notifies observers of property 1 and requests a rebind. The listeners read
     * mActivity only when a click happens, so a new activity, or null (which makes clicks do
     * nothing), takes effect without re-attaching them.
     */
    public void setActivity(@Nullable ComicActivitySea Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ComicActivitySea getActivity() {
        return mActivity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ComicActivitySea activity = mActivity;
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvSortLike.setOnClickListener(mCallback65);
            // tvSortNew gets source 3 and tvSortPurchase gets source 2, so the ids do not follow
            // the slot order. The handler treats all three ids the same way.
            this.tvSortNew.setOnClickListener(mCallback67);
            this.tvSortPurchase.setOnClickListener(mCallback66);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 to 3 share one branch. The activity is read at click time, and the click is
        // skipped when none is set. The clicked label is passed on, so the receiver gets the
        // actual view that was tapped.
        switch(sourceId) {
            case 1:
            case 2:
            case 3: {
                final ComicActivitySea Activity = mActivity;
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
    public static ActivityComicSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityComicSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding it maps to. The cast expects
        // that binding to be this class.
        return (ActivityComicSeaBinding)DataBindingUtil.inflate(inflater, R.layout.activity_comic_sea, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityComicSeaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityComicSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and without attaching it, then goes through bind so
        // the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_comic_sea, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityComicSeaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityComicSeaBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this marker. Any other view, or a root whose tag
        // was already cleared by an earlier binding, throws here.
        if (!"layout/activity_comic_sea_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityComicSeaBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }
}
