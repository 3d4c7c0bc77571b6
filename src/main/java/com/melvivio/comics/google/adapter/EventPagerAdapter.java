/*
 * Pages through event banners, each a single image that acts on tap. instantiateItem inflates a
 * page, loads the banner image and adds the page to the container; destroyItem removes it again. A
 * tap reads a stored flag that picks between two families of screens, runs the action for the
 * banner's etype, and then finishes the host activity.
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
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.EventActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.melvivio.comics.google.sea.page.EventActivitySea;
import com.melvivio.comics.google.sea.page.WebViewSeaActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class EventPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<DataBanner> eventList;
	private LayoutInflater inflater;
	
	public EventPagerAdapter(Context c, ArrayList<DataBanner> edata) {
		super();
		
		this.context = c;
		this.eventList = edata;
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return eventList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated with no parent, so the container's layout params are not applied at
		// inflation.
		View view = inflater.inflate(R.layout.fragment_event, null);
		
		SimpleDraweeView img_event = (SimpleDraweeView)view.findViewById(R.id.iv_event_page);

			if(eventList != null && eventList.size() > 0){
				final DataBanner data = eventList.get(position);
				
				img_event.setImageURI(data.image_url);
				
				img_event.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The stored flag defaults to "false", and only the exact string "true"
						// selects the Sea screens. Either way the host activity is closed after
						// the tap, even when etype matches no case. The context must therefore be
						// an EventActivitySea or an EventActivity to match the branch taken.
						if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
							if("1".equals(data.etype)){
								Intent i = new Intent(context, WebViewSeaActivity.class);
								i.putExtra("title", context.getString(R.string.str_event));
								i.putExtra("url", data.link);
								context.startActivity(i);
					    	}else if("2".equals(data.etype)){
					    		
					    		Intent intent = new Intent(context, BookActivitySea.class);
						    	Bundle bundle = new Bundle();
								// For etype "2" the link field carries the book id, which is
								// passed as cid.
								bundle.putString("cid", data.link);
								intent.putExtras(bundle);
								
								context.startActivity(intent);
					    		
					    	}else if("3".equals(data.etype)){
					    		// Parsing and launching are wrapped so that a link no app can open
					    		// is only logged.
					    		try{
					    			Uri uri = Uri.parse(data.link);
						    		Intent i = new Intent(Intent.ACTION_VIEW, uri);
						    		context.startActivity(i);
					    		}catch(Exception e){
					    			e.printStackTrace();
					    		}
					    	}
							
							((EventActivitySea)context).finish();
						}else{
					    	
							// Newer app versions let APIUtil handle the banner action
							if ( 90 < CommonUtil.getVersionCode(context) ) {
								// Only version codes above 90 take this path. Code 91 delegates
								// here, while 90 or below uses the inline etype handling below.
								APIUtil.setBannerAction((EventActivity)context, data);
							} else {
						    	if("1".equals(data.etype)){
						    		Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra("title", context.getString(R.string.str_event));
									i.putExtra("url", data.link);
									context.startActivity(i);
						    	}else if("2".equals(data.etype)){
						    		
						    		Intent intent = new Intent(context, BookActivity.class);
							    	Bundle bundle = new Bundle();
									bundle.putString("cid", data.link);
									intent.putExtras(bundle);
									
									context.startActivity(intent);
						    		
						    	}else if("3".equals(data.etype)){
						    		try{
						    			Uri uri = Uri.parse(data.link);
							    		Intent i = new Intent(Intent.ACTION_VIEW, uri);
							    		context.startActivity(i);
						    		}catch(Exception e){
						    			e.printStackTrace();
						    		}
						    	}
							}
							
					    	((EventActivity)context).finish();
						}
						

					}
				});
				// The page is added only when the list is non-empty, but the view is returned
				// either way.
				container.addView(view);
			} 
		
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
