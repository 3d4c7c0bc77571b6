/*
 * Binds a footer layout whose single button forwards clicks to an onClickTask. The task is stored
 * through setVariable or setClickTask and read again each time the button is clicked. The dirty
 * flags use two bits: 1 means the task changed and 2 means a full invalidation. executeBindings
 * attaches the shared click callback to the button only when bit 2 is set, which happens on the
 * rebind scheduled by the constructor. Because the callback reads mClickTask at click time, a task
 * set later still receives clicks without the listener being attached again.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.widget.onClickTask;

public class FooterMoveTopBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the plain container needs an id entry, at slot 2. The button at slot 1 is found through
     * the layout's own binding tag, and slot 0 is the root, giving mapBindings a size of 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button btnTop;
    /**
     * One listener object created in the constructor with source id 1. Every click on the button
     * goes to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    @Nullable
    private onClickTask mClickTask;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits set at creation, so the binding reports pending work before invalidateAll narrows
     * the flags to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ll_top, 2);
    }

    public FooterMoveTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnTop = (Button) bindings[1];
        // The button's marker tag is cleared once mapped, as is the root's below.
        this.btnTop.setTag(null);
        this.llTop = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2, which is the only bit that makes executeBindings attach the click
            // listener.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, and a value of the wrong
        // type throws ClassCastException when it is cast here.
        if (2 == variableId) {
            setClickTask((onClickTask) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickTask(@Nullable onClickTask ClickTask) {
        this.mClickTask = ClickTask;
        synchronized (this) {
            // ORs in bit 1 instead of overwriting, so a pending bit 2 from invalidateAll is kept.
            // For example, flags 2 become 3 and the next rebind still attaches the listener. Flags
            // 0 become 1, and that rebind skips the listener, which is already in place.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers under the same id that setVariable accepts, then schedules a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public onClickTask getClickTask() {
        return this.mClickTask;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setClickTask call arriving during
            // the rebind sets bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        onClickTask clickTask = this.mClickTask;
        if ((dirtyFlags & 2) != 0) {
            this.btnTop.setOnClickListener(this.mCallback);
        }
    }

    /**
     * The source id is not checked because only one callback exists. A null task makes the click
     * do nothing, and a non-null task gets goTopTask().
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        onClickTask clickTask = this.mClickTask;
        boolean clickTaskNotNull = false;
        if (clickTask != null) {
            clickTaskNotNull = true;
        }
        if (clickTaskNotNull) {
            clickTask.goTopTask();
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static FooterMoveTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FooterMoveTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FooterMoveTopBinding) DataBindingUtil.inflate(inflater, R.layout.footer_move_top, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FooterMoveTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FooterMoveTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then checks the layout tag in bind.
        return bind(inflater.inflate(R.layout.footer_move_top, null, false), bindingComponent);
    }

    @NonNull
    public static FooterMoveTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FooterMoveTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws with the actual tag if the view was not inflated from this layout, including when
        // its tag is null.
        if ("layout/footer_move_top_0".equals(view.getTag())) {
            return new FooterMoveTopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
