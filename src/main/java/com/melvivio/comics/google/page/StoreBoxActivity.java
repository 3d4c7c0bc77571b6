/*
 * Hosts the storage-box screen: a tab pager of the user's stored, subscribed, viewed and purchased
 * titles, plus a left slide-out menu with account, coin and navigation actions. onCreate sets the
 * locale, then settles the shared `state` field: it starts from the "state" extra and becomes
 * "offline" when no network is active. That value then decides the back icon, what the drawer
 * button does, and how many tabs and fragments setMainView and PagerAdapter build. The drawer's
 * login-dependent views are redrawn by refreshNavUi from stored preferences. That happens at
 * setup, on drawer toggle, on logout, on a local MSG_NAV_REFRESH broadcast, and after a failed
 * balance request. requestUserData refreshes the coin and point balance from the server when the
 * offer wall closes.
 */
package com.melvivio.comics.google.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.dialog.CouponDialog;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.ViewPagerEx;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.navdrawer.SimpleSideDrawer;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class StoreBoxActivity extends BaseActivity {
	/**
	 * Assigned but not read anywhere in this class.
	 */
	private final String TAG = StoreBoxActivity.class.getSimpleName();

	private Toolbar toolbar = null;

	private ImageView iv_back = null;

	private SimpleSideDrawer mSlidingMenu;

	public ViewPagerEx pagerList;
	public PagerAdapter pagerAdapter;

	private TextView txt_nav_top;
	private LinearLayout lay_mypoint;
	private TextView txt_mycoin;
	private TextView txt_mypoint;
	private LinearLayout ll_login;
	private LinearLayout ll_logout;
	private LinearLayout ll_join;

	private RadioGroup rg_nation;
	private RadioButton rb1;
	private RadioButton rb2;
	private LinearLayout ll_change_nation;
	private LinearLayout lay_neo1;
	private LinearLayout lay_neo2;
	private TextView tv_neo1;
	private TextView tv_neo2;

	/**
	 * Static so that the fragments can reach it through setUpdateTotalCount without a reference to
	 * the activity; it is shared by every instance of this activity.
	 */
	private static TextView tv_total_count = null;
	/**
	 * Either the "state" intent extra, "offline" when no network is active, or empty; compared
	 * only against "offline".
	 */
	String state = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//로케일설정
		if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
			// Falls back to "in" when no language has been stored; the locale is applied only for
			// the IS_SEA build flag and must happen before setContentView so the layout inflates
			// with it.
			String lang = CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in");
			CommonUtil.setLocale(this, lang);
		}
		setContentView(R.layout.activity_store_box);


		// getString returns null when the extras exist without a "state" key, which the "offline"
		// comparisons elsewhere tolerate.
		if(getIntent().getExtras() != null) {
			state = getIntent().getExtras().getString("state");
		}

		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		// A missing active network overrides any passed-in state, so the screen always opens in
		// the single-tab offline mode when there is no connection.
		if(nInfo == null){
			state = "offline";
		}
		//GA Tracker
		String screen_name = "";
		// The analytics screen name depends on the stored language: an ID-suffixed name for "in"
		// (also the default) and a KR-suffixed name otherwise.
		if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in")))
			screen_name = "보관함_ID";
		else
			screen_name = "보관함_KR";
		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName( screen_name);
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// Runs last because the drawer and pager setup both read the final value of `state`.
		setController();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Paired with reportActivityStop in onStop so analytics sees the visible span of this
		// screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Balances the registration made in setController; without it the receiver would outlive
		// the activity and keep touching its views.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		// Clears the static reference only if it still points at this instance's view, so
		// destroying an older instance does not wipe the view of a newer one.
		if (tv_total_count != null && tv_total_count == findViewById(R.id.tv_total_count)) {
			tv_total_count = null;
		}
		super.onDestroy();
	}

	private void setController(){
		setNavigationDrawer();
		setMainView();

		// Registered after the drawer views exist because the receiver calls refreshNavUi, which
		// writes to those views.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));
	}

	private void setNavigationDrawer(){
		// Created only once; a repeated call reuses the existing drawer and just sets its content
		// again.
		if(mSlidingMenu == null)
			mSlidingMenu = new SimpleSideDrawer(this);

		mSlidingMenu.setLeftBehindContentView(R.layout.content_nav_white);

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		// In offline mode the drawer button acts as a back button, so it shows a back arrow.
		if("offline".equals(state)){
			iv_back.setImageResource(R.drawable.back_arrow);
		}

		toolbar.findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline, the button closes the screen instead of opening the drawer; online, it
				// toggles the drawer and redraws the account header when logged in.
				if("offline".equals(state)){
					finish();
				} else {
					mSlidingMenu.toggleLeftDrawer();
					if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
						refreshNavUi();
					}
				}
			}
		});
		
		
		txt_nav_top = (TextView) mSlidingMenu.findViewById(R.id.txt_nav_top);
		lay_mypoint = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_mypoint);
		txt_mycoin = (TextView) mSlidingMenu.findViewById(R.id.txt_mycoin);
		txt_mypoint = (TextView) mSlidingMenu.findViewById(R.id.txt_mypoint);

		ll_login = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_login);
		ll_logout = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_logout);
		ll_join = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_join);

		// These views are found in the activity's layout rather than through the drawer.
		rg_nation = (RadioGroup) findViewById(R.id.rg_nation);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);

		lay_neo1 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo1);
		lay_neo2 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo2);

		tv_neo1 = (TextView) findViewById(R.id.tv_neo1);
		tv_neo2 = (TextView) findViewById(R.id.tv_neo2);

		// Each extra menu entry is shown only when its app-level flag is the string "true"; its
		// title and link come from the same app fields and open in WebViewActivity.
		if("true".equals(MelvivioApp.NEOBAZAR_MENU1)){
			lay_neo1.setVisibility(View.VISIBLE);
			tv_neo1.setText(MelvivioApp.NEOBAZAR_MENU1_TITLE);
			lay_neo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, WebViewActivity.class);
					i.putExtra("title", MelvivioApp.NEOBAZAR_MENU1_TITLE);
					i.putExtra("url", MelvivioApp.NEOBAZAR_MENU1_LINK);
					startActivity(i);
				}
			});
		} else {
			lay_neo1.setVisibility(View.GONE);
		}

		if("true".equals(MelvivioApp.NEOBAZAR_MENU2)){
			lay_neo2.setVisibility(View.VISIBLE);
			tv_neo2.setText(MelvivioApp.NEOBAZAR_MENU2_TITLE);
			lay_neo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, WebViewActivity.class);
					i.putExtra("title", MelvivioApp.NEOBAZAR_MENU2_TITLE);
					i.putExtra("url", MelvivioApp.NEOBAZAR_MENU2_LINK);
					startActivity(i);
				}
			});
		} else {
			lay_neo2.setVisibility(View.GONE);
		}

		mSlidingMenu.findViewById(R.id.tv_charge_coin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, CoinActivitySea.class));
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		// Unlike the coin entry above, this closes the drawer only on the logged-in path; the
		// login alert leaves it open.
		mSlidingMenu.findViewById(R.id.tv_charge_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, PointToCoinActivitySea.class));
					mSlidingMenu.closeLeftSide();
				} else {
					goLoginAlert(context);
				}
			}
		});



		// When the offer wall closes, the balance may have changed, so the coin and point figures
		// are fetched again.
		IgawAdpopcorn.setEventListener(this, new IAdPOPcornEventListener() {
			@Override
			public void OnClosedOfferWallPage() {
				requestUserData();

			}
		});

		// Returning home just finishes this screen; the store entry below only closes the drawer
		// because this is already the store screen.
		mSlidingMenu.findViewById(R.id.ll_menu_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		
		mSlidingMenu.findViewById(R.id.ll_menu_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingMenu.closeLeftSide();
			}
		});

		// These entries open another top-level screen and finish this one, so this screen is not
		// kept on the back stack behind them.
		mSlidingMenu.findViewById(R.id.ll_menu_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SearchActivitySea.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});

		mSlidingMenu.findViewById(R.id.lay_webtoon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,  DailyWebtoonActivitySea.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		
		mSlidingMenu.findViewById(R.id.lay_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, FreeSaleActivity.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});

		// Logged-in users go to their info screen and this screen finishes; others get the login
		// alert and stay here.
		mSlidingMenu.findViewById(R.id.ll_my_info).setOnClickListener(new View.OnClickListener() {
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

		//코인구매
		mSlidingMenu.findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, CoinActivitySea.class));
				} else {
					goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_charge_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored user number is passed to the offer-wall SDK only when it is
				// non-empty, then the offer wall opens; its closing triggers requestUserData
				// through the listener set above.
				if (CommonUtil.read(StoreBoxActivity.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					String user_no = CommonUtil.read(StoreBoxActivity.this, CODE.LOCAL_user_no, "");
					if (!"".equals(user_no))
						IgawCommon.setUserId(user_no);

					IgawAdpopcorn.openOfferWall(StoreBoxActivity.this);
				} else {
					if(!isFinishing())
						goLoginAlert(StoreBoxActivity.this);
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_reg_coupon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The finishing check stops a dialog from being shown on a window that is being
				// torn down.
				if(!isFinishing()) {
					if (CommonUtil.read(StoreBoxActivity.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
						CouponDialog d = new CouponDialog(StoreBoxActivity.this);
						d.show();
					} else {
						goLoginAlert(StoreBoxActivity.this);
					}
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, HelpDeskActivity.class));
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_setup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SettingsActivity.class));
				mSlidingMenu.closeLeftSide();
			}
		});

		// Login and signup open the same LoginActivity; the "pageType" extra carries the localized
		// string that selects which mode it opens in.
		mSlidingMenu.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_login));
				i.putExtras(b);
				startActivity(i);
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_signup));
				i.putExtras(b);
				startActivity(i);
				mSlidingMenu.closeLeftSide();
			}
		});

		// The nation switcher is always hidden on this screen.
		ll_change_nation = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_change_nation);

		ll_change_nation.setVisibility(View.GONE);

		// Draws the header and login/logout rows from stored state once all drawer views have been
		// bound.
		refreshNavUi();
	}

	/**
	 * Posts the device type (default "google") and the stored access token to the user-data
	 * endpoint; on success it stores the raw coin and point strings and shows them formatted.
	 */
	private void requestUserData() {
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));     //단말구분
		params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
		myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getUserDataUrl(context), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] resBytes) {
				try {
					String strResBody = new String(resBytes);
					JSONObject jRoot = new JSONObject(strResBody);
					// Only result 0 with retcode "00" updates the balance; result 0 with any other
					// retcode changes nothing.
					if(jRoot.getInt("result") == 0){
						if("00".equals(jRoot.getString("retcode"))){
							String _coin = jRoot.getString("coin");
							String _point = jRoot.getString("point");

							// The raw string is saved before formatting so refreshNavUi can parse
							// it again later; a non-numeric value makes parseInt throw, which the
							// catch below absorbs after the write has already happened.
							if(!"".equals(_coin) && _coin != null) {
								CommonUtil.write(context, CODE.LOCAL_coin, _coin);
								_coin = CommonUtil.toNumFormat(Integer.parseInt(_coin));

								if (txt_mycoin != null)
									txt_mycoin.setText(_coin);
							}

							if(!"".equals(_point) && _point != null) {
								CommonUtil.write(context, CODE.LOCAL_point, _point);
								_point = CommonUtil.toNumFormat(Integer.parseInt(_point));

								if (txt_mypoint != null)
									txt_mypoint.setText(_point);
							}
						}
					} else {
						// A non-zero result redraws the drawer from the values already stored
						// instead of from the response.
						refreshNavUi();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
			}
		});

	}

	/**
	 * Builds the tab strip and pager; the number and order of tabs must match the fragments
	 * PagerAdapter creates for the same `state`.
	 */
	private void setMainView(){

		// Published to the static field so setUpdateTotalCount can place and fill the count label
		// while this screen is alive.
		tv_total_count = (TextView) findViewById(R.id.tv_total_count);

		TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);
		pagerList = (ViewPagerEx)findViewById(R.id.pagerList);

		// Offline, the only tab is downloads: swiping is turned off and only one neighbour page is
		// kept.
		if("offline".equals(state)){
			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_download)));
			pagerList.setPagingEnabled(false);
			pagerList.setOffscreenPageLimit(1);
		} else {
			// Online there are four tabs in the order downloads, subscribed, viewed, purchased,
			// and all four neighbours are kept alive so switching tabs does not rebuild them.
			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_download)));
			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_describe_list)));
			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_show_list)));
			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_purchase_list)));
			pagerList.setPagingEnabled(true);
			pagerList.setOffscreenPageLimit(4);
		}

		pagerAdapter = new PagerAdapter(getSupportFragmentManager());
		pagerList.setAdapter(pagerAdapter);

		// The two listeners keep tabs and pager in step both ways: swiping selects the matching
		// tab, and tapping a tab moves the pager.
		pagerList.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				pagerList.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Inner class so its constructor can read the activity's `state`; it must be built after
	 * `state` is final or its page count will not match the tabs.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		/**
		 * All fragments are created up front in the constructor; getItem hands back these same
		 * instances rather than new ones.
		 */
		public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			// The order here pairs with the tab order in setMainView: index 0 is downloads, 1
			// subscribed, 2 viewed, 3 purchased.
			if("offline".equals(state)){
				mFragments.add(new StoreBoxTab1Fragment());
			} else {
				mFragments.add(new StoreBoxTab1Fragment());
				mFragments.add(new MyBookTab2Fragment());
				mFragments.add(new MyBookTab1Fragment());
				mFragments.add(new StoreBoxTab4Fragment());
			}
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public Fragment getItem(int pos) {
			return mFragments.get(pos);
		}
	}
	
	/**
	 * Clears the stored session through CommonUtil and then redraws the drawer, which now takes
	 * the logged-out branch.
	 */
	public void logout(){
		CommonUtil.logout(context);
		refreshNavUi();
	}
	
	/**
	 * The nickname is shown when present. An empty stored nickname falls back to the email, and
	 * the default for both is "MELVIVIO".
	 */
	private void refreshNavUi() {
		// Only a stored login flag of "Y", in any case, counts as logged in; a missing flag
		// defaults to "N".
		if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
			String loginNickname = CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO");
			CommonUtil.read(context, CODE.LOCAL_loginType, "melvivio");
			String loginEmail = CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO");

			if("".equals(loginNickname)){
				txt_nav_top.setText(loginEmail);
			} else {
				txt_nav_top.setText(loginNickname);
			}

			lay_mypoint.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			ll_join.setVisibility(View.GONE);
			ll_logout.setVisibility(View.VISIBLE);
			
			// Balances come from preferences as strings, default "0", and are parsed and formatted
			// for display; a stored value that is not an integer makes parseInt throw.
			String _coin = CommonUtil.read(context, CODE.LOCAL_coin, "0");
			String _point = CommonUtil.read(context, CODE.LOCAL_point, "0");
			
			_coin = CommonUtil.toNumFormat(Integer.parseInt(_coin));
			_point = CommonUtil.toNumFormat(Integer.parseInt(_point));
			
			txt_mycoin.setText(_coin);
			txt_mypoint.setText(_point);
		} else {
			txt_nav_top.setText(getString(R.string.str_plz_login));
			lay_mypoint.setVisibility(View.GONE);
			ll_logout.setVisibility(View.GONE);
			ll_join.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reacts only to broadcasts whose "message" extra matches MSG_NAV_REFRESH, ignoring case.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("message");
			if(msg.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)){
				refreshNavUi();
			}
		}
	};

	/**
	 * Shows and positions the shared count label and sets its text; the label must have been set
	 * by setMainView, since this method reads it without checking.
	 */
	public static void setUpdateTotalCount(String totalCount){
		tv_total_count.setVisibility(View.VISIBLE);
		int device_width = CommonUtil.getDeviceWidth(context);
		// The left margin centres on half the screen width minus 23dp; for a 1080px-wide device,
		// main_width is 540, so the left margin is 540 minus the pixel value of 23dp, with a 50dp
		// top margin.
		int main_width = device_width / 2;
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)tv_total_count.getLayoutParams();
		mlp.setMargins(main_width - CommonUtil.dpToPx(context, 23), CommonUtil.dpToPx(context, 50), 0, 0);
		tv_total_count.setLayoutParams(mlp);
		tv_total_count.setText(totalCount);
	}
	
	
}
