/*
 * Holds references to the views of the activity_charge_coin_popup layout and routes clicks on six
 * of them to a CoinChargePopupActivity, using the Android data binding library. The constructor
 * collects 36 views into fields and creates six OnClickListener stubs, each carrying a source id
 * from 1 to 6 that calls back into this binding. The first executeBindings after invalidateAll
 * attaches those stubs to their views. Later clicks arrive in _internalCallbackOnClick, which
 * passes the clicked view to whatever clickTask is set at that moment. Because the stubs read the
 * field at click time, changing clickTask never requires reattaching listeners.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.CoinChargePopupActivity;

public class ActivityChargeCoinPopupBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are reached only by id take slots 7 to 35. Slots 0 to 6 hold the root and the six
     * click targets, which mapBindings finds without this table. That is why the constructor reads
     * those seven views from bindings[0] to bindings[6].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.ll_thumb, 9);
        sViewsWithIds.put(R.id.iv_thumb, 10);
        sViewsWithIds.put(R.id.tv_thumb_title, 11);
        sViewsWithIds.put(R.id.tv_thumb_ep_seq, 12);
        sViewsWithIds.put(R.id.ll_charge, 13);
        sViewsWithIds.put(R.id.tv_content_title, 14);
        sViewsWithIds.put(R.id.ll_term_wait_free, 15);
        sViewsWithIds.put(R.id.tv_term_wait_free, 16);
        sViewsWithIds.put(R.id.ll_rent_count, 17);
        sViewsWithIds.put(R.id.tv_remain_time, 18);
        sViewsWithIds.put(R.id.tv_free_coin_not_show, 19);
        sViewsWithIds.put(R.id.tv_rent_single, 20);
        sViewsWithIds.put(R.id.tv_rent_coin_single, 21);
        sViewsWithIds.put(R.id.tv_have_single, 22);
        sViewsWithIds.put(R.id.tv_have_coin_single, 23);
        sViewsWithIds.put(R.id.tv_rent_multi, 24);
        sViewsWithIds.put(R.id.tv_rent_multi_bonus, 25);
        sViewsWithIds.put(R.id.tv_rent_coin_multi, 26);
        sViewsWithIds.put(R.id.tv_have_multi, 27);
        sViewsWithIds.put(R.id.tv_have_multi_bonus, 28);
        sViewsWithIds.put(R.id.tv_have_coin_multi, 29);
        sViewsWithIds.put(R.id.tv_sub_notice1, 30);
        sViewsWithIds.put(R.id.tv_bonus_rent_day, 31);
        sViewsWithIds.put(R.id.ll_charge_after, 32);
        sViewsWithIds.put(R.id.tv_is_purchase, 33);
        sViewsWithIds.put(R.id.tv_bonus_coin2, 34);
        sViewsWithIds.put(R.id.tv_term_rent, 35);
    }
    // views
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.widget.Button btnQuestion;
    @NonNull
    public final android.widget.FrameLayout flHaveMulti;
    @NonNull
    public final android.widget.FrameLayout flHaveSingle;
    @NonNull
    public final android.widget.FrameLayout flRentMulti;
    @NonNull
    public final android.widget.FrameLayout flRentSingle;
    /**
     * Drawee view from the Fresco library, held like the other views and not touched by this
     * class.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivThumb;
    @NonNull
    public final android.widget.LinearLayout llCharge;
    @NonNull
    public final android.widget.LinearLayout llChargeAfter;
    @NonNull
    public final android.widget.LinearLayout llRentCount;
    @NonNull
    public final android.widget.LinearLayout llTermWaitFree;
    @NonNull
    public final android.widget.LinearLayout llThumb;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvBonusCoin2;
    @NonNull
    public final android.widget.TextView tvBonusRentDay;
    @NonNull
    public final android.widget.TextView tvContentTitle;
    @NonNull
    public final android.widget.TextView tvFreeCoinNotShow;
    @NonNull
    public final android.widget.TextView tvHaveCoinMulti;
    @NonNull
    public final android.widget.TextView tvHaveCoinSingle;
    @NonNull
    public final android.widget.TextView tvHaveMulti;
    @NonNull
    public final android.widget.TextView tvHaveMultiBonus;
    @NonNull
    public final android.widget.TextView tvHaveSingle;
    @NonNull
    public final android.widget.TextView tvIsPurchase;
    @NonNull
    public final android.widget.TextView tvRemainTime;
    @NonNull
    public final android.widget.TextView tvRentCoinMulti;
    @NonNull
    public final android.widget.TextView tvRentCoinSingle;
    @NonNull
    public final android.widget.TextView tvRentMulti;
    @NonNull
    public final android.widget.TextView tvRentMultiBonus;
    @NonNull
    public final android.widget.TextView tvRentSingle;
    @NonNull
    public final android.widget.TextView tvSubNotice1;
    @NonNull
    public final android.widget.TextView tvTermRent;
    @NonNull
    public final android.widget.TextView tvTermWaitFree;
    @NonNull
    public final android.widget.TextView tvThumbEpSeq;
    @NonNull
    public final android.widget.TextView tvThumbTitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private CoinChargePopupActivity mClickTask;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    /**
     * The number in each listener's name differs from its source id. The id passed to the
     * constructor is what _internalCallbackOnClick switches on; for example, mCallback59 has id 1
     * and is attached to btnQuestion.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChargeCoinPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 36 slots: the root, the six click targets, and 29 views taken from sViewsWithIds.
        // Changing the table means changing this count and the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[6];
        // Only views read from slots 0 to 6 have their tags cleared; views found by id alone keep
        // whatever tag the layout gave them.
        this.btnConfirm.setTag(null);
        this.btnQuestion = (android.widget.Button) bindings[1];
        this.btnQuestion.setTag(null);
        this.flHaveMulti = (android.widget.FrameLayout) bindings[5];
        this.flHaveMulti.setTag(null);
        this.flHaveSingle = (android.widget.FrameLayout) bindings[3];
        this.flHaveSingle.setTag(null);
        this.flRentMulti = (android.widget.FrameLayout) bindings[4];
        this.flRentMulti.setTag(null);
        this.flRentSingle = (android.widget.FrameLayout) bindings[2];
        this.flRentSingle.setTag(null);
        this.ivThumb = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        this.llCharge = (android.widget.LinearLayout) bindings[13];
        this.llChargeAfter = (android.widget.LinearLayout) bindings[32];
        this.llRentCount = (android.widget.LinearLayout) bindings[17];
        this.llTermWaitFree = (android.widget.LinearLayout) bindings[15];
        this.llThumb = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        this.tvBonusCoin2 = (android.widget.TextView) bindings[34];
        this.tvBonusRentDay = (android.widget.TextView) bindings[31];
        this.tvContentTitle = (android.widget.TextView) bindings[14];
        this.tvFreeCoinNotShow = (android.widget.TextView) bindings[19];
        this.tvHaveCoinMulti = (android.widget.TextView) bindings[29];
        this.tvHaveCoinSingle = (android.widget.TextView) bindings[23];
        this.tvHaveMulti = (android.widget.TextView) bindings[27];
        this.tvHaveMultiBonus = (android.widget.TextView) bindings[28];
        this.tvHaveSingle = (android.widget.TextView) bindings[22];
        this.tvIsPurchase = (android.widget.TextView) bindings[33];
        this.tvRemainTime = (android.widget.TextView) bindings[18];
        this.tvRentCoinMulti = (android.widget.TextView) bindings[26];
        this.tvRentCoinSingle = (android.widget.TextView) bindings[21];
        this.tvRentMulti = (android.widget.TextView) bindings[24];
        this.tvRentMultiBonus = (android.widget.TextView) bindings[25];
        this.tvRentSingle = (android.widget.TextView) bindings[20];
        this.tvSubNotice1 = (android.widget.TextView) bindings[30];
        this.tvTermRent = (android.widget.TextView) bindings[35];
        this.tvTermWaitFree = (android.widget.TextView) bindings[16];
        this.tvThumbEpSeq = (android.widget.TextView) bindings[12];
        this.tvThumbTitle = (android.widget.TextView) bindings[11];
        this.tvTitle = (android.widget.TextView) bindings[8];
        // Records this binding on the root view so the library can find it from the view.
        setRootTag(root);
        // listeners
        mCallback64 = new OnClickListener(this, 6);
        mCallback59 = new OnClickListener(this, 1);
        mCallback62 = new OnClickListener(this, 4);
        mCallback63 = new OnClickListener(this, 5);
        mCallback60 = new OnClickListener(this, 2);
        mCallback61 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that executeBindings tests before attaching listeners. 0x1 is set
                // by setClickTask. Setting 0x2 here also drops the all-ones starting value.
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
        // 2 is the variable id for clickTask. Any other id leaves the binding unchanged and
        // returns false.
        if (2 == variableId) {
            setClickTask((CoinChargePopupActivity) variable);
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
     * Stores the receiver, marks bit 0x1 dirty, notifies observers of property 2 and schedules a
     * rebind. The rebind attaches nothing for bit 0x1 alone; the new receiver takes effect because
     * the stubs read mClickTask at click time.
     */
    public void setClickTask(@Nullable CoinChargePopupActivity ClickTask) {
        this.mClickTask = ClickTask;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public CoinChargePopupActivity getClickTask() {
        return mClickTask;
    }

    /**
     * Copies and clears the flags under the lock, so a flag set during the rebind starts a new
     * pending rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CoinChargePopupActivity clickTask = mClickTask;
        // Listeners are attached only when bit 0x2 is set, which happens at construction or after
        // invalidateAll. A rebind caused only by setClickTask (0x1) leaves them in place. Source
        // ids: btnQuestion 1, flRentSingle 2, flHaveSingle 3, flRentMulti 4, flHaveMulti 5,
        // btnConfirm 6.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnConfirm.setOnClickListener(mCallback64);
            this.btnQuestion.setOnClickListener(mCallback59);
            this.flHaveMulti.setOnClickListener(mCallback63);
            this.flHaveSingle.setOnClickListener(mCallback61);
            this.flRentMulti.setOnClickListener(mCallback62);
            this.flRentSingle.setOnClickListener(mCallback60);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId only selects a case, and every case does the same thing: it passes the clicked
        // view to clickTask.onClick. The receiver therefore gets the view, not the id. Reading
        // mClickTask into a local means the null check and the call use the same reference, even
        // if setClickTask runs on another thread in between.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickTask
                CoinChargePopupActivity clickTask = mClickTask;
                // clickTask != null
                boolean clickTaskJavaLangObjectNull = (clickTask) != (null);
                // A null receiver means the click is dropped and nothing is reported.
                if (clickTaskJavaLangObjectNull) {
                    clickTask.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickTask
                CoinChargePopupActivity clickTask = mClickTask;
                // clickTask != null
                boolean clickTaskJavaLangObjectNull = (clickTask) != (null);
                if (clickTaskJavaLangObjectNull) {
                    clickTask.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickTask
                CoinChargePopupActivity clickTask = mClickTask;
                // clickTask != null
                boolean clickTaskJavaLangObjectNull = (clickTask) != (null);
                if (clickTaskJavaLangObjectNull) {
                    clickTask.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickTask
                CoinChargePopupActivity clickTask = mClickTask;
                // clickTask != null
                boolean clickTaskJavaLangObjectNull = (clickTask) != (null);
                if (clickTaskJavaLangObjectNull) {
                    clickTask.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clickTask
                CoinChargePopupActivity clickTask = mClickTask;
                // clickTask != null
                boolean clickTaskJavaLangObjectNull = (clickTask) != (null);
                if (clickTaskJavaLangObjectNull) {
                    clickTask.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clickTask
                CoinChargePopupActivity clickTask = mClickTask;
                // clickTask != null
                boolean clickTaskJavaLangObjectNull = (clickTask) != (null);
                if (clickTaskJavaLangObjectNull) {
                    clickTask.onClick(callbackArg_0);
                }
                break;
            }
            // No stub is created with an id outside 1 to 6, so this case is reached only by a
            // direct call with another id, and it does nothing.
            default:
                break;
        }
    }
    @NonNull
    public static ActivityChargeCoinPopupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChargeCoinPopupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Leaves creating the binding to DataBindingUtil, which may attach the inflated view to
        // root when attachToRoot is true.
        return DataBindingUtil.<ActivityChargeCoinPopupBinding>inflate(inflater, com.melvivio.comics.google.R.layout.activity_charge_coin_popup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChargeCoinPopupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChargeCoinPopupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // is still checked.
        return bind(inflater.inflate(com.melvivio.comics.google.R.layout.activity_charge_coin_popup, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChargeCoinPopupBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChargeCoinPopupBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. For example, a root inflated from
        // activity_book_sea carries "layout/activity_book_sea_0" and is rejected, and the message
        // includes that tag.
        if (!"layout/activity_charge_coin_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChargeCoinPopupBinding(bindingComponent, view);
    }
   }
