/*
 * Binds the views of the content_nav_sea layout to typed public fields, so callers can reach each
 * menu row, label, button and the banner image without looking them up by id. The static block
 * gives each view id a slot from 1 to 56. The constructor has the data binding base class walk the
 * view tree into a 57-slot array, with the root ScrollView in slot 0, and casts each slot into its
 * field. The static bind and inflate methods are the entry points, and bind rejects any view whose
 * tag does not name this layout. No variables or observables are bound, so the dirty-flag methods
 * only track whether a rebind is pending.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ContentNavSeaBinding extends ViewDataBinding {
    /**
     * Set to null in the static block, meaning this layout pulls in no other layouts through
     * include tags, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to the index of the array slot that mapBindings fills with that
     * view; the constructor reads the same indices back when it assigns the fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnJoin;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnLogout;
    @NonNull
    public final Button btnRewardTicket;
    @NonNull
    public final ImageView ivCharge;
    @NonNull
    public final ImageView ivComic;
    @NonNull
    public final ImageView ivDay;
    @NonNull
    public final ImageView ivFree;
    @NonNull
    public final ImageView ivGenre;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final ImageView ivMyInfo;
    @NonNull
    public final ImageView ivPointExchange;
    @NonNull
    public final ImageView ivSetup;
    /**
     * Typed as a SimpleDraweeView from the Fresco library rather than a plain ImageView, so
     * callers can hand it an image URI to load.
     */
    @NonNull
    public final SimpleDraweeView ivSideBanner;
    @NonNull
    public final LinearLayout llCharge;
    @NonNull
    public final LinearLayout llComic;
    @NonNull
    public final LinearLayout llFree;
    @NonNull
    public final LinearLayout llGenre;
    @NonNull
    public final LinearLayout llGlobalMenu;
    @NonNull
    public final LinearLayout llHeaderWhite;
    @NonNull
    public final LinearLayout llHelp;
    @NonNull
    public final LinearLayout llJoin;
    @NonNull
    public final LinearLayout llLogin;
    @NonNull
    public final LinearLayout llLogout;
    @NonNull
    public final LinearLayout llMenuHome;
    @NonNull
    public final LinearLayout llMenuSearch;
    @NonNull
    public final LinearLayout llMenuStore;
    @NonNull
    public final LinearLayout llMyInfo;
    @NonNull
    public final LinearLayout llMypoint;
    @NonNull
    public final LinearLayout llPointExchange;
    @NonNull
    public final LinearLayout llRegCoupon;
    @NonNull
    public final LinearLayout llSetup;
    @NonNull
    public final LinearLayout llTopMenu;
    @NonNull
    public final LinearLayout llWebtoon;
    /**
     * Pending-rebind bits, guarded by synchronizing on this binding. It is nonzero from
     * construction until executeBindings clears it, and invalidateAll sets it back to 1.
     */
    private long mDirtyFlags;
    /**
     * The root of the layout: mapBindings puts the root view in slot 0, which has no entry in
     * sViewsWithIds.
     */
    @NonNull
    public final ScrollView sideNavView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView tvCharge;
    /**
     * Declared as a Button despite its tv prefix, because the view at slot 10 is cast to Button.
     * The same holds for tvChargeFree at slot 11.
     */
    @NonNull
    public final Button tvChargeCoin;
    @NonNull
    public final Button tvChargeFree;
    @NonNull
    public final TextView tvComic;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvFree;
    @NonNull
    public final TextView tvGenre;
    @NonNull
    public final TextView tvHelp;
    @NonNull
    public final TextView tvHome;
    @NonNull
    public final TextView tvMyInfo;
    @NonNull
    public final TextView tvPointExchange;
    @NonNull
    public final TextView tvRegCoupon;
    @NonNull
    public final TextView tvRewardTicket;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final TextView tvSetup;
    @NonNull
    public final TextView tvStore;
    @NonNull
    public final TextView tvTicketCount;
    @NonNull
    public final TextView txtMycoin;
    @NonNull
    public final TextView txtMycoinTitle;
    @NonNull
    public final TextView txtMypoint;
    @NonNull
    public final TextView txtNavTop;
    
    static {
        // The slot numbers must stay unique and below the 57 passed to mapBindings in the
        // constructor. A larger index would fall outside the array, and a reused one would let two
        // views overwrite each other.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.ll_header_white, 1);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.txt_nav_top, 2);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_mypoint, 3);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.txt_mycoin, 4);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.txt_mycoin_title, 5);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.txt_mypoint, 6);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.textView, 7);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_ticket_count, 8);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_reward_ticket, 9);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_charge_coin, 10);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_charge_free, 11);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.btn_reward_ticket, 12);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_top_menu, 13);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_menu_home, 14);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_home, 15);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_menu_store, 16);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_store, 17);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_menu_search, 18);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_search, 19);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_global_menu, 20);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_webtoon, 21);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_day, 22);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_day, 23);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_genre, 24);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_genre, 25);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_genre, 26);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_comic, 27);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_comic, 28);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_comic, 29);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_free, 30);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_free, 31);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_free, 32);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_side_banner, 33);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_my_info, 34);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_my_info, 35);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_my_info, 36);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_charge, 37);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_charge, 38);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_charge, 39);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_point_exchange, 40);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_point_exchange, 41);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_point_exchange, 42);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_reg_coupon, 43);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_reg_coupon, 44);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_help, 45);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_help, 46);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_help, 47);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_setup, 48);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.iv_setup, 49);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.tv_setup, 50);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_login, 51);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.btn_login, 52);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_logout, 53);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.btn_logout, 54);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.ll_join, 55);
        ContentNavSeaBinding.sViewsWithIds.put(R.id.btn_join, 56);
    }
    
    public ContentNavSeaBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view, 0);
        // Starts with every bit set, so the binding counts as dirty before invalidateAll narrows
        // the value to 1 at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Returns an array of 57 entries, the 56 mapped ids plus the root. For example, the view
        // with id btn_join goes into slot 56, which the next line casts to Button for btnJoin. A
        // view whose id is missing from the inflated tree leaves its slot null, and the field that
        // reads that slot is then null despite its annotation.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 57, ContentNavSeaBinding.sIncludes, ContentNavSeaBinding.sViewsWithIds);
        this.btnJoin = (Button)mapBindings[56];
        this.btnLogin = (Button)mapBindings[52];
        this.btnLogout = (Button)mapBindings[54];
        this.btnRewardTicket = (Button)mapBindings[12];
        this.ivCharge = (ImageView)mapBindings[38];
        this.ivComic = (ImageView)mapBindings[28];
        this.ivDay = (ImageView)mapBindings[22];
        this.ivFree = (ImageView)mapBindings[31];
        this.ivGenre = (ImageView)mapBindings[25];
        this.ivHelp = (ImageView)mapBindings[46];
        this.ivMyInfo = (ImageView)mapBindings[35];
        this.ivPointExchange = (ImageView)mapBindings[41];
        this.ivSetup = (ImageView)mapBindings[49];
        this.ivSideBanner = (SimpleDraweeView)mapBindings[33];
        this.llCharge = (LinearLayout)mapBindings[37];
        this.llComic = (LinearLayout)mapBindings[27];
        this.llFree = (LinearLayout)mapBindings[30];
        this.llGenre = (LinearLayout)mapBindings[24];
        this.llGlobalMenu = (LinearLayout)mapBindings[20];
        this.llHeaderWhite = (LinearLayout)mapBindings[1];
        this.llHelp = (LinearLayout)mapBindings[45];
        this.llJoin = (LinearLayout)mapBindings[55];
        this.llLogin = (LinearLayout)mapBindings[51];
        this.llLogout = (LinearLayout)mapBindings[53];
        this.llMenuHome = (LinearLayout)mapBindings[14];
        this.llMenuSearch = (LinearLayout)mapBindings[18];
        this.llMenuStore = (LinearLayout)mapBindings[16];
        this.llMyInfo = (LinearLayout)mapBindings[34];
        this.llMypoint = (LinearLayout)mapBindings[3];
        this.llPointExchange = (LinearLayout)mapBindings[40];
        this.llRegCoupon = (LinearLayout)mapBindings[43];
        this.llSetup = (LinearLayout)mapBindings[48];
        this.llTopMenu = (LinearLayout)mapBindings[13];
        this.llWebtoon = (LinearLayout)mapBindings[21];
        this.sideNavView = (ScrollView)mapBindings[0];
        // Clears the layout-name tag that bind checked, so the root's tag is free again;
        // setRootTag then links the root view back to this binding.
        this.sideNavView.setTag(null);
        this.textView = (TextView)mapBindings[7];
        this.tvCharge = (TextView)mapBindings[39];
        this.tvChargeCoin = (Button)mapBindings[10];
        this.tvChargeFree = (Button)mapBindings[11];
        this.tvComic = (TextView)mapBindings[29];
        this.tvDay = (TextView)mapBindings[23];
        this.tvFree = (TextView)mapBindings[32];
        this.tvGenre = (TextView)mapBindings[26];
        this.tvHelp = (TextView)mapBindings[47];
        this.tvHome = (TextView)mapBindings[15];
        this.tvMyInfo = (TextView)mapBindings[36];
        this.tvPointExchange = (TextView)mapBindings[42];
        this.tvRegCoupon = (TextView)mapBindings[44];
        this.tvRewardTicket = (TextView)mapBindings[9];
        this.tvSearch = (TextView)mapBindings[19];
        this.tvSetup = (TextView)mapBindings[50];
        this.tvStore = (TextView)mapBindings[17];
        this.tvTicketCount = (TextView)mapBindings[8];
        this.txtMycoin = (TextView)mapBindings[4];
        this.txtMycoinTitle = (TextView)mapBindings[5];
        this.txtMypoint = (TextView)mapBindings[6];
        this.txtNavTop = (TextView)mapBindings[2];
        this.setRootTag(view);
        // Marks the binding dirty and asks the framework to schedule executeBindings, which must
        // run once before hasPendingBindings reports false.
        this.invalidateAll();
    }
    
    @NonNull
    public static ContentNavSeaBinding bind(@NonNull final View view) {
        // Uses whatever component is installed globally through DataBindingUtil, which may be null
        // when none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ContentNavSeaBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The tag must equal this layout's marker string exactly. A view inflated from another
        // layout, or one with no tag at all, fails the check. In the no-tag case the message
        // prints "null".
        if (!"layout/content_nav_sea_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the tag check passes, so the constructor can rely on the tree having
        // this layout's structure.
        return new ContentNavSeaBinding(dataBindingComponent, view);
    }
    
    @NonNull
    public static ContentNavSeaBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ContentNavSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
        // container; the caller must add it to a parent later.
        return bind(layoutInflater.inflate(R.layout.content_nav_sea, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ContentNavSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ContentNavSeaBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // Delegates to DataBindingUtil, which attaches the root to viewGroup when b is true and
        // then returns the matching binding, typed to this class by generic inference.
        return DataBindingUtil.inflate(layoutInflater, R.layout.content_nav_sea, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the same lock as hasPendingBindings and invalidateAll.
        // The layout has no expressions, so clearing the flags is the whole effect and no view is
        // updated.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction or any invalidateAll call until executeBindings next
            // runs.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock, while requestRebind is called after the lock is released, so the
            // scheduling call never runs while holding this binding's monitor.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The base constructor was given 0 observable fields, so no change event is tracked and
        // none can trigger a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for any variable id and value while storing nothing, so a caller setting a
        // variable is told it was accepted even though no view changes.
        return true;
    }
}
