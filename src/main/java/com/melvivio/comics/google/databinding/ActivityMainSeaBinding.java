/*
 * Binds the main screen's inflated layout to typed view fields. mapBindings walks the root view
 * once and fills an array of 59 slots, and sViewsWithIds says which view resource id goes into
 * which slot. The constructor then casts each slot into its public field. The static inflate and
 * bind methods are the entry points, and every path ends in the constructor through a root view
 * whose tag has been checked. The layout binds no variables and observes no fields, so the dirty
 * flags only record whether a binding pass is pending.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivio.comics.google.R;

public class ActivityMainSeaBinding extends ViewDataBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind into child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the array that mapBindings returns. Every slot
     * number here must match the index the constructor casts from. For example, R.id.toolbar maps
     * to 1, and the constructor reads bindings[1] as a Toolbar. Slot 0 is absent because it holds
     * the root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once, when the class is initialised, and only read after that, by mapBindings in
        // each constructor call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_drawer, 2);
        sViewsWithIds.put(R.id.iv_title, 3);
        sViewsWithIds.put(R.id.btn_ticket, 4);
        sViewsWithIds.put(R.id.btn_coin, 5);
        sViewsWithIds.put(R.id.btn_search, 6);
        sViewsWithIds.put(R.id.btn_download, 7);
        sViewsWithIds.put(R.id.scrollview_main, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
        sViewsWithIds.put(R.id.indicator, 10);
        sViewsWithIds.put(R.id.ll_webtoon_title, 11);
        sViewsWithIds.put(R.id.tv_webtoon_title, 12);
        sViewsWithIds.put(R.id.tv_more_webtoon, 13);
        sViewsWithIds.put(R.id.hscrolview_webtoon, 14);
        sViewsWithIds.put(R.id.ll_webtoon_content, 15);
        sViewsWithIds.put(R.id.ll_comic_title, 16);
        sViewsWithIds.put(R.id.tv_comic_title, 17);
        sViewsWithIds.put(R.id.tv_more_comic, 18);
        sViewsWithIds.put(R.id.hscrolview_comic, 19);
        sViewsWithIds.put(R.id.ll_comic_content, 20);
        sViewsWithIds.put(R.id.ll_rank_title, 21);
        sViewsWithIds.put(R.id.tv_rank_title2, 22);
        sViewsWithIds.put(R.id.tv_more_rank, 23);
        sViewsWithIds.put(R.id.recycler_top_rank, 24);
        sViewsWithIds.put(R.id.hscrolview_event, 25);
        sViewsWithIds.put(R.id.ll_event_content, 26);
        sViewsWithIds.put(R.id.ll_today_webtoon_title, 27);
        sViewsWithIds.put(R.id.tv_today_webtoon_title, 28);
        sViewsWithIds.put(R.id.tv_today_webtoon_more, 29);
        sViewsWithIds.put(R.id.hscrolview_today_webtoon, 30);
        sViewsWithIds.put(R.id.ll_today_webtoon_content, 31);
        sViewsWithIds.put(R.id.ll_recommend1_title, 32);
        sViewsWithIds.put(R.id.iv_recommend1_icon, 33);
        sViewsWithIds.put(R.id.tv_recommend1_subject, 34);
        sViewsWithIds.put(R.id.tv_recommend1_comment, 35);
        sViewsWithIds.put(R.id.tv_recommend1_more, 36);
        sViewsWithIds.put(R.id.hscrolview_recommend1, 37);
        sViewsWithIds.put(R.id.ll_recommend1_content, 38);
        sViewsWithIds.put(R.id.ll_recommend2_title, 39);
        sViewsWithIds.put(R.id.iv_recommend2_icon, 40);
        sViewsWithIds.put(R.id.tv_recommend2_subject, 41);
        sViewsWithIds.put(R.id.tv_recommend2_comment, 42);
        sViewsWithIds.put(R.id.tv_recommend2_more, 43);
        sViewsWithIds.put(R.id.hscrolview_recommend2, 44);
        sViewsWithIds.put(R.id.ll_recommend2_content, 45);
        sViewsWithIds.put(R.id.ll_free_sale, 46);
        sViewsWithIds.put(R.id.tv_free_sale_more, 47);
        sViewsWithIds.put(R.id.hscrolview_free_sale, 48);
        sViewsWithIds.put(R.id.ll_free_sale_content, 49);
        sViewsWithIds.put(R.id.ll_main_notice, 50);
        sViewsWithIds.put(R.id.tv_notice, 51);
        sViewsWithIds.put(R.id.ll_move_top, 52);
        sViewsWithIds.put(R.id.iv_top, 53);
        sViewsWithIds.put(R.id.ll_share_app, 54);
        sViewsWithIds.put(R.id.rl_share_app, 55);
        // The highest slot used is 58, which is why the constructor asks mapBindings for 59 slots.
        sViewsWithIds.put(R.id.fl_attendance, 56);
        sViewsWithIds.put(R.id.iv_close, 57);
        sViewsWithIds.put(R.id.iv_attendance, 58);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnCoin;
    @NonNull
    public final android.widget.Button btnDownload;
    @NonNull
    public final android.widget.ImageView btnSearch;
    @NonNull
    public final android.widget.LinearLayout btnTicket;
    @NonNull
    public final android.widget.FrameLayout flAttendance;
    @NonNull
    public final android.widget.HorizontalScrollView hscrolviewComic;
    @NonNull
    public final android.widget.HorizontalScrollView hscrolviewEvent;
    @NonNull
    public final android.widget.HorizontalScrollView hscrolviewFreeSale;
    @NonNull
    public final android.widget.HorizontalScrollView hscrolviewRecommend1;
    @NonNull
    public final android.widget.HorizontalScrollView hscrolviewRecommend2;
    @NonNull
    public final android.widget.HorizontalScrollView hscrolviewTodayWebtoon;
    @NonNull
    public final android.widget.HorizontalScrollView hscrolviewWebtoon;
    @NonNull
    public final com.melvivio.comics.google.util.CustomCircleIndicator indicator;
    @NonNull
    public final android.widget.ImageView ivAttendance;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivRecommend1Icon;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivRecommend2Icon;
    @NonNull
    public final android.widget.ImageView ivTitle;
    @NonNull
    public final android.widget.ImageView ivTop;
    @NonNull
    public final android.widget.LinearLayout llComicContent;
    @NonNull
    public final android.widget.LinearLayout llComicTitle;
    @NonNull
    public final android.widget.LinearLayout llDrawer;
    @NonNull
    public final android.widget.LinearLayout llEventContent;
    @NonNull
    public final android.widget.LinearLayout llFreeSale;
    @NonNull
    public final android.widget.LinearLayout llFreeSaleContent;
    @NonNull
    public final android.widget.LinearLayout llMainNotice;
    @NonNull
    public final android.widget.RelativeLayout llMoveTop;
    @NonNull
    public final android.widget.LinearLayout llRankTitle;
    @NonNull
    public final android.widget.LinearLayout llRecommend1Content;
    @NonNull
    public final android.widget.LinearLayout llRecommend1Title;
    @NonNull
    public final android.widget.LinearLayout llRecommend2Content;
    @NonNull
    public final android.widget.LinearLayout llRecommend2Title;
    @NonNull
    public final android.widget.LinearLayout llShareApp;
    @NonNull
    public final android.widget.LinearLayout llTodayWebtoonContent;
    @NonNull
    public final android.widget.LinearLayout llTodayWebtoonTitle;
    @NonNull
    public final android.widget.LinearLayout llWebtoonContent;
    @NonNull
    public final android.widget.LinearLayout llWebtoonTitle;
    /**
     * The root FrameLayout in slot 0. It is kept private because nothing outside needs it; callers
     * reach the root through the base class.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerTopRank;
    @NonNull
    public final android.widget.RelativeLayout rlShareApp;
    @NonNull
    public final android.widget.ScrollView scrollviewMain;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvComicTitle;
    @NonNull
    public final android.widget.TextView tvFreeSaleMore;
    @NonNull
    public final android.widget.TextView tvMoreComic;
    @NonNull
    public final android.widget.TextView tvMoreRank;
    @NonNull
    public final android.widget.TextView tvMoreWebtoon;
    @NonNull
    public final android.widget.TextView tvNotice;
    @NonNull
    public final android.widget.TextView tvRankTitle2;
    @NonNull
    public final android.widget.TextView tvRecommend1Comment;
    @NonNull
    public final android.widget.TextView tvRecommend1More;
    @NonNull
    public final android.widget.TextView tvRecommend1Subject;
    @NonNull
    public final android.widget.TextView tvRecommend2Comment;
    @NonNull
    public final android.widget.TextView tvRecommend2More;
    @NonNull
    public final android.widget.TextView tvRecommend2Subject;
    @NonNull
    public final android.widget.TextView tvTodayWebtoonMore;
    @NonNull
    public final android.widget.TextView tvTodayWebtoonTitle;
    @NonNull
    public final android.widget.TextView tvWebtoonTitle;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Casts each mapped slot to the view type declared for its field. If the layout puts a
     * different view type under one of these ids, the matching cast throws ClassCastException
     * during construction. A slot that mapBindings left empty becomes a null field despite the
     * NonNull annotation.
     */
    public ActivityMainSeaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observed local fields. It is zero here, which
        // matches onFieldChange ignoring every change.
        super(bindingComponent, root, 0);
        // The size 59 covers slots 0 to 58. A larger id table would need this count raised as
        // well, or the new slots would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds);
        this.btnCoin = (android.widget.ImageView) bindings[5];
        this.btnDownload = (android.widget.Button) bindings[7];
        this.btnSearch = (android.widget.ImageView) bindings[6];
        this.btnTicket = (android.widget.LinearLayout) bindings[4];
        this.flAttendance = (android.widget.FrameLayout) bindings[56];
        this.hscrolviewComic = (android.widget.HorizontalScrollView) bindings[19];
        this.hscrolviewEvent = (android.widget.HorizontalScrollView) bindings[25];
        this.hscrolviewFreeSale = (android.widget.HorizontalScrollView) bindings[48];
        this.hscrolviewRecommend1 = (android.widget.HorizontalScrollView) bindings[37];
        this.hscrolviewRecommend2 = (android.widget.HorizontalScrollView) bindings[44];
        this.hscrolviewTodayWebtoon = (android.widget.HorizontalScrollView) bindings[30];
        this.hscrolviewWebtoon = (android.widget.HorizontalScrollView) bindings[14];
        this.indicator = (com.melvivio.comics.google.util.CustomCircleIndicator) bindings[10];
        this.ivAttendance = (android.widget.ImageView) bindings[58];
        this.ivClose = (android.widget.ImageView) bindings[57];
        this.ivRecommend1Icon = (com.facebook.drawee.view.SimpleDraweeView) bindings[33];
        this.ivRecommend2Icon = (com.facebook.drawee.view.SimpleDraweeView) bindings[40];
        this.ivTitle = (android.widget.ImageView) bindings[3];
        this.ivTop = (android.widget.ImageView) bindings[53];
        this.llComicContent = (android.widget.LinearLayout) bindings[20];
        this.llComicTitle = (android.widget.LinearLayout) bindings[16];
        this.llDrawer = (android.widget.LinearLayout) bindings[2];
        this.llEventContent = (android.widget.LinearLayout) bindings[26];
        this.llFreeSale = (android.widget.LinearLayout) bindings[46];
        this.llFreeSaleContent = (android.widget.LinearLayout) bindings[49];
        this.llMainNotice = (android.widget.LinearLayout) bindings[50];
        this.llMoveTop = (android.widget.RelativeLayout) bindings[52];
        this.llRankTitle = (android.widget.LinearLayout) bindings[21];
        this.llRecommend1Content = (android.widget.LinearLayout) bindings[38];
        this.llRecommend1Title = (android.widget.LinearLayout) bindings[32];
        this.llRecommend2Content = (android.widget.LinearLayout) bindings[45];
        this.llRecommend2Title = (android.widget.LinearLayout) bindings[39];
        this.llShareApp = (android.widget.LinearLayout) bindings[54];
        this.llTodayWebtoonContent = (android.widget.LinearLayout) bindings[31];
        this.llTodayWebtoonTitle = (android.widget.LinearLayout) bindings[27];
        this.llWebtoonContent = (android.widget.LinearLayout) bindings[15];
        this.llWebtoonTitle = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that bind() checked, once the root has been mapped.
        this.mboundView0.setTag(null);
        this.recyclerTopRank = (android.support.v7.widget.RecyclerView) bindings[24];
        this.rlShareApp = (android.widget.RelativeLayout) bindings[55];
        this.scrollviewMain = (android.widget.ScrollView) bindings[8];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvComicTitle = (android.widget.TextView) bindings[17];
        this.tvFreeSaleMore = (android.widget.TextView) bindings[47];
        this.tvMoreComic = (android.widget.TextView) bindings[18];
        this.tvMoreRank = (android.widget.TextView) bindings[23];
        this.tvMoreWebtoon = (android.widget.TextView) bindings[13];
        this.tvNotice = (android.widget.TextView) bindings[51];
        this.tvRankTitle2 = (android.widget.TextView) bindings[22];
        this.tvRecommend1Comment = (android.widget.TextView) bindings[35];
        this.tvRecommend1More = (android.widget.TextView) bindings[36];
        this.tvRecommend1Subject = (android.widget.TextView) bindings[34];
        this.tvRecommend2Comment = (android.widget.TextView) bindings[42];
        this.tvRecommend2More = (android.widget.TextView) bindings[43];
        this.tvRecommend2Subject = (android.widget.TextView) bindings[41];
        this.tvTodayWebtoonMore = (android.widget.TextView) bindings[29];
        this.tvTodayWebtoonTitle = (android.widget.TextView) bindings[28];
        this.tvWebtoonTitle = (android.widget.TextView) bindings[12];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[9];
        // Stores this binding on the root view so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Marks a pass as pending and schedules it, so that a first executeBindings run clears the
        // initial dirty state.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than OR-ing into them. 0x1 is the only bit this class sets after
     * construction. Until this runs, the field's initial all-ones value already makes
     * hasPendingBindings report true.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it on the
        // binding's own schedule.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. Scheduling the pass does not need the flag lock to be held.
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has reset the flags to zero, and true
     * again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields registered, no change notification can arrive that needs handling,
     * so every change is reported as not affecting the views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock. With no expressions in this
     * layout there is nothing to apply, so the pass only ends the pending state that
     * hasPendingBindings reports.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default binding component for callers that have none of their own.
     */
    @NonNull
    public static ActivityMainSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout into the given parent, or only measures against it when
     * attachToRoot is false. It then returns the binding for the layout's root, which the cast
     * narrows to this class.
     */
    @NonNull
    public static ActivityMainSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMainSeaBinding)DataBindingUtil.<ActivityMainSeaBinding>inflate(inflater, R.layout.activity_main_sea, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the root's layout parameters from the XML are not resolved
     * against any container.
     */
    @NonNull
    public static ActivityMainSeaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached and then goes through bind, so the tag check below also guards this path.
     */
    @NonNull
    public static ActivityMainSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main_sea, null, false), bindingComponent);
    }
    /**
     * Binds an existing view, such as one already inflated by an activity, using the default
     * component.
     */
    @NonNull
    public static ActivityMainSeaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainSeaBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root that carries this layout's tag. A view from another layout has a
        // different tag, and a view with no tag gives null; either one throws here, with the
        // actual tag in the message.
        if (!"layout/activity_main_sea_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainSeaBinding(bindingComponent, view);
    }
}
