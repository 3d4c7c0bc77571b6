/*
 * Shows books in six genre tabs, sorted by likes, purchases or newest according to three text
 * toggles. setController sets up the drawer, wires the toggles, makes a first "like" request and
 * registers a local broadcast receiver. Each request empties the six lists and cancels any call
 * still pending. On success it replaces the six fields with the lists from the response, and
 * setMainView builds a fresh PagerAdapter with one GenreTabFragment per list. Two listeners keep
 * the TabLayout and the ViewPagerEx in step, and the tab that was selected stays in view when the
 * sort changes.
 */
package com.melvivio.comics.google.sea.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.model.Genre;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.ViewPagerEx;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenreActivity extends BaseActivity {
    private final String TAG = "GenreActivity";

    private TabLayout tabLayout;

    private SlideMenu mSlidingMenu;

    /**
     * The order of these six lists matches both the tab order and the fragment order in
     * PagerAdapter. Each request replaces the list objects themselves, so each new PagerAdapter
     * reads the current fields.
     */
    public ArrayList<DataBookSea> genreRomans = new ArrayList<>();
    public ArrayList<DataBookSea> genreDrama = new ArrayList<>();
    public ArrayList<DataBookSea> genreComedy = new ArrayList<>();
    public ArrayList<DataBookSea> genreFantasy = new ArrayList<>();
    public ArrayList<DataBookSea> genreAction = new ArrayList<>();
    public ArrayList<DataBookSea> genreHorror = new ArrayList<>();

    private TextView tv_sort_like;
    private TextView tv_sort_purchase;
    private TextView tv_sort_new;

    public PagerAdapter pagerAdapter;

    /**
     * This field holds the page listener from the last setMainView call, so that listener can be
     * removed before a new one is added. Without it, every sort change would leave one more
     * listener attached to the pager.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    /**
     * This field holds the request in flight, so a newer sort request can cancel it.
     */
    private Call<Genre> genreCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.setLocale(GenreActivity.this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

        setContentView(R.layout.activity_genre);

        mSlidingMenu = new SlideMenu(GenreActivity.this, sInterface, "");
        // setController runs after setContentView because setSort looks up its views by id.
        setController();

        APIUtil.setTracker((MelvivioApp) getApplication(), "장르별_ID");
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
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    private void setController() {
        mSlidingMenu.setNavigationDrawer(2);
        setSort();
        // The first load uses the "like" sort.
        requestServer("like");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(CODE.LB_MAIN));
    }

    private void setSort() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tv_sort_like = (TextView) findViewById(R.id.tv_sort_like);
        tv_sort_purchase = (TextView) findViewById(R.id.tv_sort_purchase);
        tv_sort_new = (TextView) findViewById(R.id.tv_sort_new);

        // Each toggle colours itself purple27 and the other two black, then reloads with its own
        // sort key: "like", "purchase" or "new".
        tv_sort_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sort_like.setTextColor(ContextCompat.getColor(context, R.color.melvivio_purple27));
                tv_sort_purchase.setTextColor(ContextCompat.getColor(context, R.color.melvivio_black));
                tv_sort_new.setTextColor(ContextCompat.getColor(context, R.color.melvivio_black));

                requestServer("like");
            }
        });

        tv_sort_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sort_like.setTextColor(ContextCompat.getColor(context, R.color.melvivio_black));
                tv_sort_purchase.setTextColor(ContextCompat.getColor(context, R.color.melvivio_purple27));
                tv_sort_new.setTextColor(ContextCompat.getColor(context, R.color.melvivio_black));

                requestServer("purchase");
            }
        });

        tv_sort_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv_sort_like.setTextColor(ContextCompat.getColor(context, R.color.melvivio_black));
                tv_sort_purchase.setTextColor(ContextCompat.getColor(context, R.color.melvivio_black));
                tv_sort_new.setTextColor(ContextCompat.getColor(context, R.color.melvivio_purple27));

                requestServer("new");
            }
        });
    }

    private void requestServer(final String sort) {
        if (isFinishing()) return;
        showProgress(GenreActivity.this);

        genreRomans.clear();
        genreDrama.clear();
        genreComedy.clear();
        genreFantasy.clear();
        genreAction.clear();
        genreHorror.clear();

        // Cancelling the old call means a fast sort switch cannot let a late response overwrite a
        // newer one. The cancelled call's onFailure returns early through its isCanceled check, so
        // it shows no toast and leaves the progress indicator running.
        if (genreCall != null) genreCall.cancel();
        genreCall = ServerUtil.service.getGenre(CODE.LOGIN_DEVICE, "1", "id", sort);
        genreCall.enqueue(new Callback<Genre>() {
                    @Override
                    public void onResponse(@NonNull Call<Genre> call, @NonNull Response<Genre> response) {
                        try {
                            // A response that is not successful only hides the progress indicator.
                            // A null body throws inside the try block and ends in the catch block,
                            // which shows the retry toast.
                            if (response.isSuccessful()) {
                                genreRomans = response.body().getRomans();
                                genreDrama = response.body().getDrama();
                                genreComedy = response.body().getComedy();
                                genreFantasy = response.body().getFantasy();
                                genreAction = response.body().getAction();
                                genreHorror = response.body().getHorror();

                                // getSelectedTabPosition returns -1 when no tab is selected, as on
                                // the first load before any tabs exist. setMainView then falls
                                // back to page 0.
                                setMainView(sort, tabLayout.getSelectedTabPosition());
                            }
                            hideProgress();

                        } catch (Exception e) {
                            hideProgress();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", GenreActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Genre> call, @NonNull Throwable t) {
                        if (call.isCanceled()) return;
                        hideProgress();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", GenreActivity.this);
                        // Besides the toast, the failure message is sent to Crashlytics as a
                        // non-fatal exception.
                        Crashlytics.logException(new Exception("GenreActivity genre/v.1.6.1" + "onFailure message : " + t.getMessage()));
                    }
                });
    }

    private void setMainView(final String sort, int snum) {
        final ViewPagerEx pagerList = (ViewPagerEx) findViewById(R.id.pagerList);

        tabLayout.getTabCount();

        // The six tabs are added only once. On the first response the count is 0, so all six are
        // added; on later responses the count is 6 and nothing is added.
        if (tabLayout.getTabCount() != 6) {
            tabLayout.addTab(tabLayout.newTab().setText("Romans"));
            tabLayout.addTab(tabLayout.newTab().setText("Drama"));
            tabLayout.addTab(tabLayout.newTab().setText("Komedi"));
            tabLayout.addTab(tabLayout.newTab().setText("Fantasi"));
            tabLayout.addTab(tabLayout.newTab().setText("Action"));
            tabLayout.addTab(tabLayout.newTab().setText("Horror"));
        }

        pagerList.setPagingEnabled(true);
        // With a limit of 6, every genre page stays alive instead of being destroyed and rebuilt
        // as the user swipes.
        pagerList.setOffscreenPageLimit(6);
        // A new adapter is built on every response, so each fragment receives the freshly assigned
        // list and the current sort.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), sort);
        pagerAdapter.notifyDataSetChanged();
        pagerList.setAdapter(pagerAdapter);
        if (pageChangeListener != null) {
            pagerList.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        pagerList.addOnPageChangeListener(pageChangeListener);
        // Tapping a tab moves the pager, and swiping the pager moves the tab through
        // pageChangeListener.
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

        // Example: if the user is on "Komedi" (position 2) and switches to "new", snum is 2 and
        // the rebuilt pager opens on Komedi again.
        if (snum >= 0) {
            pagerList.setCurrentItem(snum);
        } else {
            pagerList.setCurrentItem(0);
        }

    }

    /**
     * All six fragments are created up front in the constructor, and getItem returns them by
     * position. Position 0 is Romans and position 5 is Horror, matching the tabs.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> mFragments = new ArrayList<>();

        public PagerAdapter(FragmentManager fm, String sort) {
            super(fm);

            mFragments = new ArrayList<>();
            mFragments.add(new GenreTabFragment(genreRomans, sort));
            mFragments.add(new GenreTabFragment(genreDrama, sort));
            mFragments.add(new GenreTabFragment(genreComedy, sort));
            mFragments.add(new GenreTabFragment(genreFantasy, sort));
            mFragments.add(new GenreTabFragment(genreAction, sort));
            mFragments.add(new GenreTabFragment(genreHorror, sort));
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * A NullPointerException thrown by the base class's finishUpdate is caught here and
         * replaced with a printed message, so it does not propagate.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }

    /**
     * The "message" extra is compared ignoring case, and only MSG_NAV_REFRESH triggers a refresh
     * of the slide menu.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            if (message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)) {
                mSlidingMenu.refreshNavUi();
            }
        }
    };

    private SlideMenuInterface sInterface = new SlideMenuInterface() {
        @Override
        public void goLogin(Context context) {
            goLoginAlert(GenreActivity.this);
        }

        @Override
        public void showTicketAlert(String message) {
        }

        @Override
        public void goAttend() {
        }
    };
}
