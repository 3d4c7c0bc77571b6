package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Three views share one click handler. They are told apart only by the source id passed to each
 * listener.
 */
public class HeaderBookSeaBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_title, 4);
        sViewsWithIds.put(R.id.tv_gengre, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.txt_writer, 7);
        sViewsWithIds.put(R.id.iv_like, 8);
        sViewsWithIds.put(R.id.tv_like, 9);
        sViewsWithIds.put(R.id.txt_desc, 10);
        sViewsWithIds.put(R.id.iv_subscribe, 11);
        sViewsWithIds.put(R.id.tv_bookmark, 12);
        sViewsWithIds.put(R.id.lay_sort, 13);
        sViewsWithIds.put(R.id.rg_sort, 14);
        sViewsWithIds.put(R.id.rb_latest, 15);
        sViewsWithIds.put(R.id.rb_first, 16);
    }
    // views
    @NonNull
    public final Button btnFirst;
    @NonNull
    public final SimpleDraweeView imgTitle;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final ImageView ivSubscribe;
    @NonNull
    public final LinearLayout laySort;
    @NonNull
    public final LinearLayout llLike;
    @NonNull
    public final LinearLayout llSubscribe;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final AppCompatRadioButton rbFirst;
    @NonNull
    public final AppCompatRadioButton rbLatest;
    @NonNull
    public final RadioGroup rgSort;
    @NonNull
    public final TextView tvBookmark;
    @NonNull
    public final TextView tvGengre;
    @NonNull
    public final TextView tvLike;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView txtDesc;
    @NonNull
    public final TextView txtWriter;
    // variables
    @Nullable
    private com.melvivio.comics.google.sea.page.BookActivitySea mTask;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback58;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback57;

    /**
     * All bits are set so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HeaderBookSeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnFirst = (Button) bindings[2];
        // The layout tags of the clickable views and of the root are cleared after mapping. As a
        // result, bind() rejects a root that is already bound.
        this.btnFirst.setTag(null);
        this.imgTitle = (SimpleDraweeView) bindings[4];
        this.ivLike = (ImageView) bindings[8];
        this.ivSubscribe = (ImageView) bindings[11];
        this.laySort = (LinearLayout) bindings[13];
        this.llLike = (LinearLayout) bindings[1];
        this.llLike.setTag(null);
        this.llSubscribe = (LinearLayout) bindings[3];
        this.llSubscribe.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbFirst = (AppCompatRadioButton) bindings[16];
        this.rbLatest = (AppCompatRadioButton) bindings[15];
        this.rgSort = (RadioGroup) bindings[14];
        this.tvBookmark = (TextView) bindings[12];
        this.tvGengre = (TextView) bindings[5];
        this.tvLike = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[6];
        this.txtDesc = (TextView) bindings[10];
        this.txtWriter = (TextView) bindings[7];
        setRootTag(root);
        // listeners
        mCallback58 = new OnClickListener(this, 3);
        mCallback56 = new OnClickListener(this, 1);
        mCallback57 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests attaching the listeners, and bit 0x1 records a new task. Only
                // 0x2 leads to work in executeBindings.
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
        // 8 is the binding id of the "task" variable
        if (8 == variableId) {
            // A value that is not a BookActivitySea fails this cast with a ClassCastException.
            // Other ids return false.
            setTask((BookActivitySea) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The task is looked up on each click rather than captured, so a new task takes effect at
     * once. Null makes the three clicks do nothing.
     */
    public void setTask(@Nullable com.melvivio.comics.google.sea.page.BookActivitySea task) {
        this.mTask = task;
        synchronized(this) {
            // Only 0x1 is set here, so the listeners are not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.melvivio.comics.google.sea.page.BookActivitySea getTask() {
        return mTask;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivio.comics.google.sea.page.BookActivitySea task = mTask;
        // Listeners are attached only on construction or invalidateAll, when 0x2 is set.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnFirst.setOnClickListener(mCallback57);
            this.llLike.setOnClickListener(mCallback56);
            this.llSubscribe.setOnClickListener(mCallback58);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // Source 1 is llLike, 2 is btnFirst and 3 is llSubscribe. Each forwards the clicked view
        // to task.onClick, which must tell them apart by that view.
        switch(sourceId) {
            case 1: {
                // task != null
                boolean taskJavaLangObjectNull = false;
                // task
                com.melvivio.comics.google.sea.page.BookActivitySea task = mTask;


                // A click arriving before a task is set is ignored without error.
                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {








                    task.onClick(callbackArg);
                }
                break;
            }
            case 2: {
                // task != null
                boolean taskJavaLangObjectNull = false;
                // task
                com.melvivio.comics.google.sea.page.BookActivitySea task = mTask;


                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {








                    task.onClick(callbackArg);
                }
                break;
            }
            case 3: {
                // task != null
                boolean taskJavaLangObjectNull = false;
                // task
                com.melvivio.comics.google.sea.page.BookActivitySea task = mTask;


                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {








                    task.onClick(callbackArg);
                }
                break;
            }
        }
    }

    /**
     * This Method returns an instance of HeaderBookSeaBinding
     * @param view the view for which the binding is needed
     * @return an instance of HeaderBookSeaBinding
     */
    @NonNull
    public static HeaderBookSeaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns an instance of HeaderBookSeaBinding
     * @param view the view for which the binding is needed
     * @return an instance of HeaderBookSeaBinding
     */
    @NonNull
    public static HeaderBookSeaBinding bind(View view, @Nullable  DataBindingComponent bindingComponent) {
        // Only the root of a fresh header_book_sea inflation carries this tag. Anything else,
        // including an already bound root, ends in a RuntimeException.
        if (!"layout/header_book_sea_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderBookSeaBinding(bindingComponent, view);
    }

    /**
     * This Method returns a Inflated instance of HeaderBookSeaBinding
     * @param inflater to inflate the layout
     * @param root the  parent View to which the instance needs to be attached
     * @param attachToParent boolean to make a call to LayoutInflater.inflate(LayoutRes int resource, ViewGroup root, boolean attachToRoot)
     * @return an inflated instance of HeaderBookSeaBinding
     */
    @NonNull
    public static HeaderBookSeaBinding inflate(LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns a Inflated instance of HeaderBookSeaBinding
     * @param inflater to inflate the layout
     * @return an Inflated instance of HeaderBookSeaBinding 
     */
    @NonNull
    public static HeaderBookSeaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns a Inflated instance of HeaderBookSeaBinding
     * @param inflater to inflate the layout
     * @return  an  inflated instance of HeaderBookSeaBinding
     */
    @NonNull
    public static HeaderBookSeaBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent means no parent layout params are applied to the root.
        return bind(inflater.inflate(R.layout.header_book_sea, null, false), bindingComponent);
    }

    /**
     * This Method returns a Inflated instance of HeaderBookSeaBinding
     * @param inflater to inflate the layout
     * @param root the  parent View to which the instance needs to be attached
     * @param attachToParent boolean to make a call to LayoutInflater.inflate(LayoutRes int resource, ViewGroup root, boolean attachToRoot)
     * @param bindingComponent the binding components
     * @return  an Inflated instance of HeaderBookSeaBinding
     */
    @NonNull
    public static HeaderBookSeaBinding inflate(LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (HeaderBookSeaBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.header_book_sea, root, attachToParent, bindingComponent);
    }
}
