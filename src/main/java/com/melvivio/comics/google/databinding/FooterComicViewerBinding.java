/*
 * Wraps a footer layout shown under a comic, exposing its buttons, title and next-episode texts,
 * share image, next-episode image and a banner pager with its indicator as typed public fields.
 * The static inflate overloads either go through DataBindingUtil.inflate or inflate the layout
 * directly and hand the view to bind. bind checks the root's layout tag before calling the
 * constructor. The constructor resolves all twenty views from one mapBindings pass and schedules a
 * single rebind. No data is bound, so the only state after construction is the dirty flag read by
 * hasPendingBindings.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CustomCircleIndicator;
import com.facebook.drawee.view.SimpleDraweeView;

public class FooterComicViewerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button btnBand;
    @NonNull
    public final Button btnFacebook;
    @NonNull
    public final Button btnKakao;
    @NonNull
    public final Button btnKakaoStroy;
    @NonNull
    public final Button btnNaver;
    @NonNull
    public final Button btnTwitter;
    @NonNull
    public final Button btnUpNoti;
    @NonNull
    public final Button btnUrl;
    @NonNull
    public final Button btnWaitFree;
    @NonNull
    public final Button btnZzim;
    @NonNull
    public final FrameLayout flPager;
    @NonNull
    public final CustomCircleIndicator indicator;
    @NonNull
    public final SimpleDraweeView ivNextEpisode;
    @NonNull
    public final ImageView ivShareView;
    @NonNull
    public final LinearLayout llNextEpisode;
    /**
     * Kept private, so callers reach the root through getRoot() rather than a named field.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ViewPager pagerBanner;
    @NonNull
    public final TextView tvNextEpTitle;
    @NonNull
    public final TextView tvNextTitle;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvTitle;
    /**
     * All bits set at creation means the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_zzim, 2);
        sViewsWithIds.put(R.id.btn_up_noti, 3);
        sViewsWithIds.put(R.id.btn_wait_free, 4);
        sViewsWithIds.put(R.id.iv_share_view, 5);
        sViewsWithIds.put(R.id.tv_share, 6);
        sViewsWithIds.put(R.id.btn_kakao, 7);
        sViewsWithIds.put(R.id.btn_kakao_stroy, 8);
        sViewsWithIds.put(R.id.btn_facebook, 9);
        sViewsWithIds.put(R.id.btn_twitter, 10);
        sViewsWithIds.put(R.id.btn_naver, 11);
        sViewsWithIds.put(R.id.btn_band, 12);
        sViewsWithIds.put(R.id.btn_url, 13);
        sViewsWithIds.put(R.id.ll_next_episode, 14);
        sViewsWithIds.put(R.id.iv_next_episode, 15);
        sViewsWithIds.put(R.id.tv_next_title, 16);
        sViewsWithIds.put(R.id.tv_next_ep_title, 17);
        sViewsWithIds.put(R.id.fl_pager, 18);
        sViewsWithIds.put(R.id.pager_banner, 19);
        sViewsWithIds.put(R.id.indicator, 20);
    }

    public FooterComicViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each field below reads the slot that its id was given in the static block. For example,
        // R.id.btn_band was put with 12, so btnBand is bindings[12], and a mismatch between the
        // two places breaks the cast or binds the wrong view.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnBand = (Button) bindings[12];
        this.btnFacebook = (Button) bindings[9];
        this.btnKakao = (Button) bindings[7];
        this.btnKakaoStroy = (Button) bindings[8];
        this.btnNaver = (Button) bindings[11];
        this.btnTwitter = (Button) bindings[10];
        this.btnUpNoti = (Button) bindings[3];
        this.btnUrl = (Button) bindings[13];
        this.btnWaitFree = (Button) bindings[4];
        this.btnZzim = (Button) bindings[2];
        this.flPager = (FrameLayout) bindings[18];
        this.indicator = (CustomCircleIndicator) bindings[20];
        this.ivNextEpisode = (SimpleDraweeView) bindings[15];
        this.ivShareView = (ImageView) bindings[5];
        this.llNextEpisode = (LinearLayout) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root after mapping. setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.pagerBanner = (ViewPager) bindings[19];
        this.tvNextEpTitle = (TextView) bindings[17];
        this.tvNextTitle = (TextView) bindings[16];
        this.tvShare = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        // Sets the flags to 1 and schedules the one rebind. That rebind only clears the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has run, and again after any later
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Ignores the variable and returns true for every id, since this binding holds no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static FooterComicViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FooterComicViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FooterComicViewerBinding) DataBindingUtil.inflate(inflater, R.layout.footer_comic_viewer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FooterComicViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FooterComicViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against a
        // container. The tag is then checked in bind.
        return bind(inflater.inflate(R.layout.footer_comic_viewer, null, false), bindingComponent);
    }

    @NonNull
    public static FooterComicViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FooterComicViewerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding a view whose tag is not this layout's tag throws. A null tag also fails, because
        // equals on a string returns false for null.
        if ("layout/footer_comic_viewer_0".equals(view.getTag())) {
            return new FooterComicViewerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
