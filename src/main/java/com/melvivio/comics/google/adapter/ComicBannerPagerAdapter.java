package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.DailyWebtoonActivity;
import com.melvivio.comics.google.page.EventDetailActivity;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.ApStyleManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Banner pager. With isMaxValue it reports Integer.MAX_VALUE pages and maps each page onto the
 * list by modulo, so swiping appears to wrap around the banners.
 */
public class ComicBannerPagerAdapter extends PagerAdapter{
    private final String TAG = ComicBannerPagerAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DataBook> list;
    private boolean isMaxValue;

    public ComicBannerPagerAdapter(Context context, ArrayList<DataBook> list, boolean isMaxValue) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.isMaxValue = isMaxValue;
    }
    @Override
    public int getCount() {
        // The count ignores the list size when isMaxValue is set, so instantiateItem must fold the
        // position back into the list.
        return isMaxValue ? Integer.MAX_VALUE : list.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: 3 banners, position 7 gives pos 1. An empty list makes this throw
        // ArithmeticException (division by zero).
        final int pos = position % list.size();
        View view = inflater.inflate(R.layout.cell_comic_top_banner, container, false);
        SimpleDraweeView iv_main = (SimpleDraweeView)view.findViewById(R.id.iv_main);
        final DataBook item = list.get(pos);
        // The width to height ratio is fixed at 2.1, so the height follows the width.
        iv_main.setAspectRatio(2.1f);
        iv_main.setImageURI(item.image_url);
        iv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // etype picks the click action. Any value outside "0" to "8" does nothing. A null
                // etype throws NullPointerException in the switch.
                switch (item.etype){
                    case "0":           // Nothing
                        break;
                    case "1":           // 에피소드로 이동
                        Intent intent = new Intent(context, BookActivity.class);
                        Bundle b = new Bundle();
                        b.putString("cid", item.cno);
                        b.putString("ctype", item.ctype);
                        b.putString("title", item.title);
                        intent.putExtras(b);
                        context.startActivity(intent);
                        // startActivity returns before the new activity is created, so this
                        // finishes whichever instance the static field holds at click time.
                        if(BookActivity.activity!=null){
                            BookActivity.activity.finish();
                        }
                        break;
                    case "2":           // 오늘의 웹툰으로 이동
                        context.startActivity(new Intent(context, DailyWebtoonActivity.class));

                        break;
                    case "3":           // 랭킹으로 이동
                        context.startActivity(new Intent(context, RankingActivity.class));
                        break;
                    case "4":           // 유료 상품 이동
                        // Login state comes from local storage. "Y" is matched ignoring case, and
                        // a missing key counts as "N".
                        if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            Intent intent1 = new Intent(context, CoinActivity.class);
                            context.startActivity(intent1);
                        }else{
                            goLoginAlert(context);
                        }
                        break;
                    case "5":           // 광고 참여로 이동
                        if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            String userNo = CommonUtil.read(context, CODE.LOCAL_user_no, "");
                            // The offerwall user id is set only when a user number is stored.
                            if (!"".equals(userNo)) IgawCommon.setUserId(userNo);
                            IgawAdpopcorn.openOfferWall(context);
                        }else {
                            goLoginAlert(context);
                        }
                        // When the offerwall page closes, the locally stored coin and point are
                        // refreshed from the server.
                        IgawAdpopcorn.setEventListener(context, new IAdPOPcornEventListener() {
                            @Override
                            public void OnClosedOfferWallPage() {
                                requestUserData();
                            }
                        });
                        ApStyleManager.setThemeColor(Color.parseColor("#8633ff"));
                        ApStyleManager.setOfferwallTitleLogo(R.drawable.melvivio_bi);
                        break;
                    case "6":           // 이벤트 페이지로
                        if(!"".equals(item.event_seq)) {
                            Intent intet = new Intent(context, EventDetailActivity.class);
                            intet.putExtra("event_seq", list.get(pos).event_seq);
                            intet.putExtra("title", item.title);
                            context.startActivity(intet);
                        }
                        break;
                    case "7":           // 해당 URL 이동
                        if(!"".equals(item.link)) {
                            Intent gointent = new Intent(context, WebViewActivity.class);
                            gointent.putExtra("title", item.title);
                            gointent.putExtra("url", item.link);
                            context.startActivity(gointent);
                        }
                        break;
                    case "8":           // 외부 url 이동
                        if(!"".equals(item.link)) {
                            // Hands the link to whatever app handles ACTION_VIEW for it.
                            // startActivity throws ActivityNotFoundException if no app does.
                            Intent googleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
                            context.startActivity(googleIntent);
                        }
                        break;
                }
            }
        });

        // The page view itself is returned as the key object, which destroyItem and
        // isViewFromObject rely on.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the View returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem uses the page view as its own key.
        return view.equals(object);
    }

    /**
     * When the stored IS_SEA flag is "true", this shows a dialog whose login button opens
     * LoginActivity. Otherwise it opens GoLoginPopupActivity, and SINGLE_TOP reuses that popup if
     * it is already on top instead of stacking another.
     */
    public void goLoginAlert(Context context){
        if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(context.getString(R.string.msg_go_login_text1) + context.getString(R.string.msg_go_login_text2)).setNegativeButton(context.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(context.getString(R.string.str_login), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    Bundle b = new Bundle();
                    b.putString("pageType", "로그인");
                    intent.putExtras(b);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            }).show();
        }else{
            Intent intent = new Intent(context, GoLoginPopupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Posts device (default "google") and user_no. Coin and point are stored only when result is
     * "0" and retcode is "00". Empty values are not written, and a parse error or HTTP failure
     * only prints the stack trace, leaving the stored values as they were.
     */
    private void requestUserData() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
        params.put("user_no", CommonUtil.read(context, CODE.LOCAL_user_no, ""));

        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getUserDataUrl(context), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decoded with the platform default charset.
                    String jsonStr = new String(responseBody);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if ("0".equals(jRoot.getString("result")) && "00".equals(jRoot.getString("retcode"))) {
                        // 성공
                        String coin = jRoot.getString("coin");
                        String point = jRoot.getString("point");
                        if(!"".equals(coin) && coin!=null) {
                            CommonUtil.write(context, CODE.LOCAL_coin, coin);
                        }
                        if(!"".equals(point) && point!=null) {
                            CommonUtil.write(context, CODE.LOCAL_point, point);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
            }
        });

    }
}
