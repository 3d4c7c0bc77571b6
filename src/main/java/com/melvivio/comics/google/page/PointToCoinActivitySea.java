/*
 * Shows a screen where a logged-in user trades stored points for coins, together with the app's
 * left drawer menu. onCreate applies the stored language and reports a screen view, then
 * setController builds the drawer and main view and registers a local broadcast receiver for
 * CODE.LB_MAIN; reloadView runs the same setup again after a language change. loadData fills
 * arr_point, which backs PointToCoinAdapter; tapping a row opens a confirmation dialog whose
 * positive button calls requestExchangePoint, and its response writes the new balances to storage
 * and to the on-screen counters. requestUserData refreshes the drawer balances when the offer wall
 * closes or the broadcast arrives. Login state, coin and point are read and written through
 * CommonUtil under CODE keys, so every path here shares those stored values.
 */
package com.melvivio.comics.google.page;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.PointToCoinAdapter;
import com.melvivio.comics.google.data.DataPoint;
import com.melvivio.comics.google.dialog.CouponDialog;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.pluslock.IgawPlusLock;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.navdrawer.SimpleSideDrawer;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the context field and goLoginAlert, which this class uses throughout
 * without defining them.
 */
public class PointToCoinActivitySea extends BaseActivity {

	private final String TAG = "PointToCoinActivitySea";

	/**
	 * Created once per activity instance and kept across reloadView, so a language switch re-finds
	 * the drawer's views and re-attaches listeners instead of building a new drawer.
	 */
	private SimpleSideDrawer mSlidingMenu;
	private Toolbar toolbar;
	private TextView tv_home,tv_store,tv_day,tv_free,tv_my_info,tv_charge,tv_reg_coupon,tv_help,tv_setup,tv_charge_coin,tv_charge_free,txt_mycoin_title;
	private LinearLayout ll_login,ll_logout,ll_join;
	private LinearLayout lay_mypoint,lay_neo1,lay_neo2;
	private Button btn_login,btn_logout,btn_join,btn_free_charge;
	private TextView tv_neo1,tv_neo2;
	private TextView txt_nav_top,txt_mycoin,txt_mypoint;
	private RadioGroup rg_nation;
	private RadioButton rb1,rb2;
	private TextView tv_tab_coin,tv_tab_point,tv_tab_bonuscoin;
	private TextView tv_title,tv_have_title,tv_coin,tv_point,tv_cs_mail,tv_coin_title,tv_point_title;
	private TextView tv_free_charge,tv_search,tv_noti_title,tv_point_notice3,tv_point_notice4,tv_point_notice5;
	private ImageView iv_point_exchange,iv_free_charge;
	private TextView tv_point_exchange;
	private PointToCoinAdapter adapter;
	/**
	 * The same list instance is handed to the adapter in setMainView, and loadData clears and
	 * refills it in place; assigning a new list here would leave the adapter showing the old one.
	 */
	private ArrayList<DataPoint> arr_point = new ArrayList<DataPoint>();
	private ListView listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_sea);
		// The locale is set before any getString call below so every label comes out in the stored
		// language; "in" is the default when nothing is stored.
		CommonUtil.setLocale(PointToCoinActivitySea.this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

		String name;
		// Any stored language other than "in" sends the second screen name, so this check mirrors
		// the two-way split used for the flags and images further down.
		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			name = "포인트교환_ID";
		}else{
			name = "포인트교환_KR";
		}
		// The screen view is sent only from onCreate, so reloadView after a language change does
		// not report a second view.
		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName(name);
		t.send(new HitBuilders.ScreenViewBuilder().build());

		setController();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so activity time is measured between the two
		// calls.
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
    	// Started on every resume and ended in onPause, so each visible stretch of this screen is
    	// its own session.
    	IgawCommon.startSession(this); // 세션 시작
	}

	@Override
	protected void onPause() {
		super.onPause();
		IgawCommon.endSession(); // 세션 종료
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver added in setController; without this the receiver would keep firing
		// requestUserData after the activity is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

	}

	/**
	 * Order matters: the drawer is set up first so refreshNavUi at its end finds the nav views,
	 * then the main view is built and its list load starts.
	 */
	private void setController() {
		setNavigationDrawer();
		setMainView();

		// setController also runs from reloadView, so the receiver is removed before being added;
		// registering it twice would make each LB_MAIN broadcast call requestUserData twice.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));
	}

	private void setNavigationDrawer() {
		if (mSlidingMenu == null) {
			mSlidingMenu = new SimpleSideDrawer(this);
			mSlidingMenu.setLeftBehindContentView(R.layout.content_nav_white);
		}

		// 상단 title 바 설정
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The header is only redrawn when logged in, so coin and point changes stored by other
		// screens show up each time the drawer is opened.
		toolbar.findViewById(R.id.ll_drawer).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlidingMenu.toggleLeftDrawer();

				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					refreshNavUi();
				}
			}
		});

		//포인트교환부분
		iv_point_exchange =(ImageView)mSlidingMenu.findViewById(R.id.iv_point_exchange);
		tv_point_exchange=(TextView)mSlidingMenu.findViewById(R.id.tv_point_exchange);

		// Marks the point-exchange entry as the current screen in the drawer with the highlighted
		// image and color.
		iv_point_exchange.setImageResource(R.drawable.btn_point_exchange_rollover);
		tv_point_exchange.setTextColor(Color.parseColor("#7a6dd9"));

		//네비오른쪽부분
		txt_nav_top = (TextView) mSlidingMenu.findViewById(R.id.txt_nav_top);
		lay_mypoint = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_mypoint);
		txt_mycoin = (TextView) mSlidingMenu.findViewById(R.id.txt_mycoin);
		txt_mypoint = (TextView) mSlidingMenu.findViewById(R.id.txt_mypoint);
		ll_login = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_login);
		ll_logout = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_logout);
		ll_join = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_join);
		rg_nation = (RadioGroup)findViewById(R.id.rg_nation);
		rb1 = (RadioButton)findViewById(R.id.rb1);
		rb2 = (RadioButton)findViewById(R.id.rb2);


		// Starts from the logged-out header text; refreshNavUi at the end of this method replaces
		// it when the stored login flag is "Y".
		txt_nav_top.setText(R.string.str_plz_login);
		txt_mycoin_title = (TextView) mSlidingMenu.findViewById(R.id.txt_mycoin_title);
		txt_mycoin_title.setText(R.string.str_coin_sea);
		tv_charge_coin = (TextView) mSlidingMenu.findViewById(R.id.tv_charge_coin);
		tv_charge_coin.setText(R.string.str_coin_charge);
		tv_charge_free = (TextView) mSlidingMenu.findViewById(R.id.tv_charge_free);
		tv_charge_free.setText(R.string.str_point_charge);
		tv_home = (TextView) mSlidingMenu.findViewById(R.id.tv_home);
		tv_home.setText(R.string.str_home);
		tv_store = (TextView) mSlidingMenu.findViewById(R.id.tv_store);
		tv_store.setText(R.string.str_store_episode);
		tv_search = (TextView) mSlidingMenu.findViewById(R.id.tv_search);
		tv_search.setText(R.string.str_search);
		tv_day = (TextView) mSlidingMenu.findViewById(R.id.tv_day);
		tv_day.setText(getString(R.string.str_daily_webtoon));
		tv_free = (TextView) mSlidingMenu.findViewById(R.id.tv_free);
		tv_free.setText(R.string.str_free_uppercase);
		tv_my_info = (TextView) mSlidingMenu.findViewById(R.id.tv_my_info);
		tv_my_info.setText(R.string.str_myinfo);
		tv_charge = (TextView) mSlidingMenu.findViewById(R.id.tv_charge);
		tv_charge.setText(R.string.str_charge);
		tv_free_charge = (TextView) mSlidingMenu.findViewById(R.id.tv_free_charge);
		tv_free_charge.setText(R.string.str_free_charge);
		tv_reg_coupon = (TextView) mSlidingMenu.findViewById(R.id.tv_reg_coupon);
		tv_reg_coupon.setText(R.string.str_reg_coupon);
		tv_help = (TextView) mSlidingMenu.findViewById(R.id.tv_help);
		tv_help.setText(R.string.str_customer_service_center);
		tv_setup = (TextView) mSlidingMenu.findViewById(R.id.tv_setup);
		tv_setup.setText(R.string.str_setting);

		rb1.setText(R.string.str_korea_language);
		rb2.setText(R.string.str_indonesia);
		btn_login = (Button) mSlidingMenu.findViewById(R.id.btn_login);
		btn_login.setText(R.string.str_login);
		btn_logout = (Button) mSlidingMenu.findViewById(R.id.btn_logout);
		btn_logout.setText(R.string.str_logout);
		btn_join = (Button) mSlidingMenu.findViewById(R.id.btn_join);
		btn_join.setText(R.string.str_signup);


		//네오바자르 메뉴 lay_neo1,lay_neo2, tv_neo1,tv_neo2
		lay_neo1 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo1);
		lay_neo2 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo2);
		tv_neo1 = (TextView) findViewById(R.id.tv_neo1);
		tv_neo2 = (TextView) findViewById(R.id.tv_neo2);


		// A menu entry is shown only when its static flag equals the string "true"; null or any
		// other value hides it and leaves it without a click listener.
		if ("true".equals(MelvivioApp.NEOBAZAR_MENU1)) {
			lay_neo1.setVisibility(View.VISIBLE);
			tv_neo1.setText(MelvivioApp.NEOBAZAR_MENU1_TITLE);
			lay_neo1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mSlidingMenu.closeLeftSide();
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU1_TITLE);
					intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU1_LINK);
					startActivity(intent);
				}
			});
		} else {
			lay_neo1.setVisibility(View.GONE);
		}
		if ("true".equals(MelvivioApp.NEOBAZAR_MENU2)) {
			lay_neo2.setVisibility(View.VISIBLE);
			tv_neo2.setText(MelvivioApp.NEOBAZAR_MENU2_TITLE);
			lay_neo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mSlidingMenu.closeLeftSide();
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU2_TITLE);
					intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU2_LINK);
					startActivity(intent);
				}
			});
		} else {
			lay_neo2.setVisibility(View.GONE);
		}

		// Same pattern as most drawer entries: a logged-in user is sent to the target screen and
		// this one finishes, while anyone else gets the login prompt; the drawer closes either
		// way.
		mSlidingMenu.findViewById(R.id.tv_charge_coin).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, CoinActivitySea.class));
					finish();
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.tv_charge_free).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					// Starts a new instance of this same screen and does not finish the current
					// one, unlike the coin entry above.
					startActivity(new Intent(context, PointToCoinActivitySea.class));
					mSlidingMenu.closeLeftSide();
				} else {
					goLoginAlert(context);

				}
			}
		});

		// Finishing this screen returns to whatever started it, which serves as home.
		mSlidingMenu.findViewById(R.id.ll_menu_home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_menu_store).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, StoreBoxActivity.class));
					finish();
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_menu_search).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SearchActivitySea.class));
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.lay_webtoon).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, DailyWebtoonActivitySea.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});

		// The free entry only closes the drawer and opens no screen.
		mSlidingMenu.findViewById(R.id.lay_free).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_my_info).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, MyInfoActivity.class));
					finish();
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_charge).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, CoinActivitySea.class));
					finish();
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_charge_free).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {

					//adpopcorn 회원구분값 셋팅
					String strUserID = CommonUtil.read(context, CODE.LOCAL_user_no, "");
					if (!"".equals(strUserID)) {
						IgawCommon.setUserId(strUserID);
					}
					IgawAdpopcorn.openOfferWall(context);
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});

		// Registered again on every setController call; when the offer wall closes, balances are
		// re-fetched from the server and IgawPlusLock.logout is called.
		IgawAdpopcorn.setEventListener(this, new IAdPOPcornEventListener() {
			@Override
			public void OnClosedOfferWallPage() {
				requestUserData();
				IgawPlusLock.logout(context);
			}
		});

		mSlidingMenu.findViewById(R.id.ll_reg_coupon).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					CouponDialog dialog = new CouponDialog(context);
					dialog.show();
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_help).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, HelpDeskActivity.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_setup).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SettingsActivity.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});

		mSlidingMenu.findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login and join both open LoginActivity and differ only in the "pageType" extra,
				// which carries the localized button label rather than a fixed code.
				Intent intent = new Intent(context, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_login));
				intent.putExtras(b);
				startActivity(intent);
				mSlidingMenu.closeLeftSide();

			}
		});

		mSlidingMenu.findViewById(R.id.btn_logout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logout();
				mSlidingMenu.closeLeftSide();

			}
		});

		mSlidingMenu.findViewById(R.id.btn_join).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_signup));
				intent.putExtras(b);
				startActivity(intent);
				mSlidingMenu.closeLeftSide();

			}
		});


		//포인트 교환
		mSlidingMenu.findViewById(R.id.ll_point_exchange).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the current screen, so the entry only closes the drawer.
				mSlidingMenu.closeLeftSide();

			}
		});

		// The flags are drawn from the stored language; any value other than "in" shows Korean as
		// selected.
		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			rb1.setTextColor(Color.parseColor("#7a7a7a"));
			rb2.setTextColor(Color.parseColor("#786bd8"));
			rb1.setButtonDrawable(R.drawable.icon_korea_dim);
			rb2.setButtonDrawable(R.drawable.icon_in);
		}else {
			rb1.setTextColor(Color.parseColor("#786bd8"));
			rb2.setTextColor(Color.parseColor("#7a7a7a"));
			rb1.setButtonDrawable(R.drawable.icon_korea);
			rb2.setButtonDrawable(R.drawable.icon_in_dim);
		}


		// Checking a flag rewrites the stored language, applies the locale and sets
		// MelvivioApp.IS_CHANGE_LANGUAGE, then rebuilds this screen through reloadView so every
		// label filled with getString is read again in the new language. An id other than rb1 or
		// rb2 still sets the flag and reloads.
		rg_nation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb1:
						rb1.setTextColor(Color.parseColor("#786bd8"));
						rb2.setTextColor(Color.parseColor("#7a7a7a"));
						rb1.setButtonDrawable(R.drawable.icon_korea);
						rb2.setButtonDrawable(R.drawable.icon_in_dim);
						// The language is stored before reloadView so setMainView, which reads
						// CURRENT_LANGUAGE again for the contact text and offer-wall image, picks
						// the new value.
						CommonUtil.write(context, CODE.CURRENT_LANGUAGE, "ko");
						CommonUtil.setLocale(context, "ko");
						break;
					case R.id.rb2:
						rb1.setTextColor(Color.parseColor("#7a7a7a"));
						rb2.setTextColor(Color.parseColor("#786bd8"));
						rb1.setButtonDrawable(R.drawable.icon_korea_dim);
						rb2.setButtonDrawable(R.drawable.icon_in);
						CommonUtil.write(context, CODE.CURRENT_LANGUAGE, "in");
						CommonUtil.setLocale(context, "in");
						break;
				}
				MelvivioApp.IS_CHANGE_LANGUAGE = true;

				mSlidingMenu.closeLeftSide();
				reloadView();

			}
		});

		// Runs last because it needs txt_nav_top, lay_mypoint and the login/logout/join layouts
		// found above.
		refreshNavUi();

	}

	/**
	 * A new content view replaces every view, so all fields holding views must be looked up again;
	 * setController does that, re-registers the receiver and reloads the list.
	 */
	private void reloadView(){
		setContentView(R.layout.activity_point_sea);
		setController();
	}

	/**
	 * Clears the stored login through CommonUtil, then redraws the header so the logged-out layout
	 * appears right away.
	 */
	public void logout() {
		CommonUtil.logout(context);
		refreshNavUi();
	}

	/**
	 * Draws the drawer header from the stored login state. The profile name is shown unless it is
	 * empty, in which case the email is shown; a missing profile key shows "MELVIVIO". Stored coin
	 * and point go through Integer.parseInt, so they must be whole-number strings: a missing key
	 * counts as "0" and a non-numeric value throws.
	 */
	private void refreshNavUi() {
		if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
			String oprofile = CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO");
			CommonUtil.read(context, CODE.LOCAL_loginType, "melvivio");
			String email = CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO");
			if ("".equals(oprofile)) {
				txt_nav_top.setText(email);
			}else{
				txt_nav_top.setText(oprofile);
			}

			lay_mypoint.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			ll_join.setVisibility(View.GONE);
			ll_logout.setVisibility(View.VISIBLE);
			String strCoin = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")));
			String strPoint = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")));
			txt_mycoin.setText(strCoin);
			txt_mypoint.setText(strPoint);
		} else {
			txt_nav_top.setText(getString(R.string.str_plz_login));
			lay_mypoint.setVisibility(View.GONE);
			ll_logout.setVisibility(View.GONE);
			ll_join.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts the stored device value (default "google") and access token; only a response with
	 * result 0 and retcode "00" updates balances, and only the drawer counters, not tv_coin and
	 * tv_point on the main view.
	 */
	private void requestUserData() {

		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
		params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));

		myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getUserDataUrl(context), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {
					String jsonStr = new String(responseBody);
					JSONObject jRoot = new JSONObject(jsonStr);
					if (jRoot.getInt("result") == 0) {
						String resultCode = jRoot.getString("retcode");

						if ("00".equals(resultCode)) {

							// Missing "coin" or "point" keys throw inside the try, so nothing
							// after the throw is stored and the exception is only printed.
							String coin = jRoot.getString("coin");
							String point = jRoot.getString("point");

							if (!"".equals(coin) && coin != null) {
								// The raw string is written before Integer.parseInt, so a
								// non-numeric value such as "12a" is still stored, then the parse
								// throws and the point update below is skipped.
								CommonUtil.write(context, CODE.LOCAL_coin, coin);
								String strCoin = CommonUtil.toNumFormat(Integer.parseInt(coin));
								// The null checks cover a response arriving before
								// setNavigationDrawer has found the counter views.
								if (txt_mycoin != null) {
									txt_mycoin.setText(strCoin);
								}
							}

							if (!"".equals(point) && point != null) {
								CommonUtil.write(context, CODE.LOCAL_point, point);
								String strPoint = CommonUtil.toNumFormat(Integer.parseInt(point));
								if (txt_mypoint != null) {
									txt_mypoint.setText(strPoint);
								}
							}

						}
					} else {
						// When result is non-zero the header is redrawn from the values already
						// stored, leaving balances unchanged.
						refreshNavUi();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Network or HTTP failures are only printed; the user sees no message and the
				// stored balances stay as they were.
				error.printStackTrace();

			}

		});

	}

	/**
	 * Fills the main view's labels and counters, binds the list and starts loadData; it runs again
	 * on each reloadView, so every label is set from getString here rather than in the layout.
	 */
	private void setMainView() {

		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.str_point_exchange));

		tv_have_title = (TextView)findViewById(R.id.tv_have_title);
		tv_have_title.setText(getString(R.string.str_have));

		tv_coin_title = (TextView)findViewById(R.id.tv_coin_title);
		tv_coin_title.setText(getString(R.string.str_coin_sea));

		tv_point_title = (TextView)findViewById(R.id.tv_point_title);
		tv_point_title.setText(getString(R.string.str_point_sea));

		btn_free_charge = (Button)findViewById(R.id.btn_free_charge);
		btn_free_charge.setText(getString(R.string.str_free_offerwall));

		tv_tab_point = (TextView)findViewById(R.id.tv_tab_point);
		tv_tab_point.setText(getString(R.string.str_point_sea));

		tv_tab_coin = (TextView)findViewById(R.id.tv_tab_coin);
		tv_tab_coin.setText(getString(R.string.str_coin_sea));

		tv_tab_bonuscoin = (TextView)findViewById(R.id.tv_tab_bonuscoin);
		tv_tab_bonuscoin.setText(getString(R.string.str_bonus_coin));

		tv_coin = (TextView)findViewById(R.id.tv_coin);
		tv_point = (TextView)findViewById(R.id.tv_point);
		tv_cs_mail = (TextView)findViewById(R.id.tv_cs_mail);
		iv_free_charge =(ImageView)findViewById(R.id.iv_free_charge);

		// These counters show the stored strings as they are, while requestExchangePoint later
		// shows toNumFormat output, so the same value can look different before and after an
		// exchange.
		tv_coin.setText(CommonUtil.read(context, CODE.LOCAL_coin, "0"));
		tv_point.setText(CommonUtil.read(context, CODE.LOCAL_point, "0"));


		tv_noti_title = (TextView)findViewById(R.id.tv_noti_title);
		tv_noti_title.setText(getString(R.string.str_point_notice_title_sea));

		tv_point_notice3 = (TextView)findViewById(R.id.tv_point_notice3);
		tv_point_notice3.setText(getString(R.string.str_point_notice3_sea));

		tv_point_notice4 = (TextView)findViewById(R.id.tv_point_notice4);
		tv_point_notice4.setText(getString(R.string.str_point_notice4_sea));
		tv_point_notice5 = (TextView)findViewById(R.id.tv_point_notice5);
		tv_point_notice5.setText(getString(R.string.str_point_notice5_sea));

		// The offer-wall image depends on the stored language; any value other than "in" takes the
		// second image.
		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			tv_cs_mail.setText(getString(R.string.str_cs_mail_id));
			iv_free_charge.setImageResource(R.drawable.offerwall_nyang_id);
		}else{
			tv_cs_mail.setText(getString(R.string.str_cs_mail_id));
			iv_free_charge.setImageResource(R.drawable.offerwall_nyang_1);
		}
		//리스트뷰
		listview = (ListView)findViewById(R.id.listview);

		// The adapter draws each DataPoint in arr_point with the cell_point_sea layout.
		adapter = new PointToCoinAdapter(context, R.layout.cell_point_sea, arr_point);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				// position indexes arr_point directly, which holds because the adapter draws
				// exactly one row per list item.
				final DataPoint data = arr_point.get(position);
				// The dialog is skipped while the activity is finishing, since a dialog shown on a
				// finishing activity can fail; the message is the item's point value followed by
				// the localized question.
				if (!isFinishing()) showAlert(data.point + getString(R.string.msg_is_exchange_point_sea), data);
			}
		});

		// loadData only starts the request, so the height set on the next line matches the empty
		// list and is set again once rows arrive.
		loadData();

		//리스트뷰 높이 맞추기
		CommonUtil.setListViewHeightBasedOnChildren(listview);


	}
	private void loadData() {

		// Clearing and notifying first removes old rows at once, so a reload never shows stale
		// options while the request is pending.
		arr_point.clear();
		adapter.notifyDataSetChanged();
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		// No parameters are sent; the options are the same for every user.
		myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getPointUrl(context), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String jsonStr = new String(responseBody);
					JSONObject jRoot = new JSONObject(jsonStr);
					// result 0 means success; any other value shows the message MelvivioApp maps
					// from retcode.
					if (jRoot.getInt("result") == 0) {
						// Each object in "pointid" must hold point_id, coin, bonus_coin and point
						// as strings; a missing key throws JSONException and ends in the
						// data-loading toast.
						JSONArray jarr_product = jRoot.getJSONArray("pointid");

						for (int i = 0; i < jarr_product.length(); i++) {
							JSONObject jobj = jarr_product.getJSONObject(i);

							DataPoint addData = new DataPoint();
							addData.point_id = jobj.getString("point_id");
							addData.coin = jobj.getString("coin");
							addData.bonus_coin = jobj.getString("bonus_coin");
							addData.point = jobj.getString("point");

							arr_point.add(addData);
						}

						// Notify and height are needed together: without the height call the list
						// keeps the size measured while it was empty.
						adapter.notifyDataSetChanged();
						CommonUtil.setListViewHeightBasedOnChildren(listview);

					} else {
						CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				CommonUtil.showToast(getString(R.string.msg_error_server), context);

			}

		});
	}

	/**
	 * Sends the chosen option's point_id and the access token; the server decides whether the
	 * exchange is allowed and returns the new balances.
	 */
	private void requestExchangePoint(final DataPoint data) {
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		params.put("device", CODE.LOGIN_DEVICE);
		params.put("point_id", data.point_id);
		params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));


		myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getPointExchangeUrl(context), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String jsonStr = new String(responseBody);
					JSONObject jRoot = new JSONObject(jsonStr);
					if (jRoot.getInt("result") == 0) {

						// ucoin and upoint are the balances after the exchange, not the amounts
						// added, so they overwrite the stored values directly.
						String coin = jRoot.getString("ucoin");



						// The success toast is shown before the balances are parsed, so it still
						// appears if a later parse throws.
						CommonUtil.showToast(data.point + getString(R.string.msg_seccess_exchange_point_sea), context);

						if (!"".equals(coin) && coin != null) {
							CommonUtil.write(context, CODE.LOCAL_coin, coin);
							// The two update flags use different markers, "1" for coin and "y" for
							// point, so code reading them must compare against each one exactly.
							CommonUtil.write(context, CODE.LOCAL_IS_UPDATE_COIN, "1");

							String strCoin = CommonUtil.toNumFormat(Integer.parseInt(coin));
							// Only the main view's counters change here; the drawer picks up the
							// new stored values the next time refreshNavUi runs.
							tv_coin.setText(strCoin);

						}

						String point = jRoot.getString("upoint");
						if (!"".equals(point) && point != null) {
							CommonUtil.write(context, CODE.LOCAL_point, point);
							CommonUtil.write(context, CODE.LOCAL_IS_UPDATE_POINT, "y");
							String strPoint = CommonUtil.toNumFormat(Integer.parseInt(point));
							tv_point.setText(strPoint);
						}
					} else {
						CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);

					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				CommonUtil.showToast(getString(R.string.msg_error_server), context);

			}

		});
	}

	/**
	 * Builds a two-button confirmation for one exchange option; only the positive button sends the
	 * request, and both buttons dismiss the dialog.
	 */
	private void showAlert(String message, final DataPoint data) {

		AlertDialog.Builder bld = new AlertDialog.Builder(context);
		if (bld != null) {
			bld.setMessage(message);
			bld.setPositiveButton(getString(R.string.str_exchange), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The request goes out before the dismiss; its response arrives later through
					// the handler in requestExchangePoint.
					requestExchangePoint(data);
					dialog.dismiss();

				}
			});
			bld.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			bld.create().show();
		}
	}

	/**
	 * Any LB_MAIN broadcast, whatever its extras, triggers a fresh balance fetch for the drawer.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestUserData();
		}
	};
}
