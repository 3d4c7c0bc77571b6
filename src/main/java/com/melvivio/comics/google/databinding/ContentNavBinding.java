/*
 * Wires the side navigation layout's views to typed fields and routes clicks from sixteen of them
 * to a MainActivity supplied as the binding variable. Construction resolves every view once
 * through mapBindings, builds one numbered click listener per clickable view, then calls
 * invalidateAll so the first executeBindings pass attaches those listeners. A long of dirty bits,
 * guarded by synchronizing on the binding, records what must be rebound: bit 0x2 means full
 * rebind, bit 0x1 means the activity changed. At click time each listener calls back into
 * _internalCallbackOnClick, which forwards the clicked View to the activity's onClick when one is
 * set.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvivio.comics.google.R;

/**
 * Implements the generated OnClickListener.Listener so that each listener built in the constructor
 * reports back with its own source id instead of needing its own handler method.
 */
public class ContentNavBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that carry no binding expression;
     * slots 17 to 24 are filled by id lookup, while slots 0 to 16 belong to views found through
     * their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_nav_loginlogo, 17);
        sViewsWithIds.put(R.id.tv_nav_top, 18);
        sViewsWithIds.put(R.id.iv_my_info, 19);
        sViewsWithIds.put(R.id.ll_user_info, 20);
        sViewsWithIds.put(R.id.tv_coin, 21);
        sViewsWithIds.put(R.id.tv_point, 22);
        sViewsWithIds.put(R.id.iv_new, 23);
        sViewsWithIds.put(R.id.iv_side_banner, 24);
    }
    // views
    @NonNull
    public final android.widget.Button btnChargeCoin;
    @NonNull
    public final android.widget.Button btnCoupon;
    @NonNull
    public final android.widget.Button btnExchangePoint;
    @NonNull
    public final android.widget.Button btnGift;
    @NonNull
    public final android.widget.Button btnGoCharge;
    @NonNull
    public final android.widget.Button btnGoExchangePoint;
    @NonNull
    public final android.widget.Button btnHelp;
    @NonNull
    public final android.widget.Button btnInvite;
    @NonNull
    public final android.widget.Button btnJoin;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final android.widget.Button btnLogout;
    @NonNull
    public final android.widget.Button btnMybook;
    @NonNull
    public final android.widget.Button btnNotice;
    @NonNull
    public final android.widget.Button btnSetting;
    @NonNull
    public final android.widget.Button btnZzim;
    @NonNull
    public final android.widget.ImageView ivMyInfo;
    @NonNull
    public final android.widget.ImageView ivNavLoginlogo;
    @NonNull
    public final android.widget.ImageView ivNew;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivSideBanner;
    @NonNull
    public final android.widget.LinearLayout llMyInfo;
    @NonNull
    public final android.widget.LinearLayout llUserInfo;
    @NonNull
    public final android.widget.ScrollView scrollviewSide;
    @NonNull
    public final android.widget.TextView tvCoin;
    @NonNull
    public final android.widget.TextView tvNavTop;
    @NonNull
    public final android.widget.TextView tvPoint;
    /**
     * The sixteen listener fields are final and created once in the constructor; the number in
     * each name differs from the source id it carries, for example mCallback15 reports id 11, so
     * follow the constructor, not the name.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    
    /**
     * Read without a lock by both executeBindings and the click handler; null is allowed and
     * simply makes clicks do nothing.
     */
    @Nullable
    private com.melvivio.comics.google.MainActivity mMainActivity;

    /**
     * Expects the root of a content_nav layout; the public bind methods check its tag before
     * calling here.
     */
    public ContentNavBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class this binding observes no fields, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // Resolves all 25 views in one traversal into an array indexed by binding slot, so the
        // slot numbers used below must agree with the table in the static block and the layout's
        // tags. Each view field is cast from a fixed slot, so a layout change that alters a view's
        // type makes this constructor throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.btnChargeCoin = (android.widget.Button) bindings[4];
        // Clears the binding marker tag that mapBindings used to find this view; views located by
        // id, slots 17 to 24, are left untouched.
        this.btnChargeCoin.setTag(null);
        this.btnCoupon = (android.widget.Button) bindings[7];
        this.btnCoupon.setTag(null);
        this.btnExchangePoint = (android.widget.Button) bindings[8];
        this.btnExchangePoint.setTag(null);
        this.btnGift = (android.widget.Button) bindings[10];
        this.btnGift.setTag(null);
        this.btnGoCharge = (android.widget.Button) bindings[2];
        this.btnGoCharge.setTag(null);
        this.btnGoExchangePoint = (android.widget.Button) bindings[3];
        this.btnGoExchangePoint.setTag(null);
        this.btnHelp = (android.widget.Button) bindings[12];
        this.btnHelp.setTag(null);
        this.btnInvite = (android.widget.Button) bindings[9];
        this.btnInvite.setTag(null);
        this.btnJoin = (android.widget.Button) bindings[15];
        this.btnJoin.setTag(null);
        this.btnLogin = (android.widget.Button) bindings[14];
        this.btnLogin.setTag(null);
        this.btnLogout = (android.widget.Button) bindings[16];
        this.btnLogout.setTag(null);
        this.btnMybook = (android.widget.Button) bindings[5];
        this.btnMybook.setTag(null);
        this.btnNotice = (android.widget.Button) bindings[11];
        this.btnNotice.setTag(null);
        this.btnSetting = (android.widget.Button) bindings[13];
        this.btnSetting.setTag(null);
        this.btnZzim = (android.widget.Button) bindings[6];
        this.btnZzim.setTag(null);
        this.ivMyInfo = (android.widget.ImageView) bindings[19];
        this.ivNavLoginlogo = (android.widget.ImageView) bindings[17];
        this.ivNew = (android.widget.ImageView) bindings[23];
        this.ivSideBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[24];
        this.llMyInfo = (android.widget.LinearLayout) bindings[1];
        this.llMyInfo.setTag(null);
        this.llUserInfo = (android.widget.LinearLayout) bindings[20];
        this.scrollviewSide = (android.widget.ScrollView) bindings[0];
        this.scrollviewSide.setTag(null);
        this.tvCoin = (android.widget.TextView) bindings[21];
        this.tvNavTop = (android.widget.TextView) bindings[18];
        this.tvPoint = (android.widget.TextView) bindings[22];
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // listeners
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 11);
        // Each listener holds this binding and a source id; ids 1 to 16 are unique and must match
        // the cases in _internalCallbackOnClick, or the click falls through the switch unhandled.
        mCallback16 = new android.databinding.generated.callback.OnClickListener(this, 12);
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 9);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 10);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback11 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback19 = new android.databinding.generated.callback.OnClickListener(this, 15);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 13);
        mCallback20 = new android.databinding.generated.callback.OnClickListener(this, 16);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 14);
        // Runs last so every listener field is already assigned when the scheduled executeBindings
        // attaches them; requestRebind schedules that pass rather than running it inside this
        // call.
        invalidateAll();
    }

    /**
     * Marks the full-rebind bit, which is the only bit executeBindings acts on.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setMainActivity is dropped;
                // nothing is lost because executeBindings does no work for 0x1 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings clears the flags, and again
     * after any setter or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts only variable id 6; any other id returns false so the caller knows the variable does
     * not belong to this layout. A non-MainActivity object passed with id 6 fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the binding id of the mainActivity variable
        if (6 == variableId) {
            setMainActivity((com.melvivio.comics.google.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Takes effect on the next click without rebinding, because the click handler reads
     * mMainActivity each time; passing null silences all sixteen clickable views.
     */
    public void setMainActivity(@Nullable com.melvivio.comics.google.MainActivity MainActivity) {
        this.mMainActivity = MainActivity;
        synchronized(this) {
            // Sets the activity bit so hasPendingBindings reports true; executeBindings has no
            // work tied to this bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's property 6, the same id setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public com.melvivio.comics.google.MainActivity getMainActivity() {
        return mMainActivity;
    }

    /**
     * No observable fields are registered, so there is never a change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the pass scheduled by requestRebind; when only the activity bit is set the snapshot
     * is nonzero but nothing is rebound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the same lock the setters use, so a change made while this pass
        // runs leaves a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivio.comics.google.MainActivity mainActivity = mMainActivity;
        // Only true after invalidateAll, normally once at construction, so listeners are attached
        // one time; for example, flags equal to 0x1 after setMainActivity skip this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnChargeCoin.setOnClickListener(mCallback8);
            this.btnCoupon.setOnClickListener(mCallback11);
            this.btnExchangePoint.setOnClickListener(mCallback12);
            this.btnGift.setOnClickListener(mCallback14);
            this.btnGoCharge.setOnClickListener(mCallback6);
            this.btnGoExchangePoint.setOnClickListener(mCallback7);
            this.btnHelp.setOnClickListener(mCallback16);
            this.btnInvite.setOnClickListener(mCallback13);
            this.btnJoin.setOnClickListener(mCallback19);
            this.btnLogin.setOnClickListener(mCallback18);
            this.btnLogout.setOnClickListener(mCallback20);
            this.btnMybook.setOnClickListener(mCallback9);
            this.btnNotice.setOnClickListener(mCallback15);
            this.btnSetting.setOnClickListener(mCallback17);
            this.btnZzim.setOnClickListener(mCallback10);
            this.llMyInfo.setOnClickListener(mCallback5);
        }
    }
    /**
     * Receives every click from the listeners built in the constructor, keyed by source id 1 to
     * 16; for example llMyInfo reports 1, btnGoCharge 2, btnChargeCoin 4 and btnLogout 16.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melvivio.comics.google.MainActivity mainActivity = mMainActivity;
        // mainActivity != null
        boolean mainActivityJavaLangObjectNull = false;



        // All sixteen cases do the same null check and forward the clicked View; an id outside 1
        // to 16 matches no case and the click is ignored. The source id itself is not passed on,
        // so MainActivity.onClick receives only the View.
        switch(sourceId) {
            case 9: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                // Testing the local copy rather than the field means a setMainActivity(null) on
                // another thread between the check and the call cannot cause a
                // NullPointerException.
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 16: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // mainActivity != null
                mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {
                    mainActivity.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Uses the default component; with attachToRoot false the parent only supplies layout params
     * and the view is not added to it.
     */
    @NonNull
    public static ContentNavBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates R.layout.content_nav under the given parent and
     * returns its binding.
     */
    @NonNull
    public static ContentNavBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ContentNavBinding>inflate(inflater, R.layout.content_nav, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentNavBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentNavBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so no parent layout params are applied, then
        // checks and binds the result.
        return bind(inflater.inflate(R.layout.content_nav, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated content_nav root using the default component.
     */
    @NonNull
    public static ContentNavBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentNavBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag names the layout it was inflated from; any other view, or one whose tag
        // was replaced, is rejected with a RuntimeException carrying the tag found. For example, a
        // view tagged by another layout fails here before any casts run.
        if (!"layout/content_nav_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentNavBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
