/*
 * Shows the main top banners as swipeable pages whose height follows the device width. Each page
 * also shows a wait-free badge and a shared-read badge according to item flags. As in the footer
 * banner pager, the isMax flag chooses between an Integer.MAX_VALUE count, with positions wrapped
 * into the list by modulo, and the plain list size. A tap first makes two Draveza calls with a
 * label built from the image URL, then opens the screen chosen by etype. Because of that cast, the
 * Context given to the constructor must be an Activity.
 */
package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.EventDetailActivity;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.page.WebtoonComicsActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import io.draveza.service.Draveza;

import java.util.ArrayList;

public class MainBannerPagerAdapter extends PagerAdapter {
    private final String TAG = "MainBannerPagerAdapter";

    private Context context;
    private ArrayList<DataBook> list;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; true makes the pager appear endless by reporting Integer.MAX_VALUE
     * pages.
     */
    private boolean isMaxValue = false;

    public MainBannerPagerAdapter(Context context, ArrayList<DataBook> mImages, boolean isMax) {
        this.context = context;
        this.list = mImages;
        inflater = LayoutInflater.from(context);
        isMaxValue = isMax;
    }

    @Override
    public int getCount() {
        //무한 스와이프를 했다 안했다 해야하므로
        if (isMaxValue) {
            // instantiateItem folds these large positions back into the list with a modulo.
            return Integer.MAX_VALUE;
        }
        else {
            return list.size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.cell_main_top_banner_kr, container, false);
        FrameLayout lay_main_banner = (FrameLayout) v.findViewById(R.id.lay_main_banner);
        SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.iv_main);
        LinearLayout ll_wfree_view = (LinearLayout) v.findViewById(R.id.ll_wfree_view);
        LinearLayout ll_conshare_view = (LinearLayout) v.findViewById(R.id.ll_conshare_view);

        // Returning before the modulo avoids a division by zero on an empty list; the page then
        // has no image, no badges set and no click handler.
        if (list == null || list.size() <= 0) {
            return v;
        }

        // Example: 4 banners at position 10 gives 10 % 4 = 2, the third banner.
        final int pos = position % list.size();
        final DataBook item = list.get(pos);

        ViewGroup.LayoutParams params = lay_main_banner.getLayoutParams();
        // Banner height is 78% of the device width and is truncated to an int, e.g. width 1080
        // gives 842.4, so 842.
        params.height = (int) (CommonUtil.getDeviceWidth(context) * 0.78);
        lay_main_banner.setLayoutParams(params);

        // The image is requested at the device width and the computed banner height, so the decode
        // size matches the frame.
        imageView.setController(APIUtil.getDraweeController(context, item.image_url, CommonUtil.getDeviceWidth(context), params.height));

        // Each badge shows only when its flag is exactly "1"; any other value, including null,
        // hides it.
        if ("1".equals(item.iswaitfree)) {
            ll_wfree_view.setVisibility(View.VISIBLE);
        } else {
            ll_wfree_view.setVisibility(View.GONE);
        }
        if ("1".equals(item.isshareread)) {
            ll_conshare_view.setVisibility(View.VISIBLE);
        } else {
            ll_conshare_view.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This cast fails unless the adapter was built with an Activity as its Context.
                Draveza.setScreen((Activity) context, "메인배너 : " + item.image_url);
                Draveza.takeScreenshot(true);

                // Values not listed, such as "5", leave the tap with only the two Draveza calls
                // above.
                switch (item.etype) {
                    case "1":
                        Intent intent1 = new Intent(context, BookActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("cid", item.cno);
                        bundle1.putString("ctype", item.ctype);
                        // Unlike the footer banner, which sends an empty title, this passes the
                        // banner's title on to the book screen.
                        bundle1.putString("title", item.title);
                        intent1.putExtras(bundle1);
                        context.startActivity(intent1);

                        // startActivity does not create the new screen at once, so this still
                        // refers to any book screen already open, and that screen is then
                        // finished.
                        if (BookActivity.activity != null) {
                            BookActivity.activity.finish();
                        }
                        break;
                    case "2":
                        //웹툰관으로 이동
                        Intent intent2 = new Intent(context, WebtoonComicsActivity.class);
                        context.startActivity(intent2);
                        break;
                    case "3":
                        //랭킹으로 이동
                        Intent intent3 = new Intent(context, RankingActivity.class);
                        context.startActivity(intent3);
                        break;
                    case "4":
                        //코인충전페이지로 이동
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                            //코인스토어
                            Intent intent4 = new Intent(context, CoinActivity.class);
                            context.startActivity(intent4);
                        } else {
                            //로그인 유도 팝업
                            goLoginAlert(context);
                        }
                        break;
                    case "6":
                        //이벤트로 이동
                        if (!"".equals(item.event_seq)) {
                            Intent intent6 = new Intent(context, EventDetailActivity.class);
                            intent6.putExtra("event_seq", list.get(pos).event_seq);
                            intent6.putExtra("title", item.title);
                            context.startActivity(intent6);
                        }
                        break;
                    case "7":
                        //웹 뷰 페이지로 이동
                        if (!"".equals(item.link)) {
                            Intent intent7 = new Intent(context, WebViewActivity.class);
                            intent7.putExtra("title", item.title);
                            intent7.putExtra("url", item.link);
                            context.startActivity(intent7);
                        }
                        break;
                    case "8":
                        //브라우저이동
                        if (!"".equals(item.link)) {
                            // This opens the link outside the app through ACTION_VIEW, while etype
                            // "7" loads it in WebViewActivity.
                            Intent intent8 = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
                            context.startActivity(intent8);
                        }
                        break;
                }
            }
        });
        // Adding the page here is what lets destroyItem remove the same view later.
        container.addView(v,0);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v.equals(obj);
    }

    /**
     * SINGLE_TOP keeps one login popup on top even when the banner is tapped repeatedly.
     */
    public void goLoginAlert(final Context mContext){
        Intent intent = new Intent(mContext, GoLoginPopupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }
}
