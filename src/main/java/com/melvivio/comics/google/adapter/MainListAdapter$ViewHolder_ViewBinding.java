/*
 * Wires each field of MainListAdapter.ViewHolder to its view in an inflated row and later clears
 * them again. The constructor looks up every view by resource id in the source view and assigns it
 * straight to the holder. unbind nulls the same fields and drops the holder reference. Calls must
 * come in that order: construction, then at most one unbind, since a second unbind finds target
 * already null and throws.
 */
package com.melvivio.comics.google.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CustomCircleIndicator;

/**
 * Generic over the holder type so a binding for a holder subclass can reuse these assignments; the
 * fields it writes must stay non-private in ViewHolder for the direct assignments to compile.
 */
public class MainListAdapter$ViewHolder_ViewBinding<T extends MainListAdapter.ViewHolder> implements Unbinder {
    /**
     * Holder being filled; set by the constructor and nulled by unbind, which is how unbind
     * detects that it has already run.
     */
    protected T target;

    @UiThread
    public MainListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is absent from source or the view is not
        // of the given class; the quoted field name only feeds that failure message, so it should
        // match the field being assigned.
        target.tvMainTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_main_title1, "field 'tvMainTitle1'", TextView.class);
        target.llMainTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_main_title1, "field 'llMainTitle1'", LinearLayout.class);
        target.layToday = Utils.findRequiredViewAsType(source, R.id.lay_today, "field 'layToday'", LinearLayout.class);
        target.tvRankAll = Utils.findRequiredViewAsType(source, R.id.tv_rank_all, "field 'tvRankAll'", TextView.class);
        target.tvRankWebtoon = Utils.findRequiredViewAsType(source, R.id.tv_rank_webtoon, "field 'tvRankWebtoon'", TextView.class);
        target.tvRankComic = Utils.findRequiredViewAsType(source, R.id.tv_rank_comic, "field 'tvRankComic'", TextView.class);
        target.llTvMainSubTitle3 = Utils.findRequiredViewAsType(source, R.id.ll_tv_main_sub_title3, "field 'llTvMainSubTitle3'", LinearLayout.class);
        // The layout's view at pager_top_rank must be a ViewPager or a subclass of it, or this
        // lookup throws; the same holds for each class argument here.
        target.pagerTopRank = Utils.findRequiredViewAsType(source, R.id.pager_top_rank, "field 'pagerTopRank'", ViewPager.class);
        target.layEvent = Utils.findRequiredViewAsType(source, R.id.lay_event, "field 'layEvent'", LinearLayout.class);
        target.tvMainTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_main_title4, "field 'tvMainTitle4'", TextView.class);
        target.llMainTitle4 = Utils.findRequiredViewAsType(source, R.id.ll_main_title4, "field 'llMainTitle4'", LinearLayout.class);
        target.layLatestWebtoon = Utils.findRequiredViewAsType(source, R.id.lay_latest_webtoon, "field 'layLatestWebtoon'", LinearLayout.class);
        target.layLatestComics = Utils.findRequiredViewAsType(source, R.id.lay_latest_comics, "field 'layLatestComics'", LinearLayout.class);
        target.tvChoice01Subject = Utils.findRequiredViewAsType(source, R.id.tv_choice01_subject, "field 'tvChoice01Subject'", TextView.class);
        target.tvChoice01Comment = Utils.findRequiredViewAsType(source, R.id.tv_choice01_comment, "field 'tvChoice01Comment'", TextView.class);
        target.layRecommend1 = Utils.findRequiredViewAsType(source, R.id.lay_recommend1, "field 'layRecommend1'", LinearLayout.class);
        target.tvChoice02Subject = Utils.findRequiredViewAsType(source, R.id.tv_choice02_subject, "field 'tvChoice02Subject'", TextView.class);
        target.tvChoice02Comment = Utils.findRequiredViewAsType(source, R.id.tv_choice02_comment, "field 'tvChoice02Comment'", TextView.class);
        target.layRecommend2 = Utils.findRequiredViewAsType(source, R.id.lay_recommend2, "field 'layRecommend2'", LinearLayout.class);
        target.tvChoice03Subject = Utils.findRequiredViewAsType(source, R.id.tv_choice03_subject, "field 'tvChoice03Subject'", TextView.class);
        target.tvChoice03Comment = Utils.findRequiredViewAsType(source, R.id.tv_choice03_comment, "field 'tvChoice03Comment'", TextView.class);
        target.layRecommend3 = Utils.findRequiredViewAsType(source, R.id.lay_recommend3, "field 'layRecommend3'", LinearLayout.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.indicatorRank = Utils.findRequiredViewAsType(source, R.id.indicator_rank, "field 'indicatorRank'", CustomCircleIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reads target into a local first so the check and all the clearing use one reference; a
        // second unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field assigned in the constructor is cleared here so the holder stops referencing
        // views; a field added to one list must be added to the other.
        target.tvMainTitle1 = null;
        target.llMainTitle1 = null;
        target.layToday = null;
        target.tvRankAll = null;
        target.tvRankWebtoon = null;
        target.tvRankComic = null;
        target.llTvMainSubTitle3 = null;
        target.pagerTopRank = null;
        target.layEvent = null;
        target.tvMainTitle4 = null;
        target.llMainTitle4 = null;
        target.layLatestWebtoon = null;
        target.layLatestComics = null;
        target.tvChoice01Subject = null;
        target.tvChoice01Comment = null;
        target.layRecommend1 = null;
        target.tvChoice02Subject = null;
        target.tvChoice02Comment = null;
        target.layRecommend2 = null;
        target.tvChoice03Subject = null;
        target.tvChoice03Comment = null;
        target.layRecommend3 = null;
        target.ivTop = null;
        target.indicatorRank = null;

        // Clearing target last marks the binding as used up for the check above.
        this.target = null;
    }
}
