/*
 * Runs the settings screen: a left navigation drawer whose entries open other screens, and a main
 * panel for language, push opt-in, app version, policy pages and image-cache clearing. onCreate
 * applies the stored locale when the stored IS_SEA flag is "true", then setController builds the
 * drawer and the panel and re-registers a local broadcast receiver that redraws the drawer header.
 * Login state, language, coin and point balances and the push choice live in the preference store
 * read and written through CommonUtil. refreshNavUi redraws the header from that store. Two server
 * calls, balance and push choice, write their results back into the store and into the visible
 * views.
 */
package com.melvivio.comics.google.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.dialog.CouponDialog;
import com.melvivio.comics.google.sea.page.CoinActivitySea;
import com.melvivio.comics.google.sea.page.DailyWebtoonActivitySea;
import com.melvivio.comics.google.sea.page.FreeSaleActivity;
import com.melvivio.comics.google.sea.page.HelpDeskActivity;
import com.melvivio.comics.google.sea.page.MyInfoActivity;
import com.melvivio.comics.google.sea.page.NoticeActivity;
import com.melvivio.comics.google.sea.page.PointToCoinActivitySea;
import com.melvivio.comics.google.sea.page.SearchActivitySea;
import com.melvivio.comics.google.sea.page.StoreBoxActivity;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.PicassoOwnCache;
import com.facebook.drawee.backends.pipeline.Fresco;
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

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 환경설정 
 */
public class SettingsActivity  extends BaseActivity{
	private final String TAG = "SettingsActivity";
	/** NavigationDrawer */	
	private SimpleSideDrawer mSlidingMenu;
	private Toolbar toolbar;
	/**
	 * Main-panel labels filled with localized strings in setMainView, plus the toolbar title and
	 * tv_setup, which are looked up in the toolbar and the drawer instead.
	 */
	private TextView
	tv_title, tv_delete_cache_title, tv_etc_cache_size, tv_webtoon_cache_size,
	tv_setup,tv_push_title1,tv_push_title2,tv_info_title,tv_version_title,txt_ver,
	tv_contents_title,tv_notice,tv_terms,tv_privacy,
	tv_app_setting
	;
	/**
	 * btn_sw_push carries a tag of "on" or "off" that mirrors the stored push choice; its click
	 * handler reads the tag, not the store.
	 */
	private Button btn_sw_push,btn_cache;

	private ImageView iv_setup;
	/**
	 * Drawer sections: refreshNavUi switches lay_mypoint, ll_login, ll_join and ll_logout by login
	 * state, and the NEOBAZAR flags show or hide lay_neo1 and lay_neo2.
	 */
	private LinearLayout lay_mypoint, ll_logout, ll_join, ll_login, lay_neo1, lay_neo2;
	/**
	 * Drawer labels whose text is assigned in code, so they pick up the current locale each time
	 * setNavigationDrawer runs.
	 */
	private TextView 
	txt_nav_top,txt_mycoin
	,txt_mypoint
	,txt_mycoin_title
	,tv_home
	,tv_store
	,tv_search
	,tv_day
	,tv_free
	,tv_my_info
	,tv_charge
	,tv_free_charge
	,tv_reg_coupon
	,tv_help
	,tv_charge_coin			
	,tv_charge_free			
	;
	
	/**
	 * Language choices: rb1 writes "ko" and rb2 writes "in" to the stored CURRENT_LANGUAGE.
	 */
	private RadioButton rb1, rb2;
	private RadioGroup rg_nation;
	private TextView tv_neo1, tv_neo2;

	private Button btn_login,btn_logout,btn_join;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before setController, because every lookup in it uses
		// findViewById.
		setContentView(R.layout.activity_settings);
		
		// The locale is set after inflation; the labels that setController then assigns through
		// getString and setText are read after this call.
		if("true".equals(CommonUtil.read(context, CODE.IS_SEA,"false"))){
			CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		}
		
		setController();
		String name = "";
		// The stored language "in", or no stored value (default "in"), selects the _ID screen
		// name; any other value, such as "ko", selects the _KR name.
		if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
			name = "환경설정_ID";
		}else{
			name = "환경설정_KR";
		}
		// The cast requires the application object to be a MelvivioApp.
		Tracker t = ((MelvivioApp) this.getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName(name);
		t.send(new HitBuilders.ScreenViewBuilder().build()); 
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees the screen's visible span.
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
		// Session start here is matched by endSession in onPause.
		IgawCommon.startSession(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		IgawCommon.endSession();
	}
	@Override
	protected void onDestroy() {
		// Balances the registration made in setController; LocalBroadcastManager otherwise keeps a
		// reference to the receiver after the activity is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	private void setController(){
		setNavigationDrawer();
		setMainView();
		// setController also runs from reloadView, so unregistering first keeps the receiver
		// registered only once. Removing a receiver that is not registered does nothing.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));
	}

	/**
	 * Listens for LB_MAIN broadcasts and redraws the header only when the "message" extra equals
	 * MSG_NAV_REFRESH, ignoring case.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("message");
			if(message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)){
				refreshNavUi();
			}
		}
	};

	private void setNavigationDrawer(){
		//slide menu 생성
		if(null==mSlidingMenu){
			// Created only on the first call; later calls from reloadView reuse the same drawer
			// and only look up its views and attach listeners again.
			mSlidingMenu = new SimpleSideDrawer(this);
			
			mSlidingMenu.setLeftBehindContentView(R.layout.content_nav_white);
		}

		//appbar & menu controller
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar toggle redraws the header only when logged in; the logged-out state is drawn
		// at the end of this method and by logout.
		toolbar.findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			mSlidingMenu.toggleLeftDrawer();
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					refreshNavUi();
				}
			}
		});

		tv_title = (TextView)toolbar.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.str_setting));
		
		iv_setup = (ImageView)mSlidingMenu.findViewById(R.id.iv_setup);
		tv_setup = (TextView)mSlidingMenu.findViewById(R.id.tv_setup);
		// Marks the settings entry as the current page in the drawer.
		iv_setup.setImageResource(R.drawable.btn_setup_rollover);
		tv_setup.setTextColor(Color.parseColor("#7a6dd9"));
		// 나비게이션 하단설정
		txt_nav_top = (TextView)mSlidingMenu.findViewById(R.id.txt_nav_top);
		lay_mypoint = (LinearLayout)mSlidingMenu.findViewById(R.id.lay_mypoint);
		txt_mycoin 	= (TextView)mSlidingMenu.findViewById(R.id.txt_mycoin);
		txt_mypoint = (TextView)mSlidingMenu.findViewById(R.id.txt_mypoint);
		ll_login = (LinearLayout)mSlidingMenu.findViewById(R.id.ll_login);
		ll_logout 	= (LinearLayout)mSlidingMenu.findViewById(R.id.ll_logout);
		ll_join = (LinearLayout)mSlidingMenu.findViewById(R.id.ll_join);
		
		// The language group and its buttons are looked up in the activity layout, not in the
		// drawer.
		rg_nation 	= (RadioGroup)findViewById(R.id.rg_nation);
		rb1			= (RadioButton)findViewById(R.id.rb1);
		rb2 		= (RadioButton)findViewById(R.id.rb2);

		// Placeholder only; refreshNavUi at the end of this method overwrites it when the user is
		// logged in.
		txt_nav_top.setText(R.string.str_plz_login);
		txt_mycoin_title = (TextView)mSlidingMenu.findViewById(R.id.txt_mycoin_title);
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
		btn_login = (Button)mSlidingMenu.findViewById(R.id.btn_login);
		btn_login.setText(R.string.str_login);
		btn_logout = (Button)mSlidingMenu.findViewById(R.id.btn_logout);
		btn_logout.setText(R.string.str_logout);
		btn_join = (Button)mSlidingMenu.findViewById(R.id.btn_join);
		btn_join.setText(R.string.str_signup);
		
		lay_neo1 = (LinearLayout)mSlidingMenu.findViewById(R.id.lay_neo1);
		lay_neo2 = (LinearLayout)mSlidingMenu.findViewById(R.id.lay_neo2);
		tv_neo1 = (TextView)findViewById(R.id.tv_neo1);
		tv_neo2 = (TextView)findViewById(R.id.tv_neo2);
		
		// The flag is compared with the string "true"; any other value, null included, hides the
		// entry.
		if("true".equals(MelvivioApp.NEOBAZAR_MENU1)){
			lay_neo1.setVisibility(View.VISIBLE);
			tv_neo1.setText(MelvivioApp.NEOBAZAR_MENU1_TITLE);
			lay_neo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU1_TITLE);
					intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU1_LINK);
					startActivity(intent);
				}
			});
		}else{
			lay_neo1.setVisibility(View.GONE);
		}
		if("true".equals(MelvivioApp.NEOBAZAR_MENU2)){
			lay_neo2.setVisibility(View.VISIBLE);
			tv_neo2.setText(MelvivioApp.NEOBAZAR_MENU2_TITLE);
			
			lay_neo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU2_TITLE);
					intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU2_LINK);
					startActivity(intent);
				}
			});
		}else{
			lay_neo2.setVisibility(View.GONE);
		}
		
		// When logged in, opens the coin screen and finishes this one; otherwise shows the login
		// prompt. The drawer closes in both cases.
		mSlidingMenu.findViewById(R.id.tv_charge_coin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					Intent i = new Intent(context,CoinActivitySea.class);
					startActivity(i);
					finish();
				}else{
					goLoginAlert(context);		
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		
		// Unlike most entries, this one closes the drawer only on the logged-in path and does not
		// finish the settings screen.
		mSlidingMenu.findViewById(R.id.tv_charge_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					Intent i = new Intent(context,PointToCoinActivitySea.class);
					startActivity(i);				
					mSlidingMenu.closeLeftSide();
				}else{
					goLoginAlert(context);		
				}
			}
		});
		
		// When the offer wall closes, the balance is fetched again from the server so the drawer
		// shows updated coin and point figures, and then IgawPlusLock.logout is called.
		IgawAdpopcorn.setEventListener(this, new IAdPOPcornEventListener() {
			//offerwall 닫힐 때
			@Override
			public void OnClosedOfferWallPage() {
				requestUserData();
				IgawPlusLock.logout(context);				
			}
		});

		//setMenu
		mSlidingMenu.findViewById(R.id.ll_menu_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home just finishes this activity, returning to the screen below it in the back
				// stack.
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_menu_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					startActivity(new Intent(context,StoreBoxActivity.class));
					finish();
				}else{
					goLoginAlert(context);		
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_menu_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Search keeps the settings screen in the back stack because it does not call
				// finish.
				startActivity(new Intent(context,SearchActivitySea.class));
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.lay_webtoon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,DailyWebtoonActivitySea.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.lay_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,FreeSaleActivity.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_my_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					startActivity(new Intent(context,MyInfoActivity.class));
					finish();
				}else{
					// Skips the login prompt while the activity is finishing, so no dialog is
					// shown on a closing window.
					if(!isFinishing())goLoginAlert(context);
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					Intent i = new Intent(context,CoinActivitySea.class);
					startActivity(i);
					finish();
				}else{
					goLoginAlert(context);		
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_charge_free).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					// The user id is passed to the offer-wall SDK only when a non-empty user
					// number is stored; the wall opens either way.
					String user_no = CommonUtil.read(context, CODE.LOCAL_user_no, "");
					if(!"".equals(user_no)){
						IgawCommon.setUserId(user_no);
					}
					IgawAdpopcorn.openOfferWall(context);						
				}else{
					goLoginAlert(context);		
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_reg_coupon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					// The coupon dialog is shown over this screen; the drawer is closed right
					// after.
					CouponDialog dialog = new CouponDialog(context);
					dialog.show();
				}else{
					goLoginAlert(context);		
				}
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,HelpDeskActivity.class));
				mSlidingMenu.closeLeftSide();
				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_setup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Already on settings, so this entry only closes the drawer.
				mSlidingMenu.closeLeftSide();
			}
		});
		
		mSlidingMenu.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,LoginActivity.class);
				Bundle b = new Bundle();
				// Login and join both open LoginActivity and differ only in the "pageType" extra,
				// which holds the localized label string for the current locale.
				b.putString("pageType", getString(R.string.str_login));
				intent.putExtras(b);
				startActivity(intent);
				mSlidingMenu.closeLeftSide();
			}
		});
		
		mSlidingMenu.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// logout clears the stored session and redraws the header before the drawer
				// closes.
				logout();
				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,LoginActivity.class);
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
				// Opens the point-exchange screen and finishes this one when logged in; when
				// logged out it shows the prompt and leaves the drawer open.
				if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")){
					Intent i = new Intent(context,PointToCoinActivitySea.class);
					startActivity(i);
					mSlidingMenu.closeLeftSide();
					finish();
				}else{
					goLoginAlert(context);		
				}
			}
		});

		// 기능 설정
		if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
			// The initial highlight follows the stored language: "in" or unset highlights rb2,
			// anything else highlights rb1. Only colours and icons are set here; the group's
			// checked state is left unchanged.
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
		// Each change writes the new language, applies the locale, raises the app-wide
		// IS_CHANGE_LANGUAGE flag and rebuilds the screen. An unknown id changes nothing stored
		// but still sets the flag and reloads.
		rg_nation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch( checkedId )
		        {

		            case R.id.rb1:
		            	rb1.setTextColor(Color.parseColor("#786bd8"));
		            	rb2.setTextColor(Color.parseColor("#7a7a7a"));
		            	rb1.setButtonDrawable(R.drawable.icon_korea);
		    			rb2.setButtonDrawable(R.drawable.icon_in_dim);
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
		            default:
		                break;
		        }
				MelvivioApp.IS_CHANGE_LANGUAGE = true;
				mSlidingMenu.closeLeftSide();
				// reloadView inflates the layout again and reruns setController, so every label is
				// read again in the new locale.
				reloadView();
			}


		});

		//네비게이션 UI 새로고침
		refreshNavUi();
	}
	public void logout(){
		// Order matters: refreshNavUi reads the login flag, so the stored session must be cleared
		// first for the logged-out view to show.
		CommonUtil.logout(context);
		refreshNavUi();
	}

	/** 나비게이션 상단 설정 **/
	private void refreshNavUi(){
		
			// The login flag "Y" (any case) counts as logged in; a missing flag defaults to "N".
			if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
			String oprofile 	= CommonUtil.read(context, CODE.Local_oprofile, "WEBTOON") ;
			CommonUtil.read(context, CODE.LOCAL_loginType, "webtoon") ;
			String email 		= CommonUtil.read(context, CODE.LOCAL_email, "WEBTOON") ;
			
			// The header shows the stored profile name, or the email when the profile name is
			// empty; either falls back to "WEBTOON" when its key is missing.
			if("".equals(oprofile)){
				txt_nav_top.setText(email);
			}else{
				txt_nav_top.setText(oprofile);
			}
			
			lay_mypoint.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			ll_join.setVisibility(View.GONE);
			ll_logout.setVisibility(View.VISIBLE);
			
			// The balances are stored as strings, default "0", and are parsed to int before
			// formatting for display.
			String coin = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")));
			String point = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")));
			txt_mycoin.setText(coin);
			txt_mypoint.setText(point);
		}else{
			// Logged out: shows the login prompt, hides the balances and logout, and shows the
			// login and join sections.
			txt_nav_top.setText(getString(R.string.str_plz_login));
			lay_mypoint.setVisibility(View.GONE);
			ll_logout.setVisibility(View.GONE);
			ll_join.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * get user balance
	 *  param : device, access_token
	 */
	private void requestUserData(){
		// Sends the stored device (default "google") and access token to the user-data endpoint
		// built from the server base URL.
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("device", CommonUtil.read(context , CODE.LOGIN_DEVICE,"google"));
        params.put("access_token", 		CommonUtil.read(context, CODE.LOCAL_login_token	,""));
		
		// On result 0 with retcode "00" the coin and point values are stored and shown. Any other
		// result redraws the header from the store, and any parse or number error is caught and
		// only printed.
		myClient.post(MelvivioApp.getServerUrl(context)+MelvivioApp.getUserDataUrl(context), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String jsonStr = new String(responseBody);
					JSONObject jRoot = new JSONObject(jsonStr);
					if(jRoot.getInt("result") == 0){
						String retcode = jRoot.getString("retcode");
						if("00".equals(retcode)){
							String coin 	= jRoot.getString("coin");
							String point	= jRoot.getString("point");
							// Each value is stored and displayed only when it is non-empty, so a
							// blank field leaves the previous balance in place.
							if( !"".equals(coin)&& null != coin){
								CommonUtil.write(context, CODE.LOCAL_coin,coin);
								coin = CommonUtil.toNumFormat(Integer.parseInt(coin));
								// The view is checked for null before use, because this callback
								// can run after its lookup.
								if(null != txt_mycoin)txt_mycoin.setText(coin);
							}
							if( !"".equals(point) && null != point){
								CommonUtil.write(context, CODE.LOCAL_point,point);
								point 	= CommonUtil.toNumFormat(Integer.parseInt(point));
								if(null != txt_mypoint)txt_mypoint.setText(point);
							}
						}
					}else{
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
	/** 메인 이벤트 설정 **/
	private void setMainView(){
		// Each label is set from getString so that it follows the locale applied before
		// setController runs.
		tv_app_setting = (TextView)findViewById(R.id.tv_app_setting);
		tv_app_setting.setText(getString(R.string.str_setting_config));
		tv_push_title1 = (TextView)findViewById(R.id.tv_push_title1);
		tv_push_title1.setText(getString(R.string.str_setting_push_config));
		tv_push_title2 = (TextView)findViewById(R.id.tv_push_title2);
		tv_push_title2.setText(getString(R.string.str_setting_push));
		tv_info_title = (TextView)findViewById(R.id.tv_info_title);
		tv_info_title.setText(getString(R.string.str_setting_information));
		tv_version_title = (TextView)findViewById(R.id.tv_version_title);
		tv_version_title.setText(getString(R.string.str_setting_version));
		txt_ver = (TextView)findViewById(R.id.txt_ver);
		tv_notice = (TextView)findViewById(R.id.tv_notice);
		tv_notice.setText(getString(R.string.str_notice));
		tv_terms = (TextView)findViewById(R.id.tv_terms);
		tv_terms.setText(getString(R.string.str_policy_terms));
		tv_privacy = (TextView)findViewById(R.id.tv_privacy);
		tv_privacy.setText(getString(R.string.str_policy_privacy));
		
		
		tv_contents_title = (TextView)findViewById(R.id.tv_contents_title);
		tv_contents_title.setText(getString(R.string.str_setting_content_config));
		
		tv_delete_cache_title = (TextView)findViewById(R.id.tv_delete_cache_title);
		tv_delete_cache_title.setText(getString(R.string.str_setting_del_imagecache));
		
		//버전 현황
		try {
			// Shows versionName from the package manager; if the lookup fails, the version text is
			// left as the layout defines it.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			txt_ver.setText(pInfo.versionName) ;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 푸쉬 설정
		btn_sw_push = (Button)findViewById(R.id.btn_sw_push);
		// A stored "0" means push is off; any other value, including the missing default "1",
		// means on.
		if("0".equals(CommonUtil.read(context,CODE.LOCAL_RECIEVE_PUSH, "1"))){
			btn_sw_push.setTag("off");
			btn_sw_push.setBackgroundResource(R.drawable.sw_off_en);
		}else{
			btn_sw_push.setTag("on");
			btn_sw_push.setBackgroundResource(R.drawable.sw_on_en);
		}
		btn_sw_push.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				// The tag, the stored setting and the switch image change only after
				// the server confirms. The confirmed image (sw_on/sw_off) is not the one set at
				// load (sw_on_en/sw_off_en).
				if(v.getTag().toString().equalsIgnoreCase("on")){
					sendAllowNoti("0");
				}else{
					sendAllowNoti("1");
				}
			}
		});
		
		findViewById(R.id.tv_notice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Notice, terms and privacy all open in-app screens, and this activity stays open
				// beneath them.
				Intent intent = new Intent(context,NoticeActivity.class);	
				startActivity(intent);
			}
		});
		findViewById(R.id.tv_terms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebViewActivity.class);
				intent.putExtra("title", getString(R.string.str_policy_terms));
				intent.putExtra("url", "http://service.example/sea/terms-policy/terms?webview");
				startActivity(intent);
			}
		});
		findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebViewActivity.class);	
				intent.putExtra("title", getString(R.string.str_policy_privacy));
				intent.putExtra("url", "http://service.example/sea/terms-policy/policy?webview");
				startActivity(intent);
			}
		});
		// 이미지 캐쉬 삭제
		tv_webtoon_cache_size = (TextView)findViewById(R.id.tv_webtoon_cache_size);
		tv_etc_cache_size = (TextView)findViewById(R.id.tv_etc_cache_size);
		// The webtoon figure is the byte size of Fresco's main disk cache, converted to megabytes
		// by getCacheSizeMB.
		tv_webtoon_cache_size.setText(getString(R.string.str_webtoon)+" : "+getCacheSizeMB(Fresco.getImagePipelineFactory().getMainFileCache().getSize())+"MB");
		
		
		// The other figure comes from PicassoOwnCache, which already returns megabytes.
		tv_etc_cache_size.setText(getString(R.string.str_setting_del_etc_cache_sea)+" : "+PicassoOwnCache.getCacheSizeMB()+"MB");
		
		btn_cache = (Button)findViewById(R.id.btn_cache);
		btn_cache.setText(getString(R.string.str_delete));
		btn_cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion happens only after the user confirms in the dialog built by showAlert.
				showAlert(getString(R.string.msg_setting_content_del));
			}
		});
	}

	private void reloadView(){
		// Rebuilds the whole screen in place; setNavigationDrawer keeps the existing drawer
		// because mSlidingMenu is already set.
		setContentView(R.layout.activity_settings);
		setController();
	}

	private void showAlert(String msg){
		// The dialog cannot be cancelled, so only the confirm or cancel button closes it.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
		.setCancelable(false);
		builder.setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Both image caches are cleared before their sizes are read again, so the labels
				// show the sizes after deletion.
				PicassoOwnCache.clearCache();
				Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
				
				tv_webtoon_cache_size.setText(getString(R.string.str_webtoon)+" : "+getCacheSizeMB(Fresco.getImagePipelineFactory().getMainFileCache().getSize())+"MB");
				tv_etc_cache_size.setText(getString(R.string.str_setting_del_etc_cache)+" : "+PicassoOwnCache.getCacheSizeMB()+"MB");
				
				// A null directory makes the walk start at the app's cache directory.
				clearApplicationCache(context, null);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});                     
		builder.show();
	}

	/**
	 * Converts size in bytes to megabytes and returns only the number, formatted with grouping
	 * and at most one decimal. Example: 1,572,864 gives "1.5". Another: 5,242,880 gives "5".
	 * Zero or negative sizes return "0".
	 */
	public static String getCacheSizeMB(long size){
		// Stays "0" unless size is strictly positive.
		String cacheSize= "0";
		Log.e("jj", "getCacheSizeMB size : "+size);
		if(size != 0 && size >= 0){
			// Floating division keeps the fraction. For example, 1,200,000 bytes is about 1.144 MB
			// and gives "1.1", and 2,000,000,000 bytes is about 1907.35 MB and gives "1,907.3".
			cacheSize = new DecimalFormat("#,##0.#").format(size/(1024.0*1024.0));
		}
		return cacheSize;
	}
	
	 /**
	  * Walks a directory tree recursively and deletes every file in it. Directories are descended
	  * into but not deleted themselves, so the tree's folders remain, emptied.
	  */
	 public static void clearApplicationCache(Context context, java.io.File dir){
         File dirA;
         if(dir==null)
             dirA = context.getCacheDir();
         else
             dirA = dir;
         
         // The walk only runs when a directory was resolved.
         if(dirA!=null){
        	 
             java.io.File[] children = dirA.listFiles();
             // The results of delete are ignored. Any exception, including one from a null file
             // listing, silently ends the walk of that directory.
             try{
                 for(int i=0; i<children.length;i++)
                     if(children[i].isDirectory())
                         clearApplicationCache(context, children[i]);
                     else children[i].delete();
             }
             catch(Exception e){}
         }    	 
    }
	//푸시 수신여부
	private void sendAllowNoti(final String proc){
		// proc "0" asks the server to turn push off, and "1" to turn it on; it is sent with the
		// stored push token and device.
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		final RequestParams params = new RequestParams();
		params.put("token", CommonUtil.read(context, CODE.LOCAL_token, ""));
		params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, ""));
		params.put("proc", proc);
		myClient.post(MelvivioApp.getServerUrl(context)+MelvivioApp.getAllowNotiUrl(context), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String jsonStr = new String(responseBody);
					JSONObject jRoot = new JSONObject(jsonStr);
					String retcode = jRoot.getString("retcode");
					if(!jRoot.isNull("msg")){
						jRoot.getString("msg");
					}
					// Success requires result 0 and retcode "00" (any case). Only then are the
					// stored choice, the button tag and its image switched and a toast shown.
					if(jRoot.getInt("result") == 0){
						if(retcode.equalsIgnoreCase("00")){
							if(proc.equals("0")){
								CommonUtil.write(context, CODE.LOCAL_RECIEVE_PUSH, "0");
								btn_sw_push.setTag("off");
								btn_sw_push.setBackgroundResource(R.drawable.sw_off);
								CommonUtil.showToast(getString(R.string.msg_not_allow_push_message), context);
							}else if (proc.equals("1")){
								CommonUtil.write(context, CODE.LOCAL_RECIEVE_PUSH, "1");
								btn_sw_push.setTag("on");
								btn_sw_push.setBackgroundResource(R.drawable.sw_on);
								CommonUtil.showToast(getString(R.string.msg_allow_push_message), context);
							}
						}
					}else{
						// A non-zero result is handed to getErrorMessage with the retcode; a zero
						// result with another retcode changes nothing.
						MelvivioApp.getErrorMessage(context, jRoot.getString("retcode"));
					}		

				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed response or a missing key leaves the switch as it was and shows
					// a loading-failure toast.
					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				// A network or HTTP failure also leaves the stored choice and the switch
				// unchanged.
				error.printStackTrace();
				CommonUtil.showToast(getString(R.string.msg_error_server), context);
			}
		});
	}
	
}
