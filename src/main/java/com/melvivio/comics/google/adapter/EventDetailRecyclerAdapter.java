/*
 * Lists event entries under one header image in a RecyclerView. Row 0 is the header, and every
 * later row shows the entry one index earlier in the list. getItemCount, getItemViewType and
 * onBindViewHolder all rely on that one-row offset. onCreateViewHolder inflates the header or card
 * layout and sizes its image from the device width. onBindViewHolder fills it, and tapping a card
 * or its button opens the entry's book screen.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataEventDetail;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class EventDetailRecyclerAdapter extends RecyclerView.Adapter<EventDetailRecyclerAdapter.ViewHolder> {
	
	Context context;
	
	private static final int TYPE_HEADER = 0;  // View type of the header row
	private static final int TYPE_ITEM = 1;
	
	String topImageUrl;
	
	ArrayList<DataEventDetail> list;
	
	public EventDetailRecyclerAdapter(Context context, String topImageUrl, ArrayList<DataEventDetail> list){
		this.context = context;
		this.topImageUrl = topImageUrl;
		this.list = list;
 	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// This is inflated first as a fallback, then replaced by the layout for the requested view
		// type. An unknown type keeps this card layout.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_event_detail, parent, false);
		switch (viewType) {
        case TYPE_HEADER: {
        	view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_event_detail, parent, false);
        	SimpleDraweeView iv_header = (SimpleDraweeView)view.findViewById(R.id.iv_header);
        	ViewGroup.LayoutParams params = iv_header.getLayoutParams();
    		// Header image height is 79% of the device width, truncated, so 1080 pixels gives 853.
    		params.height = (int)(CommonUtil.getDeviceWidth(context)*0.79);
    		iv_header.setLayoutParams(params);
            break;
        }
        case TYPE_ITEM: {
        	view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_event_detail, parent, false);
        	SimpleDraweeView iv_main = (SimpleDraweeView)view.findViewById(R.id.iv_main);
        	ViewGroup.LayoutParams params = iv_main.getLayoutParams();
    		// Card image height is 51% of the device width, truncated, so 1080 pixels gives 550.
    		params.height = (int)(CommonUtil.getDeviceWidth(context)*0.51);
    		iv_main.setLayoutParams(params);
    		return new ViewHolder(view);
        }
        default: {
        }
	    }

		return new ViewHolder(view);

	}

	@Override
	public void onBindViewHolder(final EventDetailRecyclerAdapter.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
        case TYPE_HEADER: {
        	// The header image comes from the URL passed to the constructor, not from the list.
        	holder.ivHeader.setImageURI(topImageUrl);
            break;
        }
        case TYPE_ITEM: {
        	if(list!=null && list.size() > 0){ 
	    		// This shifts past the header: with three entries there are four rows, and row 2
	    		// shows list index 1.
	    		final DataEventDetail item = list.get(position-1);
	    		// The image is requested at the full device width and half that height.
	    		holder.ivMain.setController(APIUtil.getDraweeController(context, item.image_url, CommonUtil.getDeviceWidth(context), CommonUtil.getDeviceWidth(context)/2));
	            holder.tvTitle.setText(item.title);
	            holder.tvWriter.setText(item.writer);
	            holder.tvType.setText(item.right_text);
	            holder.tvSummary.setText(item.sub_title);
	            holder.tvContent.setText(item.sub_desc);
	            // The button and the whole card open the same book screen with the entry's cid,
	            // ctype and title.
	            holder.ivGo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, BookActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("cid", item.cno);
						bundle.putString("ctype", item.ctype);
						bundle.putString("title", item.title);
						i.putExtras(bundle);
						context.startActivity(i);
					}
				});
	            holder.cardview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, BookActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("cid", item.cno);
						bundle.putString("ctype", item.ctype);
						bundle.putString("title", item.title);
						i.putExtras(bundle);
						context.startActivity(i);
					}
				});
	    	}
        	
            break;
        }
        default: {
        }
		}
	}

	@Override
	public int getItemCount() {
		// One extra row holds the header, so an empty list still shows the header alone.
		return list.size()+1;//해더까지 추가
	}
	
	@Override
	    public int getItemViewType(int position) {
	        if (isPositionHeader(position))
	        {// the first row is the header
	            return TYPE_HEADER;
	        }
	        else{ // every other row is an item
	                return TYPE_ITEM; }
	    }
	    private boolean isPositionHeader(int position)
	    {
	        return position == 0;
	    }

	/**
	 * Every view id is looked up whatever layout was inflated. Ids missing from that layout come
	 * back null, so each row type uses only the fields its own layout provides.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView ivHeader, ivMain;
		TextView tvTitle, tvWriter, tvType, tvSummary, tvContent;
		Button ivGo;
		CardView cardview;
		
		ViewHolder(View itemView) {
			super(itemView);
			ivHeader = (SimpleDraweeView) itemView.findViewById(R.id.iv_header);
			cardview = (CardView)itemView.findViewById(R.id.cardview);
			ivMain = (SimpleDraweeView) itemView.findViewById(R.id.iv_main);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvWriter = (TextView) itemView.findViewById(R.id.tv_writer);
			tvType = (TextView) itemView.findViewById(R.id.tv_type);
			tvSummary = (TextView) itemView.findViewById(R.id.tv_summary);
			tvContent = (TextView) itemView.findViewById(R.id.tv_content);
			
			ivGo = (Button) itemView.findViewById(R.id.iv_go);
		}
	}

}
