/*
 * ArrayAdapter that shows DataBook entries as daily webtoon cells, keeping child views in a Holder
 * stored in the row's tag. Each bind plays a slide animation chosen by comparing the position with
 * the last bound one, loads the thumbnail through APIUtil, sets title and genre (coloured by
 * CommonUtil.setGenreTextColor), builds the writer line from w_name and p_name, and shows or hides
 * the update badge, new badge and like count. Rows always inflate cell_sea_daily_webtoon, and the
 * context must be an Activity because its inflater is obtained through a cast.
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
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SeaDailyWebtoonAdapter extends ArrayAdapter<DataBook> {
	private final String TAG = "SeaDailyWebtoonAdapter";
	Context context;
	
	private ArrayList<DataBook> list;
	/**
	 * Last bound index; -1 makes the first row slide up from the bottom.
	 */
	private int lastPosition=-1;
	int layoutResourceId;

	public SeaDailyWebtoonAdapter(Context mContext, int layoutResourceId, ArrayList<DataBook> data) {
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = mContext;
		this.list = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Holder holder = null;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			row = inflater.inflate(R.layout.cell_sea_daily_webtoon, parent, false);

			holder = new Holder();
			holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb);
			holder.tv_up = (TextView) row.findViewById(R.id.tv_up);
			holder.tv_title = (TextView) row.findViewById(R.id.tv_title);
			holder.tv_new = (TextView) row.findViewById(R.id.tv_new);
			holder.tv_genre = (TextView) row.findViewById(R.id.tv_genre);
			holder.tv_writer = (TextView) row.findViewById(R.id.tv_writer);
			holder.tv_like_count = (TextView) row.findViewById(R.id.tv_like_count);
			
			row.setTag(holder);
		} else {
			holder = (Holder) row.getTag();
		}
		
		Animation animation = null;
        // Example: binding position 3 after 2 uses up_from_bottom; binding 1 afterwards uses
        // down_from_top.
        animation = AnimationUtils.loadAnimation(context
                , (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        row.startAnimation(animation);
        lastPosition = position;
		
		if (list != null && list.size() > 0) {
			DataBook book = list.get(position);
			
			holder.img_thumb.setController(APIUtil.getDraweeController(context, book.image_url, 200, 200));
			
			holder.tv_title.setText(book.title);
			holder.tv_genre.setText(book.genre);
			
			// Genre text colour is set from the genre value on every bind, so recycled rows do not
			// keep an earlier row's colour.
			CommonUtil.setGenreTextColor(context, holder.tv_genre, book.genre);
			
			holder.tv_writer.setText(book.w_name);
			
			// isupdate and isnew are dereferenced directly here, so both must be non-null.
			if(book.isupdate.equals("1")){
				holder.tv_up.setVisibility(View.VISIBLE);
			}else holder.tv_up.setVisibility(View.GONE);
			
			if(book.isnew.equalsIgnoreCase("1")){
				holder.tv_new.setVisibility(View.VISIBLE);
			} else {
				holder.tv_new.setVisibility(View.GONE);
			}
			
			// This replaces the writer text set above: an empty p_name leaves just w_name,
			// otherwise dots in p_name become slashes and it is appended, so w_name "A" with
			// p_name "B.C" gives "A/B/C".
			if("".equals(book.p_name)){
				holder.tv_writer.setText(book.w_name);
			}else{
				String p_name = book.p_name.replace(".", "/");
				holder.tv_writer.setText(book.w_name+"/"+p_name);
			}
			
			// Only an empty string hides the count; any other value is shown as text.
			if("".equals(book.like_cnt)) {
				holder.tv_like_count.setVisibility(View.GONE);
			} else {
				holder.tv_like_count.setText(book.like_cnt);
				holder.tv_like_count.setVisibility(View.VISIBLE);
			}
		}

		return row;
	}

	class Holder {
		SimpleDraweeView img_thumb;
		TextView tv_up, tv_title, tv_new, tv_genre, tv_writer, tv_like_count;
	}
}
