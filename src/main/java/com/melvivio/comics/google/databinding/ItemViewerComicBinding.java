/*
 * Holds the views of the comic-viewer item layout: a root frame, a recommendation frame, a
 * zoomable drawee view and an included footer whose binding this object owns. The constructor
 * fills the public fields from one slot array that mapBindings builds from the static include and
 * id tables, then marks the binding dirty. Dirty state is a bit mask guarded by this object's
 * lock. invalidateAll, footer changes and executeBindings set and clear that mask, and each of
 * them, like hasPendingBindings and setLifecycleOwner, also reaches into the footer binding. No
 * variables are bound, so a binding pass only clears the mask and runs the footer's work.
 */
package com.melvivio.comics.google.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvivio.comics.google.R;
import com.facebook.samples.zoomable.ZoomableDraweeView;

public class ItemViewerComicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ZoomableDraweeView draweeview;
    @Nullable
    public final FooterComicViewerBinding llFooterComic;
    @NonNull
    public final FrameLayout flRecommendContent;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Pending-work bit mask: value 2 asks for a full rebind and value 1 records a footer change;
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public ItemViewerComicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed-field slots; onFieldChange handles local field id 0.
        super(bindingComponent, root, 1);
        // Slots are 0 root frame, 1 recommendation frame, 2 footer binding and 3 drawee view, so
        // the size 4 must stay above the highest slot in the static tables.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.draweeview = (ZoomableDraweeView) bindings[3];
        this.flRecommendContent = (FrameLayout) bindings[1];
        // Clears the tag left on this view after mapping, leaving the tag free for other use; the
        // root frame gets the same treatment below.
        this.flRecommendContent.setTag(null);
        this.llFooterComic = (FooterComicViewerBinding) bindings[2];
        // Registers the footer as a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.llFooterComic);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The footer is invalidated as well, so a full rebind also refreshes its own values.
        this.llFooterComic.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the footer counts as pending here, because executeBindings runs it.
        if (this.llFooterComic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the footer, so both bindings follow one lifecycle.
        this.llFooterComic.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the footer binding; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLlFooterComic((FooterComicViewerBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLlFooterComic(FooterComicViewerBinding LlFooterComic, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit value 1 and returns true, which asks for a rebind; other
            // ids leave the mask alone.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing the mask under the lock means a change that arrives later sets a
            // fresh bit and schedules another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The footer's pending bindings run inside this pass.
        executeBindingsOn(this.llFooterComic);
    }

    @NonNull
    public static ItemViewerComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemViewerComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout resource, and the cast relies on
        // that layout mapping to this class.
        return (ItemViewerComicBinding) DataBindingUtil.inflate(inflater, R.layout.item_viewer_comic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemViewerComicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemViewerComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.item_viewer_comic, null, false), bindingComponent);
    }

    @NonNull
    public static ItemViewerComicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemViewerComicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a null tag or any other tag fails the check and
        // throws, with the tag in the message.
        if ("layout/item_viewer_comic_0".equals(view.getTag())) {
            return new ItemViewerComicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is reported as handled and nothing is
        // stored.
        return true;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The footer include sits inside the view at slot 1, and its binding fills slot 2.
        sIncludes.setIncludes(1, new String[]{"footer_comic_viewer"}, new int[]{2}, new int[]{R.layout.footer_comic_viewer});
        sViewsWithIds = new SparseIntArray();
        // The drawee view is located by its view id and fills slot 3.
        sViewsWithIds.put(R.id.draweeview, 3);
    }
}
