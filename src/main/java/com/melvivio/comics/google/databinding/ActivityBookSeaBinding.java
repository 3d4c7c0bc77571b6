/*
 * Holds direct references to the views of the activity_book_sea layout and lets a caller attach a
 * BookActivitySea, on top of the Android data binding library's ViewDataBinding. A binding is
 * created either by one of the static inflate overloads or by bind, which checks the root's layout
 * tag before calling the constructor. The constructor uses the sViewsWithIds table to collect six
 * views found by id into fields, then marks the binding dirty. Nothing in this class reads the
 * task variable, so executeBindings only clears the dirty flags.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.sea.page.BookActivitySea;

public class ActivityBookSeaBinding extends ViewDataBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * R.id.toolbar lands in bindings[1] and R.id.listview in bindings[6], matching the
     * constructor's casts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_coin, 3);
        sViewsWithIds.put(R.id.btn_share, 4);
        sViewsWithIds.put(R.id.btn_download, 5);
        sViewsWithIds.put(R.id.listview, 6);
    }
    // views
    @NonNull
    public final android.widget.Button btnCoin;
    @NonNull
    public final android.widget.Button btnDownload;
    @NonNull
    public final android.widget.ImageView btnShare;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private BookActivitySea mTask;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBookSeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the slot count: the root plus the six ids in the table. Adding an id to the table
        // means raising this count and adding a matching cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCoin = (android.widget.Button) bindings[3];
        this.btnDownload = (android.widget.Button) bindings[5];
        this.btnShare = (android.widget.ImageView) bindings[4];
        this.listview = (android.widget.ListView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here; bind checked that tag before the constructor ran.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[2];
        // Records this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field starts with all bits set, so hasPendingBindings reports true from the start.
        // This narrows it to the single 0x2 bit, and the next executeBindings clears it.
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id for task. Any other id leaves the binding unchanged and returns
        // false.
        if (8 == variableId) {
            setTask((BookActivitySea) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested, since
     * executeBindings reads nothing from it.
     */
    public void setTask(@Nullable BookActivitySea Task) {
        this.mTask = Task;
    }
    @Nullable
    public BookActivitySea getTask() {
        return mTask;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the same lock that invalidateAll uses, so
        // hasPendingBindings becomes false once this returns.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBookSeaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBookSeaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Leaves creating the binding to DataBindingUtil, which may attach the inflated view to
        // root when attachToRoot is true.
        return DataBindingUtil.<ActivityBookSeaBinding>inflate(inflater, com.melvivio.comics.google.R.layout.activity_book_sea, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBookSeaBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBookSeaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // is still checked.
        return bind(inflater.inflate(com.melvivio.comics.google.R.layout.activity_book_sea, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBookSeaBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBookSeaBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here, and the message includes its
        // actual tag.
        if (!"layout/activity_book_sea_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookSeaBinding(bindingComponent, view);
    }
   }
