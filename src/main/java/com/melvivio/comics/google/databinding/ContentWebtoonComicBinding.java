/*
 * Binds the content_webtoon_comic layout to a WebtoonComicsActivity. The constructor pulls every
 * id-bearing and tagged view out of the inflated tree into public fields, and the first
 * executeBindings pass gives the eight RelativeLayouts rlMon through rlTen their own click
 * callbacks. Each callback carries a source id from 1 to 8 and ends in _internalCallbackOnClick,
 * which hands the clicked view to the activity set with setSubActivity or setVariable.
 * mDirtyFlags, guarded by synchronizing on this binding, records what must be rebound. The static
 * inflate and bind methods are the entry points, and bind refuses a root whose tag does not match
 * this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.WebtoonComicsActivity;

/**
 * Implements OnClickListener.Listener so the eight OnClickListener instances built in the
 * constructor can call back into _internalCallbackOnClick with their source id.
 */
public class ContentWebtoonComicBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because no other bound layouts are included, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot in the array mapBindings
     * returns: slots 9 to 30, after slot 0 for the root and slots 1 to 8 for the tagged
     * RelativeLayouts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind bits: 1 means the sub activity changed, 2 means everything must be rebound.
     * executeBindings clears it to 0, hasPendingBindings reads it, and outside the constructor it
     * is accessed under synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * View fields are final and set once in the constructor from the mapBindings array, so they
     * cannot be reassigned later.
     */
    @NonNull
    public final ImageView ivUpFri;
    @NonNull
    public final ImageView ivUpMon;
    @NonNull
    public final ImageView ivUpSat;
    @NonNull
    public final ImageView ivUpSun;
    @NonNull
    public final ImageView ivUpTen;
    @NonNull
    public final ImageView ivUpThu;
    @NonNull
    public final ImageView ivUpTue;
    @NonNull
    public final ImageView ivUpWed;
    @NonNull
    public final ListView listview;
    @NonNull
    public final ListView listviewBanner;
    @NonNull
    public final LinearLayout llBanner;
    @NonNull
    public final LinearLayout llDate;
    @NonNull
    public final LinearLayout llEmptyContent;
    @NonNull
    public final LinearLayout llHome;
    /**
     * Root LinearLayout of the layout, held in slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlFri;
    @NonNull
    public final RelativeLayout rlMon;
    @NonNull
    public final RelativeLayout rlSat;
    @NonNull
    public final RelativeLayout rlSun;
    @NonNull
    public final RelativeLayout rlTen;
    @NonNull
    public final RelativeLayout rlThu;
    @NonNull
    public final RelativeLayout rlTue;
    @NonNull
    public final RelativeLayout rlWed;
    @NonNull
    public final TextView tvFri;
    @NonNull
    public final TextView tvMon;
    @NonNull
    public final TextView tvSat;
    @NonNull
    public final TextView tvSun;
    @NonNull
    public final TextView tvTen;
    @NonNull
    public final TextView tvThu;
    @NonNull
    public final TextView tvTue;
    @NonNull
    public final TextView tvWed;
    /**
     * Click listeners built in the constructor. The number after mCallback is not the source id;
     * for example, mCallback48 carries source id 1 and is attached to rlMon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    /**
     * Target for every click. It is read at click time rather than captured in a listener, so
     * replacing it needs no listener rebind; while it is null, clicks do nothing.
     */
    @Nullable
    private WebtoonComicsActivity mSubActivity;

    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the constructor. For example, R.id.ll_home
        // goes to slot 9, which is read back as llHome.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_home, 9);
        sViewsWithIds.put(R.id.ll_date, 10);
        sViewsWithIds.put(R.id.tv_mon, 11);
        sViewsWithIds.put(R.id.iv_up_mon, 12);
        sViewsWithIds.put(R.id.tv_tue, 13);
        sViewsWithIds.put(R.id.iv_up_tue, 14);
        sViewsWithIds.put(R.id.tv_wed, 15);
        sViewsWithIds.put(R.id.iv_up_wed, 16);
        sViewsWithIds.put(R.id.tv_thu, 17);
        sViewsWithIds.put(R.id.iv_up_thu, 18);
        sViewsWithIds.put(R.id.tv_fri, 19);
        sViewsWithIds.put(R.id.iv_up_fri, 20);
        sViewsWithIds.put(R.id.tv_sat, 21);
        sViewsWithIds.put(R.id.iv_up_sat, 22);
        sViewsWithIds.put(R.id.tv_sun, 23);
        sViewsWithIds.put(R.id.iv_up_sun, 24);
        sViewsWithIds.put(R.id.tv_ten, 25);
        sViewsWithIds.put(R.id.iv_up_ten, 26);
        sViewsWithIds.put(R.id.listview, 27);
        sViewsWithIds.put(R.id.ll_banner, 28);
        sViewsWithIds.put(R.id.ll_empty_content, 29);
        sViewsWithIds.put(R.id.listview_banner, 30);
    }

    public ContentWebtoonComicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to track, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Starts with every bit set so the binding counts as pending until the first pass;
        // invalidateAll below narrows this to 2.
        this.mDirtyFlags = -1L;
        // Uses 31 slots: 0 for the root, 1 to 8 for the tagged RelativeLayouts and 9 to 30 for the
        // ids in sViewsWithIds. Each slot is filled with the matching view found under root.
        Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.ivUpFri = (ImageView) bindings[20];
        this.ivUpMon = (ImageView) bindings[12];
        this.ivUpSat = (ImageView) bindings[22];
        this.ivUpSun = (ImageView) bindings[24];
        this.ivUpTen = (ImageView) bindings[26];
        this.ivUpThu = (ImageView) bindings[18];
        this.ivUpTue = (ImageView) bindings[14];
        this.ivUpWed = (ImageView) bindings[16];
        this.listview = (ListView) bindings[27];
        this.listviewBanner = (ListView) bindings[30];
        this.llBanner = (LinearLayout) bindings[28];
        this.llDate = (LinearLayout) bindings[10];
        this.llEmptyContent = (LinearLayout) bindings[29];
        this.llHome = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags the binding library used to find these views, leaving setTag free for
        // other use. Only the views from tagged slots 0 to 8 get this.
        this.mboundView0.setTag(null);
        this.rlFri = (RelativeLayout) bindings[5];
        this.rlFri.setTag(null);
        this.rlMon = (RelativeLayout) bindings[1];
        this.rlMon.setTag(null);
        this.rlSat = (RelativeLayout) bindings[6];
        this.rlSat.setTag(null);
        this.rlSun = (RelativeLayout) bindings[7];
        this.rlSun.setTag(null);
        this.rlTen = (RelativeLayout) bindings[8];
        this.rlTen.setTag(null);
        this.rlThu = (RelativeLayout) bindings[4];
        this.rlThu.setTag(null);
        this.rlTue = (RelativeLayout) bindings[2];
        this.rlTue.setTag(null);
        this.rlWed = (RelativeLayout) bindings[3];
        this.rlWed.setTag(null);
        this.tvFri = (TextView) bindings[19];
        this.tvMon = (TextView) bindings[11];
        this.tvSat = (TextView) bindings[21];
        this.tvSun = (TextView) bindings[23];
        this.tvTen = (TextView) bindings[25];
        this.tvThu = (TextView) bindings[17];
        this.tvTue = (TextView) bindings[13];
        this.tvWed = (TextView) bindings[15];
        // Stores this binding as the root's tag so it can later be looked up from the view.
        setRootTag(root);
        // Source ids 1 to 8 are what _internalCallbackOnClick switches on. Which view gets which
        // listener is fixed in executeBindings.
        this.mCallback55 = new OnClickListener(this, 8);
        this.mCallback49 = new OnClickListener(this, 2);
        this.mCallback52 = new OnClickListener(this, 5);
        this.mCallback54 = new OnClickListener(this, 7);
        this.mCallback53 = new OnClickListener(this, 6);
        this.mCallback50 = new OnClickListener(this, 3);
        this.mCallback48 = new OnClickListener(this, 1);
        this.mCallback51 = new OnClickListener(this, 4);
        // Schedules the first executeBindings, which attaches the listeners. Until it runs, clicks
        // on the RelativeLayouts are not routed here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the bit executeBindings tests, so setting it is what gets the listeners
            // attached.
            this.mDirtyFlags = 2L;
        }
        // Asks the base class to run executeBindings later rather than immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true after setSubActivity, after invalidateAll, and before the first pass,
            // until executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            // 7 is the variable id for subActivity. A value of another type throws
            // ClassCastException from the cast, and any other id returns false to signal it was
            // not handled.
            case 7:
                setSubActivity((WebtoonComicsActivity) variable);
                return true;
            default:
                return false;
        }
    }

    public void setSubActivity(@Nullable WebtoonComicsActivity subActivity) {
        // Assigned before the lock. Clicks read this field directly, so the new activity takes
        // effect on the next click even before the rebind runs.
        this.mSubActivity = subActivity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that variable 7 changed, then schedules a rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public WebtoonComicsActivity getSubActivity() {
        return this.mSubActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so a setSubActivity or invalidateAll
            // that arrives during this pass sets fresh bits and gets a pass of its own.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WebtoonComicsActivity subActivity = this.mSubActivity;
        // Listeners are attached only on a full rebind (bit 2). A bit-1 pass from setSubActivity
        // skips this, which works because each listener looks up mSubActivity when clicked. The
        // source ids are: rlMon 1, rlTue 2, rlWed 3, rlThu 4, rlFri 5, rlSat 6, rlSun 7, rlTen 8.
        if ((dirtyFlags & 2) != 0) {
            this.rlFri.setOnClickListener(this.mCallback52);
            this.rlMon.setOnClickListener(this.mCallback48);
            this.rlSat.setOnClickListener(this.mCallback53);
            this.rlSun.setOnClickListener(this.mCallback54);
            this.rlTen.setOnClickListener(this.mCallback55);
            this.rlThu.setOnClickListener(this.mCallback51);
            this.rlTue.setOnClickListener(this.mCallback49);
            this.rlWed.setOnClickListener(this.mCallback50);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        boolean subActivityNonNull = false;
        switch (sourceId) {
            case 1:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
            case 2:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
            case 3:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
            case 4:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
            case 5:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
            case 6:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
            case 7:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
            case 8:
                subActivityNonNull = this.mSubActivity != null;
                if (subActivityNonNull) {
                    this.mSubActivity.onClick(view);
                }
                break;
        }
    }

    @NonNull
    public static ContentWebtoonComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentWebtoonComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding it creates;
        // attachToRoot decides whether the view is added to root.
        return (ContentWebtoonComicBinding) DataBindingUtil.inflate(inflater, R.layout.content_webtoon_comic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentWebtoonComicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentWebtoonComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.content_webtoon_comic, null, false), bindingComponent);
    }

    @NonNull
    public static ContentWebtoonComicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentWebtoonComicBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/content_webtoon_comic_0. A view from another layout,
        // or one with no tag, fails here with the tag in the message, for example "view tag isn't
        // correct on view:null".
        if ("layout/content_webtoon_comic_0".equals(view.getTag())) {
            return new ContentWebtoonComicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
