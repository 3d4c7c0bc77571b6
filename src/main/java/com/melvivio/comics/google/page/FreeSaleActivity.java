/*
 * Shows a drawer-equipped screen listing free and sale items that it loads from the server, and
 * lets the user switch the app language between Korean and Indonesian. onCreate applies the stored
 * locale, sends an analytics screen view and inflates the layout. It then calls setController,
 * which builds the side drawer and its menu handlers, binds the list through setMainView and
 * registers a local broadcast receiver. mList is shared between the adapter, the item-click
 * handler and the response handler of requestServer. Login state, coin, point and language are
 * read from and written to local storage through CommonUtil. A language change re-runs the whole
 * setup through reloadView.
 */
package com.melvivio.comics.google.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.melvivio.comics.google.sea.adapter.FreeSaleAdapter;
import com.melvivio.comics.google.data.DataBookSea;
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
import org.json.JSONObject;

/*
 * The FreeSaleActivity shows the list of free and sale contents.
 */
public class FreeSaleActivity extends BaseActivity {
	private final String TAG = FreeSaleActivity.class.getSimpleName();

	private Toolbar toolbar;
	private SimpleSideDrawer mSlidingMenu;
	private TextView tv_home, tv_store, tv_search, tv_day, tv_free, tv_my_info, tv_charge, tv_free_charge,
					tv_reg_coupon, tv_help, tv_setup,
					txt_nav_top, tv_charge_free, tv_charge_coin;
	private Button btn_login, btn_logout, btn_join;
	private LinearLayout lay_mypoint, ll_login, ll_logout, ll_join, lay_neo1, lay_neo2;
	private TextView txt_mycoin, txt_mypoint, txt_mycoin_title, tv_neo1, tv_neo2;
	private ListView listview;
	private ImageView iv_free;
	private FreeSaleAdapter adapter;
	/**
	 * Owned by this activity and handed to FreeSaleAdapter, so the adapter reads this same list;
	 * requestServer clears and refills it, and the item-click handler indexes it by the clicked
	 * position.
	 */
	private ArrayList<DataBookSea> mList = new ArrayList<DataBookSea>();

	private RadioGroup rg_nation;
	private RadioButton rb1, rb2;

	/**
	 * Registered for CODE.LB_MAIN in setController; only a "message" extra equal to
	 * CODE.MSG_NAV_REFRESH, ignoring case, redraws the drawer's login area.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("message");
			if (message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)){
				refreshNavUi();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is set before setContentView so the inflated layout and later getString calls
		// use it; with no stored language the default "in" is applied.
		if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
			CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		}

		String currentPage = "";
		// "in", or no stored language, picks the Indonesian screen name; any other stored value,
		// such as "ko", picks the Korean one.
		if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
			currentPage = "FREE & SALE_ID";
		}else{
			currentPage = "FREE & SALE_KR";
		}

		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName(currentPage);
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// The layout must be inflated before setController, because every view lookup there
		// depends on it.
		setContentView(R.layout.activity_free_sale);
		setController();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Paired with reportActivityStop in onStop so analytics sees when this screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver added in setController before the activity is torn down.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	/**
	 * Also called from reloadView after a language change, so each step here must tolerate running
	 * again on the same activity instance.
	 */
	private void setController(){
		setNavigationDrawer();
		setMainView();

		// Unregistering first means a second pass through setController still leaves exactly one
		// registration of the same receiver.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
				new IntentFilter(CODE.LB_MAIN));
	}

	private void setNavigationDrawer(){
		// The drawer is created only on the first pass; on a reload the existing instance is kept
		// and only its views are looked up again.
		if(mSlidingMenu == null){
			mSlidingMenu = new SimpleSideDrawer(this);
			mSlidingMenu.setLeftBehindContentView(R.layout.content_nav_white);
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingMenu.toggleLeftDrawer();
				// The drawer is redrawn on toggle only when the stored login flag is "Y" (any
				// case); a missing flag counts as "N".
				if(CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
					refreshNavUi();
				}
			}
		});

		toolbar.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.context, SearchActivitySea.class));
			}
		});

		// Logged-in users go to the store box; others get the login prompt instead.
		toolbar.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
					startActivity(new Intent(BaseActivity.context, StoreBoxActivity.class));
				}else{
					goLoginAlert(BaseActivity.context);
				}
			}
		});

		iv_free = (ImageView) mSlidingMenu.findViewById(R.id.iv_free);
		tv_free = (TextView) mSlidingMenu.findViewById(R.id.tv_free);

		// Marks the free entry as the current screen in the drawer menu.
		iv_free.setImageResource(R.drawable.btn_free_rollover);
		tv_free.setTextColor(Color.parseColor("#7a6dd9"));


		txt_nav_top = (TextView) mSlidingMenu.findViewById(R.id.txt_nav_top);
		lay_mypoint = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_mypoint);
		txt_mycoin = (TextView) mSlidingMenu.findViewById(R.id.txt_mycoin);
		txt_mypoint = (TextView) mSlidingMenu.findViewById(R.id.txt_mypoint);
		ll_login = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_login);
		ll_logout = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_logout);
		ll_join = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_join);

		rg_nation = (RadioGroup) findViewById(R.id.rg_nation);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);

		// Placeholder header text; refreshNavUi at the end of this method replaces it when the
		// user is logged in.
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

		lay_neo1 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo1);
		lay_neo2 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo2);
		tv_neo1 = (TextView) findViewById(R.id.tv_neo1);
		tv_neo2 = (TextView) findViewById(R.id.tv_neo2);

		// Each extra menu entry is shown only when its flag string is exactly "true"; tapping it
		// opens WebViewActivity with the configured title and link as "title" and "url" extras.
		if ("true".equals(MelvivioApp.NEOBAZAR_MENU1)){
			lay_neo1.setVisibility(View.VISIBLE);
			tv_neo1.setText(MelvivioApp.NEOBAZAR_MENU1_TITLE);
			lay_neo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSlidingMenu.closeLeftSide();
					Intent intent = new Intent(BaseActivity.context, WebViewActivity.class);
					intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU1_TITLE);
					intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU1_LINK);
					startActivity(intent);
				}
			});
		}else{
			lay_neo1.setVisibility(View.GONE);
		}

		if ("true".equals(MelvivioApp.NEOBAZAR_MENU2)){
			lay_neo2.setVisibility(View.VISIBLE);
			tv_neo2.setText(MelvivioApp.NEOBAZAR_MENU2_TITLE);
			lay_neo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSlidingMenu.closeLeftSide();
					Intent intent = new Intent(BaseActivity.context, WebViewActivity.class);
					intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU2_TITLE);
					intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU2_LINK);
					startActivity(intent);
				}
			});
		}else{
			lay_neo2.setVisibility(View.GONE);
		}

		// When logged in, this opens the coin screen and finishes this one; otherwise it shows the
		// login prompt, guarded by isFinishing so no dialog is attached to a closing activity. The
		// drawer closes in both cases.
		mSlidingMenu.findViewById(R.id.tv_charge_coin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(BaseActivity.context, CoinActivitySea.class));
					finish();
				} else {
					if (!isFinishing()) {
						goLoginAlert(BaseActivity.context);
					}
				}

				mSlidingMenu.closeLeftSide();
			}
		});
		// Unlike the other entries, the drawer stays open when the login prompt is shown.
		mSlidingMenu.findViewById(R.id.tv_charge_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(BaseActivity.context, PointToCoinActivitySea.class));
					mSlidingMenu.closeLeftSide();
				} else {
					goLoginAlert(BaseActivity.context);
				}
			}
		});


		// When the offer wall opened from the free-charge entry is closed, the coin and point
		// balances are fetched again, because the user may have earned some there.
		IgawAdpopcorn.setEventListener(this, new IAdPOPcornEventListener() {
			@Override
			public void OnClosedOfferWallPage() {
				requestUserData();

				//플러스락 로그아웃
				IgawPlusLock.logout(BaseActivity.context);
			}
		});


		// Finishing returns to whatever activity lies beneath this one in the back stack.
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
				if (CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(BaseActivity.context, StoreBoxActivity.class));
					finish();
				} else {
					if (!isFinishing()) {
						goLoginAlert(FreeSaleActivity.this);
					}
				}

				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_menu_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.context, SearchActivitySea.class));
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.lay_webtoon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.context, DailyWebtoonActivitySea.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		// This screen is already the free list, so the entry only closes the drawer.
		mSlidingMenu.findViewById(R.id.lay_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_my_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(FreeSaleActivity.this, MyInfoActivity.class));
					finish();
				} else {
					if (!isFinishing()) {
						goLoginAlert(FreeSaleActivity.this);
					}
				}

				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(FreeSaleActivity.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(FreeSaleActivity.this, CoinActivitySea.class));
					finish();
				} else {
					if (!isFinishing()) {
						goLoginAlert(FreeSaleActivity.this);
					}
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		// The stored user number is passed to the ad SDK only when it is not empty; closing the
		// offer wall triggers the listener registered above.
		mSlidingMenu.findViewById(R.id.ll_charge_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(FreeSaleActivity.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					String userNo = CommonUtil.read(FreeSaleActivity.this, CODE.LOCAL_user_no, "");

					if(!"".equals(userNo)){
						IgawCommon.setUserId(userNo);
					}

					IgawAdpopcorn.openOfferWall(BaseActivity.context);
				} else {
					if (!isFinishing()) {
						goLoginAlert(FreeSaleActivity.this);
					}
				}

				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_reg_coupon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(FreeSaleActivity.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					CouponDialog dialog = new CouponDialog(FreeSaleActivity.this);
					dialog.show();
				} else {
					if (!isFinishing()) {
						goLoginAlert(FreeSaleActivity.this);
					}
				}

				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FreeSaleActivity.this, HelpDeskActivity.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_setup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FreeSaleActivity.this, SettingsActivity.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		// Login and sign-up both open LoginActivity; the localized button label in the "pageType"
		// extra tells the two apart.
		mSlidingMenu.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FreeSaleActivity.this, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_login));
				intent.putExtras(b);
				startActivity(intent);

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
				Intent intent = new Intent(FreeSaleActivity.this, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_signup));
				intent.putExtras(b);
				startActivity(intent);

				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.ll_point_exchange).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.read(FreeSaleActivity.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(BaseActivity.context, PointToCoinActivitySea.class));
					mSlidingMenu.closeLeftSide();
					finish();
				} else {
					if (!isFinishing()) {
						goLoginAlert(FreeSaleActivity.this);
					}
				}
			}
		});

		// Initial flag styling comes from the stored language: "in" or unset highlights Indonesian
		// and dims Korean, and any other value does the reverse.
		if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
			rb1.setTextColor(Color.parseColor("#7a7a7a"));
			rb2.setTextColor(Color.parseColor("#786bd8"));
			rb1.setButtonDrawable(R.drawable.icon_korea_dim);
			rb2.setButtonDrawable(R.drawable.icon_in);
		}else{
			rb1.setTextColor(Color.parseColor("#786bd8"));
			rb2.setTextColor(Color.parseColor("#7a7a7a"));
			rb1.setButtonDrawable(R.drawable.icon_korea);
			rb2.setButtonDrawable(R.drawable.icon_in_dim);
		}

		// A new choice restyles both buttons, stores "ko" or "in" and applies that locale, then
		// raises the app-wide IS_CHANGE_LANGUAGE flag and rebuilds the screen. An id matching
		// neither button skips the write but still reloads.
		rg_nation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb1:
						rb1.setTextColor(Color.parseColor("#786bd8"));
						rb2.setTextColor(Color.parseColor("#7a7a7a"));
						rb1.setButtonDrawable(R.drawable.icon_korea);
						rb2.setButtonDrawable(R.drawable.icon_in_dim);

						CommonUtil.write(BaseActivity.context, CODE.CURRENT_LANGUAGE, "ko");
						CommonUtil.setLocale(BaseActivity.context, "ko");
						break;
					case R.id.rb2:
						rb1.setTextColor(Color.parseColor("#7a7a7a"));
						rb2.setTextColor(Color.parseColor("#786bd8"));
						rb1.setButtonDrawable(R.drawable.icon_korea_dim);
						rb2.setButtonDrawable(R.drawable.icon_in);

						CommonUtil.write(BaseActivity.context, CODE.CURRENT_LANGUAGE, "in");
						CommonUtil.setLocale(BaseActivity.context, "in");
						break;
				}

				MelvivioApp.IS_CHANGE_LANGUAGE = true;
				mSlidingMenu.closeLeftSide();

				// The rebuild is needed because text set earlier in setNavigationDrawer was
				// resolved under the old locale.
				reloadView();
			}
		});

		refreshNavUi();
	}

	/**
	 * Re-inflating the layout replaces every view, so setController must rebind them all; this
	 * also reissues the list request and re-registers the receiver.
	 */
	private void reloadView() {
		setContentView(R.layout.activity_free_sale);
		setController();
	}


	/**
	 * Clears the stored session through CommonUtil, then redraws the drawer, which now takes the
	 * logged-out branch.
	 */
	public void logout(){
		CommonUtil.logout(context);
		refreshNavUi();
	}

	/**
	 * Switches the drawer header between the logged-in view (name, coin and point, logout button)
	 * and the logged-out view (prompt text, login and join buttons), based on the stored login
	 * flag.
	 */
	private void refreshNavUi(){
		if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
			//로그인 했을때
			String oprofile = CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO");
			CommonUtil.read(context, CODE.LOCAL_loginType, "melvivio");
			String email = CommonUtil.read(context,CODE.LOCAL_email,"MELVIVIO");
			// An empty stored profile name falls back to the email. A missing key yields "MELVIVIO"
			// instead.
			if ("".equals(oprofile)){
				txt_nav_top.setText(email);
			}else{
				txt_nav_top.setText(oprofile);
			}
			lay_mypoint.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			ll_join.setVisibility(View.GONE);
			ll_logout.setVisibility(View.VISIBLE);

			// Stored balances are strings; a missing key becomes "0", so a fresh login with no
			// stored coin shows toNumFormat(0).
			String numFormatCoin = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")));
			String numFormatPoint = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")));
			txt_mycoin.setText(numFormatCoin);
			txt_mypoint.setText(numFormatPoint);

		}else{
			//로그아웃 됬을때
			txt_nav_top.setText(getString(R.string.str_plz_login));
			lay_mypoint.setVisibility(View.GONE);
			ll_logout.setVisibility(View.GONE);
			ll_join.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refreshes the balances from the server using the stored device type (default "google") and
	 * login token. Only a reply with result 0 and retcode "00" updates storage and the drawer;
	 * result 0 with any other retcode changes nothing.
	 */
	private void requestUserData(){
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();

		params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
		params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));

		myClient.post(MelvivioApp.getServerUrl(context)+MelvivioApp.getUserDataUrl(context), params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							String jsonStr = new String(responseBody);
							JSONObject jRoot = new JSONObject(jsonStr);
							if (jRoot.getInt("result") == 0){
								if ("00".equals(jRoot.getString("retcode"))){
									String coin = jRoot.getString("coin");
									String point = jRoot.getString("point");

									// An empty value leaves both the stored balance and the shown
									// text unchanged; a non-empty one, such as "1200", is stored
									// as is and shown as toNumFormat(1200).
									if(!("".equals(coin)) && coin != null){
										CommonUtil.write(BaseActivity.context, CODE.LOCAL_coin, coin);
										String numFormatCoin = CommonUtil.toNumFormat(Integer.parseInt(coin));

										// Checked because the drawer views may not have been bound
										// yet when this response arrives.
										if(txt_mycoin!= null){
											txt_mycoin.setText(numFormatCoin);
										}
									}

									if(!("".equals(point)) && point != null){
										CommonUtil.write(BaseActivity.context, CODE.LOCAL_point, point);
										String numFormatPoint = CommonUtil.toNumFormat(Integer.parseInt(point));
										if(txt_mypoint!= null){
											txt_mypoint.setText(numFormatPoint);
										}
									}
								}
							}else{
								//invalid user
								refreshNavUi();
							}
						} catch (Exception e) {
							//error
							e.printStackTrace();
						}
					}

					// Network failures are only logged, and the balances shown earlier stay in
					// place.
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						//network error
						error.printStackTrace();
					}
				}
		);

	}

	/**
	 * Binds the list to mList and starts the first load; requestServer runs last so the adapter
	 * and click handler are in place before any data arrives.
	 */
	private void setMainView(){
		listview = (ListView) findViewById(R.id.listview);
		adapter = new FreeSaleAdapter(context, mList);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A cno of "0" marks a banner row: its link, when not empty, is appended to
				// CODE.SEA_URL and opened in WebViewActivity. Any other non-empty cno opens
				// BookActivity for that content, and an empty cno does nothing.
				if ("0".equals(mList.get(position).cno)){
					if(!"".equals(mList.get(position).link)) {
						Intent intent = new Intent(BaseActivity.context, WebViewActivity.class);
						intent.putExtra("title", getString(R.string.str_free_sale));
						intent.putExtra("url", CODE.SEA_URL + mList.get(position).link);
						startActivity(intent);
					}
				}else{
					if(!"".equals(mList.get(position).cno)){
						Intent intent = new Intent(BaseActivity.context, BookActivity.class);
						intent.putExtra("cid", mList.get(position).cno);
						intent.putExtra("title", mList.get(position).contents_title);
						startActivity(intent);
					}
				}
			}
		});
		requestServer();
	}

	/**
	 * Shows the progress indicator and empties mList, then posts the request; every response path
	 * calls hideProgress.
	 */
	private void requestServer(){
		showProgress(context);
		mList.clear();

		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();

		// The server is always asked with "id"; the current language is applied later, when fields
		// are picked from each returned item.
		String lang = "id";

		params.put("lang", lang);
		params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, ""));

		myClient.post(MelvivioApp.getServerUrl(context)+MelvivioApp.getFreeSaleUrl(), params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							String jsonStr = new String(responseBody);
							JSONObject jRoot = new JSONObject(jsonStr);
							if (jRoot.getInt("result") == 0){
								JSONArray arr = jRoot.getJSONArray("data");
								for (int i=0; i<arr.length(); i++){
									JSONObject obj = arr.getJSONObject(i);
									DataBookSea data = new DataBookSea();
									data.type = obj.getString("type");
									data.cno = obj.getString("cno");      //contents id
									// With "in" stored or no language set, the "_id"-suffixed
									// fields are read, so "title_id" fills title; otherwise the
									// unsuffixed fields, such as "title", are used.
									if("in".equals(CommonUtil.read(BaseActivity.context, CODE.CURRENT_LANGUAGE, "in"))){
										data.title = obj.getString("title_id");
										data.image_url = obj.getString("image_url_id");
										data.link = obj.getString("link_id");
										data.contents_title = obj.getString("contents_title_id");
									}else{
										data.title = obj.getString("title");              //content title
										data.image_url = obj.getString("image_url");      //content image url
										data.link = obj.getString("link");                //banner link url
										data.contents_title = obj.getString("contents_title");   //content title
									}
									mList.add(data);
								}
								// The adapter is notified only once, after the whole array has
								// been added to mList.
								adapter.notifyDataSetChanged();
							}else{
								// A non-zero result leaves mList empty and shows the data-loading
								// failure toast.
								hideProgress();
								CommonUtil.showToast(getString(R.string.msg_fail_dataloading), BaseActivity.context);
							}

							hideProgress();
						} catch (Exception e) {
							hideProgress();
							e.printStackTrace();
							CommonUtil.showToast(getString(R.string.msg_fail_dataloading), BaseActivity.context);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// An HTTP or network failure hides the progress indicator and shows the
						// server-error message instead of the data-loading one.
						hideProgress();
						error.printStackTrace();
						CommonUtil.showToast(getString(R.string.msg_error_server), BaseActivity.context);
					}
				}
		);
	}
}
