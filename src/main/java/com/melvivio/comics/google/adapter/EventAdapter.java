/*
 * Shows a list of banner images, one per DataBanner, each in a row whose height is scaled from the
 * device width. Rows play an up or down entry animation, chosen by comparing each position with
 * the last one shown.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ArrayList<DataBanner> list = new ArrayList<DataBanner>();
	private int lastPosition = -1;
	
	public EventAdapter(Context context, ArrayList<DataBanner> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DataBanner getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a new row instead of reusing convertView, so nothing carries over
		// from a recycled row.
		convertView = inflater.inflate(R.layout.item_banner, parent, false);
		
		// Set Animation
    	Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
		convertView.startAnimation(animation);  
		// Remembering the position lets the next call tell whether the list moved toward later or
		// earlier rows.
		lastPosition = position;    
        
    	if(list!=null && list.size() > 0){ 
    		DataBanner item = getItem(position);
    		
    		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.ll_banner);
    		ViewGroup.LayoutParams params = layout.getLayoutParams();
    		// The banner box is 34% of the device width, truncated, so 1080 pixels wide gives 367
    		// pixels tall.
    		params.height = (int)(CommonUtil.getDeviceWidth(context)*0.34);
    		layout.setLayoutParams(params);
    		
	    	SimpleDraweeView banner_img  = (SimpleDraweeView)convertView.findViewById(R.id.iv_banner);
	    	banner_img.setController(APIUtil.getDraweeController(context, item.image_url, CommonUtil.getDeviceWidth(context), params.height));
	    	
	        
    	}
        
        return convertView;
	}

}
