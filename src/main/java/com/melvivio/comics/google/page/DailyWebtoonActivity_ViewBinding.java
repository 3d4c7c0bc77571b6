package com.melvivio.comics.google.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvivio.comics.google.R;

/**
 * View binding of DailyWebtoonActivity in the form ButterKnife gives one: its @BindView fields and @OnClick
 * handlers, found by id in the activity's content.
 */
public class DailyWebtoonActivity_ViewBinding<T extends DailyWebtoonActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DailyWebtoonActivity_ViewBinding(T target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyWebtoonActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", android.widget.ImageView.class);
        target.ivMybook = Utils.findRequiredViewAsType(source, R.id.iv_myBook, "field 'ivMybook'", android.widget.ImageView.class);
        target.tvMon = Utils.findRequiredViewAsType(source, R.id.tv_mon, "field 'tvMon'", android.widget.TextView.class);
        target.tvTue = Utils.findRequiredViewAsType(source, R.id.tv_tue, "field 'tvTue'", android.widget.TextView.class);
        target.tvWed = Utils.findRequiredViewAsType(source, R.id.tv_wed, "field 'tvWed'", android.widget.TextView.class);
        target.tvThu = Utils.findRequiredViewAsType(source, R.id.tv_thu, "field 'tvThu'", android.widget.TextView.class);
        target.tvFri = Utils.findRequiredViewAsType(source, R.id.tv_fri, "field 'tvFri'", android.widget.TextView.class);
        target.tvSat = Utils.findRequiredViewAsType(source, R.id.tv_sat, "field 'tvSat'", android.widget.TextView.class);
        target.tvSun = Utils.findRequiredViewAsType(source, R.id.tv_sun, "field 'tvSun'", android.widget.TextView.class);
        target.tvTen = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'tvTen'", android.widget.TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", android.widget.ListView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", android.widget.Spinner.class);
        Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_myBook, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_mon, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_tue, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_wed, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_thu, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_fri, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_sat, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_sun, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.tv_ten, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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

        target.toolbar = null;
        target.ivSearch = null;
        target.ivMybook = null;
        target.tvMon = null;
        target.tvTue = null;
        target.tvWed = null;
        target.tvThu = null;
        target.tvFri = null;
        target.tvSat = null;
        target.tvSun = null;
        target.tvTen = null;
        target.listview = null;
        target.spinner = null;

        this.target = null;
    }
}
