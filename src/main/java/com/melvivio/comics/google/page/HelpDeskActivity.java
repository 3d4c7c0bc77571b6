/*
 * Shows a help-desk screen: a paged list of FAQ entries loaded from the server by category, a side
 * drawer with navigation and the login state, a language switch, and a mail button. onCreate calls
 * setController, which builds the drawer (setNavigationDrawer) and the list (setMainView), and
 * setMainView starts the first loadData. Scrolling to the end requests the next page, and choosing
 * a category resets the paging fields through initLoad. arr_notice is shared by loadData and
 * ListAdapter, and page, nextPage, loadingYn and lastPosition carry the paging state between the
 * scroll listener and the response handler. Switching the language rewrites the stored locale and
 * runs setController again through reloadView.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataNotice;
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
 * The activity relies on the context field and goLoginAlert inherited from BaseActivity. Most
 * drawer entries are gated by the stored login flag, which is read again on every click, so a
 * login or logout elsewhere takes effect without rebuilding the screen.
 */
public class HelpDeskActivity extends BaseActivity {
    private final String TAG = "HelpDeskActivity";

    private Toolbar toolbar;
    private SimpleSideDrawer mSlidingMenu;

    private TextView tv_title;
    private TextView tv_home, tv_store, tv_search, tv_day, tv_free, tv_my_info, tv_charge, tv_free_charge,
            tv_reg_coupon, tv_help, tv_setup, tv_neo1, tv_neo2;

    private TextView txt_nav_top, txt_mycoin, txt_mypoint;
    private LinearLayout lay_mypoint, ll_login;
    private LinearLayout ll_join;
    private LinearLayout ll_logout;
    private Button btn_login, btn_logout, btn_join;
    private LinearLayout lay_neo1, lay_neo2;

    private TextView txt_mycoin_title, tv_charge_coin, tv_charge_free;
    private ImageView iv_help;

    private ListView listView;
    private ListAdapter adapter;

    private Button btn_qna;
    private TextView tv_qna;
    /**
     * The same list instance is handed to ListAdapter, so rows are added or cleared here and then
     * shown with notifyDataSetChanged. The field is never reassigned, and it must stay that way,
     * or the adapter would keep showing the old list.
     */
    private ArrayList<DataNotice> arr_notice=new ArrayList<DataNotice>();
    /**
     * One-based page number sent to the server. The scroll listener increments it before calling
     * loadData, initLoad resets it to 1, and a successful response for page 1 empties the list
     * before adding rows.
     */
    private int page=1;
    private TextView txt_category;
    /**
     * Set from the server's "nextpage" field: "0" in any case gives false and any other value
     * gives true. If the field is null or missing, the previous value is kept. The scroll listener
     * requests another page only while this is true.
     */
    private boolean nextPage=false;
    /**
     * True from the start of loadData until its success or failure callback runs. While it is
     * true, the scroll listener does not start a second request.
     */
    private boolean loadingYn=false;
    /**
     * Position one past the last visible row, as computed in the last onScroll call that changed
     * it. Repeated onScroll calls with the same visible window leave it unchanged and therefore
     * cannot trigger the same page twice.
     */
    private int lastPosition=0;
    /**
     * Category code sent as cat_type. It starts at the first entry of cateCodes and is replaced by
     * the category dialog.
     */
    private String category="01";
    /**
     * Index-matched to the labels built in showCategoryDialog: choosing dialog item 2 sends "03".
     * Both arrays must keep the same order and length.
     */
    final CharSequence[] cateCodes={"01", "02", "03", "04", "05"};

    private RadioGroup rg_nation;
    private RadioButton rb1, rb2;

    public static String LOGIN_YN = "N";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);

        // The stored locale is applied before setController, so every string set while building
        // the views already comes from that language. The flag must be the exact string "true",
        // and the fallback language is "in".
        if("true".equals(CommonUtil.read(context, CODE.IS_SEA,"false"))) {
            CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        }

        // Builds the drawer and the list and registers the broadcast receiver. reloadView runs the
        // same method again after a language switch.
        setController();

        //Google Analytics
        String screen = "고객센터_KR";
        // Only the stored language "in" gives the second screen name, and anything else keeps the
        // first. Because the read defaults to "in", a device with nothing stored is tracked under
        // the second name.
        if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
            screen = "고객센터_ID";
        }
        // Sends one screen view per onCreate. A language reload does not pass through here, so it
        // sends no extra view.
        Tracker t = ((MelvivioApp) getApplication()).getTracker(
                MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(screen);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so the analytics activity tracking follows the
        // visible lifetime.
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
        // The session is opened on every resume and closed in onPause, so the two calls stay
        // paired.
        IgawCommon.startSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IgawCommon.endSession();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in setController before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    private void setController() {
        setNavigationDrawer();
        setMainView();

        // Unregistering first means that running setController again from reloadView leaves
        // exactly one registration, not two receivers that would each refresh the drawer.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));
    }

    private void setNavigationDrawer() {
        // The drawer is created only once. A reload keeps the existing drawer and looks up its
        // views again below.
        if (mSlidingMenu == null) {
            mSlidingMenu = new SimpleSideDrawer(this);
            mSlidingMenu.setLeftBehindContentView(R.layout.content_nav_white);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlidingMenu.toggleLeftDrawer();
                // Each toggle re-reads the login flag, and only a logged-in user gets the name,
                // coin and point values refreshed from storage.
                if(CommonUtil.read(context, CODE.LOCAL_loginYn,"N").equalsIgnoreCase("Y")) {
                    refreshNavUi();
                }
            }
        });

        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.str_customer_service_center));
        //sideMenu---------------------------------------------------------------------------------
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

        // Placeholder text; refreshNavUi at the end of this method replaces it when the user is
        // logged in.
        txt_nav_top.setText(R.string.str_plz_login);

        txt_mycoin_title = (TextView) mSlidingMenu.findViewById(R.id.txt_mycoin_title);
        txt_mycoin_title.setText(R.string.str_coin_sea);

        tv_charge_coin = (TextView) mSlidingMenu.findViewById(R.id.tv_charge_coin);
        tv_charge_coin.setText(R.string.str_coin_charge);

        tv_charge_free = (TextView) mSlidingMenu.findViewById(R.id.tv_charge_free);
        tv_charge_free.setText(R.string.str_point_charge);
        //-----------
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

        // Each optional menu entry appears only when its application flag is the exact string
        // "true". Its click listener is attached only in that case, and it opens WebViewActivity
        // with the configured title and link.
        if("true".equals(MelvivioApp.NEOBAZAR_MENU1)) {
            lay_neo1.setVisibility(View.VISIBLE);
            tv_neo1.setText(MelvivioApp.NEOBAZAR_MENU1_TITLE);
            lay_neo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU1_TITLE);
                    intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU1_LINK);
                    startActivity(intent);
                }
            });
        }
        else {
            lay_neo1.setVisibility(View.GONE);
        }

        if("true".equals(MelvivioApp.NEOBAZAR_MENU2)) {
            lay_neo2.setVisibility(View.VISIBLE);
            tv_neo2.setText(MelvivioApp.NEOBAZAR_MENU2_TITLE);
            lay_neo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", MelvivioApp.NEOBAZAR_MENU2_TITLE);
                    intent.putExtra("url", MelvivioApp.NEOBAZAR_MENU2_LINK);
                    startActivity(intent);
                }
            });
        }
        else {
            lay_neo2.setVisibility(View.GONE);
        }

        // Marks the help entry as the current screen by giving it the highlighted icon and text
        // color.
        iv_help = (ImageView) mSlidingMenu.findViewById(R.id.iv_help);
        tv_help = (TextView) mSlidingMenu.findViewById(R.id.tv_help);
        iv_help.setImageResource(R.drawable.btn_phone_rollover);
        tv_help.setTextColor(Color.parseColor("#7a6dd9"));

        // Login-gated pattern used by several entries below: with the stored flag "Y", compared
        // case-insensitively, the target screen opens and this activity finishes; otherwise
        // goLoginAlert is shown. The drawer closes on both paths.
        mSlidingMenu.findViewById(R.id.tv_charge_coin).setOnClickListener(new View.OnClickListener() { //코인충전 버튼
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

        // Unlike the coin entry, this one keeps the activity alive and closes the drawer only on
        // the logged-in path, so after the login alert the drawer stays open.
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

        // Home just finishes this activity and returns to whatever activity is below it in the
        // back stack.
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
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(context, StoreBoxActivity.class));
                    finish();
                } else {
                    goLoginAlert(context);
                }
                mSlidingMenu.closeLeftSide();
            }
        });

        // Search needs no login and keeps this activity in the back stack.
        mSlidingMenu.findViewById(R.id.ll_menu_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivitySea.class));
                mSlidingMenu.closeLeftSide();
            }
        });

        // Opens the daily list and finishes this activity, without a login check.
        mSlidingMenu.findViewById(R.id.lay_webtoon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DailyWebtoonActivitySea.class));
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

        mSlidingMenu.findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {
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

        // Before the offer wall opens, the stored user number is passed as the user id, but only
        // when it is non-empty; with an empty number the wall still opens without setting an id.
        mSlidingMenu.findViewById(R.id.ll_charge_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    String userNo = CommonUtil.read(context, CODE.LOCAL_user_no, "");
                    if(!"".equals(userNo)) {
                        IgawCommon.setUserId(userNo);
                    }
                    IgawAdpopcorn.openOfferWall(BaseActivity.context);
                } else {
                    goLoginAlert(context);
                }
                mSlidingMenu.closeLeftSide();
            }
        });

        //IgawAdPOPcorn Offerwall 이벤트 리스너
        IgawAdpopcorn.setEventListener(this, new IAdPOPcornEventListener() {
            // Runs when the user leaves the offer wall: the coin and point totals are fetched
            // again, since that is where they may have changed. The listener is set again on every
            // setController run.
            @Override
            public void OnClosedOfferWallPage() {
                //참여자가 오퍼월에서 나갔을 때--------------------------------
                requestUserData(); //나갈 때 유저 포인트 정보 갱신
                IgawPlusLock.logout(context);
            }
        });

        mSlidingMenu.findViewById(R.id.ll_reg_coupon).setOnClickListener(new View.OnClickListener() {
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

        // This is already the help screen, so the entry only closes the drawer.
        mSlidingMenu.findViewById(R.id.ll_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlidingMenu.closeLeftSide();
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

        // Login and signup both open LoginActivity and differ only in the "pageType" extra, which
        // carries the localized label string of the button.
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

        mSlidingMenu.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommonUtil.logout changes the stored login state, which logout then reads back
                // through refreshNavUi to switch the drawer to its logged-out layout.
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

        // Point exchange opens the same screen as the free-charge entry, but it also finishes this
        // activity.
        mSlidingMenu.findViewById(R.id.ll_point_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(context, PointToCoinActivitySea.class));
                    mSlidingMenu.closeLeftSide();
                    finish();
                } else {
                    goLoginAlert(context);
                }
            }
        });

        // The initial radio styling follows the stored language, default "in": the selected
        // language gets the highlight color and the plain icon, and the other gets the dim
        // versions.
        if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
            rb1.setTextColor(Color.parseColor("#7a7a7a"));
            rb2.setTextColor(Color.parseColor("#786bd8"));
            rb1.setButtonDrawable(R.drawable.icon_korea_dim);
            rb2.setButtonDrawable(R.drawable.icon_in);
        }
        else {
            rb1.setTextColor(Color.parseColor("#786bd8"));
            rb2.setTextColor(Color.parseColor("#7a7a7a"));
            rb1.setButtonDrawable(R.drawable.icon_korea);
            rb2.setButtonDrawable(R.drawable.icon_in_dim);
        }

        // The checked state is styled by hand here. The branch that matches the new selection
        // writes the language, applies the locale and styles the buttons, and an id outside rb1
        // and rb2 changes none of them but still reloads.
        rg_nation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1 :
                        rb1.setTextColor(Color.parseColor("#786bd8"));
                        rb2.setTextColor(Color.parseColor("#7a7a7a"));
                        rb1.setButtonDrawable(R.drawable.icon_korea);
                        rb2.setButtonDrawable(R.drawable.icon_in_dim);
                        CommonUtil.write(context, CODE.CURRENT_LANGUAGE, "ko");
                        CommonUtil.setLocale(context, "ko");
                        break;
                    case R.id.rb2 :
                        rb1.setTextColor(Color.parseColor("#7a7a7a"));
                        rb2.setTextColor(Color.parseColor("#786bd8"));
                        rb1.setButtonDrawable(R.drawable.icon_korea_dim);
                        rb2.setButtonDrawable(R.drawable.icon_in);
                        CommonUtil.write(context, CODE.CURRENT_LANGUAGE, "in");
                        CommonUtil.setLocale(context, "in");
                        break;
                }
                // Sets the app-wide flag so code that reads MelvivioApp.IS_CHANGE_LANGUAGE can tell
                // the language was switched here.
                MelvivioApp.IS_CHANGE_LANGUAGE = true;
                mSlidingMenu.closeLeftSide();
                // reloadView inflates the layout again under the new locale and rebuilds
                // everything. setMainView then adds a new header and adapter over the same
                // arr_notice and calls loadData with the current category and paging fields.
                reloadView();
            }
        });

        // Shows the current login state as soon as the drawer is built.
        refreshNavUi();
    }

    private void reloadView() {
        // Replacing the content view throws away every view found so far, so setController must
        // run right after it to look up the views again and attach their listeners.
        setContentView(R.layout.activity_help_desk);
        setController();
    }

    public void logout() {
        CommonUtil.logout(context);
        refreshNavUi();
    }

    private void refreshNavUi() {
        // The drawer is rebuilt from stored values only, and no request is made here.
        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
            String oprofile = CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO");
            CommonUtil.read(context, CODE.LOCAL_loginType, "melvivio");
            String email = CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO");
            // An empty profile name falls back to the stored email. The "MELVIVIO" defaults apply
            // only when the key was never written.
            if("".equals(oprofile)) {
                txt_nav_top.setText(email);
            } else {
                txt_nav_top.setText(oprofile);
            }
            lay_mypoint.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            ll_join.setVisibility(View.GONE);
            ll_logout.setVisibility(View.VISIBLE);

            // Coin and point are stored as strings and parsed here. A key that was never written
            // reads as "0", while a stored value that is not an integer makes parseInt throw, and
            // nothing in this method catches it.
            int myCoin = Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"));
            int myPoint = Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0"));

            String coin = CommonUtil.toNumFormat(myCoin);
            String point = CommonUtil.toNumFormat(myPoint);

            txt_mycoin.setText(coin);
            txt_mypoint.setText(point);
        } else {
            // The logged-out layout hides the totals and logout and shows the login and signup
            // buttons.
            txt_nav_top.setText(getString(R.string.str_plz_login));
            lay_mypoint.setVisibility(View.GONE);
            ll_logout.setVisibility(View.GONE);
            ll_join.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.VISIBLE);
        }
    }

    //coin, point 갱신.
    private void requestUserData() {
        // Posts the stored device and access token. Only result 0 with retcode "00" stores and
        // shows new totals, and result 0 with any other retcode changes nothing.
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));

        String urlStr = MelvivioApp.getServerUrl(context) + MelvivioApp.getUserDataUrl(context);
        myClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    JSONObject jRoot = new JSONObject(jsonStr);

                    int result = jRoot.getInt("result");
                    if (result == 0) {
                        String retCode = jRoot.getString("retcode");
                        if ("00".equals(retCode)) {
                            String coin = jRoot.getString("coin"); // 코인
                            String point = jRoot.getString("point"); // 포인트

                            // Coin and point are handled independently, so one empty value does
                            // not block the other. For example, a coin of "1200" is stored as
                            // "1200" and shown as toNumFormat(1200), and the views are updated
                            // only if they exist.
                            if(!"".equals(coin) && coin != null) {
                                CommonUtil.write(context, CODE.LOCAL_coin, coin);
                                String coin2 = CommonUtil.toNumFormat(Integer.parseInt(coin));
                                if(txt_mycoin!=null) {
                                    txt_mycoin.setText(coin2);
                                }
                            }
                            if(!"".equals(point) && point != null) {
                                CommonUtil.write(context, CODE.LOCAL_point, point);
                                String point2 = CommonUtil.toNumFormat(Integer.parseInt(point));
                                if(txt_mypoint!=null) {
                                    txt_mypoint.setText(point2);
                                }
                            }
                        }
                    } else {
                        // With a non-zero result, the drawer is re-rendered from what is already
                        // stored, without writing new values.
                        refreshNavUi();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure is only logged, and the drawer keeps its previous
                // values.
                error.printStackTrace();
            }
        });
    }

    private void setMainView() {
        listView = (ListView) findViewById(R.id.listView);
        // A divider height of 0 removes the lines between rows.
        listView.setDividerHeight(0);
        // The header counts as a list position, so totalItemCount in onScroll includes it: 10 FAQ
        // rows give a total of 11.
        View header = getLayoutInflater().inflate(R.layout.header_help, null, false);
        listView.addHeaderView(header);

        // The adapter wraps arr_notice directly, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new ListAdapter(context, R.layout.cell_help, arr_notice);
        listView.setAdapter(adapter);

        txt_category = (TextView) header.findViewById(R.id.txt_category);
        LinearLayout lay_category = (LinearLayout) header.findViewById(R.id.lay_category);
        lay_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDialog();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Worked example: firstVisibleItem 3 with 8 visible gives lastPosition 11. With a
                // totalItemCount of 11 (the header plus 10 rows) the end is reached, and page 2 is
                // requested only if no load is running and the server reported more pages.
                if(lastPosition!=firstVisibleItem+visibleItemCount)
                {
                    lastPosition=firstVisibleItem+visibleItemCount;
                    if (lastPosition >= totalItemCount) {
                        if(!loadingYn) {
                            if(nextPage) {
                                // The page is incremented before the request, so loadData sends
                                // the new number.
                                page++;
                                loadData();
                            }
                        }
                    }
                }

            }
        });

        btn_qna = (Button) findViewById(R.id.btn_qna);
        tv_qna = (TextView) findViewById(R.id.tv_qna);
        btn_qna.setText(getString(R.string.str_qna_email));
        tv_qna.setText(getString(R.string.str_cs_mail_id));

        btn_qna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get a mail app through ACTION_SENDTO with a mailto URI, and
                // everyone else gets the login alert.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    Uri uri = Uri.parse("mailto:support@helpdesk.example");
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(it);
                } else {
                    goLoginAlert(context);
                }
            }
        });

        // Loads the first page for the current category once the list and its listeners are in
        // place.
        loadData();

    }

    /**
     * 카테고리 다이얼로그
     */
    private void showCategoryDialog() {

        // The labels are built on each call, so they follow the current locale. Label i pairs with
        // cateCodes[i].
        final CharSequence[] cateStrs = {getString(R.string.str_faq_category1), getString(R.string.str_faq_category2)
                , getString(R.string.str_faq_category3), getString(R.string.str_faq_category4),
                getString(R.string.str_faq_category5)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setItems(cateStrs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Picking item 1 sets category to "02" and the header label to the second string,
                // and initLoad then starts again from page 1.
                category = cateCodes[item].toString();
                txt_category.setText(cateStrs[item].toString());
                initLoad();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void initLoad() {
        // The list is cleared and redrawn at once, so the old category's rows disappear before the
        // new request returns. The paging fields then go back to their starting values so that
        // scrolling cannot request a stale page.
        arr_notice.clear();
        adapter.notifyDataSetChanged();
        page=1;
        nextPage=false;
        loadingYn=false;
        lastPosition=0;
        loadData();
    }

    /**
     * Listens on the CODE.LB_MAIN action. Only a "message" extra equal to MSG_NAV_REFRESH, in any
     * case, re-renders the drawer, and any other message is ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            if(message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)) {
                refreshNavUi();
            }
        }
    };

    private void loadData() {
        // A successful first page empties the shared list before filling it, and later pages are
        // added below it. A failed request keeps the current rows.
        loadingYn=true;
        // The page number is sent as a string, so page 2 is sent as "2".
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("device", CODE.LOGIN_DEVICE);
        params.put("cat_type", category);
        params.put("page", "" + page);

        String urlStr = MelvivioApp.getServerUrl(context) + MelvivioApp.getFaqUrl(context);
        myClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The flag is cleared before parsing, so a JSON error still lets a later scroll
                // try again.
                loadingYn=false;
                try{
                    String jsonStr=new String(responseBody);
                    JSONObject jRoot=new JSONObject(jsonStr);
                    int result=jRoot.getInt("result");
                    if(result==0) {
                        // A missing or null "nextpage" leaves nextPage as it was.
                        if(!jRoot.isNull("nextpage")) {
                            if(jRoot.getString("nextpage").equalsIgnoreCase("0")) {
                                nextPage=false;
                            }
                            else {
                                nextPage=true;
                            }
                        }
                        // A response without a "faq" array throws a JSONException here, which the
                        // catch below reports with a toast.
                        JSONArray jarr=jRoot.getJSONArray("faq");
                        if(page==1) arr_notice.clear();
                        for(int i=0; i<jarr.length(); i++) {
                            JSONObject jobj=jarr.getJSONObject(i);
                            DataNotice data=new DataNotice();
                            data.seq=jobj.getString("seq");
                            data.reg_date=jobj.getString("reg_date");
                            // The language is read here with the same "in" default as the other
                            // reads in this class.
                            if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                                // With language "in" the row reads the keys suffixed "_id", and
                                // any other language reads the plain "subject" and "content" keys.
                                data.subject = jobj.getString("subject_id");
                                data.content = jobj.getString("contents_id");
                            } else {
                                data.subject = jobj.getString("subject");
                                data.content = jobj.getString("content");
                            }
                            // New rows always start collapsed.
                            data.isExpansion=false;
                            arr_notice.add(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // A non-zero result shows the message mapped from the server's retcode and
                        // leaves the list untouched.
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                    }

                }
                catch (JSONException e) {
                    // A parse failure leaves any rows already added in this response in the list,
                    // but the adapter is not notified.
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The flag is cleared so that a later scroll can retry. The page counter keeps the
                // value it had when the request was sent.
                loadingYn=false;
                error.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
            }
        });

    }

    /**
     * Inner, non-static class, so a row's click handler can reach the activity's adapter field and
     * redraw the whole list.
     */
    public class ListAdapter extends ArrayAdapter<DataNotice> {

        int layoutResourceId;
        Context context;
        private ArrayList<DataNotice> data;

        /**
         * data is the same list given to the superclass, so the superclass's row count and
         * data.get(position) always agree.
         */
        public ListAdapter(Context context, int layoutResourceId, ArrayList<DataNotice> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a new row is inflated only when there is no recycled view to
            // reuse, and its child views are cached in the tag.
            View row = convertView;
            Holder holder = null;

            if (row == null) {
                // The cast assumes the adapter was built with an Activity context, which
                // setMainView passes in.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new Holder();

                holder.lay_subject = (LinearLayout) row.findViewById(R.id.lay_subject);
                holder.txt_subject = (TextView) row.findViewById(R.id.txt_subject);
                holder.img_expen = (ImageView) row.findViewById(R.id.img_expen);
                holder.txt_content = (TextView) row.findViewById(R.id.txt_content);

                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }

            // ListView wraps this adapter to handle the header, so the position received here
            // already excludes the header row.
            final DataNotice itemData=data.get(position);

            // The listener is attached again on every bind, because a recycled row may have
            // belonged to another item. A click flips that item's flag and redraws the list.
            holder.lay_subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemData.isExpansion=!itemData.isExpansion;
                    adapter.notifyDataSetChanged();
                }
            });

            // The expanded state lives in the data item, not the view, so a recycled row shows the
            // right state for the item it now displays.
            if(itemData.isExpansion) {
                holder.img_expen.setImageResource(R.drawable.icon_notice_close);
                holder.txt_content.setVisibility(View.VISIBLE);
            }
            else {
                holder.img_expen.setImageResource(R.drawable.icon_notice_open);
                holder.txt_content.setVisibility(View.GONE);
            }

            holder.txt_subject.setText(itemData.subject);
            // Content is rendered as HTML, so the server's markup becomes styled text.
            holder.txt_content.setText(Html.fromHtml(itemData.content));

            return row;
        }


        /**
         * Caches the four child views of one row so that getView avoids repeated findViewById
         * calls.
         */
        class Holder {
            LinearLayout lay_subject;
            TextView txt_subject;
            ImageView img_expen;
            TextView txt_content;
        }
    }
}
