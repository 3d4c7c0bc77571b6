/*
 * Shows one banner image per DataBookSea entry, loaded from its image_url through APIUtil's drawee
 * controller. getView inflates a new row on every call instead of reusing convertView, and plays
 * the same direction-based slide animation as the other list adapters, with lastPosition starting
 * at -1.
 */
package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.util.APIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FreeSaleAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<DataBookSea> list;
	Context context;
	private int lastPosition=-1;
	
	public FreeSaleAdapter(Context context, ArrayList<DataBookSea> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is ignored, so each bind creates a fresh view and needs no
		// holder.
		convertView = inflater.inflate(R.layout.item_free_sale, parent, false);
		Animation animation = null;
        // Moving to a higher position than last time slides up from the bottom; a lower one drops
        // from the top.
        animation = AnimationUtils.loadAnimation(context
                , (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;
        
		SimpleDraweeView img_banner = (SimpleDraweeView) convertView.findViewById(R.id.iv_banner);
		
		if(list != null && list.size() > 0){
			img_banner.setController(APIUtil.getDraweeController(context, list.get(position).image_url, 200, 200));
		}
		
		return convertView;
	}

}
