/*
 * Binds the webtoon comics screen's layout, which contains two included layouts: a toolbar icon
 * binding and a content binding. The constructor fills a seven-slot array from the view tree,
 * registers both includes as children and forces a full rebind. Setting the activity or the click
 * task sets a bit in mDirtyFlags, notifies listeners and requests a rebind. executeBindings takes
 * and clears the bits under the lock, gives the activity to the content binding and the click task
 * to the toolbar binding, then runs both included bindings' pending work.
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
import android.widget.Spinner;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.WebtoonComicsActivity;
import com.melvivio.comics.google.widget.onClickTask;

public class ActivityWebtoonComicsBinding extends ViewDataBinding {
    /**
     * Slot layout: 0 root, 1 inner LinearLayout, 2 toolbar include, 3 content include, 4 toolbar,
     * 5 spinner, 6 ll_tab, giving the seven slots passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    public final ContentWebtoonComicBinding contentWebtoon;
    @Nullable
    public final IcToolbarDgrayIconBinding iconToolbarDgray;
    @NonNull
    public final LinearLayout llTab;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final Toolbar toolbar;

    @Nullable
    private WebtoonComicsActivity mActivity;

    @Nullable
    private onClickTask mClickTask;

    // Dirty bits: 0x1 contentWebtoon, 0x2 iconToolbarDgray, 0x4 activity, 0x8 clickTask, 0x10 full rebind
    private long mDirtyFlags = -1L;
    static {
        // The toolbar include sits inside slot 1 and fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"ic_toolbar_dgray_icon"},
            new int[] {2},
            new int[] {R.layout.ic_toolbar_dgray_icon});
        // The content include is a direct child of the root (slot 0) and fills slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"content_webtoon_comic"},
            new int[] {3},
            new int[] {R.layout.content_webtoon_comic});
        // Views found by id, each with the array slot it fills.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.spinner, 5);
        sViewsWithIds.put(R.id.ll_tab, 6);
    }

    public ActivityWebtoonComicsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local fields are observed: field 0 is the content include and field 1 is the toolbar
        // include, as handled in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns an array indexed by the slots from the static block, so the casts below must
        // stay in step with those numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentWebtoon = (ContentWebtoonComicBinding) bindings[3];
        // Both includes are registered as children, so changes in either one reach onFieldChange
        // here.
        setContainedBinding(this.contentWebtoon);
        this.iconToolbarDgray = (IcToolbarDgrayIconBinding) bindings[2];
        setContainedBinding(this.iconToolbarDgray);
        this.llTab = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags on the bound LinearLayouts; the root gets this binding through
        // setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.spinner = (Spinner) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        // Starts from a full rebind, so the first pass gives both includes their values even if no
        // setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment because the full-rebind bit 0x10 is part of both masks
                // tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
        // Both includes are invalidated as well, so each redoes all of its own bindings.
        iconToolbarDgray.invalidateAll();
        contentWebtoon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits first, then each include in turn; a pending change anywhere returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (iconToolbarDgray.hasPendingBindings()) {
            return true;
        }
        if (contentWebtoon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids: 1 is the activity and 2 is the click task; any other id returns false.
        if (1 == variableId) {
            setActivity((WebtoonComicsActivity) variable);
        }
        else if (2 == variableId) {
            setClickTask((onClickTask) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable WebtoonComicsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 is what executeBindings checks before it passes the activity to the content
            // include.
            mDirtyFlags |= 0x4L;
        }
        // Notifies with id 1, the id setVariable uses for the activity.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public WebtoonComicsActivity getActivity() {
        return mActivity;
    }

    public void setClickTask(@Nullable onClickTask ClickTask) {
        this.mClickTask = ClickTask;
        synchronized(this) {
            // Bit 0x8 is what executeBindings checks before it passes the click task to the
            // toolbar include.
            mDirtyFlags |= 0x8L;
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
        // The lifecycle owner is passed down so both includes follow it.
        super.setLifecycleOwner(lifecycleOwner);
        iconToolbarDgray.setLifecycleOwner(lifecycleOwner);
        contentWebtoon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field order differs from the slot order: field 0 (content) maps to bit 0x1,
        // and field 1 (toolbar) maps to bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeContentWebtoon((ContentWebtoonComicBinding) object, fieldId);
            case 1 :
                return onChangeIconToolbarDgray((IcToolbarDgrayIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentWebtoon(ContentWebtoonComicBinding ContentWebtoon, int fieldId) {
        // Only field id 0 sets a bit; returning true asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconToolbarDgray(IcToolbarDgrayIconBinding IconToolbarDgray, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so changes made during this pass set new bits and
        // cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebtoonComicsActivity activity = mActivity;
        onClickTask clickTask = mClickTask;
        // 0x14 is 0x4 (activity) plus 0x10 (full rebind); for example, after only setActivity the
        // flags are 0x4, so the content include gets the activity, while 0x4 & 0x18 is 0 and the
        // toolbar step is skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            contentWebtoon.setSubActivity(activity);
        }
        // 0x18 is 0x8 (click task) plus 0x10 (full rebind).
        if ((dirtyFlags & 0x18L) != 0) {
            iconToolbarDgray.setSubActivity(clickTask);
        }
        // Runs the toolbar's pending bindings and then the content's, so both are current when
        // this pass returns.
        executeBindingsOn(iconToolbarDgray);
        executeBindingsOn(contentWebtoon);
    }
    @NonNull
    public static ActivityWebtoonComicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which attaches to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityWebtoonComicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWebtoonComicsBinding>inflate(inflater, R.layout.activity_webtoon_comics, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWebtoonComicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then bind checks the root tag before the binding is built.
     */
    @NonNull
    public static ActivityWebtoonComicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_webtoon_comics, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWebtoonComicsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebtoonComicsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the marker on this layout's root, including a null
        // tag, and reports the actual tag.
        if (!"layout/activity_webtoon_comics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebtoonComicsBinding(bindingComponent, view);
    }
}
