/*
 * Supplies the pages of a ViewPager for one comic episode. Each position gets a freshly inflated
 * page that loads its image URL through Fresco into a zoomable view, plus a footer with title,
 * bookmark and notification buttons, a next-episode link, a recommendation banner and share
 * buttons. Most of that data comes from static fields of ShowActivity, and the Context must be
 * that activity because the code casts it to ShowActivity throughout. instantiateItem stores the
 * binding in the shared adaptBinding field and then calls setNoti and setShareViewLink, which read
 * that field. A touch listener turns taps on the image into page moves or toolbar toggles, using
 * drag and pinch state kept in adapter fields shared by all pages.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.databinding.ItemViewerComicBinding;
import com.melvivio.comics.google.interfaces.ReloadUrlInterface;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.page.ShowActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.samples.zoomable.DoubleTapGestureListener;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ShowListBookAdapter extends PagerAdapter {

    /**
     * Prefix for every Crashlytics message built in the image failure handler.
     */
    private static String TAG = "ShowListBookAdapter";
    /**
     * Replaced by the constructor argument, so it may be null; instantiateItem checks for that,
     * but getCount does not.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private Context context;
    /**
     * Chooses which end of the list holds the recommendation page: position 0 when true, the last
     * position when false.
     */
    private Boolean revPager;
    /**
     * Called only when an image load fails with a message containing "403".
     */
    private ReloadUrlInterface reloadInterface;
    /**
     * Binding of the page inflated most recently, overwritten on every instantiateItem call;
     * setNoti and setShareViewLink read it and so must run only after inflation.
     */
    ItemViewerComicBinding adaptBinding;
    /**
     * True until the first ACTION_DOWN of a gesture records startYPosition; reset on up and cancel
     * so the next gesture records a fresh start.
     */
    private boolean firstDragFlag = true;
    private boolean dragFlag = false;
    /**
     * Vertical touch coordinates used to tell a tap from a drag; both are reset to 0 after each
     * handled ACTION_UP.
     */
    float startYPosition = 0, endYPosition = 0;
    /**
     * Static so that code outside the adapter can reach the footer buttons; each setNoti call
     * repoints them to the page inflated last.
     */
    public static Button waitFreeButton;
    public static Button zzimButton;
    public static Button upNotiButton;
    boolean motionFlag = true;
    /**
     * Set when a second finger goes down and cleared on up or cancel, so that a pinch ends without
     * being treated as a tap.
     */
    boolean isPinchAction = false;

    /**
     * The list is held by reference, so later changes to it are visible through getCount and
     * instantiateItem.
     */
    public ShowListBookAdapter(Context context, ArrayList<String> imageUrlList, Boolean rev, ReloadUrlInterface reload) {
        this.context = context;
        this.imageUrlList = imageUrlList;
        this.revPager = rev;
        this.reloadInterface = reload;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so a page matches its key only
        // when both are the same view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; the root is added to the container by hand at the end of
        // this method.
        adaptBinding = DataBindingUtil.inflate(LayoutInflater
                .from(context), R.layout.item_viewer_comic, container, false);
        ((ShowActivity) context).hideProgress();
        // With a null or empty list no image controller is set, and the zoomable view stays empty.
        if (null != imageUrlList && imageUrlList.size() > 0) {
            final String url = imageUrlList.get(position);
            // Fresco listener for this page's image; it captures url so that failures can be
            // logged with the exact address.
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }

                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {
                    // Nothing more happens on success; the early return only guards a missing
                    // ImageInfo.
                    if (imageInfo == null) {
                        return;
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    throwable.printStackTrace();
                    // Branches are tried in order and the first substring match wins, so a message
                    // containing both "404" and "timed out" is logged as 404. If getMessage()
                    // returns null, contains throws, and the catch below logs it under the "404"
                    // prefix instead.
                    try {
                        if (throwable.getMessage().contains("404")) {
                            // url is null only if the list itself holds a null entry, so the whole
                            // list is logged as JSON to show what was there.
                            if (null == url) {
                                Crashlytics.logException(new Exception("404 " + TAG + " imageurl imageUrls : " + new Gson().toJson(imageUrlList) + " onFailure , message : " + throwable.getMessage()));
                            } else {
                                Crashlytics.logException(new Exception("404 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                            }
                        } else if (throwable.getMessage().contains("unknown image format")) {
                            Crashlytics.logException(new Exception("unknown image format " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else if (throwable.getMessage().contains("403")) {
                            Crashlytics.logException(new Exception("403 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                            // Only the 403 case asks the host to reload; every other case just
                            // logs.
                            reloadInterface.reload();
                        } else if (throwable.getMessage().contains("503")) {
                            Crashlytics.logException(new Exception("503 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else if (throwable.getMessage().contains("img.viewer-cdn.example")) {
                            Crashlytics.logException(new Exception("img.viewer-cdn.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else if (throwable.getMessage().contains("image.viewer-cdn.example")) {
                            Crashlytics.logException(new Exception("image.viewer-cdn.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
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
            // Zoomable view settings: the parent may intercept touches even while zoomed, so
            // swiping can still move pages; long press is off; and a double tap goes to the zoom
            // gesture listener.
            adaptBinding.draweeview.setAllowTouchInterceptionWhileZoomed(true);
            adaptBinding.draweeview.setIsLongpressEnabled(false);
            adaptBinding.draweeview.setTapListener(new DoubleTapGestureListener(adaptBinding.draweeview));
            // Caller context is the activity, and the listener above receives every load callback
            // for this URL.
            AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setControllerListener(controllerListener)
                    .setCallerContext(context)
                    .build();
            adaptBinding.draweeview.setController(controller1);
        }

        // Only when service_state differs from "05" is one end page switched to the recommendation
        // panel; with "05" both views keep their inflated visibility. For example, with 20 URLs
        // and revPager false, position 19 hides the image and shows the panel, while positions 0
        // to 18 show images. With revPager true, position 0 is the panel instead. The image
        // controller is still set on the panel page.
        if (!"05".equals(ShowActivity.service_state)) {
            if (revPager) {
                if (0 == position) {
                    adaptBinding.draweeview.setVisibility(View.GONE);
                    adaptBinding.flRecommendContent.setVisibility(View.VISIBLE);
                } else {
                    adaptBinding.draweeview.setVisibility(View.VISIBLE);
                    adaptBinding.flRecommendContent.setVisibility(View.GONE);
                }
            } else {
                if (imageUrlList.size() - 1 == position) {
                    adaptBinding.draweeview.setVisibility(View.GONE);
                    adaptBinding.flRecommendContent.setVisibility(View.VISIBLE);
                } else {
                    adaptBinding.draweeview.setVisibility(View.VISIBLE);
                    adaptBinding.flRecommendContent.setVisibility(View.GONE);
                }
            }
        }

        // Returning false from most branches lets the zoomable view still handle every event
        // itself, for zoom, pan and double tap.
        adaptBinding.draweeview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compared without masking, so only the first finger's down arrives here; later
                // fingers come as ACTION_POINTER_DOWN in the last branch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragFlag = true;
                    // Only the first down since a reset records the start, so re-touching during a
                    // gesture does not move the reference point.
                    if (firstDragFlag) {
                        startYPosition = event.getY();
                        firstDragFlag = false;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Any finger lift hides the zoom description layer if it is showing.
                    if (((ShowActivity) context).actBinding.llDescZoom.isShown()) {
                        ((ShowActivity) context).actBinding.llDescZoom.setVisibility(View.GONE);
                    }
                    // A gesture that included a pinch is consumed here (returns true) and resets
                    // the start, so zooming never counts as a tap or toggles the toolbar.
                    if (isPinchAction) {
                        isPinchAction = false;
                        firstDragFlag = true;
                        startYPosition = 0;
                        return true;
                    }
                    endYPosition = event.getY();
                    firstDragFlag = true;
                    // A tap means vertical movement under 10 pixels in both directions. Example:
                    // start 500, end 505 gives -5 and 5, so it is a tap; end 530 gives 30, so it
                    // is not, and the toolbar toggles instead. Tap zones split the device width
                    // into fifths: on a 1080-wide screen, x below 216 moves one page back, x above
                    // 864 moves one page forward, and anything between toggles the toolbar.
                    if ((startYPosition - endYPosition) < 10 && (endYPosition - startYPosition) < 10 && dragFlag) {
                        if ((int) event.getX() < (CommonUtil.getDeviceWidth(context) / 5)) {
                            //left
                            ((ShowActivity) context).pagerViewMove(-1);
                        } else if ((int) event.getX() > (CommonUtil.getDeviceWidth(context) * 4 / 5)) {
                            //right
                            ((ShowActivity) context).pagerViewMove(1);
                        } else {
                            //middle
                            ((ShowActivity) context).toggleToolBar();
                        }
                    } else {
                        ((ShowActivity) context).toggleToolBar();
                    }

                    // Clearing both coordinates here, together with firstDragFlag set above, means
                    // the next gesture starts from a fresh ACTION_DOWN.
                    startYPosition = 0;
                    endYPosition = 0;
                    motionFlag = false;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture leaves pinch mode and rearms the start capture, but it
                    // does not clear the recorded Y values.
                    isPinchAction = false;
                    firstDragFlag = true;
                } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                    if (!isPinchAction) {
                        isPinchAction = true;
                        ((ShowActivity) context).hideToggleToolBar();
                    }
                }
                return false;
            }
        });


        // Must follow inflation, because setNoti reads adaptBinding and rebinds the static footer
        // buttons to this page.
        setNoti();

        // The flag selects which of two share header views is shown; the same flag also decides
        // how every share button below behaves.
        if (((ShowActivity) context).isShareViewEnable) {
            adaptBinding.llFooterComic.ivShareView.setVisibility(View.VISIBLE);
            adaptBinding.llFooterComic.tvShare.setVisibility(View.GONE);
        } else {
            adaptBinding.llFooterComic.ivShareView.setVisibility(View.GONE);
            adaptBinding.llFooterComic.tvShare.setVisibility(View.VISIBLE);
        }
        setShareViewLink();


        // Only an exactly empty string hides the next-episode block. A null URL is not equal to ""
        // and takes the else branch.
        if ("".equals(ShowActivity.nextEpImageUrl)) {
            adaptBinding.llFooterComic.llNextEpisode.setVisibility(View.GONE);
        } else {
            // The episode label is built by appending a fixed suffix to nextEpShowSeq, and a click
            // hands nextEpNo to the activity's loadEpCheck.
            adaptBinding.llFooterComic.ivNextEpisode.setImageURI(ShowActivity.nextEpImageUrl);
            adaptBinding.llFooterComic.tvNextTitle.setText(ShowActivity.mTitle);
            adaptBinding.llFooterComic.tvNextEpTitle.setText(ShowActivity.nextEpShowSeq + "화");
            adaptBinding.llFooterComic.ivNextEpisode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShowActivity)context).loadEpCheck(ShowActivity.nextEpNo);
                }
            });
            adaptBinding.llFooterComic.llNextEpisode.setVisibility(View.VISIBLE);
        }

        // Each page gets its own banner adapter over the same static list. The indicator is hidden
        // when there is one item, since a single page needs no position dots.
        if (0 < ShowActivity.listRecommend.size()) {
            adaptBinding.llFooterComic.flPager.setVisibility(View.VISIBLE);
            adaptBinding.llFooterComic.pagerBanner.setAdapter(new FooterBannerPagerAdapter(context, ShowActivity.listRecommend, false));
            adaptBinding.llFooterComic.indicator.setCount(ShowActivity.listRecommend.size());
            adaptBinding.llFooterComic.indicator.setViewPager(adaptBinding.llFooterComic.pagerBanner);
            if(ShowActivity.listRecommend.size() == 1){
                adaptBinding.llFooterComic.indicator.setVisibility(View.GONE);
            }else{
                adaptBinding.llFooterComic.indicator.setVisibility(View.VISIBLE);
            }
        } else {
            adaptBinding.llFooterComic.flPager.setVisibility(View.GONE);
            adaptBinding.llFooterComic.indicator.setVisibility(View.GONE);
        }

        // Index 0 puts the page at the bottom of the container's child order, and the returned
        // root becomes the key used by isViewFromObject and destroyItem.
        container.addView(adaptBinding.getRoot(), 0);
        return adaptBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // obj is the root view returned by instantiateItem, so removing it detaches the whole
        // page.
        container.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // One page per URL; the recommendation page takes one of these positions rather than
        // adding an extra one.
        return imageUrlList.size();
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores whatever it is handed.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Binds the footer title and the bookmark, notification and wait-free buttons of the current
     * adaptBinding to ShowActivity's static flags. Each click requires login and otherwise falls
     * back to goLoginAlert.
     */
    private void setNoti(){
        adaptBinding.llFooterComic.tvTitle.setText(ShowActivity.mTitle + " " + ShowActivity.ep_title);
        zzimButton = adaptBinding.llFooterComic.btnZzim;
        // Selected only for "1", compared ignoring case, while a click treats only "0" as not
        // bookmarked. Any other value, such as "1", leads to saveZzim(false).
        zzimButton.setSelected(ShowActivity.isbookmark.equalsIgnoreCase("1"));
        zzimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag defaults to "N" when unset, so a missing value counts as logged
                // out; "y" is accepted too because case is ignored.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    if (ShowActivity.isbookmark.equalsIgnoreCase("0")) {
                        ((ShowActivity)context).saveZzim(true);
                    } else {
                        ((ShowActivity)context).saveZzim(false);
                    }
                } else {
                    goLoginAlert(context);
                }
            }
        });
        upNotiButton = adaptBinding.llFooterComic.btnUpNoti;
        // "1" selects the button; on click, "0" sends "i" and any other value sends "d".
        upNotiButton.setSelected("1".equals(ShowActivity.isNoti));
        upNotiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    if ("0".equals(ShowActivity.isNoti)) {
                        ((ShowActivity)context).sendUpdateNoti("i");
                    } else {
                        ((ShowActivity)context).sendUpdateNoti("d");
                    }
                } else {
                    goLoginAlert(context);
                }
            }
        });

        waitFreeButton = adaptBinding.llFooterComic.btnWaitFree;
        // INVISIBLE keeps the button's space in the layout. In this case no click listener is
        // attached, so the button cannot act.
        if ("0".equals(ShowActivity.isWaitFree)) {
            waitFreeButton.setVisibility(View.INVISIBLE);
        } else {
            waitFreeButton.setVisibility(View.VISIBLE);
            // Same pattern as the notification button: selected for "1", and a click sends "i"
            // when the flag is "0" and "d" otherwise.
            waitFreeButton.setSelected("1".equals(ShowActivity.isWaitFreeNoti));
            waitFreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        if ("0".equals(ShowActivity.isWaitFreeNoti)) {
                            ((ShowActivity)context).sendWaitFreeNoti("i");
                        } else {
                            ((ShowActivity)context).sendWaitFreeNoti("d");
                        }
                    } else {
                        goLoginAlert(context);
                    }
                }
            });

        }
    }
    /**
     * Shows the login prompt in one of two forms, chosen by the stored IS_SEA value, which
     * defaults to "false".
     */
    public void goLoginAlert(Context context) {
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            // The message is the two resource strings joined with no separator between them.
            String msg = context.getString(R.string.msg_go_login_text1) + context.getString(R.string.msg_go_login_text2);
            new AlertDialog.Builder(context).setMessage(msg)
                    .setNegativeButton(context.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(context.getString(R.string.str_login), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens LoginActivity with a pageType extra, then dismisses the
                            // dialog.
                            Intent intent = new Intent(context, LoginActivity.class);
                            Bundle b = new Bundle();
                            b.putString("pageType", "로그인");
                            intent.putExtras(b);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // SINGLE_TOP reuses a GoLoginPopupActivity already at the top of the task instead of
            // stacking a second copy on repeated taps.
            Intent intent = new Intent(context, GoLoginPopupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Share buttons have one rule. With isShareViewEnable set, sharing needs login and goes
     * through requestShareViewToken with a per-service code and target package. The package is
     * empty when no app is used. Without the flag, the stored episode URL is shared directly, or
     * CODE.MELVIVIO_URL when none is stored.
     */
    private void setShareViewLink() {
        // Only these three buttons get their backgrounds set here; the others keep their inflated
        // look.
        adaptBinding.llFooterComic.btnKakao.setBackgroundResource(R.drawable.ic_kakao_square);
        adaptBinding.llFooterComic.btnFacebook.setBackgroundResource(R.drawable.ic_fbook_square);
        adaptBinding.llFooterComic.btnNaver.setBackgroundResource(R.drawable.ic_naver_square);

        adaptBinding.llFooterComic.btnKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing continues only when this check returns true; when it returns false, the
                // click does nothing else here.
                if (CommonUtil.isInstallAppAndGoInstall(context, "com.kakao.talk")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                            ((ShowActivity) context).requestShareViewToken("01", "com.kakao.talk");
                        else
                            goLoginAlert(context);
                    } else {
                        // SHARE_EPISODE_URL is read with the MELVIVIO_URL constant as its default,
                        // so a link is always available to share.
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.kakao.talk");
                    }
                }
            }
        });

        adaptBinding.llFooterComic.btnKakaoStroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the button above, with service code "02" and a different package.
                if (CommonUtil.isInstallAppAndGoInstall(context, "com.kakao.story")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                            ((ShowActivity) context).requestShareViewToken("02", "com.kakao.story");
                        else
                            goLoginAlert(context);
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.kakao.story");
                    }
                }
            }
        });

        adaptBinding.llFooterComic.btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the checks above, a missing app does not end the flow; the else branch
                // falls back to a token request with no package, or to the web sharer.
                if (CommonUtil.isInstallApp(context, "com.facebook.katana")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();

                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                            ((ShowActivity) context).requestShareViewToken("06", "com.facebook.katana");
                        else
                            goLoginAlert(context);
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.facebook.katana");
                    }
                } else {
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                            ((ShowActivity) context).requestShareViewToken("06", "");
                        else
                            goLoginAlert(context);
                    } else {
                        // The stored URL is appended to the query without encoding, unlike the
                        // Twitter and Naver links below.
                        String shareUrl = "https://www.facebook.com/sharer/sharer.php?u=" + CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL);
                        CommonUtil.shareLinkWeb((ShowActivity) context, shareUrl);
                    }
                }
            }
        });

        adaptBinding.llFooterComic.btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same install split as the button above, with service code "07".
                if (CommonUtil.isInstallApp(context, "com.twitter.android")) {
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                            ((ShowActivity) context).requestShareViewToken("07", "com.twitter.android");
                        else
                            goLoginAlert(context);
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.twitter.android");
                    }
                } else {
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                            ((ShowActivity) context).requestShareViewToken("07", "");
                        else
                            goLoginAlert(context);
                    } else {
                        try {
                            String shareUrl = String.format("http://twitter.com/intent/tweet?text=%s",
                                    URLEncoder.encode(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "utf-8"));
                            CommonUtil.shareLinkWeb((ShowActivity) context, shareUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        adaptBinding.llFooterComic.btnNaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No install check: this button always goes through a token request with an empty
                // package, or through the web share page.
                if (((ShowActivity) context).isShareViewEnable) {
                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                        ((ShowActivity) context).requestShareViewToken("03", "");
                    else
                        goLoginAlert(context);
                } else {
                    try {
                        // Both the link and the fixed title are URL-encoded before they are joined
                        // into the share page query.
                        String shareUrl = "http://share.naver.com/web/shareView.nhn?url="
                                + URLEncoder.encode(CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "utf-8")
                                + "&title="
                                + URLEncoder.encode("만화앱", "utf-8");
                        CommonUtil.shareLinkWeb((ShowActivity) context, shareUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        adaptBinding.llFooterComic.btnBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast here comes after the share call, whereas the other buttons show it
                // before.
                if (CommonUtil.isInstallAppAndGoInstall(context, "com.nhn.android.band")) {
                    if (((ShowActivity) context).isShareViewEnable) {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                            ((ShowActivity) context).requestShareViewToken("04", "com.nhn.android.band");
                        else
                            goLoginAlert(context);
                    } else {
                        CommonUtil.shareLink(context, context.getString(R.string.app_name), CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL), "com.nhn.android.band");
                    }
                    Toast.makeText(context, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        adaptBinding.llFooterComic.btnUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the flag off, nothing is shared to another app; the link is just copied to
                // the clipboard.
                if (((ShowActivity) context).isShareViewEnable) {
                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y"))
                        ((ShowActivity) context).requestShareViewToken("08", "");
                    else
                        goLoginAlert(context);
                } else {
                    CommonUtil.setClipBoardLink(context, CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL));
                }
            }
        });
    }

}
