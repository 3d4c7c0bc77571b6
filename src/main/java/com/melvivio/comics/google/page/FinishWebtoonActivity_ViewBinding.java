package com.melvivio.comics.google.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvivio.comics.google.R;

/**
 * View binding of FinishWebtoonActivity in the form ButterKnife gives one: its @BindView fields and @OnClick
 * handlers, found by id in the activity's content.
 */
public class FinishWebtoonActivity_ViewBinding<T extends FinishWebtoonActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FinishWebtoonActivity_ViewBinding(T target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FinishWebtoonActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", android.widget.Spinner.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", android.widget.ImageView.class);
        target.ivMybook = Utils.findRequiredViewAsType(source, R.id.iv_myBook, "field 'ivMybook'", android.widget.ImageView.class);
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.spinner = null;
        target.ivSearch = null;
        target.ivMybook = null;
        target.listview = null;

        this.target = null;
    }
}
