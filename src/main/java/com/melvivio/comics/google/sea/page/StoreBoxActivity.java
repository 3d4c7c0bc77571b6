/*
 * Sets up the storage-box screen: a tab strip and a pager whose pages come from the inner
 * PagerAdapter, showing one download tab when there is no active network and four tabs otherwise.
 * The state string comes from the launch extras and is replaced by "offline" when no active
 * network is found. setMainView, the PagerAdapter constructor and the notice check all read state,
 * so it must be settled before setController runs. A static TextView lets setUpdateTotalCount be
 * called without an instance while this screen's view exists. A local broadcast on CODE.LB_MAIN
 * refreshes the slide menu until onDestroy unregisters it.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.databinding.DialogNotiStoreboxBinding;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.ViewPagerEx;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class StoreBoxActivity extends BaseActivity {
    private final String TAG = StoreBoxActivity.class.getSimpleName();

    private SlideMenu mSlidingMenu;
    public PagerAdapter pagerAdapter;
    /**
     * Starts as "" and becomes "offline" from the extras or the network check; any other value,
     * including null from a missing extra key, is treated as online by the "offline".equals
     * checks.
     */
    String state = "";
    public ViewPagerEx pagerList;
    /**
     * Static so the static setUpdateTotalCount can reach it; it holds the badge view of the most
     * recently created instance of this activity.
     */
    private static TextView tv_total_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates with the saved
        // language; "in" is used when nothing is stored.
        String lang = CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in");
        CommonUtil.setLocale(this, lang);
        setContentView(R.layout.activity_store_box);
        // When the activity is launched without extras, state keeps its "" default.
        if(getIntent().getExtras() != null){
            state = getIntent().getExtras().getString("state");
        }
        // The menu receives state before the network check below, so it sees the launch value
        // rather than the "offline" override.
        mSlidingMenu = new SlideMenu(this, sInterface, state);

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // No active network forces offline mode even if the extras asked for something else.
        if (activeNetwork == null) {
            state = "offline";
        }


        //  분석 - 보관함 관련
        MelvivioApp app= (MelvivioApp) getApplication();
        APIUtil.setTracker(app, "보관함_ID");

        // Runs after state is final, because the tab set and the adapter's pages are both chosen
        // from it.
        setController();
        // The storage notice tells the date the box is organised (the version answer's storebox_noti_date).
        if (!"offline".equals(state) && !"".equals(MelvivioApp.SEA_STOREBOX_NOTI_DATE)) showNotiAlert();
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
    protected void onDestroy() {
        // Pairs with the registration in setController so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // The reference is cleared only if it still points at this activity's own view, so
        // destroying an older instance does not wipe the badge of a newer one.
        if (tv_total_count != null && tv_total_count == findViewById(R.id.tv_total_count)) {
            tv_total_count = null;
        }
        super.onDestroy();
    }

    private void setController() {
        mSlidingMenu.setNavigationDrawer(11);
        setMainView();
        // Registered after the views exist, because the receiver acts on the slide menu.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // Only MSG_NAV_REFRESH triggers anything; every other message is ignored.
            if (message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)) {
                mSlidingMenu.refreshNavUi();
            }
        }
    };


    private void setMainView() {
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        pagerList = (ViewPagerEx)findViewById(R.id.pagerList);

        // Offline shows a single tab with swiping disabled. Online shows four tabs, and an
        // offscreen limit of 4 keeps every created page alive, so switching tabs does not rebuild
        // them.
        if ("offline".equals(state)) {
            tabLayout.addTab(tabLayout.newTab().setText("Unduh"));
            pagerList.setPagingEnabled(false);
            pagerList.setOffscreenPageLimit(1);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("Unduh"));
            tabLayout.addTab(tabLayout.newTab().setText("FAVORIT"));
            tabLayout.addTab(tabLayout.newTab().setText("SUDAH DIBACA"));
            tabLayout.addTab(tabLayout.newTab().setText("Riwayat Pembelian"));
            pagerList.setPagingEnabled(true);
            pagerList.setOffscreenPageLimit(4);
        }
        // Tab index i selects page i, so the tab order above must match the fragment order in the
        // PagerAdapter constructor.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerList.setAdapter(pagerAdapter);
        // Syncs in both directions: a swipe moves the tab indicator, and a tab tap moves the
        // pager.
        pagerList.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
     * Does nothing when no badge view is held. Otherwise it shows the badge 23dp left of the
     * screen's horizontal middle and 50dp from the top, then writes the count. For example, on a
     * 1080px-wide device the left margin is 540px minus 23dp.
     */
    public static void setUpdateTotalCount(int total){
        if (tv_total_count == null) return;
        tv_total_count.setVisibility(View.VISIBLE);

        int w = CommonUtil.getDeviceWidth(context) / 2;

        // The cast requires the badge's parent layout to supply margin layout params.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tv_total_count.getLayoutParams();
        marginParams.setMargins(w  - CommonUtil.dpToPx(context, 23) , CommonUtil.dpToPx(context, 50), 0, 0);

        tv_total_count.setLayoutParams(marginParams);
        tv_total_count.setText(String.valueOf(total));
    }



    /**
     * All fragments are created up front, so getCount is 1 offline and 4 online, and getItem
     * returns the same instance for a position every time.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            if ("offline".equals(state)) {
                mFragments.add(new StoreBoxTab1Fragment());
            } else {
                mFragments.add(new StoreBoxTab1Fragment());
                mFragments.add(new MyBookTab2FragmentSea());
                mFragments.add(new MyBookTab1FragmentSea());
                mFragments.add(new StoreBoxTab4Fragment());
            }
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
    /**
     * Builds a full-width dialog with no title and a transparent window background, so only the
     * inflated layout's own shape is visible. Its single confirm button dismisses it.
     */
    private void showNotiAlert() {
        DialogNotiStoreboxBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_noti_storebox, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(binding.getRoot());
        // These attributes are applied after setContentView; the width fills the screen and the
        // height wraps the content.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        // Html.fromHtml lets the date be wrapped in a font tag inside the otherwise plain text.
        binding.tvContent2.setText(Html.fromHtml("1. Jadwal organisir <font color='#0000000'>: "+MelvivioApp.SEA_STOREBOX_NOTI_DATE + "</font>"));
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }




    /**
     * Only goLogin acts, showing the login alert for this activity; the attend and ticket
     * callbacks do nothing on this screen.
     */
    private SlideMenuInterface sInterface = new SlideMenuInterface() {
        @Override
        public void goLogin(Context context) {
            goLoginAlert(StoreBoxActivity.this);
        }

        @Override
        public void goAttend() {

        }
        @Override
        public void showTicketAlert(String str) {

        }
    };
}
