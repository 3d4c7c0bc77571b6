package com.melvivio.comics.google.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melvivio.comics.google.MainActivity;
import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.EventDetailActivity;
import com.melvivio.comics.google.page.GiftBoxActivity;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.WaitFreeActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.page.WebtoonComicsActivity;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Image controllers, screen tracking, and the actions of banners (etype) and pushes (push type):
 * 1 title (cno), 2 webtoon list, 3 ranking, 4 coin shop (login needed), 6 event detail (banner) or
 * wait-free (push), 7 in-app web page (banner) or gift box (push), 8 browser (banner).
 */
public final class APIUtil {
    private APIUtil() {}

    /** Controller for a SimpleDraweeView, decoding the image at about width x height. */
    public static DraweeController getDraweeController(Context context, String url, int width, int height) {
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url));
        if (width > 0 && height > 0) request.setResizeOptions(new ResizeOptions(width, height));
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setAutoPlayAnimations(true)
                .build();
    }

    public static void setTracker(MelvivioApp app, String screenName) {
        Tracker t = app.getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void setBannerAction(Activity activity, DataBanner item) {
        if (item == null || item.etype == null) return;
        switch (item.etype) {
            case "1":
                Intent book = new Intent(activity, BookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", item.cno);
                bundle.putString("ctype", item.ctype);
                bundle.putString("title", item.title);
                book.putExtras(bundle);
                activity.startActivity(book);
                break;
            case "2":
                activity.startActivity(new Intent(activity, WebtoonComicsActivity.class));
                break;
            case "3":
                activity.startActivity(new Intent(activity, RankingActivity.class));
                break;
            case "4":
                if (isLogin(activity)) activity.startActivity(new Intent(activity, CoinActivity.class));
                else CommonUtil.goLoginAlert(activity);
                break;
            case "6":
                if (item.event_seq != null && !"".equals(item.event_seq)) {
                    Intent event = new Intent(activity, EventDetailActivity.class);
                    event.putExtra("event_seq", item.event_seq);
                    event.putExtra("title", item.title);
                    activity.startActivity(event);
                }
                break;
            case "7":
                if (item.link != null && !"".equals(item.link)) {
                    Intent web = new Intent(activity, WebViewActivity.class);
                    web.putExtra("title", item.title);
                    web.putExtra("url", item.link);
                    activity.startActivity(web);
                }
                break;
            case "8":
                if (item.link != null && !"".equals(item.link))
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
                break;
            default:
                break;
        }
    }

    /** Intent of the screen a push opens; the home screen for an unknown type. */
    public static Intent setPushAction(Context context, String pushType, String cno) {
        Intent intent;
        switch (pushType == null ? "" : pushType) {
            case "1":
                intent = new Intent(context, BookActivity.class);
                intent.putExtra("cid", cno);
                break;
            case "2":
                intent = new Intent(context, WebtoonComicsActivity.class);
                break;
            case "3":
                intent = new Intent(context, RankingActivity.class);
                break;
            case "4":
                intent = new Intent(context, isLogin(context) ? CoinActivity.class : GoLoginPopupActivity.class);
                break;
            case "6":
                intent = new Intent(context, WaitFreeActivity.class);
                break;
            case "7":
                intent = new Intent(context, isLogin(context) ? GiftBoxActivity.class : GoLoginPopupActivity.class);
                break;
            default:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        return intent;
    }

    private static boolean isLogin(Context context) {
        return "Y".equalsIgnoreCase(CommonUtil.read(context, CODE.LOCAL_loginYn, "N"));
    }
}
