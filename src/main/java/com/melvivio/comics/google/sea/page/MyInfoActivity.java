/*
 * Hosts a navigation drawer and a three-page tabbed pager holding MyInfoTab1Fragment,
 * MyInfoTab2Fragment and MyInfoTab3Fragment. onCreate applies the stored language, inflates the
 * layout, builds the SlideMenu with sInterface and sets the analytics screen. setController then
 * sets up the drawer, the tabs and pager, and a local receiver that refreshes the drawer. Tabs and
 * pager follow each other in both directions, and onDestroy removes the receiver that
 * setController registered.
 */
package com.melvivio.comics.google.sea.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.ViewPagerEx;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class MyInfoActivity extends BaseActivity {
    private final String TAG = "MyInfoActivity";
    private SlideMenu mSlidingMenu;

    public ViewPagerEx pagerList;
    public PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the inflated layout uses the chosen
        // language. "in" is used when no language is stored.
        CommonUtil.setLocale(MyInfoActivity.this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        setContentView(R.layout.activity_my_info);

        mSlidingMenu = new SlideMenu(MyInfoActivity.this, sInterface, "");
        APIUtil.setTracker((MelvivioApp) getApplication(), "내 정보_ID");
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
    protected void onDestroy() {
        // Removes the receiver that setController registers once per onCreate, so each instance
        // unregisters only its own receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * The drawer is configured first and the receiver is registered last, so mSlidingMenu is ready
     * before any refresh broadcast can reach refreshNavUi.
     */
    private void setController() {
        mSlidingMenu.setNavigationDrawer(4);
        setMainView();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));
    }

    /**
     * Only goLogin acts, showing the login alert on this activity. goAttend and showTicketAlert do
     * nothing here.
     */
    private SlideMenuInterface sInterface = new SlideMenuInterface() {

        @Override
        public void goLogin(Context context) {
            goLoginAlert(MyInfoActivity.this);
        }

        @Override
        public void goAttend() {
        }

        @Override
        public void showTicketAlert(String url) {
        }
    };

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String receiveMsg = intent.getStringExtra("message");
            // Every broadcast on LB_MAIN needs a "message" extra; without one, receiveMsg is null
            // and equalsIgnoreCase throws.
            if (receiveMsg.equalsIgnoreCase(CODE.MSG_NAV_REFRESH))
                mSlidingMenu.refreshNavUi();
        }
    };

    private void setMainView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        // Tab order must match the fragment order in PagerAdapter, because tab positions are used
        // directly as page indexes.
        tabLayout.addTab(tabLayout.newTab().setText("Info Akun"));
        tabLayout.addTab(tabLayout.newTab().setText("Atur Komentar"));
        tabLayout.addTab(tabLayout.newTab().setText("Riwayat Pembayaran"));

        pagerList = findViewById(R.id.pagerList);
        pagerList.setPagingEnabled(true);
        // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs does
        // not rebuild them.
        pagerList.setOffscreenPageLimit(3);// 오프스크린 페이지 제한

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerList.setAdapter(pagerAdapter);

        // This listener moves the tab indicator when the pager is swiped. The tab listener below
        // moves the pager when a tab is tapped.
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
     * All three fragments are created in the constructor. FragmentPagerAdapter calls getItem only
     * for positions whose fragment its manager does not already hold, so after a restore the
     * manager's existing fragments are shown instead.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> mFragments = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mFragments.add(new MyInfoTab1Fragment());
            mFragments.add(new MyInfoTab2Fragment());
            mFragments.add(new MyInfoTab3Fragment());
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
}
