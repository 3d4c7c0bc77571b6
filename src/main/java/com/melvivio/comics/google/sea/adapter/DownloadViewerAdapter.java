package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataImage;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.melvivio.comics.google.widget.Blur;
import com.facebook.drawee.view.SimpleDraweeView;
import com.felipecsl.gifimageview.library.GifImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadViewerAdapter extends BaseAdapter {
	private static String TAG = "DownloadViewerAdapter";
	LayoutInflater inflater;
	ArrayList<DataImage> list;
	Context context;
	/**
	 * Frames are blurred only while this is true; it starts false.
	 */
	private boolean shouldBlur = false;
	private Blur blur;
	public DownloadViewerAdapter(Context mContext, ArrayList<DataImage> array) {
		inflater = LayoutInflater.from(mContext);
		list = array;
		this.context = mContext;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_viewer, parent, false);
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			holder.gifImageView = (GifImageView) convertView.findViewById(R.id.gifImageView);
			holder.draweeView = (SimpleDraweeView) convertView.findViewById(R.id.draweeview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		try{
			if(list != null && list.size() > 0) {
				
				File file = new File(list.get(position).decPath);
				// Any occurrence of "gif" in the path picks this branch, not just a ".gif" ending.
				if(list.get(position).decPath.trim().contains("gif")){
					byte[] data = null;
					try {
						// If reading fails, data stays null and the bytes are never handed to the
						// GIF view.
						data = FileUtils.readFileToByteArray(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// A new Blur is made on each GIF bind and kept in the shared field, which the
					// frame callback below reads when it runs.
					blur = Blur.newInstance(context);
					holder.gifImageView.setOnFrameAvailable(new GifImageView.OnFrameAvailable() {
						
						@Override
						public Bitmap onFrameAvailable(Bitmap bitmap) {
							if (shouldBlur) {
								return blur.blur(bitmap);
							}
							return bitmap;
						}
					});

					if (data != null) {
						holder.gifImageView.setBytes(data);
						holder.gifImageView.startAnimation();
					}
					
					// The views are switched only when the GIF view is not currently on screen.
					if(!holder.gifImageView.isShown()){
						holder.draweeView.setVisibility(View.GONE);
						holder.gifImageView.setVisibility(View.VISIBLE);
					}
					
	            } else {
	            	// Stops any GIF a recycled row may still be playing before it shows a still
	            	// image.
	            	holder.gifImageView.stopAnimation();
	            	// A ratio of 0 would give a zero-height view, so the row is returned untouched
	            	// instead.
	            	if(list.get(position).ratio.floatValue() == 0) {
	            		return convertView;
	            	}

	            	updateItemHeight(list.get(position).ratio, holder.draweeView);
					holder.draweeView.setImageURI("file://" + list.get(position).decPath);

					if(!holder.draweeView.isShown()){
						holder.gifImageView.setVisibility(View.GONE);
						holder.imageview.setVisibility(View.GONE);
						holder.draweeView.setVisibility(View.VISIBLE);
					}
				}
        	}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
    /**
     * Width is the full device width and height keeps the image's proportion: width 1080 with
     * ratio 1.5 gives height 1620.
     */
    private void updateItemHeight(float ratio, SimpleDraweeView imageView){
    	ViewGroup.LayoutParams lp = imageView.getLayoutParams();
    	lp.width = CommonUtil.getDeviceWidth(context);
    	lp.height = (int)((float)lp.width * ratio);

    	imageView.setLayoutParams(lp);
    }

	class ViewHolder {
		ImageView imageview;
		GifImageView gifImageView;
		SimpleDraweeView draweeView;
	}

}
