/*
 * Loads the comments fetched with the stored login token, shows them in a list and lets each one
 * be edited or deleted on the server. Creating the view hooks the list to an inner adapter and
 * starts a load. The adapter binds each DataComment and routes the row buttons to an input dialog,
 * a delete confirmation and the update call. Editing takes two steps: the dialog writes new text
 * into the list entry and flags it, then the row's Save sends it, or Cancel puts back the stored
 * original. Every successful update or delete reloads the whole list, which also drops the stored
 * originals.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataComment;
import com.melvivio.comics.google.model.Comment;
import com.melvivio.comics.google.model.Comment2;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoTab2Fragment extends BaseFragment{

	private final String TAG = MyInfoTab2Fragment.class.getSimpleName();
	private View mView;
	private ListView listview;
	/**
	 * Shared by the adapter, the edit dialog and the load callback; selectedPosition indexes into
	 * this list.
	 */
	ArrayList<DataComment> list = new ArrayList<DataComment>();
	private CommentListAdapter adapter;
	private TextView tv_empty_msg;
	/**
	 * Holds the row text from when Edit was last pressed, for the dialog. Cancel restores each
	 * row from beforeComments, which keeps the text per list entry.
	 */
	private String beforeComment = "";
	/**
	 * Keyed by object identity, so two entries with equal fields still keep separate originals. An
	 * entry is added only on its first Edit and is removed by Cancel or by a full reload.
	 */
	private final IdentityHashMap<DataComment, String> beforeComments = new IdentityHashMap<DataComment, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myinfo_tab2, container, false);
		setController();
		return mView;
	}

	/**
	 * Must run after inflation because it looks views up in mView. The request starts only after
	 * the adapter is attached, so the first response has an adapter to notify.
	 */
	private void setController() {
		tv_empty_msg = (TextView)mView.findViewById(R.id.tv_empty_msg);
		listview = (ListView)mView.findViewById(R.id.listview);
		adapter = new CommentListAdapter(context);
		listview.setAdapter(adapter);
		requestServer();
	}
	
	/**
	 * Reads the fragment's list directly instead of holding its own copy, so any change to that
	 * list shows after notifyDataSetChanged.
	 */
	public class CommentListAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;

		public CommentListAdapter(Context context) {
			this.context = context;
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
			// The position doubles as the id, so an entry's id changes when a reload reorders the
			// list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used, so each row's
			// listeners close over this call's item and views.
			View row = inflater.inflate(R.layout.item_comment, parent, false);
			TextView tvTitle = (TextView)row.findViewById(R.id.tv_title);
			TextView tvDate = (TextView)row.findViewById(R.id.tv_date);
			TextView tvLike = (TextView)row.findViewById(R.id.tv_like_count);
			final TextView tv_comment = (TextView)row.findViewById(R.id.tv_comment);
			Button btnEdit = (Button) row.findViewById(R.id.btn_edit);
			Button btnDelete = (Button) row.findViewById(R.id.btn_delete);
			Button btnSave = (Button) row.findViewById(R.id.btn_save);
			Button btnCancel = (Button) row.findViewById(R.id.btn_cancel);
			final LinearLayout ll_default = (LinearLayout) row.findViewById(R.id.ll_default);
			final LinearLayout ll_edit = (LinearLayout) row.findViewById(R.id.ll_edit);
			
			// With an empty list the row is returned with no data bound and no listeners.
			if(list != null && list.size() > 0){
				//set data
				final DataComment item = list.get(position);
				// The title joins two fields around " # ", e.g. title_id 12 and ep_title_id 3 give
				// "12 # 3".
				tvTitle.setText(item.title_id +" # "+ item.ep_title_id);
				tv_comment.setText(item.comment);
				tvLike.setText(item.like);
				
				tvDate.setText(item.date);
				if(item.is_like){
					tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fill_like, 0, 0, 0);
				}else{
					tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
				}
				
				// isEdit is set by the dialog's send button and shows the Save/Cancel bar in place
				// of the normal one until Cancel or a reload.
				if(item.isEdit){
					ll_default.setVisibility(View.GONE);
					ll_edit.setVisibility(View.VISIBLE);
				}else{
					ll_edit.setVisibility(View.GONE);
					ll_default.setVisibility(View.VISIBLE);
				}
				
				btnEdit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog's send button reads this index, so it must be set before the
						// dialog opens.
						selectedPosition = position;
						beforeComment = tv_comment.getText().toString();
						// Only the first Edit records the original. A second Edit while the row is
						// already in edit mode keeps the earlier record, so Cancel returns to the
						// text from before any dialog change.
						if(!item.isEdit){
							beforeComments.put(item, beforeComment);
						}
						
						showInputCommentAlert(beforeComment);
					}
				});
				
				btnDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The entry's reg_date and episode are what the delete request sends along
						// with the login token.
						showCommentDeleteDialog(item.reg_date, item.episode);
					}
				});
				
				btnSave.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// After a dialog send, the row shows the edited text because item.comment
						// was changed and the row was bound again.
						if("".equals(tv_comment.getText().toString())){
							CommonUtil.showToast("Silakan tulis komentar!", getActivity());
							return;
						}
						// The list is left unchanged here; on success the update callback reloads
						// everything, and the fresh entries are not in edit mode.
						postServerUpdateComment(item.reg_date, tv_comment.getText().toString(), item.episode);
					}
				});
				
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The views are switched directly, so the row changes without waiting for
						// a rebind.
						ll_edit.setVisibility(View.GONE);
						ll_default.setVisibility(View.VISIBLE);
						// The list entry gets back its text from before Edit and leaves edit mode.
						if(beforeComments.containsKey(item)){
							item.comment = beforeComments.remove(item);
						}
						item.isEdit = false;
						tv_comment.setText(item.comment);
					}
				});
			}
			return row;
		}

	}
	
	/**
	 * Skips the call when the fragment is detached or its activity is finishing, since the
	 * callbacks use getActivity and the fragment's views.
	 */
	private void requestServer() {
	    if(!isAdded() || getActivity().isFinishing()){
            return;
        }

		// Cleared and refilled only when a successful response arrives, and the adapter is
		// notified then.
		Call<Comment> call = ServerUtil.service.getMyCommentSea(
				MelvivioApp.SERVER_VERSION, 
				CommonUtil.read(context, CODE.LOCAL_login_token, ""));
		call.enqueue(new Callback<Comment>() {

			@Override
			public void onResponse(Call<Comment> call, Response<Comment> response) {
				try {
					// The body is not checked for null; any exception in this block falls into the
					// catch and shows the load-failed toast.
					if (response != null && response.isSuccessful()) {
						Comment comment = response.body();
						if (comment.isResult()) {
							list.clear();
							beforeComments.clear();
							list.addAll(comment.getData());
							// An empty result hides the list and shows the empty message; any
							// other result does the reverse.
							if(list.size()==0){
							    tv_empty_msg.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }else{
                                listview.setVisibility(View.VISIBLE);
                                tv_empty_msg.setVisibility(View.GONE);
                            }
							adapter.notifyDataSetChanged();
						}else{
							CommonUtil.showToast(
									MelvivioApp.getErrorMessage(getActivity(), comment.getRetcode()),
									getActivity());
						}
					}else{
						CommonUtil.showToast(
								"Gagal memuat. Cobalah sekali lagi!",
								getActivity());
					}
				}catch (Exception e) {
					// The inner try stops an exception thrown by the toast itself from leaving the
					// callback.
					try {
						e.printStackTrace();
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!",getActivity());
					}catch (Exception ex){ex.printStackTrace();}
				}
			}

			@Override
			public void onFailure(Call<Comment> call, Throwable t){
				try {
					t.printStackTrace();
					CommonUtil.showToast(
							"Server tidak merespon. Silakan periksa kembali koneksi internet Anda!",
							getActivity());
				}catch (Exception e){e.printStackTrace();}
			}
		});
	}
	
	/**
	 * nextEp is passed as the first argument of setUpdateCommentSea; callers pass the entry's
	 * episode in it.
	 */
	private void postServerUpdateComment(String regDate, String comment, String nextEp) {
        if(!isAdded() || getActivity().isFinishing()){
            return;
        }

		Call<Comment2> call = ServerUtil.service.setUpdateCommentSea(
				nextEp,
				CommonUtil.read(context, CODE.LOCAL_login_token, ""),
				regDate,
				comment);
		call.enqueue(new Callback<Comment2>() {
			@Override
			public void onResponse(Call<Comment2> call, Response<Comment2> response) {
				try {
					if (response != null && response.isSuccessful()) {
						Comment2 comment = response.body();
						if (comment.isResult()) {
							CommonUtil.showToast("Komentar berhasil diedit.", getActivity());
							// The reload replaces all entries, so the edited row shows the
							// server's copy and leaves edit mode.
							requestServer();
						}else{
							CommonUtil.showToast(
									MelvivioApp.getErrorMessage(getActivity(), comment.getRetcode()),
									getActivity());
						}
					}else{
						CommonUtil.showToast(
								"Gagal memuat. Cobalah sekali lagi!",
								getActivity());
					}
				}catch (Exception e) {
					e.printStackTrace();
					// The toast is shown only while the fragment is still attached.
					if(isAdded())
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!",getActivity());
				}
			}
			@Override
			public void onFailure(Call<Comment2> call, Throwable t){
				t.printStackTrace();
				if(isAdded())
					CommonUtil.showToast(
							"Server tidak merespon. Silakan periksa kembali koneksi internet Anda!",getActivity());
			}
		});
	}
	/**
	 * Works like postServerUpdateComment but sends no comment text; the episode is passed first in
	 * the same way.
	 */
	private void postServerDeleteComment(String regDate, String nextEp) {
        if(!isAdded() || getActivity().isFinishing()){
            return;
        }


		Call<Comment2> call = ServerUtil.service.setDeleteCommentSea(
				nextEp,
				CommonUtil.read(context, CODE.LOCAL_login_token, ""),
				regDate);
		call.enqueue(new Callback<Comment2>() {
			@Override
			public void onResponse(Call<Comment2> call, Response<Comment2> response) {
				try {
					if (response != null && response.isSuccessful()) {
						Comment2 comment = response.body();
						if (comment.isResult()) {
							CommonUtil.showToast("Komentar telah dihapus.", getActivity());
							requestServer();
						}else{
							CommonUtil.showToast(
									MelvivioApp.getErrorMessage(getActivity(), comment.getRetcode()),
									getActivity());
						}
					}else{
						CommonUtil.showToast(
								"Gagal memuat. Cobalah sekali lagi!",
								getActivity());
					}
				}catch (Exception e) {
					e.printStackTrace();
					if(isAdded())
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!",getActivity());
				}
			}
			@Override
			public void onFailure(Call<Comment2> call, Throwable t){
				// In this method, hideProgress is called only on the failure path.
				hideProgress();
				t.printStackTrace();
				if(isAdded())
					CommonUtil.showToast(
							"Server tidak merespon. Silakan periksa kembali koneksi internet Anda!",getActivity());
			}
		});
	}
	
	/**
	 * Index of the row whose Edit was pressed last; it stays 0 until then.
	 */
	private int selectedPosition = 0;
    /**
     * The parameter shadows the beforeComment field and carries the row's current text into the
     * input box.
     */
    private void showInputCommentAlert(String beforeComment){
        if(!isAdded() || getActivity().isFinishing()){
            return;
        }


        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_comment, null);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background and the full-width layout parameters below let the
        // inflated layout supply the visible background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();
        final EditText et_modify_comment = (EditText)view.findViewById(R.id.et_modify_comment);
        
        et_modify_comment.setText(beforeComment);
        // Puts the cursor after the existing text.
        et_modify_comment.setSelection(et_modify_comment.length());
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Empty input is refused and the dialog stays open.
            	if("".equals(et_modify_comment.getText().toString())){
            		CommonUtil.showToast("Silakan tulis komentar!", getActivity());
            		return;
            	}
            	
            	// Writes the new text into the entry at selectedPosition and flags it, then the
            	// rebind shows it with Save and Cancel; nothing is sent to the server until Save.
            	if(list != null && list.size() > 0){
            		DataComment comment = list.get(selectedPosition);
            		comment.comment = et_modify_comment.getText().toString();
            		comment.isEdit = true;
            		list.set(selectedPosition, comment);
            		adapter.notifyDataSetChanged();
            		dialog.dismiss();
            	}
            }
        });
        // Closing here leaves the list entry and its edit flag as they were.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    
	/**
	 * Only the Hapus button sends the delete; Batal just closes the dialog.
	 */
	public void showCommentDeleteDialog(final String reg_date , final String episode){
	    if(!isAdded() || getActivity().isFinishing()){
            return;
        }

		new AlertDialog.Builder(getActivity())
                .setMessage("Apakah Anda yakin akan menghapusnya?")
		        .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialogInterface, int i) {
		            	dialogInterface.dismiss();
		            }
		        }).setPositiveButton("Hapus", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialogInterface, int i) {
		            	postServerDeleteComment(reg_date, episode);
		            }
		        }).show();
	}    
}
