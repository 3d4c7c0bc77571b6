/*
 * A RecyclerView adapter for an episode viewer: one row per image URL, then a single footer row at
 * the end. GIF URLs on wider screens play in a GIF view fed by a background download, with each
 * frame optionally blurred. Other images load through Fresco, and each row's height comes from the
 * loaded image's aspect ratio and is cached per URL, so a rebound row is sized before its image
 * arrives. The footer reads episode state from static fields on ShowActivity and calls back into
 * that activity for bookmarks, notifications, sharing and the next episode, so the context passed
 * in must be a ShowActivity. Recommendation and banner data for the footer come from
 * setFooterBannerData, and banner clicks are routed through setBannerAction.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.databinding.FooterViewerBinding;
import com.melvivio.comics.google.databinding.ItemViewerWebtoonBinding;
import com.melvivio.comics.google.interfaces.ReloadUrlInterface;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.EventDetailActivity;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.ShowActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.page.WebtoonComicsActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.Blur;
import com.melvivio.comics.google.widget.GifDataDownloader;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowListImageRecyclerAdapter extends RecyclerView.Adapter<ShowListImageRecyclerAdapter.ViewHolder> {
    /**
     * View type for image rows, which are every position below imageUrls.size().
     */
    private static final int TYPE_ITEM = 1;
    /**
     * View type for the single footer row, which sits at position imageUrls.size().
     */
    private static final int TYPE_FOOTER = 2;

    /**
     * Cast to ShowActivity in click handlers, in the footer and in the image path, so the adapter
     * only works inside that activity.
     */
    private Context context;
    /**
     * Backing list of image URLs; getItemCount reports one more than its size so that the footer
     * fits after the last image.
     */
    private ArrayList<String> imageUrls;
    /**
     * Starts empty so that a footer bound before setFooterBannerData hides the recommendation
     * pager instead of reading a null list.
     */
    private ArrayList<DataBook> listRecommend = new ArrayList<>();
    /**
     * Starts empty for the same reason; an empty list hides the banner list view in the footer.
     */
    private ArrayList<DataBanner> listBanner = new ArrayList<>();
    /**
     * Read by the GIF frame callback on every decoded frame, not just once at bind time.
     */
    Boolean shouldBlur;
    private static String TAG = "ShowListImageAdapter";
    /**
     * Its reload() is called only when an image failure message contains "403".
     */
    private ReloadUrlInterface reloadInterface;
    private String cno;
    /**
     * Static, so it is shared by every adapter instance: URL to measured display width, filled by
     * getTargetHeight only with positive widths.
     */
    static Map<String, Integer> widthMap = new HashMap<>();
    /**
     * Per adapter: URL to computed row height, stored only when the computed height is positive.
     */
    Map<String, Integer> heightMap = new HashMap<>();
    /**
     * These three static fields are reassigned by setNoti on every footer bind, so they always
     * point at the buttons of the most recently bound footer.
     */
    public static Button zzimButton;
    public static Button upNotiButton;
    public static Button waitFreeButton;
    public int image_width;
    public int image_height;
    /**
     * Both footer adapters are rebuilt on every footer bind rather than reused.
     */
    private EventAdapter bannerAdapter;
    private FooterBannerPagerAdapter footerBannerPagerAdapter;

    public ShowListImageRecyclerAdapter(Context context, ReloadUrlInterface reloadInterface, Boolean shouldBlur, String cno) {
        this.context = context;
        this.reloadInterface = reloadInterface;
        this.shouldBlur = shouldBlur;
        this.cno = cno;

        // The list is created empty, so the clear() that follows changes nothing and getItemCount
        // starts at 1, the footer alone.
        imageUrls = new ArrayList<>();
        this.clear();
    }

    /**
     * Stores the caller's lists directly and sends no notify call; the new data appears the next
     * time the footer row is bound.
     */
    public void setFooterBannerData(ArrayList<DataBook> listRecommend, ArrayList<DataBanner> listBanner){
        this.listRecommend = listRecommend;
        this.listBanner = listBanner;
    }

    /**
     * Each call triggers a full notifyDataSetChanged, so every visible row is rebound once per
     * added URL.
     */
    public void add(String url) {
        imageUrls.add(url);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list: with n URLs, the view is notified n times; with an empty array, the
     * list is cleared and no notify call is made.
     */
    public void addAll(String[] urls) {
        this.clear();

        for (String str : urls) {
            this.add(str);
        }
    }

    /**
     * Overwrites entries in place; it never grows the list, so each index from startPos up to
     * urls.length - 1 must already exist or set() throws. A positive startPos is taken as
     * one-based: startPos 3 with five URLs replaces indexes 2, 3 and 4 with urls[2..4] and
     * notifies from 2. A startPos of 0 stays 0.
     */
    public void addRange(String[] urls, int startPos) {
        if (startPos > 0) {
            startPos--;
        }
        for (int i = startPos; i < urls.length; i++) {
            imageUrls.set(i, urls[i]);
        }
        this.notifyItemRangeChanged(startPos, urls.length);
    }

    /**
     * Empties the list without notifying the view; addAll relies on its following add calls to
     * notify.
     */
    public void clear() {
        if (imageUrls != null && imageUrls.size() > 0) {
            imageUrls.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 URLs, positions 0 to 9 are image rows and position 10 is the footer.
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        return position == imageUrls.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This first inflation is returned only for a view type that neither case handles; the
        // image case inflates the same layout again.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_viewer_webtoon, parent, false);
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_viewer_webtoon, parent, false);
                // A tap on an image row toggles the activity's toolbar; bind time sets the same
                // action again on JPG/PNG rows.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShowActivity) context).toggleToolBar();
                    }
                });
                return new ViewHolder(v, viewType);
            case TYPE_FOOTER:
                // The footer holder gets a FooterViewerBinding and no image binding, as the
                // ViewHolder constructor decides by type.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_viewer, parent, false);
                return new ViewHolder(v, viewType);
        }
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final ShowListImageRecyclerAdapter.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // The size check keeps the footer position and any stale position from reading
                // past the end of the list.
                if (imageUrls != null && position < imageUrls.size()) {
                    final String url = imageUrls.get(position);
                    // The GIF path needs both conditions: the trimmed URL contains "gif" anywhere,
                    // and CommonUtil reports a device width of at least 720. A ".gif" URL on a
                    // 1080-wide device goes here; the same URL on a 640-wide device falls through
                    // to the Fresco path.
                    if (imageUrls.get(position).trim().contains("gif") && CommonUtil.getDeviceWidth(context) >= 720) {
                        // A new Blur is made on every bind of a GIF row, and the frame callback
                        // keeps it.
                        final Blur blur = Blur.newInstance(context);

                        // Each frame returned by this callback is what the GIF view draws, so
                        // blurring here affects every frame of the animation.
                        holder.adaptBinding.gifImageView
                                .setOnFrameAvailable(new GifImageView.OnFrameAvailable() {
                                    @Override
                                    public Bitmap onFrameAvailable(Bitmap bitmap) {
                                        if (shouldBlur) {
                                            bitmap = blur.blur(bitmap);
                                        }
                                        return bitmap;
                                    }
                                });

                        // A download starts on every bind of a GIF row. A null or empty result
                        // leaves the view unchanged, and so does one for a row that was rebound
                        // meanwhile, whose tag no longer matches.
                        holder.adaptBinding.gifImageView.setTag(url);
                        new GifDataDownloader() {
                            @Override
                            protected void onPostExecute(byte[] bytes) {
                                if (bytes != null && bytes.length > 0 && url.equals(holder.adaptBinding.gifImageView.getTag())) {
                                    holder.adaptBinding.gifImageView.setBytes(bytes);
                                    holder.adaptBinding.gifImageView.startAnimation();
                                }

                            }
                        }.execute(url);

                        // Moves to the GIF view and hides the Fresco view; the swap is skipped
                        // when the GIF view already reports being shown.
                        if (!holder.adaptBinding.gifImageView.isShown()) {
                            holder.adaptBinding.draweeview.setVisibility(View.GONE);
                            holder.adaptBinding.gifImageView.setVisibility(View.VISIBLE);
                        }

                    } else {  // case 2. jpg/png
                        // Clearing the tag makes any GIF download still running for this recycled
                        // holder drop its result, because its URL no longer equals the tag.
                        holder.adaptBinding.gifImageView.setTag(null);
                        // The switch to the Fresco view happens only when that view is not already
                        // shown, and only then is a playing GIF cleared.
                        if (!holder.adaptBinding.draweeview.isShown()) {
                            holder.adaptBinding.gifImageView.setVisibility(View.GONE);
                            holder.adaptBinding.draweeview.setVisibility(View.VISIBLE);

                            if (holder.adaptBinding.gifImageView.isAnimating()) {
                                holder.adaptBinding.gifImageView.clear();
                            }
                        }

                        // reuse the height already computed for this url
                        if (heightMap.containsKey(url)) {
                            int targetHeight = (int) heightMap.get(url);
                            // A positive cached height sizes the row before it loads. The image is
                            // then loaded through the same request and listener as below.
                            if (targetHeight > 0) {
                                updateItemtHeight(targetHeight, holder.itemView);
                            }
                        }

                        // Created per bind and captures this holder and URL, so a height computed
                        // here is applied to the holder that requested the image.
                        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                // No image info means no size to derive, so the row keeps its
                                // current height.
                                if (imageInfo == null) {
                                    return;
                                }
                                // Progressive rendering is on, so quality is checked here and only
                                // a final image of good-enough quality resizes the row.
                                if (imageInfo.getQualityInfo().isOfGoodEnoughQuality()) {

                                    // Worked example: an 800x2400 image in a draweeview measured
                                    // 1080 wide gives a ratio of 1.35 and a row height of 3240.
                                    int targetHeight = (int) getTargetHeight((float) imageInfo.getWidth(), (float) imageInfo.getHeight(), holder.itemView, url);
                                    // A view not yet measured has width 0, which yields a height
                                    // of 0; nothing is then cached and the layout is left alone.
                                    if (targetHeight <= 0) {
                                        return;
                                    }

                                    // Caching lets a later bind of the same URL set the row height
                                    // before loading, which keeps rows from jumping while
                                    // scrolling back.
                                    heightMap.put(url, targetHeight);
                                    updateItemtHeight(targetHeight, holder.itemView);
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                // The message is matched in order and only the first matching
                                // label is logged, so a message containing both "404" and "403" is
                                // logged as 404 and triggers no reload.
                                throwable.printStackTrace();
                                // If getMessage() returns null, the first contains() throws; the
                                // catch then logs a single fallback report instead.
                                try{
                                    if (throwable.getMessage().contains("404")) {
                                        // With no URL to report, the whole URL list is serialized
                                        // with Gson into the report.
                                        if (url == null) {
                                            Crashlytics.logException(new Exception("404 " + TAG + " imageurl imageUrls : " + new Gson().toJson(imageUrls) + " onFailure , message : " + throwable.getMessage()));
                                        } else{
                                            Crashlytics.logException(new Exception("404 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                        }
                                    } else if(throwable.getMessage().contains("unknown image format")){
                                        Crashlytics.logException(new Exception("unknown image format " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("403")) {
                                        Crashlytics.logException(new Exception("403 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                        // Only a 403 asks the owner to reload, because the URL
                                        // list is expected to need refreshing then; no other
                                        // status triggers it.
                                        reloadInterface.reload();
                                    } else if (throwable.getMessage().contains("503")) {
                                        Crashlytics.logException(new Exception("503 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("img.host-a.example")) {
                                        Crashlytics.logException(new Exception("img.host-a.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("image.host-b.example")) {
                                        Crashlytics.logException(new Exception("image.host-b.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("timed out")) {
                                        Crashlytics.logException(new Exception("timed out " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else {
                                        Crashlytics.logException(new Exception(TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    }
                                }catch (Exception e){
                                    // The fallback report carries the "404" label even when the
                                    // failure was something else.
                                    e.printStackTrace();
                                    Crashlytics.logException(new Exception("404 " + TAG + " imageurl : " + url + " onFailure Exception , message : " + throwable.getMessage()));
                                }
                            }
                        };
                        // Devices reported as 720 or narrower get a decode bound of width by three
                        // times the width; for example, 720 gives a 720x2160 bound. Wider devices
                        // decode at full size.
                        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
                        if (CommonUtil.getDeviceWidth(context) <= 720) {
                            builder.setResizeOptions(new ResizeOptions(CommonUtil.getDeviceWidth(context), CommonUtil.getDeviceWidth(context) * 3));
                        }
                        // HIGH priority and progressive rendering affect only this request;
                        // intermediate images reach onIntermediateImageSet, which ignores them.
                        builder.setRequestPriority(Priority.HIGH).setProgressiveRenderingEnabled(true);
                        ImageRequest request = builder.build();

                        // Passing the holder's old controller lets Fresco reuse it for the
                        // recycled row instead of building a new one.
                        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(url))
                                .setOldController(holder.adaptBinding.draweeview.getController());
                        // Tap-to-retry lets the user reload a failed image by tapping the row.
                        AbstractDraweeController controller = controllerBuilder.setImageRequest(request)
                                .setControllerListener(controllerListener)
                                .setTapToRetryEnabled(true)
                                .build();
                        // Setting the controller starts the load; the listener above resizes the
                        // row once the final image arrives.
                        holder.adaptBinding.draweeview.setController(controller);

                        // Set again on each bind so that a recycled row keeps the toolbar toggle.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ShowActivity) context).toggleToolBar();
                            }
                        });

                        ((ShowActivity) context).hideProgress();
                        // This break leaves the switch from inside the JPG/PNG branch; the GIF
                        // branch reaches the outer break instead.
                        break;
                    }
                }

                break;
            case TYPE_FOOTER:
                // The recommendation pager is shown only when there is at least one
                // recommendation, and its page indicator is hidden when there is exactly one page.
                if (listRecommend !=null && listRecommend.size() >0){
                    footerBannerPagerAdapter = new FooterBannerPagerAdapter(context, listRecommend, false);
                    holder.footBinding.flPager.setVisibility(View.VISIBLE);
                    holder.footBinding.pagerBanner.setAdapter(footerBannerPagerAdapter);
                    holder.footBinding.indicator.setCount(listRecommend.size());
                    holder.footBinding.indicator.setViewPager(holder.footBinding.pagerBanner);

                    if (listRecommend.size() == 1){
                        holder.footBinding.indicator.setVisibility(View.GONE);
                    }else{
                        holder.footBinding.indicator.setVisibility(View.VISIBLE);
                    }
                }else{
                    // The indicator is hidden together with the pager so that no dots show without
                    // pages.
                    holder.footBinding.flPager.setVisibility(View.GONE);
                    holder.footBinding.indicator.setVisibility(View.GONE);
                }

                // A new EventAdapter is built on each footer bind; the list is then sized to its
                // children so that it lays out fully inside the scrolling list.
                if (listBanner !=null && listBanner.size() >0){
                    bannerAdapter = new EventAdapter(context, listBanner);
                    holder.footBinding.listviewBanner.setVisibility(View.VISIBLE);
                    holder.footBinding.listviewBanner.setAdapter(bannerAdapter);
                    CommonUtil.setListViewHeightBasedOnChildren(holder.footBinding.listviewBanner);
                    holder.footBinding.listviewBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Reads the current listBanner field at click time, which
                            // setFooterBannerData may have replaced since this footer was bound.
                            if (listBanner !=null && listBanner.size() >0){
                                setBannerAction(listBanner.get(position));
                            }
                        }
                    });
                }else{
                    holder.footBinding.listviewBanner.setVisibility(View.GONE);
                }
                // Both static flags come from ShowActivity; while either holds, the whole action
                // area of the footer stays hidden.
                if (ShowActivity.isLoading || "05".equals(ShowActivity.service_state)) {
                    holder.footBinding.llFooter.setVisibility(View.GONE);
                } else {
                    holder.footBinding.llFooter.setVisibility(View.VISIBLE);
                    setNoti(holder);
                    // The activity's isShareViewEnable flag picks between the share-view image and
                    // the plain share text, and the same flag changes what every share button
                    // does.
                    if (((ShowActivity) context).isShareViewEnable) {
                        holder.footBinding.ivShareView.setVisibility(View.VISIBLE);
                        holder.footBinding.tvShare.setVisibility(View.GONE);
                    } else {
                        holder.footBinding.ivShareView.setVisibility(View.GONE);
                        holder.footBinding.tvShare.setVisibility(View.VISIBLE);
                    }

                    setShareViewLink(holder);

                    // An empty next-episode image URL hides the next-episode block entirely.
                    if ("".equals(ShowActivity.nextEpImageUrl)) {
                        holder.footBinding.llNextEpisode.setVisibility(View.GONE);
                    } else {
                        holder.footBinding.ivNextEpisode.setImageURI(ShowActivity.nextEpImageUrl);
                        holder.footBinding.tvNextTitle.setText(ShowActivity.mTitle);
                        // The label is the episode sequence number followed by a fixed suffix.
                        holder.footBinding.tvNextEpTitle.setText(ShowActivity.nextEpShowSeq + "화");

                        // The next episode number is read from ShowActivity when the user taps,
                        // not when the footer is bound.
                        holder.footBinding.ivNextEpisode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((ShowActivity) context).loadEpCheck(ShowActivity.nextEpNo);
                            }
                        });

                        holder.footBinding.llNextEpisode.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * A holder fills only the binding for its view type; the other stays null, so image code must
     * never get a footer holder or the reverse.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ItemViewerWebtoonBinding adaptBinding;
        FooterViewerBinding footBinding;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    adaptBinding = DataBindingUtil.bind(itemView);
                    break;
                case TYPE_FOOTER:
                    footBinding = DataBindingUtil.bind(itemView);
                    break;
            }
        }
    }

    /**
     * Works out the on-screen row height for an image: the display width comes from the static
     * width cache, or else from the draweeview's measured width, and the height is scaled by
     * displayWidth / imageWidth. Once a URL's width is cached, that width is used for later loads
     * of the same URL in every adapter.
     */
    private float getTargetHeight(float imageWidth, float imageHeight, View itemView, String url) {
        float displayWidth;
        float displayHeight;
        View draweeView = (View) itemView.findViewById(R.id.draweeview);
        float ratio;
        if (widthMap.containsKey(url)) {
            displayWidth = (float) widthMap.get(url);
            ratio = displayWidth / imageWidth;
            displayHeight = imageHeight * ratio;
        } else {
            displayWidth = (float) draweeView.getMeasuredWidth();
            // Only a positive measured width is cached, so an unmeasured view does not fix the
            // width at zero for later loads.
            if (displayWidth > 0) {
                widthMap.put(url, (int) displayWidth);
            }

            ratio = displayWidth / imageWidth;
            displayHeight = imageHeight * ratio;

        }
        return displayHeight;
    }

    /**
     * Sets only the draweeview's height, through its FrameLayout parent; the casts require an
     * image row layout, where the view sits in fl_webtoon with FrameLayout params.
     */
    private void updateItemtHeight(int height, View itemView) {
        FrameLayout layout = (FrameLayout) itemView.findViewById(R.id.fl_webtoon);
        View draweeView = (View) itemView.findViewById(R.id.draweeview);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) draweeView.getLayoutParams();
        params.height = height;
        layout.updateViewLayout(draweeView, params);
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer; the list is created in the constructor, so the null case
        // returns 0 only if that field were ever cleared to null.
        return imageUrls != null ? imageUrls.size() + 1 : 0;
    }

    /**
     * Fills the footer title and the three toggle buttons from ShowActivity's static flags. Each
     * click first checks the stored login flag, which defaults to "N"; without a "Y" it opens the
     * login popup instead.
     */
    private void setNoti(ViewHolder holder) {
        holder.footBinding.tvTitle.setText(ShowActivity.mTitle + " " + ShowActivity.ep_title);

        zzimButton = holder.footBinding.btnZzim;
        // The bookmark button is selected when isbookmark equals "1", ignoring case.
        zzimButton.setSelected(ShowActivity.isbookmark.equalsIgnoreCase("1"));
        zzimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {

                    // Only "0" means not yet bookmarked and adds one; any other value removes it.
                    if (ShowActivity.isbookmark.equalsIgnoreCase("0")) {
                        ((ShowActivity) context).saveZzim(true);
                    } else {
                        ((ShowActivity) context).saveZzim(false);
                    }
                } else {
                    goLoginAlert(context);
                }
            }
        });
        upNotiButton = holder.footBinding.btnUpNoti;
        // "i" is sent when isNoti is "0", and "d" for any other value.
        upNotiButton.setSelected("1".equals(ShowActivity.isNoti));
        upNotiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    if ("0".equals(ShowActivity.isNoti)) {
                        ((ShowActivity) context).sendUpdateNoti("i");
                    } else {
                        ((ShowActivity) context).sendUpdateNoti("d");
                    }
                } else {
                    goLoginAlert(context);
                }
            }
        });
        waitFreeButton = holder.footBinding.btnWaitFree;
        // INVISIBLE rather than GONE keeps the button's space in the layout; the click listener is
        // attached only in the visible case.
        if ("0".equals(ShowActivity.isWaitFree)) {
            waitFreeButton.setVisibility(View.INVISIBLE);
        } else {
            waitFreeButton.setVisibility(View.VISIBLE);
            // The button is selected when isWaitFreeNoti is "1"; a click sends "i" when it is "0"
            // and "d" otherwise.
            waitFreeButton.setSelected("1".equals(ShowActivity.isWaitFreeNoti));
            waitFreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        if ("0".equals(ShowActivity.isWaitFreeNoti)) {
                            ((ShowActivity) context).sendWaitFreeNoti("i");
                        } else {
                            ((ShowActivity) context).sendWaitFreeNoti("d");
                        }
                    } else {
                        goLoginAlert(context);
                    }
                }
            });
        }

    }

    /**
     * Each share button follows one rule. When isShareViewEnable is set, a login is required and a
     * token is requested with a channel code and package; the package is an empty string where no
     * app is targeted. Otherwise the stored episode URL is shared, falling back to
     * CODE.MELVIVIO_URL.
     */
    private void setShareViewLink(ViewHolder holder) {

        // Each button passes its own channel code to requestShareViewToken: 01, 02, 03, 04, 06, 07
        // and 08 in the order set here.
        holder.footBinding.btnKakao.setBackgroundResource(R.drawable.ic_kakao_square);
        holder.footBinding.btnKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share goes ahead only when the check returns true for the package.
                if (CommonUtil.isInstallAppAndGoInstall(context, "com.kakao.talk")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("01", "com.kakao.talk");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        // The feed's link and its single button both point to the stored episode
                        // URL, with CODE.MELVIVIO_URL as the fallback; title, image and
                        // description come from static fields on MelvivioApp.
                        FeedTemplate params = FeedTemplate
                            .newBuilder(ContentObject.newBuilder(MelvivioApp.SHARE_TITLE,
                                MelvivioApp.SHARE_IMAGE_URL,
                                LinkObject.newBuilder()
                                    .setWebUrl(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL))
                                    .setMobileWebUrl(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL))
                                    .build())
                                .setDescrption(MelvivioApp.SHARE_PD_COMMENT)
                                .build())
                            .addButton(new ButtonObject("웹에서 보기",
                                LinkObject.newBuilder()
                                    .setWebUrl(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL))
                                    .setMobileWebUrl(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL))
                                    .build()))
                            .build();

                        // A failure is only written to the log and a success is ignored, so the
                        // user gets no feedback from this call.
                        KakaoLinkService.getInstance().sendDefault(context, params, new ResponseCallback<KakaoLinkResponse>() {
                            @Override
                            public void onFailure(ErrorResult errorResult) {
                                Log.e(TAG, errorResult.getErrorMessage());
                            }

                            @Override
                            public void onSuccess(KakaoLinkResponse result) {
                            }
                        });
                    }
                }
                return;
            }
        });

        holder.footBinding.btnKakaoStroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the button above, but the non-token path hands the link to
                // CommonUtil.shareLink with this app's package.
                if (CommonUtil.isInstallAppAndGoInstall(context, "com.kakao.story")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("02", "com.kakao.story");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.kakao.story");
                    }
                }
                return;
            }
        });
        holder.footBinding.btnFacebook.setBackgroundResource(R.drawable.ic_fbook_square);
        holder.footBinding.btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check only tests for the app without sending the user to install it; when
                // the app is absent, a web share is used instead.
                if (CommonUtil.isInstallApp(context, "com.facebook.katana")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("06", "com.facebook.katana");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.facebook.katana");
                    }
                } else {
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("06", "");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        // The episode URL is appended to the web sharer address as read, without
                        // URL encoding.
                        String url = "https://www.facebook.com/sharer/sharer.php?u="
                                + CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL);
                        CommonUtil.shareLinkWeb((ShowActivity) context, url);
                    }
                }
            }
        });
        holder.footBinding.btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the previous button: share through the installed app, or else
                // fall back to a web intent.
                if (CommonUtil.isInstallApp(context, "com.twitter.android")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("07", "com.twitter.android");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.twitter.android");
                    }
                } else {
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("07", "");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        try {
                            // The link is URL-encoded so that it fits in the query text; UTF-8 is
                            // a standard charset, so this catch is not expected to run.
                            String text = URLEncoder.encode(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "utf-8");
                            String url = String.format("http://twitter.com/intent/tweet?text=%s", text);
                            CommonUtil.shareLinkWeb((ShowActivity) context, url);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        holder.footBinding.btnNaver.setBackgroundResource(R.drawable.ic_naver_square);
        holder.footBinding.btnNaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // 웹브라우져 공유
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("03", "");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        try {
                            // Both the episode URL and the fixed title are URL-encoded as query
                            // parameters.
                            String url = "http://share.naver.com/web/shareView.nhn?url="
                                    + URLEncoder.encode(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "utf-8")
                                    + "&title=" + URLEncoder.encode("만화앱", "utf-8");
                            CommonUtil.shareLinkWeb((ShowActivity) context, url);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
            }
        });

        holder.footBinding.btnBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other app buttons, the toast here is shown after the share action.
                if (CommonUtil.isInstallAppAndGoInstall(context, "com.nhn.android.band")) {
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivity) context).requestShareViewToken("04", "com.nhn.android.band");
                        } else {
                            goLoginAlert(context);
                        }
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.nhn.android.band");
                    }
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        });
        holder.footBinding.btnUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The non-token path copies the episode link to the clipboard instead of opening a
                // share target.
                if (((ShowActivity) context).isShareViewEnable) {
                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        ((ShowActivity) context).requestShareViewToken("08", "");
                    } else {
                        goLoginAlert(context);
                    }
                } else {
                    CommonUtil.setClipBoardLink(context, CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL));
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP keeps a second login popup from being stacked when one is already
     * on top. The context parameter shadows the field.
     */
    public void goLoginAlert(Context context) {
        Intent intent = new Intent(context, GoLoginPopupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the banner's etype string; any value without a case, such as "5", does
     * nothing.
     */
    private void setBannerAction(DataBanner dataBanner){
        switch (dataBanner.etype){
            case "0" : // 현재 위치 다시 선택
                ((ShowActivity)context).finish();
                break;
            case "1" : // 책 상세
                // Declared in this case, intent stays in scope for the later cases of the same
                // switch, which assign it without redeclaring it.
                Intent intent = new Intent(context, BookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", dataBanner.cno);
                bundle.putString("ctype", dataBanner.ctype);
                // The title is sent empty, so BookActivity gets no title from the banner.
                bundle.putString("title", "");
                intent.putExtras(bundle);
                context.startActivity(intent);

                // The new book screen is started before any open BookActivity and this viewer are
                // finished, so that a single book screen is left on the stack.
                if (BookActivity.activity != null) {
                    BookActivity.activity.finish();
                }
                ((ShowActivity)context).finish();
                break;
            case "2" : // 웹툰 전체보기
                context.startActivity(new Intent(context, WebtoonComicsActivity.class));
                break;
            case "3" : // 랭킹메인
                context.startActivity(new Intent(context, RankingActivity.class));
                break;
            case "4" : // 코인 충전창
                // Recharging needs a login; without one, the login popup is shown instead.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    intent = new Intent(context, CoinActivity.class);
                    context.startActivity(intent);
                }else{
                    goLoginAlert(context);
                }
                break;
            case "6" : // 이벤트
                // An empty event_seq skips the launch, and an empty link does the same in the two
                // cases below.
                if (!"".equals(dataBanner.event_seq)) {
                    intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("event_seq", dataBanner.event_seq);
                    intent.putExtra("title", dataBanner.title);
                    context.startActivity(intent);
                }
                break;
            case "7" : // 내부웹뷰
                if (!"".equals(dataBanner.link)) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", dataBanner.title);
                    intent.putExtra("url", dataBanner.link);
                    context.startActivity(intent);
                }
                break;
            case "8" : // 외부 url 연결
                if (!"".equals(dataBanner.link)) {
                    // ACTION_VIEW hands the link to whatever app on the device handles that URI.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataBanner.link));
                    context.startActivity(intent);
                }
                break;
        }
    }
}
