/*
 * Binds a list of downloaded DataImage entries to list rows and shows each file from its decPath
 * in one of three views in the row layout. Paths that look like GIFs are read into bytes and
 * animated in a GifImageView. Other images go to Universal Image Loader when ratio is 0, or to a
 * Fresco SimpleDraweeView sized from ratio. Rows reuse a ViewHolder, so each branch hides the two
 * views it does not use.
 */
package com.melvivio.comics.google.adapter;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DownloadViewerAdapter extends BaseAdapter {

	private static String TAG = "DownloadViewerAdapter";

	LayoutInflater inflater;
	ArrayList<DataImage> list;
	Context context;
	DisplayImageOptions options;
	private Blur blur;
	/**
	 * Checked on every decoded GIF frame; while false, each frame is shown as decoded.
	 */
	private boolean shouldBlur = false;

	public DownloadViewerAdapter(Context context, ArrayList<DataImage> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		// Caching is off in both memory and disk, so each bind decodes from the file again.
		// IN_SAMPLE_POWER_OF_2 with RGB_565 downsamples by powers of two and uses 2 bytes per
		// pixel, which keeps bitmaps small.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.showImageOnLoading(R.drawable.placeholder_white)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();

		// Clears the shared ImageLoader singleton's disk and memory caches whenever an adapter is
		// built, and this affects every other user of that loader.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();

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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Only a fresh row is inflated and has its three views looked up; a recycled row gets its
		// holder back through the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_viewer ,parent,false);
			holder = new ViewHolder();
			holder.imageview = (ImageView)convertView.findViewById(R.id.imageview);
			holder.gifImageView = (GifImageView)convertView.findViewById(R.id.gifImageView);
			holder.draweeView = (SimpleDraweeView)convertView.findViewById(R.id.draweeview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		File file = new File(list.get(position).decPath);

		// This is a case-sensitive substring test on the whole path. Any path containing gif, even
		// in a folder name, takes the GIF branch, while a path ending in .GIF does not.
		if(list.get(position).decPath.trim().contains("gif")) {
			byte[] content = null;
			try {
				// If the read fails, content stays null and is not passed to setBytes.
				content = FileUtils.readFileToByteArray(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A new Blur is made on each GIF bind and stored in the shared field, which the frame
			// callback reads each time it runs.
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
			if (content != null) {
				holder.gifImageView.setBytes(content);
				holder.gifImageView.startAnimation();
			}

			// Views are toggled only when the target view is not currently shown, for example when
			// a row first used for a still image is recycled for a GIF.
			if (!holder.gifImageView.isShown()) {
				holder.imageview.setVisibility(View.GONE);
				holder.draweeView.setVisibility(View.GONE);
				holder.gifImageView.setVisibility(View.VISIBLE);
			}
		} else {
			// A recycled row may still be animating an earlier GIF, so the animation is stopped
			// before a still image is shown.
			holder.gifImageView.stopAnimation();
			// A ratio of 0 loads the image at the ImageView's own size. Any other ratio makes
			// Fresco draw into a view whose height is fixed beforehand from that ratio.
			if(list.get(position).ratio == 0) {
				ImageLoader.getInstance().displayImage("file:///" + list.get(position).decPath,
						holder.imageview,
						options,
						new ImageLoadingListener() {

							// Each bind creates a new listener with its own list, so this list
							// only stops a repeat fade for the same URI within that one listener.
							final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								if (loadedImage != null) {
									ImageView imageView = (ImageView) view;
									boolean firstDisplay = !displayedImages.contains(imageUri);
									if (firstDisplay) {
										FadeInBitmapDisplayer.animate(imageView, 500);
										displayedImages.add(imageUri);
									}
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});

				if (!holder.imageview.isShown()) {
					holder.gifImageView.setVisibility(View.GONE);
					holder.draweeView.setVisibility(View.GONE);
					holder.imageview.setVisibility(View.VISIBLE);
				}
			} else {
				updateItemHeight(list.get(position).ratio , holder.draweeView);
				holder.draweeView.setImageURI("file://" + list.get(position).decPath);

				if(!holder.draweeView.isShown()) {
					holder.gifImageView.setVisibility(View.GONE);
					holder.imageview.setVisibility(View.GONE);
					holder.draweeView.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}


	class ViewHolder {
		ImageView imageview;
		GifImageView gifImageView;
		SimpleDraweeView draweeView;
	}

	/**
	 * Sets the view to the full device width and makes its height width times ratio, truncated.
	 * For example, width 1080 and ratio 1.5 give 1620, and ratio 0.333 gives 359.64, which is cast
	 * to 359.
	 */
	private void updateItemHeight(float ratio, SimpleDraweeView draweeView) {
		ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
		layoutParams.width = CommonUtil.getDeviceWidth(context);
		layoutParams.height = (int)((float)layoutParams.width * ratio);
		draweeView.setLayoutParams(layoutParams);
	}
}
