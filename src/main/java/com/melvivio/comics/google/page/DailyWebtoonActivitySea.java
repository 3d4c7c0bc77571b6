/*
 * Shows comics grouped by weekday, plus a group of finished titles, with a left slide-out menu and
 * a Korean/Indonesian language switch. onCreate applies the stored locale, sends one analytics
 * screen view, then calls setController. setController builds the drawer (setNavigationDrawer),
 * the day tabs and list (setMainView), and registers a local broadcast receiver that redraws the
 * drawer's login area. setMainView calls loadData, which posts to the server and fills eight
 * per-day lists; setFocus then copies one of them into arr_cur, the only list the adapter shows.
 * Changing language calls reloadView, which re-inflates the layout, reruns setController and
 * fetches the data again.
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
import com.melvivio.comics.google.adapter.DataBookAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.dialog.CouponDialog;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.CommingSoonPopupActivity;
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

public class DailyWebtoonActivitySea extends BaseActivity {
	
	private final String TAG = "DailyWebtoonActivity";
	
	private ListView listview;
	
	/**
	 * Day tab labels. setFocus picks the list to show by comparing the tapped view with each of
	 * these fields, so they must point at the views of the current layout.
	 */
	private TextView txt_mon, txt_tue, txt_wed, txt_thu, txt_fri, txt_sat, txt_sun, txt_finish;
	/**
	 * Created in setMainView over arr_cur. reloadView creates a new adapter, but it still wraps
	 * the same arr_cur instance.
	 */
	private DataBookAdapter adapter;
	/**
	 * Backing list of the adapter. It is only changed in place (clear/addAll), never reassigned,
	 * so the adapter keeps seeing the current contents.
	 */
	private ArrayList<DataBook> arr_cur = new ArrayList<DataBook>();
	/**
	 * Per-day lists are filled by loadData from the response arrays SUN..SAT and cleared at the
	 * start of each loadData call.
	 */
	private ArrayList<DataBook> arr_sun = new ArrayList<DataBook>();
	private ArrayList<DataBook> arr_mon = new ArrayList<DataBook>();
	private ArrayList<DataBook> arr_tue = new ArrayList<DataBook>();
	private ArrayList<DataBook> arr_wed = new ArrayList<DataBook>();
	private ArrayList<DataBook> arr_thu = new ArrayList<DataBook>();
	private ArrayList<DataBook> arr_fri = new ArrayList<DataBook>();
	private ArrayList<DataBook> arr_sat = new ArrayList<DataBook>();
	/**
	 * Filled from the response's "END" array and shown by the finish tab.
	 */
	private ArrayList<DataBook> arr_finish = new ArrayList<DataBook>();
	
	//nav_menu
	private TextView tv_home, tv_day, tv_free, tv_my_info, tv_charge, tv_free_charge, tv_help, tv_store, tv_search, tv_setup;
    private TextView txt_nav_top, txt_mycoin_title, txt_mycoin, txt_mypoint, tv_charge_coin, tv_charge_free;
    private TextView tv_reg_coupon;
    private ImageView iv_day;
    private LinearLayout ll_login, ll_logout, ll_join, lay_mypoint;

	private TextView tv_point_exchange;

	/**
	 * Built once, on the first setNavigationDrawer call. Later calls from reloadView reuse this
	 * drawer and only look its child views up again.
	 */
	private SimpleSideDrawer mSlidingMenu;

	private LinearLayout lay_neo1;
	private LinearLayout lay_neo2;
	private TextView tv_neo1;
	private TextView tv_neo2;

	private RadioGroup rg_nation;
	private RadioButton rb1, rb2;

	private Toolbar toolbar;
	private TextView tv_title;
	private Button btn_download, btn_login, btn_logout, btn_join;
	
	/**
	 * Day number from the server's "sysday" via CommonUtil.DayOfWeekToNum. 1 focuses the Sunday
	 * tab and 7 the Saturday tab. Any other value focuses no tab and leaves arr_cur as it was.
	 */
	private int currentWeek;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_webtoon_sea);

		// The locale is applied here only when the IS_SEA flag is stored as the string "true".
		// When no language is stored, "in" is the default. setController applies the language
		// again without this check.
		if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
			CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		}

		// The screen name gets "_ID" when the stored language is "in" and "_KR" otherwise. It is
		// sent once per onCreate, not again after reloadView.
		String screenName = "";

		if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			screenName = "요일별 웹툰" + "_ID";
		} else {
			screenName = "요일별 웹툰" + "_KR";
		}

		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName(screenName);
		t.send(new HitBuilders.ScreenViewBuilder().build());

		setController();
	}

	/**
	 * No work here beyond the superclass. The drawer's login area is refreshed by broadcasts, by
	 * drawer clicks and by setController.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so the analytics instance sees the visible
        // period of this activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in setController before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

	private void setController() {

		// The language is set before the setText calls below, so every label re-read through
		// getString or a string resource follows the chosen language. This matters after
		// reloadView.
		CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in")); //we use this to set language

		setNavigationDrawer(); //nav_menu

		setMainView();

		// Unregistering before registering means repeated setController calls (from reloadView)
		// leave a single registration of the receiver.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
				new IntentFilter(CODE.LB_MAIN));
	}
	
    private void setNavigationDrawer() {
		// The drawer is created and given its content layout only when none exists yet.
		if(mSlidingMenu == null){
        	mSlidingMenu = new SimpleSideDrawer(this);
        	mSlidingMenu.setLeftBehindContentView(R.layout.content_nav_white);
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSlidingMenu.toggleLeftDrawer();

				// On opening, the drawer's account area is redrawn only for a logged-in user. For
				// guests it keeps the state set by the last refreshNavUi.
				if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
					refreshNavUi();
				}
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_download = (Button) findViewById(R.id.btn_download);

		// Titles are set in code rather than taken from the layout, so they are re-read in the
		// current locale on every setController.
		tv_title.setText(getString(R.string.str_daily_webtoon));
		btn_download.setText(getString(R.string.str_store_episode));

		toolbar.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context, SearchActivitySea.class));
			}
		});

		toolbar.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Login gate used across this screen: the stored LOCAL_loginYn is compared
				// case-insensitively with "Y", with "N" as the default. Guests get the login alert
				// unless the activity is already finishing.
				if(CommonUtil.read(DailyWebtoonActivitySea.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(DailyWebtoonActivitySea.this, StoreBoxActivity.class));
				} else {
					if(!isFinishing()) {
						goLoginAlert(DailyWebtoonActivitySea.this);
					}
				}
			}
		});
  
        iv_day = (ImageView) mSlidingMenu.findViewById(R.id.iv_day);
        tv_day = (TextView) mSlidingMenu.findViewById(R.id.tv_day);
        
        // Marks the day-webtoon entry in the drawer as the current screen by giving it the
        // rollover icon and highlight color.
        iv_day.setImageResource(R.drawable.btn_day_rollover);
        tv_day.setTextColor(Color.parseColor("#7a6dd9"));
        
        txt_nav_top = (TextView) mSlidingMenu.findViewById(R.id.txt_nav_top);
        lay_mypoint = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_mypoint);
        txt_mycoin = (TextView) mSlidingMenu.findViewById(R.id.txt_mycoin);
        txt_mypoint = (TextView) mSlidingMenu.findViewById(R.id.txt_mypoint);
        
        ll_login = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_login);
        ll_logout = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_logout);
        ll_join = (LinearLayout) mSlidingMenu.findViewById(R.id.ll_join);
        // The language radio group and its buttons are looked up through the activity's
        // findViewById, not through mSlidingMenu like the drawer entries around them.
        rg_nation = (RadioGroup) findViewById(R.id.rg_nation);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);

        // Placeholder text only; refreshNavUi at the end of this method sets the final text for
        // the login state.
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

        // Same view as the one fetched above for its color. It is looked up again here to set its
        // label.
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

		//point_exchange
		tv_point_exchange = (TextView) mSlidingMenu.findViewById(R.id.tv_point_exchange);
		tv_point_exchange.setText(R.string.str_point_exchange);

		//neo_menu
		lay_neo1 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo1);
		lay_neo2 = (LinearLayout) mSlidingMenu.findViewById(R.id.lay_neo2);

		// Menu titles are looked up through the activity, while their containers come from the
		// drawer.
		tv_neo1 = (TextView) findViewById(R.id.tv_neo1);
		tv_neo2 = (TextView) findViewById(R.id.tv_neo2);

		// Each extra menu is shown only when its flag is exactly the string "true". Its title and
		// link come from MelvivioApp statics.
		if("true".equals(MelvivioApp.NEOBAZAR_MENU1)) {
			lay_neo1.setVisibility(View.VISIBLE);
			tv_neo1.setText(MelvivioApp.NEOBAZAR_MENU1_TITLE);

			lay_neo1.setOnClickListener(new View.OnClickListener() {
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

		if("true".equals(MelvivioApp.NEOBAZAR_MENU2)) {
			lay_neo2.setVisibility(View.VISIBLE);
			tv_neo2.setText(MelvivioApp.NEOBAZAR_MENU2_TITLE);

			lay_neo2.setOnClickListener(new View.OnClickListener() {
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
		
        //드로어 메뉴 LeftSide
        mSlidingMenu.findViewById(R.id.tv_charge_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //세션이 있는지 없는지 여부에 따라서 로그인페이지 보이게 로직을 만들어준다
                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(context, CoinActivitySea.class));
                    finish();
                } else {
                	if(!isFinishing()) {
						goLoginAlert(context);
                	}
                }
                mSlidingMenu.closeLeftSide();
            }
        });

        // Opens point exchange without finishing this activity. The drawer is closed only on the
        // logged-in path.
        mSlidingMenu.findViewById(R.id.tv_charge_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, PointToCoinActivitySea.class));
					mSlidingMenu.closeLeftSide();
                } else {
					goLoginAlert(context);
                }
            }
        });

		// The listener is set again on each setController call, replacing the earlier one. When
		// the offer wall closes, balances are fetched again through requestUserData.
		IgawAdpopcorn.setEventListener(DailyWebtoonActivitySea.this, new IAdPOPcornEventListener() {
			@Override
			public void OnClosedOfferWallPage() {
				requestUserData(); //잔액조회해주는 API
				//포인트락커 SDK 로그아웃시켜주기
				IgawPlusLock.logout(context);
			}
		});
        
        // Home simply finishes this activity, returning to whatever screen started it.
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
            	if(CommonUtil.read(DailyWebtoonActivitySea.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(DailyWebtoonActivitySea.this, StoreBoxActivity.class));
					finish();
            	} else {
            		if(!isFinishing()) {
						goLoginAlert(DailyWebtoonActivitySea.this);
            		}
            	}
            	
                mSlidingMenu.closeLeftSide();
            }
        });

		mSlidingMenu.findViewById(R.id.ll_menu_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context, SearchActivitySea.class));
				mSlidingMenu.closeLeftSide();
			}
		});
        
        // This entry is the current screen, so it only closes the drawer.
        mSlidingMenu.findViewById(R.id.lay_webtoon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlidingMenu.closeLeftSide();
            }
        });
        
        // Free titles are opened unconditionally, with no login check, and this activity is
        // finished.
        mSlidingMenu.findViewById(R.id.lay_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FreeSaleActivity.class));
                mSlidingMenu.closeLeftSide();
                finish();
            }
        });
        
        mSlidingMenu.findViewById(R.id.ll_my_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                 startActivity(new Intent(context, MyInfoActivity.class));
                 finish();
                } else {
                	if(!isFinishing()) {
						goLoginAlert(DailyWebtoonActivitySea.this);
                	}
                }
            	mSlidingMenu.closeLeftSide();
            }
        });
        
        mSlidingMenu.findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtil.read(DailyWebtoonActivitySea.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(DailyWebtoonActivitySea.this, CoinActivitySea.class));
                    finish();
                } else {
                	if(!isFinishing()) {
						goLoginAlert(DailyWebtoonActivitySea.this);
                	}
                }
                mSlidingMenu.closeLeftSide();
            }
        });
        
        // The stored user number is passed as the offer-wall user id only when it is non-empty,
        // before the wall opens. Closing the wall triggers the listener registered above.
        mSlidingMenu.findViewById(R.id.ll_charge_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					String igaw_user_id = CommonUtil.read(context, CODE.LOCAL_user_no, "");
					if(!"".equals(igaw_user_id)) {
						IgawCommon.setUserId(igaw_user_id);
					}

					IgawAdpopcorn.openOfferWall(context);
                } else {
					if(!isFinishing()) {
						goLoginAlert(context);
					}
                	
                }
                mSlidingMenu.closeLeftSide();
            }
        });

		// The login check sits inside the isFinishing check, so a finishing activity shows neither
		// the coupon dialog nor the alert. The drawer is closed either way.
		mSlidingMenu.findViewById(R.id.ll_reg_coupon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isFinishing()) {
					if(CommonUtil.read(DailyWebtoonActivitySea.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
						CouponDialog dialog = new CouponDialog(DailyWebtoonActivitySea.this);

						dialog.show();
					} else {
						goLoginAlert(DailyWebtoonActivitySea.this);
					}
				}
				mSlidingMenu.closeLeftSide();
			}
		});
        
        // Help and settings open without a login check and finish this activity.
        mSlidingMenu.findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HelpDeskActivity.class));
                mSlidingMenu.closeLeftSide();
                finish();
            }
        });
        
        mSlidingMenu.findViewById(R.id.ll_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(context, SettingsActivity.class));
               mSlidingMenu.closeLeftSide();
               finish();
            }
        });

        //login page
		mSlidingMenu.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_login));
				intent.putExtras(b);
				startActivity(intent);
				mSlidingMenu.closeLeftSide();
			}
		});

		// Clears the session through CommonUtil.logout and then redraws the drawer as a guest.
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
				Intent intent = new Intent(context, LoginActivity.class);
				Bundle b = new Bundle();
				b.putString("pageType", getString(R.string.str_signup));
				intent.putExtras(b);
				startActivity(intent);
				mSlidingMenu.closeLeftSide();
			}
		});

		// Same target as tv_charge_free, but this path also finishes this activity.
		mSlidingMenu.findViewById(R.id.ll_point_exchange).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, PointToCoinActivitySea.class));
					mSlidingMenu.closeLeftSide();
					finish();
				} else {
					if(!isFinishing()) {
						goLoginAlert(context);
					}
				}
			}
		});

		// Initial styling follows the stored language, defaulting to "in". The active language
		// gets the highlight color and full flag icon, the other one the grey color and dim icon.
		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			rb1.setTextColor(Color.parseColor("#7a7a7a"));
			rb2.setTextColor(Color.parseColor("#786bd8"));

			rb1.setButtonDrawable(R.drawable.icon_korea_dim);
			rb2.setButtonDrawable(R.drawable.icon_in);
		} else {
			rb1.setTextColor(Color.parseColor("#786bd8"));
			rb2.setTextColor(Color.parseColor("#7a7a7a"));

			rb1.setButtonDrawable(R.drawable.icon_korea);
			rb2.setButtonDrawable(R.drawable.icon_in_dim);
		}

		// Choosing a language stores "ko" or "in", applies it, closes the drawer and rebuilds the
		// whole screen in that language through reloadView.
		rg_nation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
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

						CommonUtil.write(context, CODE.CURRENT_LANGUAGE,"in");
						CommonUtil.setLocale(context, "in");

						break;
				}

				// Set on every checked change, whichever button was chosen.
				MelvivioApp.IS_CHANGE_LANGUAGE = true;

				mSlidingMenu.closeLeftSide();

				// Must come after the locale and stored language are updated, since reloadView
				// re-reads both when it rebuilds the views and refetches data.
				reloadView();


			}
		});

        // Runs last so the account area matches the current login state once all drawer views are
        // bound.
        refreshNavUi();
    }
    
    /**
     * Re-inflating the layout replaces every view, so setController must run again to rebind all
     * fields and listeners. Through setMainView this also calls loadData and creates a new adapter
     * over the same arr_cur.
     */
    private void reloadView() {
		setContentView(R.layout.activity_daily_webtoon_sea);
		setController();
	}

    /**
     * Binds the eight day tabs to one shared click listener, attaches the adapter to the list, and
     * starts the data request. No tab is focused until the response arrives.
     */
    private void setMainView() {

        txt_mon = (TextView) findViewById(R.id.txt_mon);
        txt_tue = (TextView) findViewById(R.id.txt_tue);
        txt_wed = (TextView) findViewById(R.id.txt_wed);
        txt_thu = (TextView) findViewById(R.id.txt_thu);
        txt_fri = (TextView) findViewById(R.id.txt_fri);
        txt_sat = (TextView) findViewById(R.id.txt_sat);
        txt_sun = (TextView) findViewById(R.id.txt_sun);
        txt_finish = (TextView) findViewById(R.id.txt_finish);
        
        txt_mon.setText(getString(R.string.str_mon));
        txt_tue.setText(getString(R.string.str_tue));
        txt_wed.setText(getString(R.string.str_wed));
        txt_thu.setText(getString(R.string.str_thu));
        txt_fri.setText(getString(R.string.str_fri));
        txt_sat.setText(getString(R.string.str_sat));
        txt_sun.setText(getString(R.string.str_sun));
        txt_finish.setText(getString(R.string.str_fin));
        
        // A single listener serves all tabs; the clicked view itself is passed to setFocus, which
        // decides which list to show.
        View.OnClickListener dayClick = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setFocus((TextView) view);
			}
		};
		
        txt_mon.setOnClickListener(dayClick);
        txt_tue.setOnClickListener(dayClick);
        txt_wed.setOnClickListener(dayClick);
        txt_thu.setOnClickListener(dayClick);
        txt_fri.setOnClickListener(dayClick);
        txt_sat.setOnClickListener(dayClick);
        txt_sun.setOnClickListener(dayClick);
        txt_finish.setOnClickListener(dayClick);
        
        listview = (ListView) findViewById(R.id.listview);
		// Sets the divider between rows to one pixel.
		listview.setDividerHeight(1);
		adapter = new DataBookAdapter(context, R.layout.cell_book_white, arr_cur);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The row is read from arr_cur, which holds whatever tab is currently shown.
				DataBook bookData = arr_cur.get(position);
				
				// A state of "99" opens the coming-soon popup instead of the book screen.
				if("99".equals(bookData.state)) {
					Intent intent = new Intent(context, CommingSoonPopupActivity.class);
					startActivity(intent);
				} else {
					
					int i = position - listview.getHeaderViewsCount();
					
					// BookActivity receives the book's cno as "cid", plus its ctype and title.
					Intent intent = new Intent(context, BookActivity.class);
					Bundle b = new Bundle();
					b.putString("cid", bookData.cno);
					b.putString("ctype", bookData.ctype);
					b.putString("title", bookData.title);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		});
		
        // Starts the network request; tab focus and list contents are set in its callback.
        loadData();
    }
    
    /**
     * Public so a logout can be triggered from outside this class; it clears the session and
     * redraws the drawer.
     */
    public void logout() {
    	CommonUtil.logout(context);
    	refreshNavUi();
    }

    //Broadcast Receiver
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("message");
            if (message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)){
                refreshNavUi();
            }
        }
    };

    /**
     * Switches the drawer's account area between two states. A logged-in user sees their name,
     * balances and logout; a guest sees the login prompt with login and join buttons.
     */
    private void refreshNavUi(){
		if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
        	// The profile name is shown when it is non-empty; otherwise the email is shown. Keys
        	// that are missing fall back to "MELVIVIO".
        	String oprofile   = CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO");
        	CommonUtil.read(context, CODE.LOCAL_loginType, "melvivio");
        	String email = CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO");

			//oprofile
			if (!"".equals(oprofile)) {
                txt_nav_top.setText(oprofile);
            } else {
				txt_nav_top.setText(email);
            }

            // Logged-in layout: the balance area and logout are shown, while login and join are
            // hidden.
            lay_mypoint.setVisibility(View.VISIBLE);
            
            ll_login.setVisibility(View.GONE);
            ll_join.setVisibility(View.GONE);

            ll_logout.setVisibility(View.VISIBLE);

            //회원정보 세팅 - localData
            //coin, point 세팅
			if(!"".equals(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")))) {
				// Coin and point come from the locally stored strings, default "0". Each is parsed
				// with Integer.parseInt and formatted by CommonUtil.toNumFormat, so a stored value
				// such as "1500" is parsed to 1500 before formatting.
				String numFormatCoin = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")));
				txt_mycoin.setText(numFormatCoin);
			}

			if(!"".equals(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")))) {
				String numFormatPoint = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")));
				txt_mypoint.setText(numFormatPoint);
			}
            
        } else {
        	// Guest layout: the login prompt is shown, the balance area and logout are hidden, and
        	// login and join are visible.
        	txt_nav_top.setText(getString(R.string.str_plz_login));
            
            lay_mypoint.setVisibility(View.GONE);
            
            ll_logout.setVisibility(View.GONE);
            
            ll_join.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.VISIBLE);
        }
    }
    
    //Coin, Point 조회
    private void requestUserData() {

    	AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
    	RequestParams params = new RequestParams();
    	params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
		params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
		myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getUserDataUrl(context), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				
				try {
					String jsonStr = new String(responseBody);
					JSONObject jRoot = new JSONObject(jsonStr);
					
					// A result of 0 with retcode "00" carries fresh balances. A non-zero result
					// redraws the drawer from the values already stored.
					if(jRoot.getInt("result") == 0) {
						
						String retcode = jRoot.getString("retcode");
						if("00".equals(retcode)) {
							String coin = jRoot.getString("coin");
							String point = jRoot.getString("point");
							
							// Empty values are skipped. Each value is written before it is parsed,
							// so text that Integer.parseInt rejects is still saved while the label
							// keeps its old text, and the exception is caught below. The labels
							// are null-checked before use.
							if(!"".equals(coin) && coin != null) {
								//데이터 갱신
								CommonUtil.write(context, CODE.LOCAL_coin, coin);
								String numFormatCoin = CommonUtil.toNumFormat(Integer.parseInt(coin));
								if(txt_mycoin != null) {
								txt_mycoin.setText(numFormatCoin);
								}
							}
							
							if(!"".equals(point) && point != null) {
								//데이터 갱신
								CommonUtil.write(context, CODE.LOCAL_point, point);
								String numFormatPoint = CommonUtil.toNumFormat(Integer.parseInt(point));
								if(txt_mypoint != null) {
								txt_mypoint.setText(numFormatPoint);
								}
							}
						}
					} else {
						refreshNavUi();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				error.printStackTrace();
			}
		});
	}
    
	/**
	 * Shows progress and empties the eight per-day lists before the request, so a reload does not
	 * append to old data. arr_cur is not cleared here and keeps showing the old rows until
	 * setFocus runs.
	 */
	private void loadData() {
		showProgress(this);
		
		arr_sun.clear();
		arr_mon.clear();
		arr_tue.clear();
		arr_wed.clear();
		arr_thu.clear();
		arr_fri.clear();
		arr_sat.clear();
		arr_finish.clear();
		
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
		// Adult titles are always requested.
		params.put("showadult", "1");
		params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));

		String sendLanguage = "";

		// A stored "in" is sent as "id"; any other stored language is sent as "ko".
		if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			sendLanguage = "id";
		} else {
			sendLanguage = "ko";
		}

		params.put("lang", sendLanguage);

		myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getDailyWebtoonUrl(context), params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				
				try {
					String jsonStr = new String(responseBody);
					JSONObject jRoot = new JSONObject(jsonStr);
					
					if(!jRoot.isNull("msg")) {
						jRoot.getString("msg");
					}
					
					// For result 0, each of the eight arrays is appended to its matching list. If
					// a key is missing, getJSONArray throws, and the lists filled before that
					// point stay filled while the catch below shows a toast.
					if(jRoot.getInt("result") == 0) {
						JSONArray jarr_SUN = jRoot.getJSONArray("SUN");
						CommonUtil.addList(context, jarr_SUN, arr_sun);
						
						JSONArray jarr_MON = jRoot.getJSONArray("MON");
						CommonUtil.addList(context, jarr_MON, arr_mon);
						
						JSONArray jarr_TUE = jRoot.getJSONArray("TUE");
						CommonUtil.addList(context, jarr_TUE, arr_tue);
						
						JSONArray jarr_WED = jRoot.getJSONArray("WED");
						CommonUtil.addList(context, jarr_WED, arr_wed);
						
						JSONArray jarr_THU = jRoot.getJSONArray("THU");
						CommonUtil.addList(context, jarr_THU, arr_thu);
						
						JSONArray jarr_FRI = jRoot.getJSONArray("FRI");
						CommonUtil.addList(context, jarr_FRI, arr_fri);
						
						JSONArray jarr_SAT = jRoot.getJSONArray("SAT");
						CommonUtil.addList(context, jarr_SAT, arr_sat);
						
						JSONArray jarr_FINISH = jRoot.getJSONArray("END");
						CommonUtil.addList(context, jarr_FINISH, arr_finish);
						
						// Focuses today's tab from the server's day. For example, a sysday that
						// DayOfWeekToNum maps to 4 focuses the Wednesday tab and shows arr_wed.
						currentWeek = CommonUtil.DayOfWeekToNum(jRoot.getString("sysday"));
						switch (currentWeek) {
						case 1:
							setFocus(txt_sun);
							break;
						case 2:
							setFocus(txt_mon);
							break;
						case 3:
							setFocus(txt_tue);
							break;
						case 4:
							setFocus(txt_wed);
							break;
						case 5:
							setFocus(txt_thu);
							break;
						case 6:
							setFocus(txt_fri);
							break;
						case 7:
							setFocus(txt_sat);
							break;

						default:
							break;
						}
						
						// setFocus already notifies the adapter; this call also covers the default
						// case, where no tab was focused.
						adapter.notifyDataSetChanged();
					} else {
						// For a non-zero result, the error message is looked up by retcode.
						MelvivioApp.getErrorMessage(context, jRoot.getString("retcode"));
					}
					
					// Progress is hidden on every path: success, JSON failure and HTTP failure.
					hideProgress();
				} catch (JSONException e) {
					hideProgress();
					e.printStackTrace();
					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On transport or HTTP failure, progress is hidden and the server-error toast is
				// shown.
				hideProgress();
				error.printStackTrace();
				CommonUtil.showToast(getString(R.string.msg_error_server), context);
			}
		});
	}
	
	/**
	 * Resets all eight tabs to the plain style, highlights v, and replaces the list contents with
	 * the list that belongs to v. If v is not one of the eight tabs, arr_cur ends up empty.
	 */
	private void setFocus(TextView v) {

		txt_mon.setBackgroundResource(0);
		txt_tue.setBackgroundResource(0);
		txt_wed.setBackgroundResource(0);
		txt_thu.setBackgroundResource(0);
		txt_fri.setBackgroundResource(0);
		txt_sat.setBackgroundResource(0);
		txt_sun.setBackgroundResource(0);
		txt_finish.setBackgroundResource(0);
		
		txt_mon.setTextColor(Color.parseColor("#ffffff"));
		txt_tue.setTextColor(Color.parseColor("#ffffff"));
		txt_wed.setTextColor(Color.parseColor("#ffffff"));
		txt_thu.setTextColor(Color.parseColor("#ffffff"));
		txt_fri.setTextColor(Color.parseColor("#ffffff"));
		txt_sat.setTextColor(Color.parseColor("#ffffff"));
		txt_sun.setTextColor(Color.parseColor("#ffffff"));
		txt_finish.setTextColor(Color.parseColor("#ffffff"));
		
		v.setTextColor(Color.parseColor("#6a78e2"));
		v.setBackgroundResource(R.drawable.bg_day);
		
		// arr_cur is emptied and refilled in place because the adapter holds this exact list. The
		// adapter is notified after the clear and again after the refill.
		arr_cur.clear();
		adapter.notifyDataSetChanged();
		if (v.equals(txt_mon))
			arr_cur.addAll(arr_mon);
		if (v.equals(txt_tue))
			arr_cur.addAll(arr_tue);
		if (v.equals(txt_wed))
			arr_cur.addAll(arr_wed);
		if (v.equals(txt_thu))
			arr_cur.addAll(arr_thu);
		if (v.equals(txt_fri))
			arr_cur.addAll(arr_fri);
		if (v.equals(txt_sat))
			arr_cur.addAll(arr_sat);
		if (v.equals(txt_sun))
			arr_cur.addAll(arr_sun);
		if (v.equals(txt_finish))
			arr_cur.addAll(arr_finish);
		adapter.notifyDataSetChanged();
		
		// Scrolls back to the first row so a newly chosen day starts at the top.
		listview.setSelection(0);
	}
}
