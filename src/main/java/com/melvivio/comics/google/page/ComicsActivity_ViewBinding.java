package com.melvivio.comics.google.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvivio.comics.google.R;

/**
 * View binding of ComicsActivity in the form ButterKnife gives one: its @BindView fields and @OnClick
 * handlers, found by id in the activity's content.
 */
public class ComicsActivity_ViewBinding<T extends ComicsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ComicsActivity_ViewBinding(T target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComicsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", android.widget.ScrollView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", android.support.v4.view.ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", com.melvivio.comics.google.util.CustomCircleIndicator.class);
        target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", android.widget.LinearLayout.class);
        target.llRecomend = Utils.findRequiredViewAsType(source, R.id.ll_recomend, "field 'llRecomend'", android.widget.LinearLayout.class);
        target.tvRecomSubject = Utils.findRequiredViewAsType(source, R.id.tv_recom_subject, "field 'tvRecomSubject'", android.widget.TextView.class);
        target.llRecommendContent = Utils.findRequiredViewAsType(source, R.id.ll_recomend_content, "field 'llRecommendContent'", android.widget.LinearLayout.class);
        target.llChoice1 = Utils.findRequiredViewAsType(source, R.id.ll_choice1, "field 'llChoice1'", android.widget.LinearLayout.class);
        target.tvChoice1Subject = Utils.findRequiredViewAsType(source, R.id.tv_choice1_subject, "field 'tvChoice1Subject'", android.widget.TextView.class);
        target.tvChoice1Comment = Utils.findRequiredViewAsType(source, R.id.tv_choice1_comment, "field 'tvChoice1Comment'", android.widget.TextView.class);
        target.llChoice1Content = Utils.findRequiredViewAsType(source, R.id.ll_choice1_content, "field 'llChoice1Content'", android.widget.LinearLayout.class);
        target.llChoice2 = Utils.findRequiredViewAsType(source, R.id.ll_choice2, "field 'llChoice2'", android.widget.LinearLayout.class);
        target.tvChoice2Subject = Utils.findRequiredViewAsType(source, R.id.tv_choice2_subject, "field 'tvChoice2Subject'", android.widget.TextView.class);
        target.tvChoice2Comment = Utils.findRequiredViewAsType(source, R.id.tv_choice2_comment, "field 'tvChoice2Comment'", android.widget.TextView.class);
        target.llChoice2Content = Utils.findRequiredViewAsType(source, R.id.ll_choice2_content, "field 'llChoice2Content'", android.widget.LinearLayout.class);
        target.llChoice3 = Utils.findRequiredViewAsType(source, R.id.ll_choice3, "field 'llChoice3'", android.widget.LinearLayout.class);
        target.tvChoice3Subject = Utils.findRequiredViewAsType(source, R.id.tv_choice3_subject, "field 'tvChoice3Subject'", android.widget.TextView.class);
        target.tvChoice3Comment = Utils.findRequiredViewAsType(source, R.id.tv_choice3_comment, "field 'tvChoice3Comment'", android.widget.TextView.class);
        target.llChoice3Content = Utils.findRequiredViewAsType(source, R.id.ll_choice3_content, "field 'llChoice3Content'", android.widget.LinearLayout.class);
        target.llComicNew = Utils.findRequiredViewAsType(source, R.id.ll_comic_new, "field 'llComicNew'", android.widget.LinearLayout.class);
        target.llComicNewContent = Utils.findRequiredViewAsType(source, R.id.ll_comic_new_content, "field 'llComicNewContent'", android.widget.LinearLayout.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", android.widget.LinearLayout.class);
        target.tvTagSubject = Utils.findRequiredViewAsType(source, R.id.tv_tag_subject, "field 'tvTagSubject'", android.widget.TextView.class);
        target.llTagContent1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_content1, "field 'llTagContent1'", android.widget.LinearLayout.class);
        target.llTagContent2 = Utils.findRequiredViewAsType(source, R.id.ll_tag_content2, "field 'llTagContent2'", android.widget.LinearLayout.class);
        target.llGenre = Utils.findRequiredViewAsType(source, R.id.ll_genre, "field 'llGenre'", android.widget.LinearLayout.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", android.widget.LinearLayout.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", android.widget.TextView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", android.widget.TextView.class);
        target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", android.widget.TextView.class);
        target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvTab4'", android.widget.TextView.class);
        target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvTab5'", android.widget.TextView.class);
        target.tvTab6 = Utils.findRequiredViewAsType(source, R.id.tv_tab6, "field 'tvTab6'", android.widget.TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", android.widget.LinearLayout.class);
        target.listviewBanner = Utils.findRequiredViewAsType(source, R.id.listview_banner, "field 'listviewBanner'", android.widget.ListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", android.widget.Spinner.class);
        target.ivMyBook = Utils.findRequiredViewAsType(source, R.id.iv_myBook, "field 'ivMyBook'", android.widget.ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", android.widget.ImageView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", android.widget.ListView.class);
        Utils.findRequiredView(source, R.id.iv_myBook, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_tab1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_tab2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_tab3, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_tab4, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_tab5, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_tab6, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_top, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.pager = null;
        target.indicator = null;
        target.llHome = null;
        target.llRecomend = null;
        target.tvRecomSubject = null;
        target.llRecommendContent = null;
        target.llChoice1 = null;
        target.tvChoice1Subject = null;
        target.tvChoice1Comment = null;
        target.llChoice1Content = null;
        target.llChoice2 = null;
        target.tvChoice2Subject = null;
        target.tvChoice2Comment = null;
        target.llChoice2Content = null;
        target.llChoice3 = null;
        target.tvChoice3Subject = null;
        target.tvChoice3Comment = null;
        target.llChoice3Content = null;
        target.llComicNew = null;
        target.llComicNewContent = null;
        target.llTag = null;
        target.tvTagSubject = null;
        target.llTagContent1 = null;
        target.llTagContent2 = null;
        target.llGenre = null;
        target.llBanner = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.tvTab4 = null;
        target.tvTab5 = null;
        target.tvTab6 = null;
        target.llTop = null;
        target.listviewBanner = null;
        target.toolbar = null;
        target.spinner = null;
        target.ivMyBook = null;
        target.ivSearch = null;
        target.listview = null;

        this.target = null;
    }
}
