/*
 * Pages through a list of banner books, each page showing a full-width image plus wait-free and
 * share-read markers. instantiateItem inflates a page, binds it to the book at the wrapped
 * position and adds it to the container. destroyItem removes the same view, and isViewFromObject
 * matches that view itself as the page key. A tap on the image opens a screen chosen by the book's
 * etype code; the store target first checks a stored login flag.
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
import android.widget.ImageView;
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

import java.util.ArrayList;

public class CommonBannerPagerAdapter extends PagerAdapter {

	private final String TAG = "CommonBannerPagerAdapter";
	
	private Context context;
	private ArrayList<DataBook> list;
	private LayoutInflater inflater;
	/**
	 * When true, getCount reports Integer.MAX_VALUE so the pager can keep swiping past the last
	 * banner, and positions are wrapped back onto the list.
	 */
	private boolean isMaxValue;

	public CommonBannerPagerAdapter(Context context, ArrayList<DataBook> edata, boolean isMaxValue) {
		this.context = context;
		this.list = edata;
		inflater = LayoutInflater.from(context);
		this.isMaxValue = isMaxValue;
		
	}
	
	@Override
	public int getCount() {
		if( isMaxValue )
			return Integer.MAX_VALUE;
		else
			return list.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Maps any pager position onto the list: with 3 banners, position 7 shows banner 1. The
		// list must hold at least one banner here, since its size is the divisor.
		final int pos = position % list.size();
		
		View view = inflater.inflate(R.layout.cell_comic_top_banner, container, false);
	   
		SimpleDraweeView banner = (SimpleDraweeView)view.findViewById(R.id.iv_main);
		
		LinearLayout wfreeView;
	    wfreeView = (LinearLayout)view.findViewById(R.id.ll_wfree_view);
	    
	    LinearLayout conshareView;
	    conshareView = (LinearLayout) view.findViewById(R.id.ll_conshare_view);
	    
	    ImageView flatrateView;
	    flatrateView = (ImageView) view.findViewById(R.id.iv_flatrate);
	    
		if(list!=null && list.size() > 0){ 
		    	
		    	final DataBook item = list.get(pos);
		        
		        ViewGroup.LayoutParams params = banner.getLayoutParams();
				// Height is 47% of the device width, truncated, so a 1080-pixel-wide screen gives
				// 507.
				params.height =  (int) (CommonUtil.getDeviceWidth(context)*0.47);
				banner.setLayoutParams(params);
				
				banner.setController(APIUtil.getDraweeController(context, item.image_url, CommonUtil.getDeviceWidth(context), params.height));

			    
			    banner.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						String etype = item.etype;
						// Each etype value opens a different target. "0" and any value without a
						// case do nothing.
						switch (etype) {
						case "1": // 작품 상세
							
							Intent intent1 = new Intent(context, BookActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("cid", item.cno);
							bundle.putString("ctype", item.ctype);
							bundle.putString("title", item.title);
							intent1.putExtras(bundle);
							
							context.startActivity(intent1);
							
							// After starting the new book screen, this finishes the one
							// BookActivity.activity refers to, if any, so that screen does not
							// stay open.
							BookActivity CA = BookActivity.activity;
							if (CA != null) { CA.finish(); }
							
							break;
						case "2": //상세 - 주간연재
							Intent intent2 = new Intent(context, WebtoonComicsActivity.class);
							context.startActivity(intent2);
							
							break;
						case "3": //상세 - 랭킹순
							Intent intent3 = new Intent(context, RankingActivity.class);
							context.startActivity(intent3);
							
							break;
						case "4": // 상점
				    		// The login flag defaults to "N" when unset and is compared ignoring
				    		// case. A logged-out user gets the login popup instead of the store.
				    		if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) { // 로그인 상태
				    			Intent intent4 = new Intent(context, CoinActivity.class);
								context.startActivity(intent4);
				    		} else {
				    			goLoginAlert(context);
				    		}
							
							break;
						// Targets 6, 7 and 8 do nothing when their event_seq or link is an empty
						// string.
						case "6":
							//이벤트 페이지로!
							if(!"".equals(item.event_seq)){
								Intent i = new Intent(context, EventDetailActivity.class);
								i.putExtra("event_seq", list.get(pos).event_seq);
								i.putExtra("title", item.title);
								context.startActivity(i);
							}
							break;
						case "7":
							if(!"".equals(item.link)){
								Intent i = new Intent(context, WebViewActivity.class);
								i.putExtra("title", item.title);
								i.putExtra("url", item.link);
								context.startActivity(i);
							}
							break;

						case "8": //외부브라우저
							if(!"".equals(item.link)){
								// ACTION_VIEW hands the link to whichever app handles it, outside
								// this one.
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
								context.startActivity(i);
							}
							break;

						case "0": // 없음

							break;

						}
						
					}
				});
			    
			    if("1".equals(item.iswaitfree)){
			    	wfreeView.setVisibility(View.VISIBLE);
		        } else {
		        	wfreeView.setVisibility(View.GONE);
		        }
			    
			    if("1".equals(item.isshareread)){
			    	conshareView.setVisibility(View.VISIBLE);
		        } else {
		        	conshareView.setVisibility(View.GONE);
		        }
			    
			    // Adding at index 0 puts the new page first among the container's children. The
			    // view is only added when the list has items.
			    container.addView(view, 0);
		    }  	    

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

public void goLoginAlert(Context c) {
		
        Intent intent = new Intent(c, GoLoginPopupActivity.class);
        // SINGLE_TOP reuses the popup if it is already at the top of the task instead of stacking
        // a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        c.startActivity(intent);
    }
	
}
