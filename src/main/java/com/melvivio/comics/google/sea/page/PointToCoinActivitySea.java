/*
 * Lets the user exchange points for coins from a list of offers loaded from the server. onCreate
 * builds the slide menu and calls setController, which selects the drawer entry, builds the screen
 * through setMainView and registers a local broadcast receiver that reloads the menu's user data;
 * onDestroy unregisters it. setMainView shows the stored point balance, sets up the list and loads
 * the offers through requestServer. Tapping an offer opens a confirm dialog, and confirming calls
 * requestExchangePoint, which on success stores the new coin and point balances locally and
 * updates the point label.
 */
package com.melvivio.comics.google.sea.page;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.PointToCoinAdapter;
import com.melvivio.comics.google.data.DataPoint;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.model.Coin;
import com.melvivio.comics.google.model.PointToCoin;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PointToCoinActivitySea extends BaseActivity {
	private final String TAG = PointToCoinActivitySea.class.getSimpleName();
	private SlideMenu mSlidingMenu;
	/**
	 * Shared with PointToCoinAdapter; requestServer empties it and refills it from the response.
	 */
	private ArrayList<DataPoint> arr_point = new ArrayList<DataPoint>();
	private PointToCoinAdapter adapter;
	private ListView listview;
	private TextView tv_point;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_sea);
		CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		mSlidingMenu = new SlideMenu(this, sInterface, "");
		MelvivioApp app = (MelvivioApp)getApplication();
		APIUtil.setTracker(app, "포인트교환_ID");
		setController();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in setController, so the receiver is active only while this
		// activity exists.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Callbacks from the slide menu; only goLogin acts, by showing the login prompt over this
	 * activity, and the other two do nothing.
	 */
	private SlideMenuInterface sInterface = new SlideMenuInterface() {
		@Override
		public void showTicketAlert(String message) { }

		@Override
		public void goAttend() { }

		@Override
		public void goLogin(Context context) {
			goLoginAlert(PointToCoinActivitySea.this);
		}
	};

	private void setController() {
		mSlidingMenu.setNavigationDrawer(6);
		setMainView();
		// Any LB_MAIN broadcast received while this activity exists makes the slide menu reload
		// the user data.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
				new IntentFilter(CODE.LB_MAIN));
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mSlidingMenu.requestUserData();
		}
	};

	private void setMainView() {
		tv_point = (TextView) findViewById(R.id.tv_point);
		// Shows the locally stored balance, or "0" when none is stored, before anything is
		// fetched.
		tv_point.setText(CommonUtil.read(context, CODE.LOCAL_point, "0"));
		listview = (ListView) findViewById(R.id.listview);

		adapter = new PointToCoinAdapter(context, R.layout.cell_point, arr_point);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes arr_point directly; the size check skips taps while the list is
				// still empty.
				if(arr_point != null && arr_point.size() > 0) {
					DataPoint data = arr_point.get(position);

					if(!isFinishing()) {
						// The point amount is joined directly onto the front of the question text,
						// with no separator.
						showAlert(data.point + "Anda akan melakukan penukaran poin?", data);
					}
				}
			}
		});
		// The request is asynchronous, so the list is still empty when the next line sizes it;
		// onResponse sizes it again once rows arrive.
		requestServer();
		CommonUtil.setListViewHeightBasedOnChildren(listview);
	}

	private void requestServer() {
		if (!isFinishing()) {
			// Emptied before each load so a reload does not duplicate offers.
			arr_point.clear();
			ServerUtil.service.getPointDataSea(MelvivioApp.SERVER_VERSION).enqueue(new retrofit2.Callback<PointToCoin>() {
				@Override
				public void onResponse(Call<PointToCoin> call, Response<PointToCoin> response) {
					try {
						if(response != null && response.isSuccessful()) {
							PointToCoin exchangePoint = response.body();
							if (exchangePoint.getResult() == 0) {
								arr_point.addAll(exchangePoint.getPointid());
								adapter.notifyDataSetChanged();
								// Recomputes the list height for the new number of rows.
								CommonUtil.setListViewHeightBasedOnChildren(listview);
							} else {
								CommonUtil.showToast(MelvivioApp.getErrorMessage(PointToCoinActivitySea.this, exchangePoint.getRetcode()), PointToCoinActivitySea.this);
							}
						} else {
							CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", PointToCoinActivitySea.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", PointToCoinActivitySea.this);
					}
				}

				@Override
				public void onFailure(Call<PointToCoin> call, Throwable t) {
					t.printStackTrace();
					CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", PointToCoinActivitySea.this);
				}
			});
		}
	}

	private void requestExchangePoint(final DataPoint data) {
		if (!isFinishing()) {
			// Sends the chosen offer's point_id with the locally stored login token, which is
			// empty when none is stored.
			ServerUtil.service.setExchangePointSea(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, data.point_id, CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new retrofit2.Callback<Coin>() {
				@Override
				public void onResponse(Call<Coin> call, Response<Coin> response) {
					try {
						if(response.isSuccessful()) {
							Coin coinData = response.body();
							if (coinData.getResult() == 0) {
								CommonUtil.showToast(data.point + "Penukaran poin berhasil.", context);

								// Each balance is stored only when the server returns a non-empty
								// value; otherwise the stored value stays.
								if(!"".equals(coinData.getUcoin())
										&& coinData.getUcoin() != null){
									CommonUtil.write(context, CODE.LOCAL_coin, coinData.getUcoin());
								}
								if(!"".equals(coinData.getUpoint())
										&& coinData.getUpoint() != null){
									CommonUtil.write(context, CODE.LOCAL_point, coinData.getUpoint());
									// The stored text is written before it is parsed; a
									// non-numeric value throws into the catch below, which shows
									// the load-failure toast while the label keeps its old text.
									String point = CommonUtil.toNumFormat(Integer.parseInt(coinData.getUpoint()));
									tv_point.setText(point);
								}

							} else {
								CommonUtil.showToast(MelvivioApp.getErrorMessage(PointToCoinActivitySea.this, coinData.getRetcode()), PointToCoinActivitySea.this);
							}
						} else {
							CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", PointToCoinActivitySea.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", PointToCoinActivitySea.this);
					}
				}
				@Override
				public void onFailure(Call<Coin> call, Throwable t) {
					t.printStackTrace();
					CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", PointToCoinActivitySea.this);
				}
			});
		}
	}

	private void showAlert(String message, final DataPoint data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (builder != null) {
			builder.setMessage(message);
			builder.setPositiveButton("Tukar",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The exchange runs asynchronously, and the dialog closes at once
							// without waiting for the result.
							requestExchangePoint(data);
							dialog.dismiss();

						}
					});
			builder.setNegativeButton("Batal",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
