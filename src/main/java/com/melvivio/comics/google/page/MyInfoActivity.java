/*
 * Shows the account screen: three swipeable tabs under a toolbar, with a left slide-out navigation
 * drawer. onCreate applies the stored locale when the SEA flag is "true", sends a screen-view hit,
 * inflates the layout and calls setController. setController builds the drawer, then the tabs,
 * then registers a local broadcast receiver that onDestroy unregisters. Login state and balances
 * are read from storage through CommonUtil. refreshNavUi uses them to switch the drawer between
 * logged-in and logged-out rows. Closing the offer wall triggers requestUserData, which posts the
 * stored token and writes the returned coin and point values back to storage and to the drawer
 * labels.
 */
package com.melvivio.comics.google.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.igaworks.adpopcorn.pluslock.IgawPlusLock;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.navdrawer.SimpleSideDrawer;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Uses context and goLoginAlert, which come through BaseActivity; every drawer handler below
 * depends on both.
 */
public class MyInfoActivity extends BaseActivity{

	private final String TAG = "DownLoadListActivity";

	private Toolbar toolbar;


	private LinearLayout ll_change_nation;
	private TextView tv_point_exchange;

	private RadioGroup rg_nation;

	private ImageView iv_my_info;
	private TextView tv_my_info;


	/**
	 * Most drawer views are looked up on this drawer instead of the activity, so those fields stay
	 * null until setNavigationDrawer has run.
	 */
	private SimpleSideDrawer mSlidingMenu;
	private TextView txt_nav_top;
	private LinearLayout lay_mypoint;
	private TextView txt_mycoin;
	private TextView txt_mypoint;


	private LinearLayout ll_login;
	private LinearLayout ll_logout;
	private LinearLayout ll_join;

	private LinearLayout lay_neo1;
	private LinearLayout lay_neo2;

	private TextView tv_neo1;
	private TextView tv_neo2;
	
	private RadioButton rb1;
	private RadioButton rb2;
	
	//TAB
	public ViewPagerEx pagerList;
	/**
	 * The pager and its adapter are public, and the adapter is created once per setMainView call.
	 */
	public PagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The locale must be set before setContentView so that inflated views pick up strings in
		// the stored language; "in" is the fallback when no language is stored.
		if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false")) ){
            //LOCAL SET
            CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        }
		
		String label;
        // The analytics screen label depends only on the stored language: "in", including the
        // unset default, gives the first label, and any other value gives the second.
        if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
            label = "\ub0b4 \uc815\ubcf4_ID";
        }else{
            label = "\ub0b4 \uc815\ubcf4_KR";
        }
        Tracker t = ((MelvivioApp) this.getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(label);
        t.send(new HitBuilders.ScreenViewBuilder().build());
		
		// setContentView must come before setController, because the toolbar, tab layout and pager
		// are found by id in this layout.
		setContentView(R.layout.activity_my_info);
		
		setController();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with reportActivityStop in onStop so analytics sees the visible period of this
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
		// Unregisters the same field instance registered in setController; this is done before
		// super.onDestroy while the manager is still reachable.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	private void setController(){
		
		// refreshNavUi runs at the end of setNavigationDrawer, so the drawer labels are filled
		// before the receiver can deliver a refresh broadcast.
		setNavigationDrawer();

		setMainView();
		
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(CODE.LB_MAIN));
	}

	private void setNavigationDrawer(){
		// The drawer object is reused if one exists, but its behind view is inflated again on each
		// call, so every view lookup below repeats.
		if(mSlidingMenu == null){
			mSlidingMenu = new SimpleSideDrawer(this);
		}

		mSlidingMenu.setLeftBehindContentView(R.layout.content_nav_white);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		//set listener
		View ll_drawer = toolbar.findViewById(R.id.ll_drawer);
		// The labels are refreshed only when logged in. The logged-out state needs no stored
		// values and was already set by the last refreshNavUi.
		ll_drawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlidingMenu.toggleLeftDrawer();
				
				if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
					refreshNavUi();
				}
			}
		});

		iv_my_info = (ImageView)mSlidingMenu.findViewById(R.id.iv_my_info);
		tv_my_info = (TextView)mSlidingMenu.findViewById(R.id.tv_my_info);

		// Highlights the drawer's own "my info" entry, because this screen is the current page.
		iv_my_info.setImageResource(R.drawable.btn_per_rollover);
		tv_my_info.setTextColor(Color.parseColor("#7a6dd9"));

		txt_nav_top = (TextView)mSlidingMenu.findViewById(R.id.txt_nav_top);
		lay_mypoint = (LinearLayout)mSlidingMenu.findViewById(R.id.lay_mypoint);
		txt_mycoin = (TextView)mSlidingMenu.findViewById(R.id.txt_mycoin);
		txt_mypoint = (TextView)mSlidingMenu.findViewById(R.id.txt_mypoint);
		
		ll_login = (LinearLayout)mSlidingMenu.findViewById(R.id.ll_login);
		ll_logout = (LinearLayout)mSlidingMenu.findViewById(R.id.ll_logout);
		ll_join = (LinearLayout)mSlidingMenu.findViewById(R.id.ll_join);

		rg_nation = (RadioGroup) findViewById(R.id.rg_nation);

		rb1 = (RadioButton)findViewById(R.id.rb1);
		rb2 = (RadioButton)findViewById(R.id.rb2);

		lay_neo1 = (LinearLayout)mSlidingMenu.findViewById(R.id.lay_neo1);
		lay_neo2 = (LinearLayout)mSlidingMenu.findViewById(R.id.lay_neo2);
		tv_neo1 = (TextView)findViewById(R.id.tv_neo1);
		tv_neo2 = (TextView)findViewById(R.id.tv_neo2);
		
		//CUSTOM MENU
        if("true".equals(MelvivioApp.NEOBAZAR_MENU1)){
            lay_neo1.setVisibility(View.VISIBLE);
            tv_neo1.setText(MelvivioApp.NEOBAZAR_MENU1_TITLE);
            lay_neo1.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title",MelvivioApp.NEOBAZAR_MENU1_TITLE);
                    intent.putExtra("url",MelvivioApp.NEOBAZAR_MENU1_LINK);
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
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title",MelvivioApp.NEOBAZAR_MENU2_TITLE);
                    intent.putExtra("url",MelvivioApp.NEOBAZAR_MENU2_LINK);
                    startActivity(intent);
                }
            });
        }else{
            lay_neo2.setVisibility(View.GONE);
        }
		
		//COIN CHARGE
		View tv_charge_coin = mSlidingMenu.findViewById(R.id.tv_charge_coin);
		// Logged in: opens the coin screen and finishes this one. Logged out: shows the login
		// alert. The drawer closes in both cases.
		tv_charge_coin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    Intent intent = new Intent(context, CoinActivitySea.class);
                    startActivity(intent);
                    
                    finish();
                }else{
                    goLoginAlert(context);
                }

                mSlidingMenu.closeLeftSide();
            }
        });
		
		//FREE POINT
		View tv_charge_free = mSlidingMenu.findViewById(R.id.tv_charge_free);
		// Unlike coin charge, this handler keeps this activity alive and closes the drawer only on
		// the logged-in path; a logged-out tap leaves it open behind the alert.
		tv_charge_free.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

		        if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
		            
		            Intent intent = new Intent(context, PointToCoinActivitySea.class);
                    startActivity(intent);
		            
		            mSlidingMenu.closeLeftSide();
		        }else{
		            goLoginAlert(context);
		        }
		    }
		});

		// The listener is set again each time setNavigationDrawer runs. When the offer wall at the
		// ll_charge_free handler closes, balances are re-fetched from the server and the plus-lock
		// session is logged out.
		IgawAdpopcorn.setEventListener(this, new IAdPOPcornEventListener() {
            @Override
            public void OnClosedOfferWallPage()
            {
                requestUserData();
                
                //LOGOUT
                IgawPlusLock.logout(context);
            }
        });
		
		
		// Home simply finishes this activity and returns to whatever screen is beneath it.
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

                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    Intent intent = new Intent(context, StoreBoxActivity.class);
                    startActivity(intent);
                    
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

                startActivity(new Intent(context,SearchActivity.class));

                mSlidingMenu.closeLeftSide();
            }
        });
		mSlidingMenu.findViewById(R.id.lay_webtoon).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context,DailyWebtoonActivitySea.class));
				mSlidingMenu.closeLeftSide();

				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.lay_free).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context,FreeSaleActivity.class));
				mSlidingMenu.closeLeftSide();

				finish();
			}
		});
		// This item only closes the drawer, because the user is already on this screen.
		mSlidingMenu.findViewById(R.id.ll_my_info).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlidingMenu.closeLeftSide();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    startActivity(new Intent(context, CoinActivitySea.class));
                    finish();
                }else{
                    goLoginAlert(context);
                }

                mSlidingMenu.closeLeftSide();
            }
        });
		// The user number is passed to the offer-wall SDK only when one is stored; an empty stored
		// value skips setUserId, and the wall still opens.
		mSlidingMenu.findViewById(R.id.ll_charge_free).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    
                    String uno = CommonUtil.read(context, CODE.LOCAL_user_no, "");
                    if(!"".equals(uno)){
                        IgawCommon.setUserId(uno);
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

                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    CouponDialog dialog = new CouponDialog(context);
                    dialog.show();
                }else{
                    goLoginAlert(context);
                }

                mSlidingMenu.closeLeftSide();
            }
        });
		mSlidingMenu.findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(context,HelpDeskActivity.class));
				mSlidingMenu.closeLeftSide();

				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.ll_setup).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(context,SettingsActivity.class));
				mSlidingMenu.closeLeftSide();

				finish();
			}
		});
		// Login and join both open LoginActivity; only the "pageType" string passed in the bundle
		// differs.
		mSlidingMenu.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType" , getString(R.string.str_login));
				intent.putExtras(b);
				startActivity(intent);

				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout updates the drawer at once through refreshNavUi before the drawer closes.
				logout();

				mSlidingMenu.closeLeftSide();
			}
		});

		mSlidingMenu.findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,LoginActivity.class);
				Bundle b = new Bundle();

				b.putString("pageType" , getString(R.string.str_signup));
				intent.putExtras(b);
				startActivity(intent);

				mSlidingMenu.closeLeftSide();
			}
		});


		// Same login gate as the free-point item, but this path also finishes the current activity
		// after starting the exchange screen.
		mSlidingMenu.findViewById(R.id.ll_point_exchange).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    startActivity(new Intent(context, PointToCoinActivitySea.class));

                    mSlidingMenu.closeLeftSide();

                    finish();
                }else{
                    goLoginAlert(context);
                }
            }
        });

		tv_point_exchange = (TextView)mSlidingMenu.findViewById(R.id.tv_point_exchange);
		tv_point_exchange.setText(R.string.str_point_exchange);

		ll_change_nation = (LinearLayout)mSlidingMenu.findViewById(R.id.ll_change_nation);
		// The nation-change row is always hidden on this screen.
		ll_change_nation.setVisibility(View.GONE);

		// Called last so that every drawer field used by refreshNavUi has already been assigned.
		refreshNavUi();
	}

	private void setMainView(){

		//SET TABBAR
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// Tab order must match the fragment order in PagerAdapter, because a tab's position is
		// used directly as the pager index.
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_acount_info)));
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_comment_manage)));
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_pay_list)));

		pagerList = (ViewPagerEx) findViewById(R.id.pagerList);
		pagerList.setPagingEnabled(true);
		// With a limit of 3 and only 3 pages, no page is ever more than 2 away from the current
		// one, so all three fragments stay attached while swiping.
		pagerList.setOffscreenPageLimit(3);

		pagerAdapter =new PagerAdapter(getSupportFragmentManager());
		pagerList.setAdapter(pagerAdapter);

		// Together with the tab listener below, this keeps tabs and pages in sync in both
		// directions: a swipe selects a tab, and a tab tap moves the pager.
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

	// TAB ADAPTER
	public class PagerAdapter extends FragmentPagerAdapter {

		/**
		 * Fragments are created eagerly in the constructor, and getItem returns these same
		 * instances; index 0, 1, 2 match the three tabs added in setMainView.
		 */
		public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

		public PagerAdapter(FragmentManager fm) {
			super(fm);

			mFragments.add(new MyInfoTab1Fragment());
			mFragments.add(new MyInfoTab2Fragment());
			mFragments.add(new CoinChargeTab4Fragment());

		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
	}

	
	public void logout()
	{
		// CommonUtil.logout clears the stored login, which refreshNavUi then reads to show the
		// logged-out rows.
		CommonUtil.logout(context);

		refreshNavUi();
	}

	private void refreshNavUi(){
		// Login state is the stored flag compared case-insensitively with "Y"; a missing key reads
		// as "N" and takes the logged-out branch.
		if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
			String oprofile = CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO");
			String loginType = CommonUtil.read(context, CODE.LOCAL_loginType, "melvivio");
			String email = CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO");

			// An empty profile name falls back to the stored email. A missing key shows "MELVIVIO"
			// instead.
			if("".equals(oprofile)){
				txt_nav_top.setText(email);
			}else{
				txt_nav_top.setText(oprofile);
			}

			lay_mypoint.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			ll_join.setVisibility(View.GONE);
			ll_logout.setVisibility(View.VISIBLE);

			// Balances are stored as strings and parsed to int before formatting; when no balance
			// is stored, the default "0" is shown as the formatted 0.
			String coin = CommonUtil.toNumFormat( Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")));;
			String point = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")));;

			txt_mycoin.setText(coin);
			txt_mypoint.setText(point);
		}else{
			txt_nav_top.setText(getString(R.string.str_plz_login));
			lay_mypoint.setVisibility(View.GONE);
			ll_logout.setVisibility(View.GONE);
			ll_join.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the screen from a fresh layout and reruns the whole setController sequence, as
	 * onCreate does.
	 */
	private void reloadView(){
		setContentView(R.layout.activity_my_info);

		setController();
	}

	private void requestUserData()
    {
        // Sends the stored device type (default "google") and access token (default empty) as POST
        // parameters to the user-data endpoint.
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("device" , CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));

        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getUserDataUrl(context),
                    params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    JSONObject jRoot = new JSONObject(jsonStr);

                    // Balances are updated only when result is 0 and retcode is "00". A non-zero
                    // result redraws the drawer from stored values instead, and result 0 with any
                    // other retcode changes nothing.
                    int result = jRoot.getInt("result");
                    if(result == 0)
                    {
                        //정상일때
                        String retCode = jRoot.getString("retcode");
                        if("00".equals(retCode))
                        {
                            String coin = jRoot.getString("coin");
                            String point = jRoot.getString("point");

                            // An empty coin skips both the stored write and the label update. For
                            // example, "1200" is stored as the string "1200" and shown as the
                            // formatted 1200.
                            if(!"".equals(coin) && coin != null)
                            {
                                CommonUtil.write(context, CODE.LOCAL_coin, coin);
                                
                                String myCoin = CommonUtil.toNumFormat(Integer.parseInt(coin));
                                // The label check allows this callback to run safely if the drawer
                                // views have not been assigned.
                                if(txt_mycoin != null){
                                    txt_mycoin.setText(myCoin);
                                }
                            }

                            if(!"".equals(point) && point != null)
                            {
                                // Point is handled independently of coin, so one can update while
                                // the other is empty.
                                CommonUtil.write(context, CODE.LOCAL_point, point);
                                
                                String myPoint = CommonUtil.toNumFormat(Integer.parseInt(point));
                                if(txt_mypoint != null){
                                    txt_mypoint.setText(myPoint);
                                }
                            }
                        }
                    }
                    else
                    {
                        refreshNavUi();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A network or HTTP failure is only logged, so stored balances and labels keep
                // their previous values.
                error.printStackTrace();
            }
        });
    }


	// Registered receiver for LocalBroadcast
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("message");

            // Only the nav-refresh message acts; any other message is ignored, and the drawer is
            // redrawn from stored values, not from the broadcast.
            if(msg.equalsIgnoreCase(CODE.MSG_NAV_REFRESH))
            {
            	refreshNavUi();
            }
        }
    };
}
