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
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataComment;

/**
 * Binds item_comment_viewer, one comment under a viewer episode. The layout shows the writer,
 * the comment, its date and its like count from the dataComment variable; the adapter sets the
 * like icon and handles the like click.
 */
public class ItemCommentViewerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the id-mapped views start at 1.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_comment, 3);
        sViewsWithIds.put(R.id.tv_like_count, 4);
    }

    // views
    @Nullable
    public final TextView tvComment;
    @Nullable
    public final TextView tvDate;
    @NonNull
    public final TextView tvLikeCount;
    @Nullable
    public final TextView tvTitle;
    // variables
    @Nullable
    private DataComment mDataComment;
    // Dirty bits: 0x1 dataComment, 0x2 full rebind
    private long mDirtyFlags = -1;
    @NonNull
    private final View mboundView0;

    public ItemCommentViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvComment = (TextView) bindings[3];
        this.tvDate = (TextView) bindings[2];
        this.tvLikeCount = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setDataComment((DataComment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDataComment(@Nullable DataComment DataComment) {
        this.mDataComment = DataComment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public DataComment getDataComment() {
        return mDataComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataComment dataComment = mDataComment;
        String dataCommentUserName = null;
        String dataCommentComment = null;
        String dataCommentDate = null;
        String dataCommentLike = null;
        // Mask 0x3 is dataComment (0x1) plus full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            if (dataComment != null) {
                dataCommentUserName = dataComment.user_name;
                dataCommentComment = dataComment.comment;
                dataCommentDate = dataComment.date;
                dataCommentLike = dataComment.like;
            }
            // The like count must stay a plain integer: the adapter's like click parses it.
            this.tvLikeCount.setText(dataCommentLike);
            if (this.tvTitle != null) {
                this.tvTitle.setText(dataCommentUserName);
            }
            if (this.tvComment != null) {
                this.tvComment.setText(dataCommentComment);
            }
            if (this.tvDate != null) {
                this.tvDate.setText(dataCommentDate);
            }
        }
    }

    @NonNull
    public static ItemCommentViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCommentViewerBinding>inflate(inflater, R.layout.item_comment_viewer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCommentViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_comment_viewer, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCommentViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentViewerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_comment_viewer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentViewerBinding(bindingComponent, view);
    }
}
