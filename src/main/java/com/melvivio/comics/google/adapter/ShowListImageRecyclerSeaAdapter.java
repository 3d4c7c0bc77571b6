/*
 * Adapter for a vertical reader list with one header row, one row per image URL and one footer
 * row, so adapter position p shows IMAGE_URLS entry p-1. Image rows show either an animated GIF,
 * downloaded with the auth key appended and optionally blurred frame by frame, or a still image
 * through Fresco whose row height is scaled to the image's aspect ratio and remembered per URL.
 * The header and footer add promo images, like and share controls, and the stored language decides
 * whether the promo parts are bound. Actions that need an account check the stored login flag and
 * otherwise go through goLoginAlert. The context must be a ShowActivitySea, because listeners and
 * binding cast it to call toolbar, like, share, ad and progress methods on it.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.sea.MainActivitySea;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.page.ShowActivitySea;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.PicassoOwnCache;
import com.melvivio.comics.google.widget.Blur;
import com.melvivio.comics.google.widget.GifDataDownloader;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row types are picked from the position alone (header at 0, footer last), so the data list must
 * stay in step with getItemCount.
 */
public class ShowListImageRecyclerSeaAdapter extends RecyclerView.Adapter<ShowListImageRecyclerSeaAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Cast to ShowActivitySea in click handlers and binding, so it must be that activity and not
     * an application context.
     */
    private Context context;
    /**
     * Per instance, so each adapter keeps the list given to its own constructor. isPositionFooter
     * also reads this list.
     */
    private ArrayList<String> IMAGE_URLS;
    /**
     * Tag used in log lines and as the label inside crash reports sent from image failures.
     */
    private static String TAG = "ShowListImageAdapter";
    /**
     * Read on every GIF frame through the frame callback, and applies only to GIF rows.
     */
    Boolean shouldBlur;
    /**
     * Static, so every adapter instance shares it: it maps a URL to the measured width of its
     * image container, stored only when that width was positive.
     */
    static Map<String, Integer> widthMap = new HashMap<>();
    /**
     * Per-instance cache of computed row heights by URL; once a positive height is stored, binding
     * that URL skips the load listener.
     */
    Map<String, Integer> heightMap = new HashMap<>();
    /**
     * Appended after a "?" to GIF URLs only; still images are requested with the bare URL.
     */
    String authkey;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Like state is changed by the footer click handler, so a later rebind of the footer shows the
     * toggled value and not the constructor's.
     */
    private boolean is_like;
    private int like_cnt;
    private String cno;
    private String ep_no;

    /**
     * The URL list is kept by reference, so changes to it by the caller show up on the next layout
     * or notify.
     */
    public ShowListImageRecyclerSeaAdapter(Context context, ArrayList<String> IMAGE_URLS, String authkey, Boolean shouldBlurImage, boolean is_like, int like_cnt, String cno, String ep_no) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.IMAGE_URLS = IMAGE_URLS;
        this.authkey = authkey;
        this.shouldBlur = shouldBlurImage;
        this.is_like = is_like;
        this.like_cnt = like_cnt;
        this.cno = cno;
        this.ep_no = ep_no;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 URLs the count is 5: position 0 is the header, 1 to 3 are items and 4 is the
        // footer.
        return isPositionHeader(position) ? TYPE_HEADER : isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    private static boolean isPositionHeader(int position) {
        return position == 0;
    }
    /**
     * Matches the last position given by getItemCount (size + 2 rows, so index size + 1).
     */
    private boolean isPositionFooter(int position) {
        return position == IMAGE_URLS.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER:
                // Inflates with the parent's context and attachToRoot false, since RecyclerView
                // attaches the row itself.
                view = inflater.from(viewGroup.getContext()).inflate(R.layout.viewer_sea_header, viewGroup, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = inflater.from(viewGroup.getContext()).inflate(R.layout.viewer_sea_footer, viewGroup, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_ITEM:
                view = inflater.from(viewGroup.getContext()).inflate(R.layout.webtoon_item, viewGroup, false);
                // Item rows toggle the activity toolbar on tap; the still-image bind path sets
                // this same listener again.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShowActivitySea) context).toggleToolBar();
                    }
                });
                // Returning true consumes the long press, so no tap is delivered after the
                // auto-scroll popup opens.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ((ShowActivitySea) context).autoScrollPopup();
                        return true;
                    }
                });
                holder = new ViewHolder(view);
                break;
            default:
                holder = new ViewHolder(view);
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the same position rule as getItemViewType, so the branch always matches the
        // holder's layout.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                // The header banner is bound only when an end date is configured and the stored
                // language is "in", which is also the default when none is stored.
                if(!"".equals(MelvivioApp.SEA_WHATSAPP_END_DATE) && "in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                    try {
                        long now = new Date().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date whatsappEndDate = sdf.parse(MelvivioApp.SEA_WHATSAPP_END_DATE);
                        long whatsTime = whatsappEndDate.getTime();
                        // Whole days since the end date, floored: any time before midnight of the
                        // end date gives a negative value, so the banner is loaded until the end
                        // date. The date is parsed as midnight in the device time zone.
                        int diffTime = (int) Math.floor((now - whatsTime) / (double) (24 * 60 * 60 * 1000));
                        // For example, one hour before the end date's midnight the difference is
                        // -1/24 of a day, floored to -1, so the banner loads; at any time on the
                        // end date itself the value is 0 or more and it is skipped.
                        if(diffTime < 0) { //마감기한이 남았다면
                            if(!"".equals(MelvivioApp.SEA_WHATSAPP_IMG_TOP)) {
                                PicassoOwnCache.with(context).load(MelvivioApp.SEA_WHATSAPP_IMG_TOP).into(holder.iv_header);
                            }
                        }
                    } catch (ParseException e) {
                        // A date that cannot be parsed only skips the banner; the click handler
                        // below is still attached.
                        e.printStackTrace();
                    }

                    // Attached whether or not the banner image was loaded, as long as the outer
                    // condition held.
                    holder.iv_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login flag is compared to "Y" ignoring case, with "N" as the
                            // default when nothing is stored.
                            if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                requestLinkToken_sea();
                            } else
                                goLoginAlert(context);
                        }
                    });
                }
                break;

            case TYPE_FOOTER:

                if(position == 0) return;
                //좋아요
                if(is_like)
                    holder.btn_like.setBackgroundResource(R.drawable.icon_like_select);
                else
                    holder.btn_like.setBackgroundResource(R.drawable.icon_like);

                // Concatenation turns the count into text; passing an int to setText would be read
                // as a string resource id.
                holder.text_like_cnt.setText(""+like_cnt);

                // The click updates the count, icon and fields first and then tells the activity;
                // for example, like_cnt 5 and not liked becomes 6 with the selected icon, and
                // sendLikeEpisode is called.
                holder.lay_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            if(is_like) {
                                like_cnt = like_cnt - 1;
                                holder.text_like_cnt.setText(""+like_cnt);
                                holder.btn_like.setBackgroundResource(R.drawable.icon_like);
                                is_like = false;
                                ((ShowActivitySea)context).cancelLikeEpisode(cno, ep_no);
                            } else {
                                like_cnt = like_cnt + 1;
                                holder.text_like_cnt.setText(""+like_cnt);
                                holder.btn_like.setBackgroundResource(R.drawable.icon_like_select);
                                is_like = true;
                                ((ShowActivitySea)context).sendLikeEpisode(cno, ep_no);
                            }
                        } else
                            goLoginAlert(context);
                    }
                });

                //sns영역
                holder.btn_facebook.setOnClickListener(new View.OnClickListener() {
                    // Each share button below is gated by the same login check and asks the
                    // activity to build its share intent.
                    @Override
                    public void onClick(View v) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivitySea)context).createShareIntent_facebook();
                        } else {
                            goLoginAlert(context);
                        }
                    }
                });

                holder.btn_twitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivitySea)context).createShareIntent_twitter();
                        } else {
                            goLoginAlert(context);
                        }
                    }
                });

                holder.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            ((ShowActivitySea)context).createShareIntent();
                        } else {
                            goLoginAlert(context);
                        }
                    }
                });
                //sns영역

                //광고 이미지 보여줌
                if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                    // The bottom ad image is loaded only when its URL is non-empty, but the click
                    // handler is attached in either case.
                    if(!"".equals(MelvivioApp.SEA_AD_IMG_BOTTOM)) {
                        PicassoOwnCache.with(context).load(MelvivioApp.SEA_AD_IMG_BOTTOM).into(holder.iv_footer);
                    }

                    holder.iv_footer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                // Sets the shared static selection field on MainActivitySea first,
                                // then asks the activity for the ad status with "charge".
                                MainActivitySea.mAdSelectType = "save";
                                ((ShowActivitySea) context).requestAdStatus("charge");
                            } else
                                goLoginAlert(context);
                        }
                    });
                }
                break;

            case TYPE_ITEM:
                // Converts the adapter position to a list index by skipping the header: position 1
                // reads IMAGE_URLS entry 0.
                position--;

                if (position < IMAGE_URLS.size()) {
                    // Any URL containing the text "gif" anywhere after trimming takes the GIF
                    // path.
                    if (IMAGE_URLS.get(position).trim().contains("gif")) {

                        // A new Blur is created for each GIF bind and captured by the frame
                        // callback.
                        final Blur blur = Blur.newInstance(context);
                        final GifImageView tempGifIv = holder.gifImageView;
                        // The download URL doubles as the view tag, so the completion check below
                        // can tell whether this holder still shows the same row.
                        final String gifUrl = IMAGE_URLS.get(position) + "?" + authkey;
                        // The tag is set before the download starts, so a result arriving for an
                        // earlier bind finds a different tag.
                        tempGifIv.setTag(gifUrl);
                        tempGifIv.setOnFrameAvailable(new GifImageView.OnFrameAvailable() {
                            @Override
                            public Bitmap onFrameAvailable(Bitmap bitmap) {
                                // When blurring is on, each frame returned is the blurred bitmap
                                // instead of the decoded one.
                                return shouldBlur ? blur.blur(bitmap) : bitmap;
                            }
                        });
                        new GifDataDownloader() {
                            @Override
                            protected void onPostExecute(byte[] bytes) {
                                // The view is captured when the download starts. If the holder was
                                // rebound meanwhile, its tag no longer matches and the bytes are dropped.
                                if (tempGifIv == null || !gifUrl.equals(tempGifIv.getTag()))
                                    return;
                                // A null result leaves the view as it was, with no animation
                                // started.
                                if (bytes != null) {
                                    tempGifIv.setBytes(bytes);
                                    tempGifIv.startAnimation();
                                }
                            }
                        }.execute(gifUrl);
                        // Shows the GIF view and hides the Fresco view when the GIF view is not
                        // already visible.
                        if (!holder.gifImageView.isShown()) {
                            holder.draweeView.setVisibility(View.GONE);
                            holder.gifImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Clearing the tag makes any GIF download still running for this holder
                        // drop its bytes, because its tag check no longer matches.
                        holder.gifImageView.setTag(null);
                        if (!holder.draweeView.isShown()) {
                            holder.gifImageView.setVisibility(View.GONE);
                            holder.draweeView.setVisibility(View.VISIBLE);
                        }

                        final String url = IMAGE_URLS.get(position);
                        // Known height: the row is resized before the image is set, and the return
                        // skips building a controller, re-setting the click listener and calling
                        // hideProgress.
                        if (heightMap.containsKey(url)) {
                            final int height = heightMap.get(url);
                            if (height > 0) {
                                updateItemtHeight(height, holder.itemView);

                                //set image
                                holder.draweeView.setImageURI(Uri.parse(url));
                                return;
                            }
                        }

                        // The listener sizes the row once Fresco reports the final image.
                        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

                            @Override
                            public void onFinalImageSet(
                                    String id,
                                    @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable animatable) {

                                // No image info means no size is known, so the row keeps its
                                // current height.
                                if (imageInfo == null) {
                                    return;
                                }
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                // Only a good-enough-quality result is used to compute the height;
                                // otherwise nothing is stored.
                                if (qualityInfo.isOfGoodEnoughQuality()) {
                                    int height = (int) getTargetHeight(imageInfo.getWidth(), imageInfo.getHeight(), holder.itemView, url);
                                    // A zero height, which happens when the container was not yet
                                    // measured, is not cached, so the next bind of this URL goes
                                    // through the listener again.
                                    if (height > 0) {
                                        heightMap.put(url, height);
                                        updateItemtHeight(height, holder.itemView);
                                    }
                                }
                            }

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                Log.e("jj", "onFailure : " + throwable.getMessage());

                                // If the failure has no message, contains throws, and the catch
                                // below still reports the failure.
                                try {
                                    // The checks run in order and the first match wins, so a
                                    // message holding both "404" and "timed out" is reported as a
                                    // 404.
                                    if (throwable.getMessage().contains("404")) {
                                        if (url == null) {
                                            FirebaseCrash.report(new Exception("404 " + TAG + " imageurl IMAGE_URLS : " + new Gson().toJson(IMAGE_URLS) + " onFailure , message : " + throwable.getMessage()));
                                        } else {
                                            FirebaseCrash.report(new Exception("404 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                        }
                                    } else if (throwable.getMessage().contains("unknown image format")) {
                                        FirebaseCrash.report(new Exception("unknown image format " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("403")) {
                                        FirebaseCrash.report(new Exception("403 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("503")) {
                                        FirebaseCrash.report(new Exception("503 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("img.viewer-cdn.example")) {
                                        FirebaseCrash.report(new Exception("img.viewer-cdn.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("image.viewer-cdn.example")) {
                                        FirebaseCrash.report(new Exception("image.viewer-cdn.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else if (throwable.getMessage().contains("timed out")) {
                                        FirebaseCrash.report(new Exception("timed out " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    } else {
                                        FirebaseCrash.report(new Exception(TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Reached when reading or matching the message fails; the
                                    // report still carries the URL.
                                    FirebaseCrash.report(new Exception("404 " + TAG + " imageurl : " + url + " onFailure Exception , message : " + throwable.getMessage()));
                                }


                            }
                        };

                        // Progressive rendering and high priority apply to this explicit request.
                        final ImageRequest imageRequest = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setRequestPriority(Priority.HIGH)
                                .build();

                        // setImageRequest is called after setUri, so the builder keeps the
                        // explicit request; the old controller is passed so Fresco can reuse it
                        // for this holder.
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(url))
                                .setOldController(holder.draweeView.getController())
                                .setImageRequest(imageRequest)
                                .setControllerListener(controllerListener)
                                .setTapToRetryEnabled(true)
                                .build();
                        holder.draweeView.setController(controller);

                        // Tap on a still-image row toggles the toolbar; the long-press handler
                        // from onCreateViewHolder stays in place.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ShowActivitySea) context).toggleToolBar();
                            }
                        });

                        ((ShowActivitySea) context).hideProgress();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends a GET with the stored login token; a result of 0 passes the returned share text to the
     * activity's share intent, and any other result shows the server's msg as a toast.
     */
    private void requestLinkToken_sea() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        Log.e(TAG, "loadData url : " + CODE.SERVER_SEA_LOGIN_URL);

        myClient.get(CODE.SERVER_SEA_LOGIN_URL + "api/contents/share", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the body with the platform default charset before parsing it as
                    // JSON.
                    String jsonStr = new String(responseBody);
                    Log.e(TAG, "requestLinkToken : " + jsonStr);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    // A missing result, share or msg key throws JSONException, which is only
                    // printed, so nothing is shown to the user.
                    int result = jRoot.getInt("result");
                    if (result == 0) {
                        String share = jRoot.getString("share");
                        ((ShowActivitySea)context).createShareIntent_whatsapp(share);
                    } else {
                        String msg = jRoot.getString("msg");
                        CommonUtil.showToast(msg, context);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP failures are only printed; the user gets no message.
                error.printStackTrace();
            }
        });
    }

    /**
     * Scales the image height to the container width: a 720 x 1280 image in a 1080-wide container
     * gives 1080 / 720 * 1280 = 1920.
     */
    private float getTargetHeight(float width, float height, View view, String url) {

        View draweeViewContainer = view.findViewById(R.id.draweeview);
        float containerWidth;
        // A cached width is used first, so a URL measured once keeps that width across rows and
        // adapter instances.
        if(widthMap.containsKey(url)) {
            containerWidth = widthMap.get(url);
        } else
        {
            containerWidth = draweeViewContainer.getMeasuredWidth();
            if(containerWidth > 0)
                widthMap.put(url, (int) containerWidth);
        }

        // Returns 0 when the container has no measured width yet; the caller truncates the float
        // to int.
        return containerWidth / width * height;
    }

    /**
     * Requires the item layout's draweeview to sit directly inside the RelativeLayout with id
     * cardview, because its layout params are cast to RelativeLayout.LayoutParams and updated
     * through that parent.
     */
    private void updateItemtHeight(int height, View view)
    {
        //update image layout
        RelativeLayout cardView = (RelativeLayout) view.findViewById(R.id.cardview);
        View draweeViewContainer = view.findViewById(R.id.draweeview);
        RelativeLayout.LayoutParams cardViewLayoutParam = (RelativeLayout.LayoutParams) draweeViewContainer.getLayoutParams();
        // Only the height changes; the width stays as the layout defined it.
        cardViewLayoutParam.height = height;
        cardView.updateViewLayout(draweeViewContainer, cardViewLayoutParam);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header and footer.
        return IMAGE_URLS != null? IMAGE_URLS.size() + 2 : 0; //+2 : header item, footer item
    }

    /**
     * One holder class serves all three layouts; findViewById gives null for ids missing from the
     * inflated layout, and each bind branch touches only the views its own layout has.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor, so itemView is already set here.
         */
        SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.draweeview);
        GifImageView gifImageView;
        ImageView iv_header;
        ImageView iv_footer;

        ImageView btn_like;
        LinearLayout lay_like;
        TextView text_like_cnt;

        ImageView btn_facebook;
        ImageView btn_twitter;
        ImageView btn_share;

        public ViewHolder(View view) {
            super(view);
            gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
            iv_header = (ImageView) view.findViewById(R.id.iv_header);
            iv_footer = (ImageView) view.findViewById(R.id.iv_footer);

            btn_like = (ImageView)view.findViewById(R.id.btn_like);
            lay_like = (LinearLayout)view.findViewById(R.id.lay_like);
            text_like_cnt = (TextView)view.findViewById(R.id.text_like_cnt);

            btn_facebook = (ImageView)view.findViewById(R.id.btn_facebook);
            btn_twitter = (ImageView)view.findViewById(R.id.btn_twitter);
            btn_share = (ImageView)view.findViewById(R.id.btn_share);
        }
    }

    /**
     * The stored IS_SEA flag chooses the flow: "true" shows a dialog whose login button opens
     * LoginActivity with a fixed pageType extra, and anything else opens the login popup activity.
     */
    public void goLoginAlert(final Context context) {
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) { //아세안국가는 팝업
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(context.getString(R.string.msg_go_login_text1) + context.getString(R.string.msg_go_login_text2))
                    .setNegativeButton(context.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(context.getString(R.string.str_login), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The dialog is dismissed after the login activity is started; cancel
                            // only dismisses it.
                            final Intent intent = new Intent(context, LoginActivity.class);
                            String pageType = "로그인";
                            Bundle b = new Bundle();
                            b.putString("pageType", pageType);
                            intent.putExtras(b);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            Intent intent = new Intent(context, GoLoginPopupActivity.class);
            // SINGLE_TOP keeps a second popup from stacking when one is already at the top of the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

}
