/*
 * Shows a list of DataBook banners as swipeable image pages, and a tap on a page opens the screen
 * chosen by that banner's etype. When the isMax flag is true, getCount reports Integer.MAX_VALUE
 * and instantiateItem wraps each position back into the list with a modulo, so swiping does not
 * stop at the last banner. Each page view is inflated for its position, added to the container,
 * and removed again in destroyItem. isViewFromObject matches because the page view is itself the
 * key that instantiateItem returns.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.ArrayList;

public class FooterBannerPagerAdapter extends PagerAdapter {
    private final String TAG = "FooterBannerPagerAdapter";

    private Context context;
    private ArrayList<DataBook> list;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor; it chooses between the wrapping count and the plain list size
     * for the adapter's lifetime.
     */
    private boolean isMaxValue = false;

    public FooterBannerPagerAdapter(Context context, ArrayList<DataBook> mImages, boolean isMax) {
        this.context = context;
        this.list = mImages;
        inflater = LayoutInflater.from(context);
        isMaxValue = isMax;
    }

    @Override
    public int getCount() {
        //무한 스와이프를 했다 안했다 해야하므로
        if (isMaxValue) {
            // Positions can then run far past the list size; instantiateItem maps them back with a
            // modulo.
            return Integer.MAX_VALUE;
        }
        else {
            // Without wrapping, each banner appears once and swiping stops at the first and last
            // banner.
            return list.size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.cell_footer_banner, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.iv_main);

        // The modulo below needs a non-empty list, or it would divide by zero; in that case the
        // page keeps no image and no click handler.
        if (list == null || list.size() <= 0) {
            return v;
        }

        // Wraps the pager position into the list, e.g. 3 banners at position 7 gives 7 % 3 = 1,
        // the second banner.
        final int pos = position % list.size();
        final DataBook item = list.get(pos);

        // The image is requested through APIUtil with the size arguments 200 and 200.
        imageView.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // etype is compared as a string; "5" and any value not listed fall through and the
                // tap does nothing.
                switch (item.etype) {
                    case "1":
                        // The book screen receives the banner's cid and ctype with an empty title.
                        Intent intent1 = new Intent(context, BookActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("cid", item.cno);
                        bundle1.putString("ctype", item.ctype);
                        bundle1.putString("title", "");
                        intent1.putExtras(bundle1);
                        context.startActivity(intent1);

                        // startActivity returns before the new screen is created, so this static
                        // reference still points at any book screen already open, and that screen
                        // is closed.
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
                            // Hands the link to whatever app handles ACTION_VIEW for that URI,
                            // instead of the in-app web view used by etype "7".
                            Intent intent8 = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
                            context.startActivity(intent8);
                        }
                        break;
                }
            }
        });
        // The page must be in the container before it is returned, because destroyItem later
        // removes this same view.
        container.addView(v,0);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the page view pairs with addView in instantiateItem, so pages the pager drops
        // do not build up in the container.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v.equals(obj);
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the login popup if it is already on top, so repeated taps do
     * not stack copies of it.
     */
    public void goLoginAlert(final Context mContext){
        Intent intent = new Intent(mContext, GoLoginPopupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }
}
