/*
 * Gives typed access to every view in the activity_show layout. A static table assigns each view
 * id a slot number. The constructor has ViewDataBinding.mapBindings fill a 49-slot array from the
 * inflated tree, then casts each slot into a public final field. The inflate overloads either go
 * through DataBindingUtil or inflate the layout themselves and hand the root to bind, which checks
 * the root's tag before constructing. The layout binds no variables or expressions, so the dirty
 * flag only records whether the first binding pass has run: the constructor calls invalidateAll,
 * and executeBindings just clears the flag.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class ActivityShowBinding extends ViewDataBinding
{
    /**
     * Null means the layout has no include entries for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to the array slot its view lands in after mapBindings. Slot 0 is never listed
     * because it always holds the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each view field is assigned once in the constructor from the slot its id maps to. If a cast
     * type differs from the view class in the layout, construction fails with a
     * ClassCastException.
     */
    @NonNull
    public final FloatingActionButton actionBand;
    @NonNull
    public final FloatingActionButton actionFacebook;
    @NonNull
    public final FloatingActionButton actionKakako;
    @NonNull
    public final FloatingActionButton actionKstroy;
    @NonNull
    public final FloatingActionButton actionNaver;
    @NonNull
    public final FloatingActionButton actionTwitter;
    @NonNull
    public final FloatingActionButton actionUrl;
    @NonNull
    public final Button btnFloatingMenu;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout flDim;
    @NonNull
    public final ImageView imgLeft;
    @NonNull
    public final ImageView imgRight;
    @NonNull
    public final ImageView ivAutoscroll;
    @NonNull
    public final ImageView ivBgm;
    @NonNull
    public final ImageView ivBgmPopup;
    @NonNull
    public final ImageView ivBgmPopupExit;
    @NonNull
    public final ImageView ivComment;
    @NonNull
    public final ImageView ivEpList;
    @NonNull
    public final ImageView ivScreen;
    @NonNull
    public final ImageView ivShareNoti;
    @NonNull
    public final ImageView ivShareViewBg;
    @NonNull
    public final ImageView ivTutorial;
    @NonNull
    public final ImageView ivUpNoti;
    @NonNull
    public final ImageView ivZoom;
    @NonNull
    public final ImageView ivZzim;
    @NonNull
    public final LinearLayout layBottom;
    @NonNull
    public final LinearLayout layLeft;
    @NonNull
    public final LinearLayout layList;
    @NonNull
    public final LinearLayout layProgress;
    @NonNull
    public final LinearLayout layRight;
    @NonNull
    public final ListView listViewEp;
    @NonNull
    public final RecyclerView listViewRecycler;
    @NonNull
    public final LinearLayout llDescZoom;
    @NonNull
    public final LinearLayout llFooter;
    @NonNull
    public final LinearLayout llFooterCenter1;
    @NonNull
    public final LinearLayout llFooterCenter2;
    @NonNull
    public final LinearLayout llTutorial;
    @NonNull
    public final FloatingActionsMenu multipleActions;
    @NonNull
    public final ViewPager pagerView;
    @NonNull
    public final SeekBar progress;
    @NonNull
    public final RelativeLayout rlComment;
    @NonNull
    public final RelativeLayout rlShareView;
    @NonNull
    public final AppBarLayout showAppbar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView txtLeft;
    @NonNull
    public final TextView txtProgress;
    @NonNull
    public final TextView txtRight;
    /**
     * Pending-work bits, read and written only inside synchronized (this). Only the value 1L is
     * set after construction, by invalidateAll.
     */
    private long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.listView_recycler, 1);
        ActivityShowBinding.sViewsWithIds.put(R.id.pagerView, 2);
        ActivityShowBinding.sViewsWithIds.put(R.id.lay_list, 3);
        ActivityShowBinding.sViewsWithIds.put(R.id.listView_ep, 4);
        ActivityShowBinding.sViewsWithIds.put(R.id.lay_bottom, 5);
        ActivityShowBinding.sViewsWithIds.put(R.id.lay_progress, 6);
        ActivityShowBinding.sViewsWithIds.put(R.id.progress, 7);
        ActivityShowBinding.sViewsWithIds.put(R.id.txt_progress, 8);
        ActivityShowBinding.sViewsWithIds.put(R.id.ll_footer, 9);
        ActivityShowBinding.sViewsWithIds.put(R.id.lay_left, 10);
        ActivityShowBinding.sViewsWithIds.put(R.id.img_left, 11);
        ActivityShowBinding.sViewsWithIds.put(R.id.txt_left, 12);
        ActivityShowBinding.sViewsWithIds.put(R.id.ll_footer_center1, 13);
        ActivityShowBinding.sViewsWithIds.put(R.id.ll_footer_center2, 14);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_ep_list, 15);
        ActivityShowBinding.sViewsWithIds.put(R.id.rl_comment, 16);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_comment, 17);
        ActivityShowBinding.sViewsWithIds.put(R.id.tv_comment_count, 18);
        ActivityShowBinding.sViewsWithIds.put(R.id.lay_right, 19);
        ActivityShowBinding.sViewsWithIds.put(R.id.txt_right, 20);
        ActivityShowBinding.sViewsWithIds.put(R.id.img_right, 21);
        ActivityShowBinding.sViewsWithIds.put(R.id.show_appbar, 22);
        ActivityShowBinding.sViewsWithIds.put(R.id.toolbar, 23);
        ActivityShowBinding.sViewsWithIds.put(R.id.tv_title, 24);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_zoom, 25);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_bgm, 26);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_up_noti, 27);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_zzim, 28);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_autoscroll, 29);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_screen, 30);
        ActivityShowBinding.sViewsWithIds.put(R.id.ll_tutorial, 31);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_tutorial, 32);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_bgm_popup, 33);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_bgm_popup_exit, 34);
        ActivityShowBinding.sViewsWithIds.put(R.id.rl_share_view, 35);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_share_view_bg, 36);
        ActivityShowBinding.sViewsWithIds.put(R.id.fl_dim, 37);
        ActivityShowBinding.sViewsWithIds.put(R.id.multiple_actions, 38);
        ActivityShowBinding.sViewsWithIds.put(R.id.action_url, 39);
        ActivityShowBinding.sViewsWithIds.put(R.id.action_band, 40);
        ActivityShowBinding.sViewsWithIds.put(R.id.action_naver, 41);
        ActivityShowBinding.sViewsWithIds.put(R.id.action_twitter, 42);
        ActivityShowBinding.sViewsWithIds.put(R.id.action_facebook, 43);
        ActivityShowBinding.sViewsWithIds.put(R.id.action_kstroy, 44);
        ActivityShowBinding.sViewsWithIds.put(R.id.action_kakako, 45);
        ActivityShowBinding.sViewsWithIds.put(R.id.btn_floating_menu, 46);
        ActivityShowBinding.sViewsWithIds.put(R.id.iv_share_noti, 47);
        // The highest slot is 48, so with slot 0 for the root the array needs 49 entries, the
        // count passed to mapBindings.
        ActivityShowBinding.sViewsWithIds.put(R.id.ll_desc_zoom, 48);
    }
    
    /**
     * The 0 passed to super is the number of observed local fields; no observable objects are
     * tracked by this binding.
     */
    public ActivityShowBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view, 0);
        // Marks every bit dirty before any other step runs; invalidateAll below then replaces this
        // with 1L.
        this.mDirtyFlags = -1L;
        // mapBindings walks the tree under view and places each view whose id is in sViewsWithIds
        // at its mapped index, with the root at index 0.
        final Object[] mapBindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 49, ActivityShowBinding.sIncludes, ActivityShowBinding.sViewsWithIds);
        this.actionBand = (FloatingActionButton)mapBindings[40];
        this.actionFacebook = (FloatingActionButton)mapBindings[43];
        this.actionKakako = (FloatingActionButton)mapBindings[45];
        this.actionKstroy = (FloatingActionButton)mapBindings[44];
        this.actionNaver = (FloatingActionButton)mapBindings[41];
        this.actionTwitter = (FloatingActionButton)mapBindings[42];
        this.actionUrl = (FloatingActionButton)mapBindings[39];
        this.btnFloatingMenu = (Button)mapBindings[46];
        // The root, a DrawerLayout, comes from slot 0.
        this.drawerLayout = (DrawerLayout)mapBindings[0];
        // Clears the layout tag that bind checked. The tag is only needed to recognise the layout,
        // and mapping is done at this point.
        this.drawerLayout.setTag(null);
        this.flDim = (FrameLayout)mapBindings[37];
        this.imgLeft = (ImageView)mapBindings[11];
        this.imgRight = (ImageView)mapBindings[21];
        this.ivAutoscroll = (ImageView)mapBindings[29];
        this.ivBgm = (ImageView)mapBindings[26];
        this.ivBgmPopup = (ImageView)mapBindings[33];
        this.ivBgmPopupExit = (ImageView)mapBindings[34];
        this.ivComment = (ImageView)mapBindings[17];
        this.ivEpList = (ImageView)mapBindings[15];
        this.ivScreen = (ImageView)mapBindings[30];
        this.ivShareNoti = (ImageView)mapBindings[47];
        this.ivShareViewBg = (ImageView)mapBindings[36];
        this.ivTutorial = (ImageView)mapBindings[32];
        this.ivUpNoti = (ImageView)mapBindings[27];
        this.ivZoom = (ImageView)mapBindings[25];
        this.ivZzim = (ImageView)mapBindings[28];
        this.layBottom = (LinearLayout)mapBindings[5];
        this.layLeft = (LinearLayout)mapBindings[10];
        this.layList = (LinearLayout)mapBindings[3];
        this.layProgress = (LinearLayout)mapBindings[6];
        this.layRight = (LinearLayout)mapBindings[19];
        this.listViewEp = (ListView)mapBindings[4];
        this.listViewRecycler = (RecyclerView)mapBindings[1];
        this.llDescZoom = (LinearLayout)mapBindings[48];
        this.llFooter = (LinearLayout)mapBindings[9];
        this.llFooterCenter1 = (LinearLayout)mapBindings[13];
        this.llFooterCenter2 = (LinearLayout)mapBindings[14];
        this.llTutorial = (LinearLayout)mapBindings[31];
        this.multipleActions = (FloatingActionsMenu)mapBindings[38];
        this.pagerView = (ViewPager)mapBindings[2];
        this.progress = (SeekBar)mapBindings[7];
        this.rlComment = (RelativeLayout)mapBindings[16];
        this.rlShareView = (RelativeLayout)mapBindings[35];
        this.showAppbar = (AppBarLayout)mapBindings[22];
        this.toolbar = (Toolbar)mapBindings[23];
        this.tvCommentCount = (TextView)mapBindings[18];
        this.tvTitle = (TextView)mapBindings[24];
        this.txtLeft = (TextView)mapBindings[12];
        this.txtProgress = (TextView)mapBindings[8];
        this.txtRight = (TextView)mapBindings[20];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from
        // that view later.
        this.setRootTag(view);
        // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
        this.invalidateAll();
    }
    
    /**
     * Sets the flag under the lock, then calls requestRebind outside it, so a scheduled pass that
     * takes the lock is not blocked by this call.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    /**
     * True from construction until executeBindings has cleared the flag, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * Takes a snapshot of the flags and resets them to 0 in one locked step, so a concurrent
     * invalidateAll is either seen now or kept for the next pass. No view is written, because the
     * layout declares nothing to bind.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Accepts any variable id and value and returns true without storing anything, since the
     * layout declares no variables.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
    
    /**
     * Same as the four-argument form, using the component set on DataBindingUtil as the default.
     */
    @NonNull
    public static ActivityShowBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * DataBindingUtil inflates R.layout.activity_show with viewGroup as parent, attaching the
     * result only when b is true, and returns the binding for its root.
     */
    @NonNull
    public static ActivityShowBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_show, viewGroup, b, dataBindingComponent);
    }
    
    /**
     * Inflates with no parent and the default component.
     */
    @NonNull
    public static ActivityShowBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Inflates with a null parent and no attachment, then runs the result through bind for the tag
     * check. Because there is no parent, no layout params are generated for the root from the XML.
     */
    @NonNull
    public static ActivityShowBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.activity_show, (ViewGroup)null, false), dataBindingComponent);
    }
    
    /**
     * Uses the default component; throws like the two-argument form if view is not the
     * activity_show root.
     */
    @NonNull
    public static ActivityShowBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Calling equals on the literal means a null tag yields false rather than a
     * NullPointerException. For example, a view inflated from another layout, or one whose tag was
     * already cleared by an earlier construction, falls through to the exception.
     */
    @NonNull
    public static ActivityShowBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        if ("layout/activity_show_0".equals(view.getTag())) {
            return new ActivityShowBinding(dataBindingComponent, view);
        }
        // The message includes the actual tag so the wrong view can be identified.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    /**
     * No observable fields are registered (the super call passed 0), so there is nothing to react
     * to, and false tells the framework no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
}
