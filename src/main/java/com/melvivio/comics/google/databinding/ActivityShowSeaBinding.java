/*
 * Binds the activity_show_sea layout to a ShowActivitySea instance so that taps on ten clickable
 * views are forwarded to that object's onClick. The constructor maps the inflated tree into a
 * 32-slot array and casts each slot into a typed view field. It then builds one click listener per
 * clickable view, each keyed by a numeric source id, and calls invalidateAll so that the first
 * executeBindings attaches them. setTask only stores the target and marks it dirty. On a click,
 * _internalCallbackOnClick reads mTask at that moment, so the task can be set or replaced after
 * the listeners are in place. Dirty flags are read and written under synchronized(this).
 */
package com.melvivio.comics.google.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.sea.page.ShowActivitySea;

/**
 * The generated OnClickListener objects call back into this class through
 * _internalCallbackOnClick, passing the source id they were created with.
 */
public class ActivityShowSeaBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no sub-layouts, so mapBindings has no included bindings to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array, covering slots 11 to 31. Slots 0
     * to 10 are the tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.listView_recycler, 11);
        sViewsWithIds.put(R.id.pagerView, 12);
        sViewsWithIds.put(R.id.lay_list, 13);
        sViewsWithIds.put(R.id.listView_ep, 14);
        sViewsWithIds.put(R.id.ll_bottom, 15);
        sViewsWithIds.put(R.id.ll_progress, 16);
        sViewsWithIds.put(R.id.progress, 17);
        sViewsWithIds.put(R.id.tv_progress, 18);
        sViewsWithIds.put(R.id.img_left, 19);
        sViewsWithIds.put(R.id.txt_left, 20);
        sViewsWithIds.put(R.id.txt_right, 21);
        sViewsWithIds.put(R.id.img_right, 22);
        sViewsWithIds.put(R.id.show_appbar, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.tv_title, 25);
        sViewsWithIds.put(R.id.ll_tutorial, 26);
        sViewsWithIds.put(R.id.iv_tutorial, 27);
        sViewsWithIds.put(R.id.fl_tutorial_comic, 28);
        sViewsWithIds.put(R.id.iv_tutorial_comic2, 29);
        sViewsWithIds.put(R.id.iv_event, 30);
        sViewsWithIds.put(R.id.tv_desc_zoom, 31);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnList;
    @NonNull
    public final android.widget.FrameLayout flTutorialComic;
    @NonNull
    public final android.widget.ImageView imgLeft;
    @NonNull
    public final android.widget.ImageView imgRight;
    @NonNull
    public final android.widget.ImageView ivAutoscroll;
    @NonNull
    public final android.widget.ImageView ivCoin;
    @NonNull
    public final android.widget.ImageView ivComment;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivEvent;
    @NonNull
    public final android.widget.ImageView ivLike;
    @NonNull
    public final android.widget.ImageView ivTutorial;
    @NonNull
    public final android.widget.ImageView ivTutorialComic2;
    @NonNull
    public final android.widget.ImageView ivZoom;
    @NonNull
    public final android.widget.LinearLayout layLeft;
    @NonNull
    public final android.widget.LinearLayout layList;
    @NonNull
    public final android.widget.LinearLayout layRight;
    @NonNull
    public final android.widget.ListView listViewEp;
    @NonNull
    public final android.support.v7.widget.RecyclerView listViewRecycler;
    @NonNull
    public final android.widget.LinearLayout llBottom;
    @NonNull
    public final android.widget.LinearLayout llDrawer;
    @NonNull
    public final android.widget.LinearLayout llProgress;
    @NonNull
    public final android.widget.LinearLayout llTicket;
    @NonNull
    public final android.widget.FrameLayout llTutorial;
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    public final android.support.v4.view.ViewPager pagerView;
    @NonNull
    public final android.widget.SeekBar progress;
    @NonNull
    public final android.widget.LinearLayout showAppbar;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvDescZoom;
    @NonNull
    public final android.widget.TextView tvProgress;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView txtLeft;
    @NonNull
    public final android.widget.TextView txtRight;
    /**
     * The number in each callback field name does not match the source id it carries; the
     * constructor pairs them. For example, mCallback19 carries id 10 and is set on ivLike.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    // variables
    @Nullable
    private ShowActivitySea mTask;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2. Bit
     * 0x1 means the task changed and 0x2 means full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityShowSeaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero tells the base class that this binding observes no fields, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0);
        // Walks the root and fills 32 slots, indices 0 to 31, using both the layout tags and
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.btnList = (android.widget.ImageView) bindings[2];
        // Clears the tag that was used to locate this view during mapping; the same is done for
        // every tagged view below.
        this.btnList.setTag(null);
        this.flTutorialComic = (android.widget.FrameLayout) bindings[28];
        this.imgLeft = (android.widget.ImageView) bindings[19];
        this.imgRight = (android.widget.ImageView) bindings[22];
        this.ivAutoscroll = (android.widget.ImageView) bindings[9];
        this.ivAutoscroll.setTag(null);
        this.ivCoin = (android.widget.ImageView) bindings[8];
        this.ivCoin.setTag(null);
        this.ivComment = (android.widget.ImageView) bindings[3];
        this.ivComment.setTag(null);
        this.ivEvent = (com.facebook.drawee.view.SimpleDraweeView) bindings[30];
        this.ivLike = (android.widget.ImageView) bindings[10];
        this.ivLike.setTag(null);
        this.ivTutorial = (android.widget.ImageView) bindings[27];
        this.ivTutorialComic2 = (android.widget.ImageView) bindings[29];
        this.ivZoom = (android.widget.ImageView) bindings[6];
        this.ivZoom.setTag(null);
        this.layLeft = (android.widget.LinearLayout) bindings[1];
        this.layLeft.setTag(null);
        this.layList = (android.widget.LinearLayout) bindings[13];
        this.layRight = (android.widget.LinearLayout) bindings[4];
        this.layRight.setTag(null);
        this.listViewEp = (android.widget.ListView) bindings[14];
        this.listViewRecycler = (android.support.v7.widget.RecyclerView) bindings[11];
        this.llBottom = (android.widget.LinearLayout) bindings[15];
        this.llDrawer = (android.widget.LinearLayout) bindings[5];
        this.llDrawer.setTag(null);
        this.llProgress = (android.widget.LinearLayout) bindings[16];
        this.llTicket = (android.widget.LinearLayout) bindings[7];
        this.llTicket.setTag(null);
        this.llTutorial = (android.widget.FrameLayout) bindings[26];
        // Slot 0 is always the layout root, here a FrameLayout.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.pagerView = (android.support.v4.view.ViewPager) bindings[12];
        this.progress = (android.widget.SeekBar) bindings[17];
        this.showAppbar = (android.widget.LinearLayout) bindings[23];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[24];
        this.tvDescZoom = (android.widget.TextView) bindings[31];
        this.tvProgress = (android.widget.TextView) bindings[18];
        this.tvTitle = (android.widget.TextView) bindings[25];
        this.txtLeft = (android.widget.TextView) bindings[20];
        this.txtRight = (android.widget.TextView) bindings[21];
        // Stores this binding on the root view so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback19 = new android.databinding.generated.callback.OnClickListener(this, 10);
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback21 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback23 = new android.databinding.generated.callback.OnClickListener(this, 9);
        mCallback26 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback28 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback24 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback22 = new android.databinding.generated.callback.OnClickListener(this, 5);
        // Must come after the callbacks are created, because the full rebind it requests is what
        // installs them on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
                // because clicks read mTask directly.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including a lone 0x1 left by setTask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the variable id for task, the same one setTask passes to notifyPropertyChanged.
        // Any other id returns false so the caller knows it was not accepted.
        if (8 == variableId) {
            setTask((ShowActivitySea) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The rebind requested here changes no view, because executeBindings acts only on bit 0x2. The
     * new task takes effect on the next click, since every callback reads mTask then.
     */
    public void setTask(@Nullable ShowActivitySea Task) {
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public ShowActivitySea getTask() {
        return mTask;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowActivitySea task = mTask;
        // Listeners are attached only on a full rebind. After construction the flags are 0x2, so
        // this runs. After a lone setTask they are 0x1, and 0x1 & 0x2 is 0, so this is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnList.setOnClickListener(mCallback13);
            this.ivAutoscroll.setOnClickListener(mCallback23);
            this.ivCoin.setOnClickListener(mCallback21);
            this.ivComment.setOnClickListener(mCallback17);
            this.ivLike.setOnClickListener(mCallback19);
            this.ivZoom.setOnClickListener(mCallback26);
            this.layLeft.setOnClickListener(mCallback15);
            this.layRight.setOnClickListener(mCallback24);
            this.llDrawer.setOnClickListener(mCallback22);
            this.llTicket.setOnClickListener(mCallback28);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids map to views as follows: 1 layLeft, 2 btnList, 3 ivComment, 4 layRight, 5 llDrawer,
        // 6 ivZoom, 7 llTicket, 8 ivCoin, 9 ivAutoscroll, 10 ivLike. Every case does the same
        // thing, and an id outside 1 to 10 does nothing.
        switch(sourceId) {
            case 1: {
                // Reading mTask once into a local keeps the null check and the call on the same
                // reference, even if setTask runs in between.
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                // Taps that arrive before any task is set are silently dropped.
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
            // This last case serves ivLike. Like the others, it passes the tapped view through
            // unchanged.
            case 10: {
                ShowActivitySea task = mTask;
                boolean taskJavaLangObjectNull = false;

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {


                    task.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityShowSeaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowSeaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding class, which the cast expects
        // to be this one.
        return (ActivityShowSeaBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_show_sea, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShowSeaBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowSeaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the root-tag check
        // below still applies.
        return bind(inflater.inflate(R.layout.activity_show_sea, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShowSeaBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowSeaBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_show_sea_0. A view inflated from any other
        // layout throws, and the message shows the tag it actually had.
        if (!"layout/activity_show_sea_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShowSeaBinding(bindingComponent, view);
    }

    /**
     * With no observed fields registered, no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): null
    flag mapping end*/
}
