/*
 * Feeds a RecyclerView that shows one episode as a vertical strip: position 0 is a header banner,
 * positions 1 to n show the n image URLs, and position n+1 is a footer with like, share, comment
 * and banner controls. Images load through Fresco, and once a final image arrives its height is
 * scaled to the view's measured width and cached per URL, so a recycled row is sized before its
 * image loads again. User actions are forwarded to the hosting ShowActivitySea, which the context
 * must be, since it is cast on bind and on clicks. Actions that need a login first check the
 * stored login flag and otherwise go through goLoginAlert.
 */
package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataComment;
import com.melvivio.comics.google.data.DataLinkToken;
import com.melvivio.comics.google.databinding.ItemViewerWebtoonBinding;
import com.melvivio.comics.google.databinding.ViewerSeaFooterBinding;
import com.melvivio.comics.google.databinding.ViewerSeaHeaderBinding;
import com.melvivio.comics.google.interfaces.ReloadUrlInterface;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.restful.InterfaceRestful;
import com.melvivio.comics.google.sea.MainActivitySea;
import com.melvivio.comics.google.sea.page.ShowActivitySea;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShowListImageRecyclerSeaAdapter extends RecyclerView.Adapter<ShowListImageRecyclerSeaAdapter.ViewHolder> {
    /**
     * Used as a prefix in every Crashlytics message built by the image failure listener.
     */
    private static String TAG = "ShowListImageAdapter";
    private Context context;
    /**
     * Image URLs in display order; list index i is shown at adapter position i + 1 because of the
     * header row.
     */
    private ArrayList<String> imageUrlList;
    /**
     * Static, so it is shared by all adapter instances and outlives any one episode; it holds the
     * measured drawee width per URL and stores only widths above zero.
     */
    static Map<String, Integer> widthMap = new HashMap<>();
    /**
     * Per adapter; it holds the scaled pixel height per URL, written in onFinalImageSet and read
     * at bind time to size a row early.
     */
    Map<String, Integer> heightMap = new HashMap<>();
    private ReloadUrlInterface reloadInterface;
    private CommentListViewerAdapter commentAdapter;
    /**
     * Both start from the constructor and are changed locally by the like button, so a footer that
     * is bound again shows the latest tapped state.
     */
    private boolean is_like;
    private int like_cnt;
    private String cno, ep_no;

    /**
     * These values are what getItemViewType returns and what onCreateViewHolder and the ViewHolder
     * constructor switch on.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 2;

    /**
     * The list starts empty, so getItemCount is 2 (header and footer only) until URLs are added.
     */
    public ShowListImageRecyclerSeaAdapter(Context context, ReloadUrlInterface reloadInterface, boolean is_like, int like_cnt, String cno, String ep_no) {
        this.context = context;
        this.reloadInterface = reloadInterface;
        this.is_like = is_like;
        this.like_cnt = like_cnt;
        this.cno = cno;
        this.ep_no = ep_no;

        this.imageUrlList = new ArrayList<>();
    }


    /**
     * Each call notifies a full data change, so adding n URLs one by one triggers n full
     * refreshes.
     */
    public void add(String imageUrl) {
        this.imageUrlList.add(imageUrl);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents: clear empties the list without notifying, then each add appends one
     * URL and notifies.
     */
    public void addAll(String[] imageUrl) {
        clear();

        for (String aMImageUrl : imageUrl) {
            add(aMImageUrl);
        }

    }

    /**
     * Overwrites slots in place, so the list must already hold at least newImageUrl.length entries
     * or set throws IndexOutOfBoundsException. Example: index 3 with 10 URLs gives start 2,
     * replaces slots 2 to 9 and notifies 8 rows from position 3; index 0 and index 1 both start at
     * slot 0.
     */
    public void addRange(String[] newImageUrl, int index) {
        int i = index > 0 ? index - 1 : index;
        final int start = i;

        for (; i < newImageUrl.length; i++) {
            this.imageUrlList.set(i, newImageUrl[i]);
        }
        // The loop start is a list index. Adapter positions are one higher because of the header
        // row.
        notifyItemRangeChanged(start + 1, newImageUrl.length - start);
    }

    /**
     * Safe on an empty list; it sends no change notification of its own.
     */
    public void clear() {
        if (this.imageUrlList != null && this.imageUrlList.size() > 0) {
            this.imageUrlList.clear();
        }
    }

    /**
     * The new adapter is read only when a footer ViewHolder is constructed, so it affects footer
     * holders created after this call.
     */
    public void setCommentList(ArrayList<DataComment> _arListComment) {
        commentAdapter = new CommentListViewerAdapter(context, _arListComment);
    }

    /**
     * Example with 3 URLs: position 0 is the header, 1 to 3 are images and 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        if (isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * size + 1 is the last position, since getItemCount returns size + 2.
     */
    private boolean isPositionFooter(int position) {
        return position == imageUrlList.size() + 1;
    }

    /**
     * Each view type inflates its own layout; the ViewHolder constructor then binds only the
     * matching data-binding object.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_HEADER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewer_sea_header, parent, false);
                return new ViewHolder(v, viewType);
            }
            case TYPE_ITEM: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewer_webtoon, parent, false);

                // Tapping an image row toggles the activity's toolbar; the bind step sets an equal
                // listener again on the same view.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShowActivitySea) context).toggleToolBar();
                    }
                });

                return new ViewHolder(v, viewType);
            }
            case TYPE_FOOTER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewer_sea_footer, parent, false);
                return new ViewHolder(v, viewType);
            }
        }

        // Reached only for a type other than the three constants, which getItemViewType never
        // returns.
        return new ViewHolder(null, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Derived again from the position; this agrees with the holder's own type because both
        // come from getItemViewType.
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_HEADER: {
                // The header banner is handled only when the end-date string is non-empty and the
                // stored language is "in", which is also the default when unset; otherwise
                // ivHeader keeps whatever visibility it already has.
                if(!"".equals(MelvivioApp.SEA_WHATSAPP_END_DATE)&& "in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                    try {
                        long now = new Date().getTime();
                        // The pattern has no time, so the parsed end is midnight in the device's
                        // default time zone; a string that does not parse throws, is caught below
                        // and leaves the header unchanged.
                        long end = new SimpleDateFormat("yyyy-MM-dd").parse(MelvivioApp.SEA_WHATSAPP_END_DATE).getTime();

                        // Flooring makes any time before local midnight of the end date negative,
                        // so the banner shows until the end date.
                        int dDay = (int) Math.floor((now - end) / (double) (24 * 60 * 60 * 1000));

                        // The header banner is shown only until the end date
                        if (dDay < 0) {
                            if (!"".equals(MelvivioApp.SEA_WHATSAPP_IMG_TOP_NEW)) {
                                // When dDay is 0 or more, none of this runs and ivHeader keeps its
                                // inflated or recycled visibility.
                                holder.headBinding.ivHeader.setImageURI(MelvivioApp.SEA_WHATSAPP_IMG_TOP_NEW);
                                holder.headBinding.ivHeader.setVisibility(View.VISIBLE);

                                holder.headBinding.ivHeader.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The login flag is compared case-insensitively with "Y";
                                        // an unset flag reads as "N" and leads to the login
                                        // prompt.
                                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                            requestLinkTokenSea();
                                        } else {
                                            goLoginAlert(context);
                                        }
                                    }
                                });
                            } else {
                                holder.headBinding.ivHeader.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            }
            case TYPE_ITEM: {
                // Adapter positions count the header, so image slots are one lower than positions.
                final int imageIndex = position - 1;

                // Guards against a position bound after the list has shrunk.
                if (imageUrlList != null && imageIndex < imageUrlList.size()) {

                    // Makes the drawee the visible image view and hides gifImageView whenever the
                    // drawee is not currently shown.
                    if (!holder.adaptBinding.draweeview.isShown()) {
                        holder.adaptBinding.gifImageView.setVisibility(View.GONE);
                        holder.adaptBinding.draweeview.setVisibility(View.VISIBLE);
                    }

                    final String url = imageUrlList.get(imageIndex);
                    // A cached height lets the item be sized before it loads. The image is then
                    // loaded through the same request and listener as below.
                    if (heightMap.containsKey(url)) {
                        int height = heightMap.get(url);
                        if (height > 0) {
                            updateItemtHeight(height, holder.itemView);
                        }
                    }

                    // Runs after a load ends; it is what fills heightMap and resizes the row once
                    // the real image size is known.
                    BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            if (imageInfo == null) {
                                return;
                            }
                            // Only an image of good-enough quality sets the height, so a
                            // progressive preview cannot resize the row.
                            if (imageInfo.getQualityInfo().isOfGoodEnoughQuality()) {
                                final int targetHeight = (int) getTargetHeight(imageInfo.getWidth(), imageInfo.getHeight(), holder.itemView, url);

                                // Zero when no width is cached for the URL and the drawee has not
                                // been measured yet; then nothing is cached and the row keeps its
                                // current size.
                                if (targetHeight <= 0) {
                                    return;
                                }
                                heightMap.put(url, targetHeight);
                                updateItemtHeight(targetHeight, holder.itemView);

                            }

                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            try {
                                // Failures are sorted by substrings of the message only to label
                                // the log entry; the 403 branch is the only one that also acts.
                                if (throwable.getMessage().contains("404")) {
                                    if (url == null) {
                                        Crashlytics.logException(new Exception("404 " + TAG + " imageurl imageUrlList : " + new Gson().toJson(imageUrlList) + " onFailure , message : " + throwable.getMessage()));
                                    } else {
                                        Crashlytics.logException(new Exception("404 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    }
                                } else if (throwable.getMessage().contains("unknown image format")) {
                                    Crashlytics.logException(new Exception("unknown image format " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));

                                } else if (throwable.getMessage().contains("403")) {
                                    Crashlytics.logException(new Exception("403 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    // Asks the owner to reload the URLs, as a 403 here is treated
                                    // as an expired image link.
                                    reloadInterface.reload();

                                } else if (throwable.getMessage().contains("503")) {
                                    Crashlytics.logException(new Exception("503 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                } else if (throwable.getMessage().contains("static-a.example")) {
                                    Crashlytics.logException(new Exception("static-a.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));

                                } else if (throwable.getMessage().contains("static-b.example")) {
                                    Crashlytics.logException(new Exception("static-b.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));

                                } else if (throwable.getMessage().contains("timed out")) {
                                    Crashlytics.logException(new Exception("timed out " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                } else {
                                    Crashlytics.logException(new Exception(TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Crashlytics.logException(new Exception("404 " + TAG + " imageurl : " + url + " onFailure Exception , message : " + throwable.getMessage()));
                            }
                        }
                    };

                    ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

                    // Devices narrower than 720 px decode with a cap of width by three widths,
                    // e.g. 600 gives 600 by 1800; wider devices decode at full size.
                    if (CommonUtil.getDeviceWidth(context) < 720) {
                        requestBuilder.setResizeOptions(
                                new ResizeOptions(CommonUtil.getDeviceWidth(context), CommonUtil.getDeviceWidth(context) * 3));
                    }

                    // High priority and progressive rendering let the visible strip show partial
                    // images while downloading.
                    ImageRequest request = requestBuilder.setRequestPriority(Priority.HIGH)
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    // setOldController reuses the holder's previous controller when recycling, and
                    // setImageRequest replaces the plain request that setUri created, so the
                    // resize and priority above apply. Tap-to-retry lets a failed image reload on
                    // a tap.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(url))
                            .setOldController(holder.adaptBinding.draweeview.getController())
                            .setImageRequest(request)
                            .setControllerListener(controllerListener)
                            .setTapToRetryEnabled(true)
                            .build();

                    holder.adaptBinding.draweeview.setController(controller);

                    // Set on every bind so each image row toggles the toolbar, matching the
                    // listener from onCreateViewHolder.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ShowActivitySea) context).toggleToolBar();
                        }
                    });

                    ((ShowActivitySea) context).hideProgress();
                }
                break;
            }
            case TYPE_FOOTER: {
                // The footer sits at size + 1, which is at least 1, so this check passes for every
                // footer bind.
                if (position != 0) {
                    if (is_like) {
                        holder.footBinding.btnLike.setBackgroundResource(R.drawable.ic_zzim_on);
                    } else {
                        holder.footBinding.btnLike.setBackgroundResource(R.drawable.ic_zzim_off_purple);
                    }
                    // Concatenating with an empty string makes setText take the count as text.
                    holder.footBinding.textLikeCnt.setText("" + like_cnt);

                    holder.footBinding.layLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count and icon change at once on tap, before the activity sends
                            // the request. Example: liked with 12 gives 11 with the off icon and a
                            // cancel call; unliked with 12 gives 13 with the on icon and a send
                            // call. The server's reply does not feed back into these fields here.
                            if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                if (is_like) {
                                    like_cnt = like_cnt - 1;
                                    holder.footBinding.textLikeCnt.setText("" + like_cnt);
                                    holder.footBinding.btnLike.setBackgroundResource(R.drawable.ic_zzim_off_purple);

                                    is_like = false;
                                    ((ShowActivitySea) context).cancelLikeEpisode(cno, ep_no);
                                } else {
                                    like_cnt = like_cnt + 1;
                                    holder.footBinding.textLikeCnt.setText("" + like_cnt);
                                    holder.footBinding.btnLike.setBackgroundResource(R.drawable.ic_zzim_on);

                                    is_like = true;
                                    ((ShowActivitySea) context).sendLikeEpisode(cno, ep_no);

                                }
                            } else {
                                goLoginAlert(context);
                            }
                        }
                    });

                    // The three share buttons differ only in the code passed to createShareIntent
                    // (1, 2 and 0); each needs a login first.
                    holder.footBinding.btnFacebook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                ((ShowActivitySea) context).createShareIntent("", 1);
                            } else {
                                goLoginAlert(context);
                            }
                        }
                    });

                    holder.footBinding.btnTwitter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                ((ShowActivitySea) context).createShareIntent("", 2);
                            } else {
                                goLoginAlert(context);
                            }
                        }
                    });

                    holder.footBinding.btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                ((ShowActivitySea) context).createShareIntent("", 0);
                            } else {
                                goLoginAlert(context);
                            }
                        }
                    });

                    // Opening the comment screen needs no login check here.
                    holder.footBinding.textComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ShowActivitySea) context).commentActivity();
                        }
                    });

                    // Both footer banners follow the same language rule as the header; for other
                    // languages they keep their inflated visibility.
                    if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                        if (!"".equals(MelvivioApp.SEA_AD_IMG_BOTTOM)) {
                            holder.footBinding.ivFooter.setImageURI(MelvivioApp.SEA_AD_IMG_BOTTOM);
                            holder.footBinding.ivFooter.setVisibility(View.VISIBLE);

                            holder.footBinding.ivFooter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                        // The shared static field is set before requestAdStatus is
                                        // called, so it already holds "save" when that call runs.
                                        MainActivitySea.mAdSelectType = "save";

                                        ((ShowActivitySea) context).requestAdStatus("charge");
                                    } else {
                                        goLoginAlert(context);
                                    }
                                }
                            });
                        } else {
                            holder.footBinding.ivFooter.setVisibility(View.GONE);
                        }

                        // This banner uses the same login-gated link-token flow as the header
                        // banner.
                        if (!"".equals(MelvivioApp.SEA_WHATSAPP_IMG_BOTTOM_NEW)) {
                            holder.footBinding.ivWhatsapp.setImageURI(MelvivioApp.SEA_WHATSAPP_IMG_BOTTOM_NEW);
                            holder.footBinding.ivWhatsapp.setVisibility(View.VISIBLE);

                            holder.footBinding.ivWhatsapp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                        requestLinkTokenSea();
                                    } else {
                                        goLoginAlert(context);
                                    }
                                }
                            });
                        } else {
                            holder.footBinding.ivWhatsapp.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds a fresh OkHttpClient and Retrofit instance on every call, using the login server base
     * URL and Gson for the response body.
     */
    private InterfaceRestful setLinkTokenRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(CODE.SERVER_SEA_LOGIN_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfaceRestful.class);
    }

    private void requestLinkTokenSea(){
        // Sends the stored login token, or an empty string when none is stored; the callback runs
        // on the main thread, so it may touch the activity.
        setLinkTokenRetrofit().getLinkTokenSea(CommonUtil.read(context, CODE.LOCAL_login_token, ""))
            .enqueue(new Callback<DataLinkToken>() {
                @Override
                public void onResponse(Call<DataLinkToken> call, Response<DataLinkToken> response) {
                    // Responses that are not successful are dropped without a message.
                    if(response!=null && response.isSuccessful()){
                        DataLinkToken data = response.body();

                        // A result of 0 counts as success and passes the share token and point to
                        // the activity; any other result shows the server's message as a toast.
                        if(data.getResult()==0){
                        ((ShowActivitySea) context).createShareIntentWhatsapp(data.getShare_token(), data.getShare_point());
                        }else{
                            CommonUtil.showToast(data.getMsg(), context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataLinkToken> call, Throwable t) {
                    // Network failures are only printed; the user gets no feedback.
                    t.printStackTrace();
                }
            });
    }

    /**
     * Scales the image height to the drawee's width while keeping the aspect ratio. Example: an
     * 800 by 2400 image in a 1080 px wide view gives 2400 * (1080 / 800) = 3240.
     */
    private float getTargetHeight(float width, float height, View parent, String url) {
        View drawee = parent.findViewById(R.id.draweeview);
        float viewWidth = 0;
        // A width cached by any adapter instance is used first; only a measured width above zero
        // is stored.
        if (widthMap.containsKey(url)) {
            viewWidth = widthMap.get(url);
        } else {
            viewWidth = drawee.getMeasuredWidth();
            if (viewWidth > 0) {
                widthMap.put(url, (int) viewWidth);
            }
        }

        return height * (viewWidth / width);
    }

    /**
     * Sets only the drawee's height and applies it through its FrameLayout parent; the casts need
     * fl_webtoon to be a FrameLayout that holds the drawee.
     */
    private void updateItemtHeight(int height, View itemView) {
        FrameLayout collagePanel = (FrameLayout) itemView.findViewById(R.id.fl_webtoon);
        View drawee = itemView.findViewById(R.id.draweeview);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) drawee.getLayoutParams();
        layoutParams.height = height;
        collagePanel.updateViewLayout(drawee, layoutParams);
    }

    /**
     * The two extra rows are the header and footer.
     */
    @Override
    public int getItemCount() {
        if (imageUrlList != null) {
            return imageUrlList.size() + 2;
        } else {
            return 0;
        }

    }

    /**
     * Only the binding that matches the view type is non-null; the others stay null for the
     * holder's lifetime.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewerSeaHeaderBinding headBinding;
        ItemViewerWebtoonBinding adaptBinding;
        ViewerSeaFooterBinding footBinding;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER: {
                    headBinding = DataBindingUtil.bind(itemView);
                    break;
                }
                case TYPE_ITEM: {
                    adaptBinding = DataBindingUtil.bind(itemView);
                    break;
                }
                case TYPE_FOOTER: {
                    footBinding = DataBindingUtil.bind(itemView);

                    // The comment adapter is taken at creation, so a footer holder created before
                    // setCommentList keeps the comment list hidden.
                    if (commentAdapter != null) {
                        footBinding.listviewComment.setAdapter(commentAdapter);
                        footBinding.listviewComment.setVisibility(View.VISIBLE);

                        CommonUtil.setListViewHeightBasedOnChildren(footBinding.listviewComment);
                        // Tapping a comment toggles the toolbar, like tapping an image.
                        footBinding.listviewComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ((ShowActivitySea) context).toggleToolBar();
                            }
                        });
                    } else {
                        footBinding.listviewComment.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Two login paths chosen by the stored IS_SEA flag: the string "true" shows a dialog, and any
     * other value, including the default "false", opens the popup activity.
     */
    public void goLoginAlert(final Context context){
        if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
            new AlertDialog.Builder(context)
                    .setMessage("Anda belum login~ Silakan login terlebih dahulu!")
                    .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The Login button opens LoginActivity with a pageType extra and then
                            // closes the dialog; Batal only closes it.
                            Intent intent = new Intent(context, LoginActivity.class);

                            Bundle args = new Bundle();
                            args.putString("pageType", "로그인");
                            intent.putExtras(args);

                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // SINGLE_TOP keeps a second popup from being stacked when the popup is already on top.
            Intent intent = new Intent(context, GoLoginPopupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
}
