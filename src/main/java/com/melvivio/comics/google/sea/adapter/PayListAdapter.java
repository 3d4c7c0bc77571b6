/*
 * Lists DataPay records, inflating a new item_paylist row on every getView call and filling its
 * date, coin amount, payment type and device text views from the record at that position.
 */
package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataPay;

import java.util.ArrayList;

public class PayListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<DataPay> list;
	Context context;
	
	public PayListAdapter(Context context, ArrayList<DataPay> list) {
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
		// convertView is discarded; each call inflates and searches a new row, so no state carries
		// over between rows.
		convertView = inflater.inflate(R.layout.item_paylist, parent, false);
		
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_pay_date);
		TextView tv_coin = (TextView) convertView.findViewById(R.id.tv_coin);
		TextView tv_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
		TextView tv_device = (TextView) convertView.findViewById(R.id.tv_device);
		
		if(list != null && list.size() > 0){
			DataPay pay = list.get(position);
			
			tv_date.setText(pay.date);
			// String.valueOf turns the coin value into text; if coin is an int, passing it
			// straight to setText would be read as a string resource id.
			tv_coin.setText(String.valueOf(pay.coin));
			tv_type.setText(pay.type);
			tv_device.setText(pay.device);
		}
		
		return convertView;
	}

}
