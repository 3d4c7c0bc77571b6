/*
 * Binds a list of DataComment objects into comment rows through data binding, and lets a logged-in
 * user like or unlike other people's comments. getView picks a filled or outline like icon from
 * the item's is_like flag and attaches a click listener. The listener checks the stored login flag
 * and, for comments by other users, flips is_like, changes the icon and count at once and then
 * sends the matching like or like-cancel request. If the user is not logged in, the click opens a
 * dialog that can start LoginActivity instead. Server replies only raise toasts: the row keeps the
 * toggled state whatever the server answers.
 */
package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataComment;
import com.melvivio.comics.google.databinding.ItemCommentViewerBinding;
import com.melvivio.comics.google.model.DataLike;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListViewerAdapter extends BaseAdapter {
	private ArrayList<DataComment> list;
	private Context context;
	/**
	 * Binding of whichever row getView handled last; it is shared across calls and overwritten on
	 * every bind, so it does not belong to any one row.
	 */
	private ItemCommentViewerBinding adaptBinding;

	public CommentListViewerAdapter(Context context, ArrayList<DataComment> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DataComment getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// New rows are inflated through DataBindingUtil; recycled rows get their binding back from
		// the root view with getBinding.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			LayoutInflater layoutInflater = inflater;
			adaptBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_comment_viewer, parent, false);
			view = adaptBinding.getRoot();
		} else {
			adaptBinding = (ItemCommentViewerBinding) DataBindingUtil.getBinding(view);
		}
		if (list != null && list.size() > 0) {
			final DataComment item = getItem(position);
			adaptBinding.setDataComment(item);
			
			// The icon is set on every bind because a recycled view still shows the drawable of
			// the row it held before.
			if(item.is_like){
				adaptBinding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fill_like, 0, 0, 0);	
			}else{
				adaptBinding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
			}
			// Keep this row's binding; the field is reassigned for every bound row
			final ItemCommentViewerBinding binding = adaptBinding;
			// The listener is replaced on each bind, so a recycled view acts on the item it
			// currently shows.
			adaptBinding.tvLikeCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing login flag reads as "N", which counts as logged out; "Y" is
					// matched ignoring case.
					if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
						// Comments flagged as the user's own cannot be liked; only a toast is
						// shown.
						if(item.is_user) {
							CommonUtil.showToast("Anda tidak bisa merekomendasikan komentar Anda sendiri.", context);
						} else {
							if(item.is_like){
								item.is_like = false;
								binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);	
								// The new count comes from the number currently displayed, not
								// from item.like: shown "12" becomes "11" here, or "13" in the
								// like branch. The displayed text must parse as an integer, or
								// parseInt throws.
								item.like = Integer.parseInt(binding.tvLikeCount.getText().toString())-1+"";
								binding.tvLikeCount.setText(item.like);
								// The comment is identified to the server by its reg_date together
								// with its episode.
								postServerLikeCancelComment(item.reg_date, item.episode);
							} else {
								item.is_like = true;
								binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fill_like, 0, 0, 0);
								item.like = Integer.parseInt(binding.tvLikeCount.getText().toString())+1+"";
								binding.tvLikeCount.setText(item.like);
								postServerLikeComment(item.reg_date, item.episode);
							}
						}
					} else {
						goLoginAlert(context);
					}
				}
			});
		}
		
		return view;
	}
	
	/**
	 * Positive button opens LoginActivity with a "pageType" string extra and closes the dialog;
	 * negative button only closes it.
	 */
	public void goLoginAlert(final Context mContext) {
		new AlertDialog.Builder(mContext)
				.setMessage("Anda belum login~ Silakan login terlebih dahulu!")
				.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						dialog.dismiss();
					}
				})
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pageType", "\ub85c\uadf8\uc778");
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Sends the request asynchronously with the stored login token (empty string if none);
	 * Retrofit on Android delivers these callbacks on the main thread, so toasts can be shown
	 * directly.
	 */
	private void postServerLikeCancelComment(String reg_date, String episode_no) {
		ServerUtil.service.setLikeCancelCommentSea(episode_no, CommonUtil.read(context, CODE.LOCAL_login_token, ""), reg_date).enqueue(new Callback<DataLike>() {
			@Override
			public void onResponse(Call<DataLike> call, Response<DataLike> response) {
				if(response.isSuccessful()){
					DataLike result = response.body();
					
					// A successful HTTP reply whose result flag is false gets the same generic
					// toast as an HTTP error.
					if(!result.isResult()){
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", context);
					}
				}else{
					CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", context);
				}
			}

			@Override
			public void onFailure(Call<DataLike> call, Throwable t) {
				t.printStackTrace();
				CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", context);
			}
		});
	}
	
	private void postServerLikeComment(String reg_date, String episode_no) {
		ServerUtil.service.setLikeCommentSea(episode_no, CommonUtil.read(context, CODE.LOCAL_login_token, ""), reg_date).enqueue(new Callback<DataLike>() {
			@Override
			public void onResponse(Call<DataLike> call, Response<DataLike> response) {
				if(response.isSuccessful()){
					DataLike result = response.body();
					
					// Unlike the cancel request, a false result here shows the server's own
					// message, and nothing at all when that message is null.
					if(!result.isResult()){
						if(result.getMsg() != null) {
							CommonUtil.showToast(result.getMsg(), context);
						}
					}
				}else{
					CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", context);
				}
			}

			@Override
			public void onFailure(Call<DataLike> call, Throwable t) {
				t.printStackTrace();
				CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", context);
			}
		});
	}

}
