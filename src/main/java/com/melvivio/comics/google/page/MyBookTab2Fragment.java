/*
 * Shows the signed-in user's saved books as a grid loaded from one server call, and lets each
 * book's update notification be switched on or off. onCreate sends an analytics screen view, and
 * onCreateView builds the grid and starts the request. The fragment and its GridAdapter share the
 * single arr_book list, so filling that list and calling notifyDataSetChanged is how new data
 * reaches the cells. Tapping a cell opens BookActivity for that book, and tapping its bell icon
 * sends a toggle request whose success flips the book's flag in place. On either request, retcode
 * "21" opens the login prompt and other failures show a toast.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.model.Books;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookTab2Fragment extends BaseFragment {
	public final String TAG = "MyBookTab2Fragment";
    public static String LOGIN_YN = "N";
	/**
	 * Filled in onCreate from a string resource and used as both the analytics screen name and the
	 * prefix of this fragment's error toasts.
	 */
	private String TAB_NAME = "";

	private GridViewWithHeaderAndFooter gridView;
	private LinearLayout llBlank;
	private GridAdapter gridAdapter;
	/**
	 * Passed by reference to GridAdapter, so it must be changed in place with clear and addAll
	 * rather than replaced, or the adapter would keep drawing the old list.
	 */
	private ArrayList<DataBook> arr_book = new ArrayList<DataBook>();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAB_NAME = getString(R.string.str_zzim_list);

		// Reports one screen view per fragment creation, named after the tab title.
		Tracker mt = ((MelvivioApp) getActivity().getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		mt.setScreenName(TAB_NAME);
		mt.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_book_tab2, container, false);

		llBlank = (LinearLayout) v.findViewById(R.id.ll_blank);
		gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.gridView);

		// The adapter receives the fragment's own list and not a copy, so both read and write the
		// same entries.
		gridAdapter = new GridAdapter(context, R.layout.cell_book_tab3, arr_book);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes arr_book directly; the guard skips clicks while the
				// list is still empty.
				if(arr_book != null && arr_book.size() > 0) {
					DataBook data_book = arr_book.get(position);

					Intent intent = new Intent(getActivity(), BookActivity.class);
					Bundle b_book = new Bundle();
					b_book.putString("cid", data_book.cno);
					b_book.putString("title", data_book.title);
					b_book.putString("ctype", data_book.ctype);
					// Always opens the book with sel_num 1, whichever book was tapped.
					b_book.putInt("sel_num", 1);
					intent.putExtras(b_book);
					getActivity().startActivity(intent);
				}
			}
		});

		// Runs on every view creation, so the list is fetched again when the fragment's view is
		// rebuilt.
		requestServer();

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
	}

    private void requestServer() {
		// The request is not sent when the fragment is detached or its activity is closing,
		// because the callbacks call getActivity and getString.
		if(!isAdded() || getActivity().isFinishing()) return;

		// The request is asynchronous and the grid stays as it is until onResponse runs on the
		// callback thread.
		Call<Books> call = ServerUtil.service.getMyBookMark("0");
		call.enqueue(new Callback<Books>() {
			@Override
			public void onResponse(Call<Books> call, Response<Books> response) {
				try{
					if(response != null && response.isSuccessful()) {
						Books res = response.body();
						// A result of 0 means success; any other result is handled by the retcode
						// and message checks below.
						if(res.getResult() == 0) {
							// An empty result swaps the grid for the blank-state layout instead of
							// showing an empty grid.
							if(res.getContents().size() == 0) {
								gridView.setVisibility(View.GONE);
								llBlank.setVisibility(View.VISIBLE);
							} else {
								// Replacing the contents of the shared list in place lets the
								// adapter pick them up on the next notify.
								arr_book.clear();
								arr_book.addAll(res.getContents());
								gridAdapter.notifyDataSetChanged();
							}
						} else {
							// 21:로그인정보가 없습니다.
							if("21".equals(res.getRetcode())) {
								goLoginAlert(getActivity());
								
							} else if(!"".equals(res.getMsg())) {
								CommonUtil.showToast("[" + TAB_NAME + "] " + res.getMsg(), getActivity());
							} else {
								CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_error_common), getActivity());
							}
						}
					} else {
						CommonUtil.showToast("[" + TAB_NAME + "] " + BaseFragment.context.getResources().getString(R.string.msg_fail_dataloading), getActivity());
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<Books> call, Throwable t) {
				t.printStackTrace();

				// The fragment may have been detached while the request was in flight, so this
				// check is repeated before any UI work.
				if(!isAdded() || getActivity().isFinishing()) return;

				// With no network info at all the failure is silent, and the server-error toast
				// appears only when some network is present.
				if(CommonUtil.getNetworkInfo(getActivity()) == null) return;

				CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_error_server), getActivity());
			}
		});
	}

    /**
     * Binds each DataBook to a cell with the view-holder pattern, and owns the notification toggle
     * request for a cell.
     */
    public class GridAdapter extends BaseAdapter {
    	Context context;
    	int layoutResourceId;
    	private ArrayList<DataBook> data;
    	
		public GridAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}
	
		@Override
		public int getCount() {
			return data.size();
		}
	
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			// Uses the list position as the id, so ids are not stable across reloads.
			return position;
		}
	
		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			Holder holder = null;
			
			// A new row is inflated and its child views are looked up once, then kept in the tag;
			// recycled rows reuse the stored Holder.
			if (row == null) {
				row = getActivity().getLayoutInflater().inflate(layoutResourceId, parent, false);
				
				holder = new Holder();
				holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb);
				holder.txt_title = (TextView) row.findViewById(R.id.txt_title);
				holder.txt_writer = (TextView) row.findViewById(R.id.txt_writer);
				holder.txt_genre = (TextView) row.findViewById(R.id.txt_genre);
				holder.tv_up = (TextView) row.findViewById(R.id.tv_up);
				holder.tv_fin = (TextView) row.findViewById(R.id.tv_fin);
				holder.iv_noti = (ImageView) row.findViewById(R.id.iv_noti);
				holder.tv_event = (TextView) row.findViewById(R.id.tv_event);
				holder.txt_reg_date = (TextView) row.findViewById(R.id.txt_reg_date);
				holder.iv_wait_free = (ImageView) row.findViewById(R.id.iv_wait_free);
				holder.iv_share_view = (ImageView) row.findViewById(R.id.iv_share_view);
				holder.iv_flatrate = (ImageView) row.findViewById(R.id.iv_flatrate);

				row.setTag(holder);
			} else {
				holder = (Holder)row.getTag();
			}
			
			if(data != null && data.size() > 0) {
		    	final DataBook item = data.get(position);

				holder.img_thumb.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));

		    	// Every flag sets visibility in both branches because recycled rows keep what the
		    	// previous item showed. For example, isupdate "1" shows tv_up and hides tv_event
		    	// even if isevent is "1", so the update badge takes precedence.
		    	if("1".equals(item.isupdate)) {
		    		holder.tv_up.setVisibility(View.VISIBLE);
		    		holder.tv_event.setVisibility(View.GONE);
		    	} else {
		    		holder.tv_up.setVisibility(View.GONE);
		    		if("1".equals(item.isevent)) {
		    			holder.tv_event.setVisibility(View.VISIBLE);
		    		} else {
		    			holder.tv_event.setVisibility(View.GONE);
		    		}
		    	}
		    	if("02".equals(item.s_state)) {
		    		holder.tv_fin.setVisibility(View.VISIBLE);
		    	} else {
		    		holder.tv_fin.setVisibility(View.GONE);
		    	}
		    	holder.txt_title.setText(item.title);

		    	// An empty p_name shows only w_name; for w_name "A" and p_name "B" the text
		    	// becomes "A/B".
		    	if("".equals(item.p_name)) {
		    		holder.txt_writer.setText(item.w_name);
		    	} else {
		    		holder.txt_writer.setText(item.w_name + "/" + item.p_name);
		    	}

				// The genre label is hidden for every item in this list.
				holder.txt_genre.setVisibility(View.GONE);

		    	if("".equals(item.reg_date)) {
		    		holder.txt_reg_date.setVisibility(View.GONE);
		    	} else {
		    		holder.txt_reg_date.setVisibility(View.VISIBLE);
		    		holder.txt_reg_date.setText(item.reg_date);
		    	}

		    	// Only an up_noti of exactly "0" shows the off icon, and any other value shows the
		    	// on icon.
		    	if("0".equals(item.up_noti)) {
		    		holder.iv_noti.setImageResource(R.drawable.ic_alram_off_bg_gray);
		    	} else {
		    		holder.iv_noti.setImageResource(R.drawable.ic_alram_on_bg_purple);
		    	}
		    	holder.iv_noti.setVisibility(View.VISIBLE);
		    	// The listener is set again on every bind so it captures this row's current item
		    	// and position rather than those of a recycled one.
		    	holder.iv_noti.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The current flag decides the request: "0" sends "i" to turn the
						// notification on, and anything else sends "d".
						if("0".equals(item.up_noti)) {
                            sendUpdateNoti("i", item.cno, position, true);
                        } else {
                            sendUpdateNoti("d", item.cno, position, false);
                        }
					}
				});
		    	
		    	if("1".equals(item.iswaitfree)) {
		    		holder.iv_wait_free.setVisibility(View.VISIBLE);
		    	} else {
		    		holder.iv_wait_free.setVisibility(View.GONE);
		    	}
		    	if("1".equals(item.isshareread)) {
		    		holder.iv_share_view.setVisibility(View.VISIBLE);
		    	} else {
		    		holder.iv_share_view.setVisibility(View.GONE);
		    	}
			}
			return row;
		}
		
		class Holder {
			SimpleDraweeView img_thumb;
			TextView txt_title;
			TextView txt_writer;
			ImageView iv_noti;
			ImageView iv_share_view;
			TextView txt_genre;
			TextView tv_fin;
			TextView tv_up;
			TextView txt_reg_date;
			TextView tv_event;
			ImageView iv_wait_free;
			ImageView iv_flatrate;
		}

		/**
		 * Sends the toggle for one book and, on success, writes the new flag into the shared list
		 * so the next bind shows the other icon and the next tap sends the opposite request. The
		 * position is the one captured at bind time, so it assumes the list has not been reloaded
		 * in between.
		 */
		private void sendUpdateNoti(final String proc, String cno, final int position, boolean isOn) {
			if(!isAdded() || getActivity().isFinishing()) return;
			
			Call<Default> call = ServerUtil.service.setNotiUpdate(cno, proc);

			call.enqueue(new Callback<Default>() {
				@Override
				public void onResponse(Call<Default> call, Response<Default> response) {
					try {
						if(response.isSuccessful()) {
							Default def = response.body();
							if(def.getResult() == 0) {
								// The local flag changes only when both the result is 0 and the
								// retcode is "00"; other success retcodes leave the cell as it
								// was, with no toast.
								if("00".equalsIgnoreCase(def.getRetcode()) && data != null && data.size() > 0) {
									if("i".equals(proc)) {
										data.get(position).up_noti = "1";
										// Refreshing the whole adapter redraws the bell icon from
										// the updated up_noti value.
										gridAdapter.notifyDataSetChanged();
										CommonUtil.showToast(getString(R.string.str_up_noti_on), getActivity());
									} else if(proc.equals("d")) {
										data.get(position).up_noti = "0";
										gridAdapter.notifyDataSetChanged();
										CommonUtil.showToast(getString(R.string.str_up_noti_off), getActivity());
									}
								}
							} else {
								// 21:로그인정보가 없습니다.
								if("21".equalsIgnoreCase(def.getRetcode())) {
									goLoginAlert(getActivity());
								} else if(!"".equals(def.getMsg())) {
									CommonUtil.showToast(def.getMsg(), getActivity());
								} else {
									CommonUtil.showToast(getString(R.string.msg_error_common), getActivity());
								}
							}
						} else {
							CommonUtil.showToast(getString(R.string.msg_fail_dataloading), getActivity());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Call<Default> call, Throwable t) {
					try{
						// Network failures are passed to the shared BaseFragment handler, and any
						// exception it throws is only printed.
						checkNetworkConnection(getActivity(), false, TAB_NAME, null);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
