/*
 * Shows a list of webtoons grouped by weekday, fetched from the server, with a tab per day and one
 * extra tab. onCreate binds the views, reports a screen view, sets up the toolbar spinner, builds
 * the list and then starts an asynchronous request. A successful response fills one list per day,
 * and the server's current day picks the first tab. setFocus copies the chosen day's entries into
 * arr_cur, the one list the adapter shows. Tapping a row opens the book or a coming-soon popup,
 * and spinner choices switch to other category screens and close this one.
 */
package com.melvivio.comics.google.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.ComicBookAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.model.DailyWebtoon;
import com.melvivio.comics.google.restful.InterfaceRestful;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.CommingSoonPopupActivity;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DailyWebtoonActivity extends BaseActivity {
	final String TAG = "DailyWebtoonActivity";

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.iv_search) ImageView ivSearch;
	@BindView(R.id.iv_myBook) ImageView ivMybook;

	@BindView(R.id.tv_mon) TextView tvMon;
	@BindView(R.id.tv_tue) TextView tvTue;
	@BindView(R.id.tv_wed) TextView tvWed;
	@BindView(R.id.tv_thu) TextView tvThu;
	@BindView(R.id.tv_fri) TextView tvFri;
	@BindView(R.id.tv_sat) TextView tvSat;
	@BindView(R.id.tv_sun) TextView tvSun;
	@BindView(R.id.tv_ten) TextView tvTen;

	/**
	 * The adapter holds this exact list object, so setFocus refills it in place rather than
	 * replacing it; the per-day lists below are replaced wholesale by the server's lists.
	 */
	ArrayList<DataBook> arr_cur = new ArrayList<>();
	ArrayList<DataBook> arr_sun = new ArrayList<>();
	ArrayList<DataBook> arr_mon = new ArrayList<>();
	ArrayList<DataBook> arr_tue = new ArrayList<>();
	ArrayList<DataBook> arr_wed = new ArrayList<>();
	ArrayList<DataBook> arr_thu = new ArrayList<>();
	ArrayList<DataBook> arr_fri = new ArrayList<>();
	ArrayList<DataBook> arr_sat = new ArrayList<>();
	/**
	 * Stays empty unless the server returns entries for it; its tab is hidden when the server
	 * sends none.
	 */
	ArrayList<DataBook> arr_ten = new ArrayList<>();

	@BindView(R.id.listview) ListView listview;
	@BindView(R.id.spinner) Spinner spinner;
	ComicBookAdapter adapter;

	/**
	 * Added to the list lazily, the first time setFocus runs, so it only appears once data has
	 * loaded.
	 */
	View footer;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_daily_webtoon);
		ButterKnife.bind(this);
		// Must be set before setTracker and setController, because the spinner adapter, the click
		// handlers and the server URL lookup all read it.
		context = this;
		setTracker();
		setController();
	}

	private void setController() {
		setActionBarView();
		setMainView();
	}

	private void setMainView() {
		adapter = new ComicBookAdapter(this, R.layout.cell_book, arr_cur);
		// The footer's button scrolls the list back to its first row.
		footer = getLayoutInflater().inflate(R.layout.footer_move_top, null, false);
		footer
				.findViewById(R.id.btn_top)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listview.setSelection(0);
					}
				});

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The footer's own button handles the scroll to the top, so a tap on the footer row
				// itself is ignored and other positions index arr_cur directly.
				if(position >= arr_cur.size()) return;
				DataBook bookData = arr_cur.get(position);
				// Entries with state "99" are not yet readable and open the coming-soon popup
				// instead of the book page.
				if("99".equals(bookData.state)){
					Intent intent = new Intent(context, CommingSoonPopupActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(DailyWebtoonActivity.this, BookActivity.class);
					Bundle bundle = new Bundle();
					// The book number travels under the key "cid" with its type and title, which
					// BookActivity reads from the bundle.
					bundle.putString("cid", bookData.cno);
					bundle.putString("ctype", bookData.ctype);
					bundle.putString("title", bookData.title);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		requestServer();
	}

	private void setActionBarView() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_gray);
		setSpinner();
	}
	private void setSpinner() {
		ArrayAdapter adapterSpinner = new ArrayAdapter<>(context, R.layout.item_spiner, getResources().getStringArray(R.array.main_category));
		adapterSpinner.setDropDownViewResource(R.layout.item_spiner_dropdown);
		spinner.setAdapter(adapterSpinner);
		// Position 1 stands for this screen, so case 1 below does nothing and the initial
		// selection does not navigate away.
		spinner.setSelection(1);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Recolors the shown text of the selected item; the child can be null before
					// the spinner has laid out.
					TextView textView = (TextView)parent.getChildAt(0);
					if(textView != null) textView.setTextColor(Color.parseColor("#9013fe"));

					switch(position){
					// Position 0 just finishes, returning to whichever screen started this one.
					case 0:
						finish();
						break;
					case 1:
						break;
					case 2:
						startActivity(new Intent(context, FinishWebtoonActivity.class));
						finish();
						break;
					case 3:
						startActivity(new Intent(context, ComicsActivity.class));
						finish();
						break;
					case 4:
						startActivity(new Intent(context, RankingActivity.class));
						finish();
						break;
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	private void setTracker() {
		Tracker appTracker = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		appTracker.setScreenName(getString(R.string.str_publish_daily));
		appTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void requestServer(){
		showProgress(this);

		// Retrofit is rebuilt on every request with the app's server URL, and Gson turns the body
		// into a DailyWebtoon.
		Retrofit mRetrofit = new Retrofit.Builder().baseUrl(MelvivioApp.getServerUrl(context)).addConverterFactory(GsonConverterFactory.create()).build();
		InterfaceRestful service = mRetrofit.create(InterfaceRestful.class);
		// When no user number is stored, "0" is sent in its place.
		Call<DailyWebtoon> getWebtoon = service.getWebtoon(CommonUtil.read(this, CODE.LOCAL_user_no, "0"), CODE.LOGIN_DEVICE, "0");
		new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor()).build();
		getWebtoon.enqueue(new retrofit2.Callback<DailyWebtoon>() {
			@Override
			public void onResponse(Call<DailyWebtoon> call, Response<DailyWebtoon> response) {
				Log.e(TAG, "onResponse : " + response.message());
				// A non-success HTTP response only hides the progress indicator and shows no
				// message.
				if(response != null && response.isSuccessful()){
					requestServerResult(response.body());
				}else{
					hideProgress();
				}
			}
			@Override
			public void onFailure(Call<DailyWebtoon> call, Throwable throwable) {
				hideProgress();
				Log.e(TAG, "onFailure : " + throwable.getMessage());
				FirebaseCrash.report(new Exception("DailyWebtoonActivity webtoon.json.asponFailure message : " + throwable.getMessage()));
			}
		});
	}

	private void requestServerResult(DailyWebtoon body) {
		// Only result 0 with retcode "00" fills the lists; every other case shows the server
		// message when it is not empty, and each branch hides the progress indicator.
		if(body.getResult() == 0){
			if("00".equals(body.getRetcode())){
				arr_sun = body.getSUN();
				arr_mon = body.getMON();
				arr_tue = body.getTUE();
				arr_wed = body.getWED();
				arr_thu = body.getTHU();
				arr_fri = body.getFRI();
				arr_sat = body.getSAT();
				// When the extra list is empty its tab is hidden and arr_ten keeps its earlier
				// contents.
				if(body.getTEN().size() == 0){
					tvTen.setVisibility(View.GONE);
				}else{
					tvTen.setVisibility(View.VISIBLE);
					arr_ten = body.getTEN();
				}
				// The first tab comes from the day the server reports, not from the device clock.
				setCurrentDay(body.getSysday());
			}else{
				if(!"".equals(body.getMsg())) CommonUtil.showToast(body.getMsg(), this);
			}
			hideProgress();
		}else{
			hideProgress();
			if(!"".equals(body.getMsg())) CommonUtil.showToast(body.getMsg(), this);
		}
	}

	/**
	 * Resets every tab to black, highlights the chosen one, then rebuilds arr_cur from that tab's
	 * list; for example, tapping tvWed leaves arr_cur holding a copy of arr_wed's entries and
	 * scrolls to the top.
	 */
	private void setFocus(TextView focusView) {
		tvMon.setTextColor(Color.parseColor("#000000"));
		tvTue.setTextColor(Color.parseColor("#000000"));
		tvWed.setTextColor(Color.parseColor("#000000"));
		tvThu.setTextColor(Color.parseColor("#000000"));
		tvFri.setTextColor(Color.parseColor("#000000"));
		tvSat.setTextColor(Color.parseColor("#000000"));
		tvSun.setTextColor(Color.parseColor("#000000"));
		tvTen.setTextColor(Color.parseColor("#000000"));

		focusView.setTextColor(Color.parseColor("#9013fe"));

		arr_cur.clear();
		adapter.notifyDataSetChanged();
		if(focusView.equals(tvMon)) arr_cur.addAll(arr_mon);
		if(focusView.equals(tvTue)) arr_cur.addAll(arr_tue);
		if(focusView.equals(tvWed)) arr_cur.addAll(arr_wed);
		if(focusView.equals(tvThu)) arr_cur.addAll(arr_thu);
		if(focusView.equals(tvFri)) arr_cur.addAll(arr_fri);
		if(focusView.equals(tvSat)) arr_cur.addAll(arr_sat);
		if(focusView.equals(tvSun)) arr_cur.addAll(arr_sun);
		if(focusView.equals(tvTen)) arr_cur.addAll(arr_ten);
		adapter.notifyDataSetChanged();
		listview.setSelection(0);
		// setFocus runs on every tab change, so the footer is added only when none is attached
		// yet.
		if(listview.getFooterViewsCount() == 0) {
			listview.addFooterView(footer);
		}
	}

	private void setCurrentDay(String sysday) {
		// The switch maps 1 to Sunday through 7 to Saturday, so a value of 4 focuses tvWed; any
		// other value selects no tab and leaves the list empty.
		int currentWeek = CommonUtil.DayOfWeekToNum(sysday);
		switch (currentWeek){
		case 1:
			setFocus(tvSun);
			break;
		case 2:
			setFocus(tvMon);
			break;
		case 3:
			setFocus(tvTue);
			break;
		case 4:
			setFocus(tvWed);
			break;
		case 5:
			setFocus(tvThu);
			break;
		case 6:
			setFocus(tvFri);
			break;
		case 7:
			setFocus(tvSat);
			break;
		}
	}

	/**
	 * ButterKnife routes clicks on the search and my-book icons and on all eight tabs to this
	 * method.
	 */
	@OnClick({R.id.iv_search, R.id.iv_myBook, R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat, R.id.tv_sun, R.id.tv_ten})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_search:
				startActivity(new Intent(this, SearchActivity.class));
				break;
			case R.id.iv_myBook:
				// The login flag is stored as "Y" or "N" and defaults to "N"; users who are not
				// logged in get the login alert, shown only while the activity is not finishing.
				if (CommonUtil.read(DailyWebtoonActivity.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(this, MyBookActivity.class));
				} else {
					if (!isFinishing()) {
						goLoginAlert(this);
					}
				}
				break;

			// Each tab click reuses setFocus, the same path the initial day selection takes.
			case R.id.tv_mon: setFocus(tvMon); break;
			case R.id.tv_tue: setFocus(tvTue); break;
			case R.id.tv_wed: setFocus(tvWed); break;
			case R.id.tv_thu: setFocus(tvThu); break;
			case R.id.tv_fri: setFocus(tvFri); break;
			case R.id.tv_sat: setFocus(tvSat); break;
			case R.id.tv_sun: setFocus(tvSun); break;
			case R.id.tv_ten: setFocus(tvTen); break;
		}
	}
}
