/*
 * Lists DataPurchase records, inflating a new item_purchaselist row on every getView call and
 * filling its date, time, title and coin text views from the record at that position.
 */
package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataPurchase;

import java.util.ArrayList;

public class PurchaseListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<DataPurchase> list;
	Context context;
	
	public PurchaseListAdapter(Context context, ArrayList<DataPurchase> list) {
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
		// convertView is discarded, so every row is built fresh and no values linger from an
		// earlier row.
		convertView = inflater.inflate(R.layout.item_purchaselist, parent, false);
		
		TextView tv_date1 = (TextView) convertView.findViewById(R.id.tv_date1);
		TextView tv_date2 = (TextView) convertView.findViewById(R.id.tv_date2);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		TextView tv_coin = (TextView) convertView.findViewById(R.id.tv_coin);
		
		if(list != null && list.size() > 0){
			DataPurchase purchase = list.get(position);
			
			// Date and time come as separate fields and go to two separate text views.
			tv_date1.setText(purchase.reg_date);
			tv_date2.setText(purchase.reg_time);
			tv_title.setText(purchase.title_id);
			// coin is handed to setText as is, with no conversion.
			tv_coin.setText(purchase.coin);
		}
		
		return convertView;
	}

}
