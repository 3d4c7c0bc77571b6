/*
 * ArrayAdapter that shows DataBookSea entries as list rows, keeping each row's child views in a
 * Holder stored in the view tag so recycled rows skip findViewById. Each getView call plays a
 * slide-in animation chosen by comparing the position with the previously bound one, then loads
 * the thumbnail through APIUtil's drawee controller and sets title, genre, update and new badges
 * and the like count. The context passed in must be an Activity, because its layout inflater is
 * obtained through a cast.
 */
package com.melvivio.comics.google.sea.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.util.APIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class DataBookSeaAdapter extends ArrayAdapter<DataBookSea> {
	private final String TAG = "DataBookSeaAdapter";
	private Context context;
	private int layoutResourceId;
	private ArrayList<DataBookSea> data;
	/**
	 * Index of the last bound row; starting at -1 makes the first row count as scrolling downward.
	 */
	private int lastPosition = -1;

	public DataBookSeaAdapter(Context mContext, int layoutResourceId, ArrayList<DataBookSea> data) {
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = mContext;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Holder holder = null;

		if (row == null) {
			// A context that is not an Activity makes this cast throw ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new Holder();
			holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb);
			holder.txt_title = (TextView) row.findViewById(R.id.txt_title);
			holder.img_new = (TextView) row.findViewById(R.id.img_new);
			holder.img_fin = (ImageView) row.findViewById(R.id.img_fin);
			holder.img_up = (ImageView) row.findViewById(R.id.img_up);
			holder.txt_author = (TextView) row.findViewById(R.id.txt_author);
			holder.txt_genre = (TextView) row.findViewById(R.id.txt_genre);
			holder.iv_like = (ImageView) row.findViewById(R.id.iv_like);
			holder.tv_like_count = (TextView) row.findViewById(R.id.tv_like_count);
			
			row.setTag(holder);
		} else {
			holder = (Holder) row.getTag();
		}

		// Rising positions slide up from the bottom and falling ones drop from the top: binding 5
		// then 6 uses up_from_bottom, then 4 uses down_from_top.
		Animation animation = null;
        animation = AnimationUtils.loadAnimation(context
                , (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        row.startAnimation(animation);
        lastPosition = position;
		
		if (data != null && data.size() > 0) {
			DataBookSea book = data.get(position);
			
			holder.img_thumb.setController(APIUtil.getDraweeController(context, book.image_url, 200, 200));
			
			holder.txt_title.setText(book.title_id);
			holder.txt_genre.setText(book.genre_id);
			
			// Comparing with "1".equals is null-safe; a null or any other value hides the badge.
			if("1".equals(book.isupdate)){
				holder.img_up.setVisibility(View.VISIBLE);
			}else holder.img_up.setVisibility(View.GONE);
			
			// Only a null like_cnt hides both count and heart icon; an empty string is still
			// shown.
			if(null == book.like_cnt) {
				holder.tv_like_count.setVisibility(View.GONE);
				holder.iv_like.setVisibility(View.GONE);
			} else {
				holder.tv_like_count.setText(book.like_cnt);
				holder.tv_like_count.setVisibility(View.VISIBLE);
				holder.iv_like.setVisibility(View.VISIBLE);
			}
			
			if("1".equals(book.isnew)){
				holder.img_new.setVisibility(View.VISIBLE);
			}else holder.img_new.setVisibility(View.GONE);
		}

		return row;
	}

	/**
	 * Child views looked up once when a row is inflated and reused on every later bind of that
	 * row.
	 */
	class Holder {
		SimpleDraweeView img_thumb;
		ImageView img_fin, img_up, iv_like;
		TextView txt_title, img_new, txt_author, txt_genre, tv_like_count;
	}
}
