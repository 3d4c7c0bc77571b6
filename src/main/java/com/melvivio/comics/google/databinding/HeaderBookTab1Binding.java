/*
 * Holds typed references to the views of the header_book_tab1 layout and nests a binding for the
 * ic_conshare_icon layout it includes. The constructor walks the inflated root once through
 * mapBindings, which uses the two static tables to put each view at a fixed slot index; each slot
 * is then cast into its field. This layout has no variables of its own, so executeBindings only
 * clears the dirty bits and then runs the nested binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also pass through to the nested binding, which is watched as observed field 0
 * and marks bit 0 in mDirtyFlags when it reports a change.
 */
package com.melvivio.comics.google.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderBookTab1Binding extends ViewDataBinding {
    /**
     * Describes includes over 41 view slots: inside the FrameLayout at slot 1, the
     * ic_conshare_icon layout fills slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes for views found by id rather than by binding tag; this covers
     * slots 3 to 40.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnFirst;
    @NonNull
    public final Button btnMoreView;
    @NonNull
    public final AppCompatCheckBox cbAllbuy;
    @NonNull
    public final AppCompatCheckBox cbAllbuy1;
    @NonNull
    public final FrameLayout flBannerFixcharge;
    @NonNull
    public final FrameLayout flComment;
    @NonNull
    public final RelativeLayout flRentTicket;
    /**
     * Binding of the included layout at slot 2, owned by this binding, which drives its rebinds.
     */
    @Nullable
    public final IcConshareIconBinding iconConshare;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final SimpleDraweeView imgTitle;
    @NonNull
    public final SimpleDraweeView ivBannerFixcharge;
    @NonNull
    public final SimpleDraweeView ivEvent;
    @NonNull
    public final ImageView ivThumbShowYoutube;
    @NonNull
    public final LinearLayout llAllbuy;
    @NonNull
    public final RelativeLayout llEvent;
    @NonNull
    public final LinearLayout llGoWriterHome;
    @NonNull
    public final LinearLayout llIntro;
    @NonNull
    public final LinearLayout llIntroEpisode;
    @NonNull
    public final LinearLayout llMainDesc;
    @NonNull
    public final LinearLayout llRecieveGift;
    @NonNull
    public final LinearLayout llTag;
    @NonNull
    public final LinearLayout llTagContent1;
    /**
     * Bit 0 is set when the included binding reports a change, and bit 1 is set by invalidateAll;
     * it is read and written only under synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * The root at slot 0 and the include host at slot 1 have no public field; their tags are
     * cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final LinearLayout rentLine;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView tvCoinInfo;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final TextView tvEvent;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvLatest;
    @NonNull
    public final TextView tvPdComment;
    @NonNull
    public final TextView tvRentCount;
    @NonNull
    public final TextView tvRentState;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView txtDesc;
    @NonNull
    public final TextView txtPubdate;
    @NonNull
    public final TextView txtWriter;
    
    static {
        // 41 must equal the count passed to mapBindings and cover slots 0 to 40; a smaller count
        // would leave the higher slots without room.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // The three arrays run in parallel: layout name, target slot 2 and layout resource, all
        // under parent slot 1.
        sIncludes.setIncludes(1, new String[] { "ic_conshare_icon" }, new int[] { 2 }, new int[] { R.layout.ic_conshare_icon });
        (sViewsWithIds = new SparseIntArray()).put(R.id.img_title, 3);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.iv_thumb_show_youtube, 4);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_main_desc, 5);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_title, 6);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.txt_writer, 7);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.txt_pubdate, 8);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_tag, 9);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_tag_content1, 10);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.btn_more_view, 11);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_intro, 12);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.txt_desc, 13);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_pd_comment, 14);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_type, 15);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_coin_info, 16);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_recieve_gift, 17);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_go_writer_home, 18);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_intro_episode, 19);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.fl_rent_ticket, 20);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.rent_line, 21);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.textView2, 22);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.imageView, 23);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_rent_count, 24);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_rent_state, 25);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_event, 26);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.imageView3, 27);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.imageView2, 28);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_event, 29);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.iv_event, 30);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.btn_first, 31);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.fl_banner_fixcharge, 32);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.iv_banner_fixcharge, 33);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.fl_comment, 34);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_comment_count, 35);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.cb_allbuy, 36);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_first, 37);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.tv_latest, 38);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.ll_allbuy, 39);
        HeaderBookTab1Binding.sViewsWithIds.put(R.id.cb_allbuy1, 40);
    }
    
    public HeaderBookTab1Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 tells the base class to track one observed field, the included binding, which
        // arrives in onFieldChange as local id 0.
        super(bindingComponent, root, 1);
        // All bits set so that nothing counts as clean before the first pass; invalidateAll below
        // then sets the value to 2.
        this.mDirtyFlags = -1L;
        // Returns an array of 41 entries indexed by slot, and the casts below rely on that slot
        // numbering.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 41, HeaderBookTab1Binding.sIncludes, HeaderBookTab1Binding.sViewsWithIds);
        this.btnFirst = (Button)mapBindings[31];
        this.btnMoreView = (Button)mapBindings[11];
        this.cbAllbuy = (AppCompatCheckBox)mapBindings[36];
        this.cbAllbuy1 = (AppCompatCheckBox)mapBindings[40];
        this.flBannerFixcharge = (FrameLayout)mapBindings[32];
        this.flComment = (FrameLayout)mapBindings[34];
        this.flRentTicket = (RelativeLayout)mapBindings[20];
        this.iconConshare = (IcConshareIconBinding)mapBindings[2];
        // Registers the nested binding so its changes reach onFieldChange and it follows this
        // binding's rebinds.
        this.setContainedBinding(this.iconConshare);
        this.imageView = (ImageView)mapBindings[23];
        this.imageView2 = (ImageView)mapBindings[28];
        this.imageView3 = (ImageView)mapBindings[27];
        this.imgTitle = (SimpleDraweeView)mapBindings[3];
        this.ivBannerFixcharge = (SimpleDraweeView)mapBindings[33];
        this.ivEvent = (SimpleDraweeView)mapBindings[30];
        this.ivThumbShowYoutube = (ImageView)mapBindings[4];
        this.llAllbuy = (LinearLayout)mapBindings[39];
        this.llEvent = (RelativeLayout)mapBindings[26];
        this.llGoWriterHome = (LinearLayout)mapBindings[18];
        this.llIntro = (LinearLayout)mapBindings[12];
        this.llIntroEpisode = (LinearLayout)mapBindings[19];
        this.llMainDesc = (LinearLayout)mapBindings[5];
        this.llRecieveGift = (LinearLayout)mapBindings[17];
        this.llTag = (LinearLayout)mapBindings[9];
        this.llTagContent1 = (LinearLayout)mapBindings[10];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // Clears the binding tag that was used to find these two views, which frees the tag for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout)mapBindings[1];
        this.mboundView1.setTag(null);
        this.rentLine = (LinearLayout)mapBindings[21];
        this.textView2 = (TextView)mapBindings[22];
        this.tvCoinInfo = (TextView)mapBindings[16];
        this.tvCommentCount = (TextView)mapBindings[35];
        this.tvEvent = (TextView)mapBindings[29];
        this.tvFirst = (TextView)mapBindings[37];
        this.tvLatest = (TextView)mapBindings[38];
        this.tvPdComment = (TextView)mapBindings[14];
        this.tvRentCount = (TextView)mapBindings[24];
        this.tvRentState = (TextView)mapBindings[25];
        this.tvTitle = (TextView)mapBindings[6];
        this.tvType = (TextView)mapBindings[15];
        this.txtDesc = (TextView)mapBindings[13];
        this.txtPubdate = (TextView)mapBindings[8];
        this.txtWriter = (TextView)mapBindings[7];
        // Stores this binding on the root so DataBindingUtil can later find it from the view.
        this.setRootTag(root);
        // Must come after every field is assigned, because it calls iconConshare.invalidateAll;
        // called any earlier, that field would still be null.
        this.invalidateAll();
    }
    
    @NonNull
    public static HeaderBookTab1Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static HeaderBookTab1Binding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root tagged by this layout is accepted; for example, a root inflated from
        // ic_conshare_icon fails here and throws with its tag in the message.
        if ("layout/header_book_tab1_0".equals(view.getTag())) {
            return new HeaderBookTab1Binding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static HeaderBookTab1Binding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static HeaderBookTab1Binding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return bind(layoutInflater.inflate(R.layout.header_book_tab1, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static HeaderBookTab1Binding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static HeaderBookTab1Binding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and attaches the root to
        // viewGroup when b is true.
        return (HeaderBookTab1Binding)DataBindingUtil.inflate(layoutInflater, R.layout.header_book_tab1, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // The flags are reset under the lock before the nested binding runs, so a change that
        // arrives during execution sets fresh bits for the next pass.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included binding's pending work within this same pass.
        executeBindingsOn(this.iconConshare);
    }
    
    @Override
    public boolean hasPendingBindings() {
        // The binding counts as pending if its own bits are set or if the included binding still
        // has work.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.iconConshare.hasPendingBindings() || false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 sets bit 1 and replaces any bit 0; the nested binding is invalidated
            // too, and then one rebind is scheduled for both.
            this.mDirtyFlags = 2L;
        }
        this.iconConshare.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // The base class receives the owner first, and then the nested binding gets the same
        // owner, so both observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.iconConshare.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the local observed-field id; only 0, the included binding, is watched, and any
        // other id returns false so no rebind follows.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeIconConshare((IcConshareIconBinding)o, n2);
            }
        }
    }
    
    /**
     * fieldId 0 is the data binding library's id for a change to all properties; returning true
     * asks the base class to schedule a rebind.
     */
    private boolean onChangeIconConshare(final IcConshareIconBinding binding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
