/*
 * Shows the user's point balance and a server-supplied list of point-to-coin exchange options, and
 * lets the user trade points for coins. The balance is first read from local storage, then the
 * option list is fetched; rows are appended to arr_point, which the adapter shares, so notifying
 * the adapter redraws them. Tapping a row opens a confirmation dialog, and confirming sends the
 * exchange request. A successful exchange stores the returned coin and point values locally and
 * refreshes the balance text.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataPoint;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.model.PointToCoin;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PointToCoinActivity extends BaseActivity{
	
	private final String TAG = PointToCoinActivity.class.getSimpleName();
	
	private Toolbar toolbar;
	private ListView listView;
	private ListAdapter adapter;
	/**
	 * This is the same list instance passed to the adapter, so adding to it and then calling
	 * notifyDataSetChanged is what fills the list; the shown code only appends to it.
	 */
	private ArrayList<DataPoint> arr_point = new ArrayList<DataPoint>();

	private TextView txt_point;
	private String mPageType = "";
	private Button btnFreeCharge;
	private TextView tv_title;
	/**
	 * Starts true and becomes false after the first response or failure of requestServer; its
	 * current value is passed to checkNetworkConnection by both request failure handlers.
	 */
	private boolean isFirstRequest = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point);
		Bundle b = getIntent().getExtras();
		
		// One string serves as both the analytics screen name and the toolbar title.
		mPageType = getString(R.string.str_duck_exchange);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	  //Obtain the shared Tracker instance.
        MelvivioApp application = (MelvivioApp) getApplication();
        Tracker mTracker = application.getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(mPageType);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	    
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(1);
		adapter = new ListAdapter(context, R.layout.cell_point, arr_point);
		listView.setAdapter(adapter);
		txt_point = (TextView) findViewById(R.id.tv_point);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The guard skips clicks while no options are loaded; position indexes arr_point
				// directly because this list has no header or footer views added.
				if(arr_point != null && arr_point.size()>0) {
					DataPoint data = arr_point.get(position);
					// The message is the row's point value followed by a confirmation text; the
					// row itself goes to the dialog so that confirming exchanges exactly that
					// option.
					showAlert(data.point + getString(R.string.msg_is_exchange_point), data);
				}
			}
		});
		
		// The stored balance defaults to "0" when nothing is saved, and it must be integer text
		// because parseInt throws otherwise; for example, "12500" goes through toNumFormat before
		// display.
		String point = CommonUtil.read(PointToCoinActivity.this, CODE.LOCAL_point, "0");

		String numberFormat = CommonUtil.toNumFormat(Integer.parseInt(point));
		txt_point.setText(numberFormat);

		tv_title = (TextView) findViewById(R.id.tv_title);
			setActionbarTheme(toolbar, tv_title, mPageType);

		// The request is made after the adapter and views exist, so its callback can fill and
		// resize the list.
		requestServer();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The start and stop analytics reports are paired with onStart and onStop so the
		// activity's visible period is tracked.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void showAlert(String msg, final DataPoint data) {
		// A finishing activity gets no dialog, so none is attached to a window that is going away.
		if (isFinishing()) return;
		
		try {
		AlertDialog.Builder builder = new AlertDialog.Builder(PointToCoinActivity.this);
		if(builder != null) {
			builder.setMessage(msg);
			builder.setPositiveButton(getString(R.string.str_exchange), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The exchange runs asynchronously, and the dialog closes at once without
					// waiting for the result.
					requestExchangePoint(data);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			}	
		}catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * A row adapter that uses the holder pattern; its data field is the same list as arr_point.
	 */
	public class ListAdapter extends ArrayAdapter<DataPoint> {
		Context context;
		private ArrayList<DataPoint> data = null;
		int layoutResourceId;
		public ListAdapter(Context context, int layoutResourceId, ArrayList<DataPoint> objects) {
			super(context, layoutResourceId, objects);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = objects;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Each row is inflated once and its two TextViews are cached in a Holder through
			// setTag; recycled rows fetch the Holder back instead of searching the layout again.
			if(convertView == null) {
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				convertView = inflater.inflate(layoutResourceId, parent, false);
				
				holder = new Holder();
				holder.txt_coin = (TextView) convertView.findViewById(R.id.txt_coin);
				holder.txt_point = (TextView) convertView.findViewById(R.id.txt_point);
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (data != null && data.size() > 0) {
				DataPoint dataItem = data.get(position);

				// 보너스 코인 정보
				if ("0".equals(dataItem.bonus_coin)) {
					String coinStr = dataItem.coin + getString(R.string.str_coin);
					holder.txt_coin.setText(coinStr);
				} else {
					// 색상 처리
					String coinStr = dataItem.coin + getString(R.string.str_coin) + " \t\t+" + dataItem.bonus_coin + getString(R.string.str_coin);
					SpannableStringBuilder spannableStr = new SpannableStringBuilder(coinStr);
					// The span starts at the coin text length plus 2. For coin "100" it begins at
					// index 5 and runs to the end, colouring the separator, the bonus amount and
					// its label, and setting them to 12 density-independent pixels.
					spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PointToCoinActivity.this, R.color.melvivio_pink_event)), dataItem.coin.length() + 2, coinStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 폰트사이즈 처리
					spannableStr.setSpan(new AbsoluteSizeSpan(12, true), dataItem.coin.length() + 2, coinStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.txt_coin.setText(spannableStr);
				}
				// The point field must be integer text; it is number-formatted and followed by a
				// fixed unit suffix.
				String pointString = CommonUtil.toNumFormat(Integer.parseInt(dataItem.point));
				holder.txt_point.setText(pointString + "덕");
			}
			return convertView;
		}
		class Holder {
			TextView txt_coin;
			TextView txt_point;
		}
	}
	/**
	 서버 데이터 요청
	 */
	private void requestServer() {
		if (isFinishing()) return;
		
		Call<PointToCoin> call = ServerUtil.service.getPointData();
		call.enqueue(new retrofit2.Callback<PointToCoin>() {
			@Override
			public void onResponse(Call<PointToCoin> call, Response<PointToCoin> response) {
				// The flag is cleared before the body is parsed, so even an error response ends
				// the first-request state.
				isFirstRequest = false;
				
				try {
					if(response.isSuccessful()) {
						PointToCoin body = response.body();
						
						// When result is 0, the options are appended and the list height is
						// recomputed from its rows so that all of them show at full height.
						if(body != null && body.getResult() == 0) {
							arr_point.addAll(body.getPointid());
							adapter.notifyDataSetChanged();
							setListViewHeightBasedOnChildren(listView);
						} else {
							// The server message is shown when it is non-empty; otherwise a
							// generic error text appears.
							if(!"".equals(body.getMsg())) {
								CommonUtil.showToast(body.getMsg(), PointToCoinActivity.this);
							} else {
								CommonUtil.showToast(getString(R.string.msg_error_common), PointToCoinActivity.this);
							}
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Call<PointToCoin> call, Throwable t) {
				t.printStackTrace();
				
				try {
					checkNetworkConnection(PointToCoinActivity.this, isFirstRequest, t);
					isFirstRequest = false;
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the chosen row's point_id. Success needs result 0 and a retcode of "00"
	 * (case-insensitive), which leads to a toast, local storage of the returned coin and point,
	 * and a balance refresh. A result of 0 with any other retcode shows nothing.
	 */
	private void requestExchangePoint(final DataPoint data) {
		if (isFinishing()) return;
		
		Call<Login> call = ServerUtil.service.setExchangePoint(data.point_id);
		call.enqueue(new retrofit2.Callback<Login>() {
			@Override
			public void onResponse(Call<Login> call, Response<Login> response) {
				try {
					if(response != null && response.isSuccessful()) {
						Login body = response.body();
						if(body.getResult() == 0) {
							
							if("00".equalsIgnoreCase(body.getRetcode())) {

								CommonUtil.showToast(data.point + "덕 교환 성공했습니다", PointToCoinActivity.this);

								// Each value is written only when it is non-null and non-empty, so
								// a field the server omits leaves the stored value unchanged.
								if(!"".equals(body.getCoin()) && body.getCoin() != null) {
									CommonUtil.write(context, CODE.LOCAL_coin, body.getCoin());
								}
								
								if(!"".equals(body.getPoint()) && body.getPoint() != null) {
									CommonUtil.write(context, CODE.LOCAL_point, body.getPoint());
									String point = CommonUtil.toNumFormat(Integer.parseInt(body.getPoint()));
									txt_point.setText(point);
								}
							}
						} else {
							// A non-zero result shows the server message, or a fallback failure
							// text when the message is empty.
							if(!"".equals(body.getMsg())) {
								CommonUtil.showToast(body.getMsg(), PointToCoinActivity.this);
							} else {
								CommonUtil.showToast(getString(R.string.msg_fail_point), PointToCoinActivity.this);
							}
						}
					} else {
						// A missing or non-2xx response shows a data-loading failure toast.
						CommonUtil.showToast(getString(R.string.msg_fail_dataloading), PointToCoinActivity.this);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Call<Login> call, Throwable t) {
				t.printStackTrace();
				try {
					// Unlike requestServer, this failure path leaves isFirstRequest unchanged.
					checkNetworkConnection(PointToCoinActivity.this, isFirstRequest, t);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	/**
	 * Fetches user info; when result is 0 and retcode is "00", it stores the returned point value
	 * and updates the balance text if that view exists. Failures are only logged.
	 */
	private void requestUserData() {
		if (isFinishing()) return;
		
		Call<Login> call = ServerUtil.service.getUserInfo();
		call.enqueue(new retrofit2.Callback<Login>() {
			@Override
			public void onResponse(Call<Login> call, Response<Login> response) {
				try {
					if(response != null && response.isSuccessful()) {
						Login body = response.body();
						
						if(body.getResult() == 0) {
							if("00".equals(body.getRetcode())) {
								if(!"".equals(body.getPoint()) && body.getPoint()!= null) {
									CommonUtil.write(context, CODE.LOCAL_point, body.getPoint());
									String point = CommonUtil.toNumFormat(Integer.parseInt(body.getPoint()));
									if(txt_point != null) {
										txt_point.setText(point);
									}
								}
							}
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Call<Login> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}
	
	/**
	 * Gives the ListView a fixed height equal to its full content. Each row is built through the
	 * adapter, measured at most the list's width with unbounded height, and summed, and a divider
	 * is added between each pair of rows. For example, three 60 px rows with a 1 px divider give
	 * 180 + 2 = 182.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
	    ListAdapter listAdapter = (ListAdapter) listView.getAdapter();
	    if(listAdapter == null) return;
	    
	    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
	    int totalHeight = 0;
	    View view = null;
	    for (int i = 0; i < listAdapter.getCount(); i++) {
	        view = listAdapter.getView(i, null, listView);
	        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
	        totalHeight += view.getMeasuredHeight();
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	    listView.setFocusable(false);

	}
}
