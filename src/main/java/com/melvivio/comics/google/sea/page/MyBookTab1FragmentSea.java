/*
 * Loads the user's recent books with one request and shows them as a grid of cover cells, or shows
 * an empty-state layout when the server returns none. onCreateView inflates the layout, and
 * setController wires the grid, hides both edit-mode frames and sends the request. The callback
 * fills arr_book, which GridAdapter reads directly, and switches between the two content layouts.
 * Tapping a cell opens BookActivitySea with that book's id, title and type.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.model.Books;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookTab1FragmentSea extends BaseFragment{
	public final String TAG=MyBookTab1FragmentSea.class.getSimpleName();
	private View v;

	private LinearLayout ll_empty_content;
	private LinearLayout ll_main_content;

	private String TAB_NAME="";

	private GridViewWithHeaderAndFooter gridView;
	private GridAdapter gridAdapter;

	/**
	 * GridAdapter holds this same list object, so the request callback mutates it and then calls
	 * notifyDataSetChanged instead of handing the adapter new data.
	 */
	private ArrayList<DataBook> arr_book = new ArrayList<DataBook>();
	ArrayList<String> contentList = new ArrayList<String>();

	FrameLayout fl_default_mode;

	FrameLayout fl_edit_mode;
	AppCompatCheckBox cb_select_all;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAB_NAME="Catatan Terbaru";

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_my_book_tab1, container, false);
		setController();
		return v;
	}

	private void setController(){
		ll_empty_content=(LinearLayout) v.findViewById(R.id.ll_empty_content);
		ll_main_content=(LinearLayout) v.findViewById(R.id.ll_main_content);
		gridView= (GridViewWithHeaderAndFooter) v.findViewById(R.id.gridView);

		gridAdapter=new GridAdapter(context, R.layout.cell_book_tab3_sea,arr_book);
		gridView.setAdapter(gridAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Ignores clicks while the list is empty; position is used as a direct index into
				// arr_book.
				if(arr_book!=null && arr_book.size()>0){
					DataBook book = arr_book.get(position);
					Intent it = new Intent(getActivity(), BookActivitySea.class);
					Bundle bundle = new Bundle();
					bundle.putString("cid", book.cno);
					bundle.putString("title", book.title_id);
					bundle.putString("ctype", book.ctype);
					it.putExtras(bundle);
					getActivity().startActivity(it);
				}
			}
		});

		fl_default_mode = (FrameLayout) v.findViewById(R.id.fl_default_mode);
		fl_edit_mode = (FrameLayout) v.findViewById(R.id.fl_edit_mode);

		// Both mode frames start hidden, and nothing in this class shows them again, so the grid
		// stays in plain view mode.
		fl_default_mode.setVisibility(View.GONE);
		fl_edit_mode.setVisibility(View.GONE);

		// The request is issued each time the view is created, so the list reloads whenever the
		// fragment's view is rebuilt.
		requestServer();
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
	}

	private void requestServer(){
		// isAdded is checked first, so getActivity is only dereferenced while the fragment is
		// attached, and no request is sent if the activity is finishing.
		if(isAdded() && !getActivity().isFinishing()){


			Call<Books> base;


			// The stored login token, or an empty string if none is saved, goes with the request;
			// the page argument is fixed at "1", so only the first page is fetched.
			base=ServerUtil.service.getRecentMyBookSea(MelvivioApp.SERVER_VERSION,CODE.LOGIN_DEVICE,CommonUtil.read(context,CODE.LOCAL_login_token,""),"1");


			base.enqueue(new Callback<Books>() {
				@Override
				public void onResponse(Call<Books> call, Response<Books> response) {
					try{
						if(response.isSuccessful()){
							Books books=response.body();
							// A result of 0 is success; an empty contents list switches to the
							// empty-state layout and leaves arr_book as it was.
							if(books!=null && books.getResult()==0){
								if(books.getContents().size()==0){
									ll_main_content.setVisibility(View.GONE);
									ll_empty_content.setVisibility(View.VISIBLE);

								}else {
									// Non-empty results show the grid and replace the contents of
									// arr_book before the adapter is notified.
									ll_main_content.setVisibility(View.VISIBLE);
									ll_empty_content.setVisibility(View.GONE);

									// Replaces the contents of the list the adapter reads.
									arr_book.clear();
									arr_book.addAll(books.getContents());
									if(arr_book.size()==0){
										CommonUtil.showToast("Sama sekali tidak ada komik yang Anda sukai! Nampaknya Anda belum menikmati Melvivio. Karya-karya penting kami menanti belaian Anda!",getActivity());
									}
									gridAdapter.notifyDataSetChanged();
								}
							}else{
								// Any other result shows the message the server sent.
								CommonUtil.showToast(books.getMsg(),getActivity());
							}
						}else{
							CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!",getActivity());
						}
					}catch(Exception e){
						// Parsing errors print the trace and show a generic toast; the inner try
						// stops a failure of the toast itself from escaping the callback.
						try{e.printStackTrace();
							CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!",getActivity());
						}catch(Exception ex){ex.printStackTrace();}
					}
				}

				@Override
				public void onFailure(Call<Books> call, Throwable t) {
					// Network failures print the trace and show a connectivity toast, guarded in
					// the same way.
					try{t.printStackTrace();CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!",getActivity());
					}catch(Exception e){e.printStackTrace();}
				}
			});
		}
	}

	/**
	 * getCount reads the list given to the constructor; getItem and getItemId return fixed values,
	 * so the click handler looks items up in arr_book by position.
	 */
	public class GridAdapter extends BaseAdapter {
		int layoutResourceId;
		Context context;
		private ArrayList<DataBook> data;
		public GridAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data=data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Each inflated cell looks its views up once and caches them in a Holder on the tag.
			if(convertView == null) {
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				convertView = inflater.inflate(layoutResourceId, parent, false);
				holder = new Holder();
				holder.img_thumb = (SimpleDraweeView) convertView.findViewById(R.id.img_thumb);
				holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
				holder.txt_writer = (TextView) convertView.findViewById(R.id.txt_writer);
				holder.txt_genre = (TextView) convertView.findViewById(R.id.txt_genre);
				holder.img_up = (ImageView) convertView.findViewById(R.id.img_up);
				holder.img_fin = (ImageView) convertView.findViewById(R.id.img_fin);
				holder.tv_event = (TextView) convertView.findViewById(R.id.tv_event);
				holder.iv_wait_free = (ImageView) convertView.findViewById(R.id.iv_wait_free);

				holder.iv_share_view = (ImageView) convertView.findViewById(R.id.iv_share_view);

				holder.iv_flatrate = (ImageView) convertView.findViewById(R.id.iv_flatrate);

				holder.checkbox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
				holder.view_dim = (View) convertView.findViewById(R.id.view_dim);
				holder.txt_reg_date = (TextView) convertView.findViewById(R.id.txt_reg_date);

				convertView.setTag(holder);
			} else{
				holder = (Holder)convertView.getTag();
			}

			if(data!=null && data.size()>0){
				DataBook book = data.get(position);

				// The cover image is loaded through APIUtil.getDraweeController with 200 and 200
				// as its size arguments.
				holder.img_thumb.setController(APIUtil.getDraweeController(context,book.image_url,200,200));

				// Only iswaitfree "1" shows the badge; any other value, including null, hides it.
				if("1".equals(book.iswaitfree)){
					holder.iv_wait_free.setVisibility(View.VISIBLE);
				}else{
					holder.iv_wait_free.setVisibility(View.GONE);
				}

				// s_state "02" shows the finished badge. The drawable comes from the stored IS_SEA
				// flag: only the exact string "true" selects fin_sea, and the default "false"
				// selects fin.
				if("02".equals(book.s_state)) {

					if("true".equals(CommonUtil.read(context,CODE.IS_SEA,"false"))){
						holder.img_fin.setImageResource(R.drawable.fin_sea);
					}else{
						holder.img_fin.setImageResource(R.drawable.fin);
					}

					holder.img_fin.setVisibility(View.VISIBLE);
				} else{
					holder.img_fin.setVisibility(View.GONE);
				}

				// Only an exactly empty reg_date hides the date view; any other value, including
				// null, makes it visible.
				if("".equals(book.reg_date)){

					holder.txt_reg_date.setVisibility(View.GONE);
				}else{

					holder.txt_reg_date.setVisibility(View.VISIBLE);
					holder.txt_reg_date.setText(book.reg_date);
				}

				holder.txt_title.setText(book.title_id);

				// An empty p_name_id shows w_name_id alone; otherwise the two are joined with a
				// slash, so "A" and "B" give "A/B".
				if("".equals(book.p_name_id)){
					holder.txt_writer.setText(book.w_name_id);
				} else{
					holder.txt_writer.setText(book.w_name_id+"/"+book.p_name_id);
				}
				// Only isupdate "0" hides the update icon; any other value, including null, shows
				// it.
				if("0".equals(book.isupdate)){
					holder.img_up.setVisibility(View.GONE);
				}else{
					holder.img_up.setVisibility(View.VISIBLE);
				}
				// The genre view is always hidden in this grid.
				holder.txt_genre.setVisibility(View.GONE);


				// isCheckVisible controls both the checkbox and the dim overlay. isChecked is
				// applied again on every bind, so a recycled cell never keeps the previous item's
				// check state.
				if(book.isCheckVisible){
					holder.checkbox.setVisibility(View.VISIBLE);
					holder.view_dim.setVisibility(View.VISIBLE);
				}else{
					holder.checkbox.setVisibility(View.GONE);
					holder.view_dim.setVisibility(View.GONE);
				}

				holder.checkbox.setChecked(book.isChecked);
			}

			return convertView;
		}

		class Holder{
			SimpleDraweeView img_thumb;
			TextView txt_title;
			TextView txt_writer;
			TextView txt_genre;
			ImageView img_up;
			ImageView img_fin;
			TextView tv_event;
			ImageView iv_wait_free;

			ImageView iv_share_view;

			ImageView iv_flatrate;
			AppCompatCheckBox checkbox;
			View view_dim;
			TextView txt_reg_date;
		}
	}
}
