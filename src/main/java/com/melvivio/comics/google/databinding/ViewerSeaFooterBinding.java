/*
 * Holds the views of a viewer footer layout: a root linear layout with a like row and count, four
 * image buttons, two drawee views, a comment text view and a comment list. The constructor asks
 * mapBindings for eleven slots, the root plus the ten views listed by id in the static table, and
 * casts each slot to its field type. No variables or observed fields exist, so the lock-guarded
 * dirty mask is set to 1 by invalidateAll and cleared by executeBindings.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewerSeaFooterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnFacebook;
    @NonNull
    public final ImageView btnLike;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView btnTwitter;
    @NonNull
    public final SimpleDraweeView ivFooter;
    @NonNull
    public final SimpleDraweeView ivWhatsapp;
    @NonNull
    public final LinearLayout layLike;
    @NonNull
    public final ListView listviewComment;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit is set at first; the constructor's invalidateAll then sets the mask to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView textComment;
    @NonNull
    public final TextView textLikeCnt;

    public ViewerSeaFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed-field slots are reserved; onFieldChange ignores every id.
        super(bindingComponent, root, 0);
        // Eleven covers slot 0 for the root and slots 1 to 10 from the id table; a view added to
        // the table needs a larger count.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Fields are filled in name order, but each index must match the slot its id has in the
        // static table, for example btn_facebook at 4 and btn_share at 6.
        this.btnFacebook = (ImageView) bindings[4];
        this.btnLike = (ImageView) bindings[2];
        this.btnShare = (ImageView) bindings[6];
        this.btnTwitter = (ImageView) bindings[5];
        // Both drawee views come from slots 7 and 8. Any slot whose view type differs from its
        // field type fails the cast when the binding is built.
        this.ivFooter = (SimpleDraweeView) bindings[7];
        this.ivWhatsapp = (SimpleDraweeView) bindings[8];
        this.layLike = (LinearLayout) bindings[1];
        // The comment list is the last slot, 10.
        this.listviewComment = (ListView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root frame's tag is cleared; the ten id-located views keep their tags.
        this.mboundView0.setTag(null);
        this.textComment = (TextView) bindings[9];
        this.textLikeCnt = (TextView) bindings[3];
        // Attaches this binding to the root view, so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 means a pass is pending; hasPendingBindings reads it under the same lock.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Taking and resetting the mask under the lock is the whole pass; no view is updated
            // here.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ViewerSeaFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewerSeaFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class by layout resource, and the result is cast to
        // this class.
        return (ViewerSeaFooterBinding) DataBindingUtil.inflate(inflater, R.layout.viewer_sea_footer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewerSeaFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewerSeaFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent and then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.viewer_sea_footer, null, false), bindingComponent);
    }

    @NonNull
    public static ViewerSeaFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewerSeaFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views from another layout, or with no tag, fail this check, and bind throws, naming the
        // tag found.
        if ("layout/viewer_sea_footer_0".equals(view.getTag())) {
            return new ViewerSeaFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables, so any id returns true with nothing stored.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table's order from 1 to 10; they must match the indices used in
        // the constructor.
        sViewsWithIds.put(R.id.lay_like, 1);
        sViewsWithIds.put(R.id.btn_like, 2);
        sViewsWithIds.put(R.id.text_like_cnt, 3);
        sViewsWithIds.put(R.id.btn_facebook, 4);
        sViewsWithIds.put(R.id.btn_twitter, 5);
        sViewsWithIds.put(R.id.btn_share, 6);
        sViewsWithIds.put(R.id.iv_footer, 7);
        sViewsWithIds.put(R.id.iv_whatsapp, 8);
        sViewsWithIds.put(R.id.text_comment, 9);
        sViewsWithIds.put(R.id.listview_comment, 10);
    }
}
