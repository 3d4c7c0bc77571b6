/*
 * Runs a webtoon browsing screen that switches between three modes from a tab strip: a weekday
 * schedule, paged genre lists topped by a banner pager, and an event banner list. onCreate builds
 * the toolbar, spinner and list views, then starts the first schedule request. Each request method
 * queues an asynchronous call and passes a successful body to its own result method, which
 * switches the llDate, llBanner and llHome containers and refills shared lists. Schedule and genre
 * modes both write into mList, the list behind the book adapter, while mTabIndex, mPage,
 * mTotalPage, mOtype and genre hold the state that scroll paging and the sort buttons read.
 */
package com.melvivio.comics.google.page;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.BookAdapter;
import com.melvivio.comics.google.adapter.CommonBannerPagerAdapter;
import com.melvivio.comics.google.adapter.EventAdapter;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataTabs;
import com.melvivio.comics.google.databinding.ActivityWebtoonComicsBinding;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.model.Banner;
import com.melvivio.comics.google.model.DailyWebtoon;
import com.melvivio.comics.google.model.ToonGenre;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.CustomCircleIndicator;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.onClickTask;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.draveza.service.Draveza;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebtoonComicsActivity extends BaseActivity {
    private final String TAG = "WebtoonComicsActivity";

    private ActivityWebtoonComicsBinding actBinding;
    private FooterMoveTopBinding footBinding;

    /**
     * Sort buttons that live inside the header view. They are reachable only while the header is
     * attached, which happens only in genre mode, so they always re-query the genre currently held
     * in genre.
     */
    TextView tvNew, tvBest;

    /**
     * Inflated once and reused. requestServerResultGenre adds it to the book list for genre mode,
     * and setFocus removes it again for the weekday view.
     */
    View header;
    ViewPager pagerHeader;
    CustomCircleIndicator indicatorHeader;
    BookAdapter adapter;
    CommonBannerPagerAdapter commonBannerPagerAdapter;
    /**
     * Kept in a field so setMainBannerView can detach the previous listener before adding a new
     * one. Without that, every fresh genre load would stack one more listener on the same pager.
     */
    ViewPager.OnPageChangeListener headerPageChangeListener;
    EventAdapter eventAdapter;

    /**
     * Per-day book lists. requestServerResult replaces each field with the response's list rather
     * than filling it in place, and setFocus copies the chosen one into mList.
     */
    ArrayList<DataBook> arr_sun = new ArrayList<>();
    ArrayList<DataBook> arr_mon = new ArrayList<>();
    ArrayList<DataBook> arr_tue = new ArrayList<>();
    ArrayList<DataBook> arr_wed = new ArrayList<>();
    ArrayList<DataBook> arr_thu = new ArrayList<>();
    ArrayList<DataBook> arr_fri = new ArrayList<>();
    ArrayList<DataBook> arr_sat = new ArrayList<>();
    /**
     * List for the tvTen/rl_ten entry. It is replaced only when the response's TEN list is
     * non-empty, so an empty TEN keeps whatever an earlier response left here.
     */
    ArrayList<DataBook> arr_ten = new ArrayList<>();

    /**
     * Rows shown by the book adapter in both weekday and genre mode. The code always clears it or
     * adds to it in place and then calls notifyDataSetChanged, rather than handing the adapter a
     * new list.
     */
    ArrayList<DataBook> mList = new ArrayList<>();
    ArrayList<DataBanner> mEventList = new ArrayList<>();

    /**
     * Sort parameter sent with genre requests, either "best" or "new". Each genre tab click resets
     * it to "best" and recolors the two sort buttons to match.
     */
    String mOtype = "best";
    /**
     * mTabIndex is 1 for the weekday tab, 2 for events and 3 for a genre. Only 3 lets scroll
     * paging fetch more. mPage counts from 1, and mTotalPage comes from the last genre response.
     * mPagerIndex records the banner page last selected.
     */
    int mTabIndex = 1, mPage = 1, mTotalPage = 1, mPagerIndex = 0;
    /**
     * Genre parameter for getToonGenre. It stays "all" until a server-supplied genre tab is
     * clicked, which then stores that tab's param here.
     */
    String genre = "all";

    /**
     * Title of the currently highlighted tab, turned black when another tab is clicked. setTabMenu
     * sets it to the first tab before any click handler can run, and those handlers read it
     * without a null check.
     */
    TextView tvBefore;
    /**
     * isFirstRequest stays true until the first successful schedule response, which builds the tab
     * strip. It is also passed to checkNetworkConnection on every failure. lastItemVisibleFlag is
     * rewritten on each onScroll call.
     */
    boolean isFirstRequest = true, lastItemVisibleFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout binding receives this activity and an onClickTask built from it, so clicks
        // declared in the layout can reach this screen.
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_webtoon_comics);
        actBinding.setActivity(this);
        actBinding.setClickTask(new onClickTask(this));
        // Assigned before setTracker and setController, because setSpinner and the header sizing
        // both read context.
        context = this;

        setTracker();
        setController();
    }

    @Override
    protected void onResume() { // 선물 업데이트
        super.onResume();

        if (MelvivioApp.IS_GET_NEW_GIFT) {
            actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.VISIBLE);
        } else {
            actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.GONE);
        }
    }


    /**
     * Sets up the toolbar and spinner before the main view, and the main view issues the first
     * network request.
     */
    private void setController() {
        setActionBarView();
        setMainView();
    }

    private void setMainView() {
        setWebtoonController();
        setBannerController();
    }

    private void setWebtoonController() {
        // Inflated with a null parent because the header is attached to the list later, and only
        // in genre mode.
        header = getLayoutInflater().inflate(R.layout.header_comic, null, false);
        FrameLayout fl_pager = (FrameLayout) header.findViewById(R.id.fl_pager);
        ViewGroup.LayoutParams params = fl_pager.getLayoutParams();
        // The banner pager's height is derived from the device width. For example, a 1080-px-wide
        // device gives 1080 × 0.47 = 507.6, which the int cast truncates to 507 px.
        params.height = (int) (CommonUtil.getDeviceWidth(context) * 0.47);
        fl_pager.setLayoutParams(params);
        pagerHeader = (ViewPager) header.findViewById(R.id.pager);
        indicatorHeader = (CustomCircleIndicator) header.findViewById(R.id.indicator);
        // The adapter is built over mList, so later changes to mList followed by
        // notifyDataSetChanged update the list.
        adapter = new BookAdapter(this, R.layout.cell_book, mList);
        tvNew = (TextView) header.findViewById(R.id.tv_new);
        tvBest = (TextView) header.findViewById(R.id.tv_best);

        // The footer is inflated once and its onClickTask is given the book list view. setFocus
        // and requestServerResultGenre both check the footer count before adding it, so it is
        // never attached twice.
        footBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.footer_move_top, null, false);
        footBinding.setClickTask(new onClickTask(this, actBinding.contentWebtoon.listview));

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to page 1 and reloads with isClear true, so the newly sorted results
                // replace the list instead of being appended.
                mPage = 1;
                mOtype = "new";
                tvNew.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_purple_point));
                tvBest.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_black));
                requestServerGenre(true);
            }
        });

        tvBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mOtype = "best";
                tvNew.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_black));
                tvBest.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_purple_point));
                requestServerGenre(true);
            }
        });

        actBinding.contentWebtoon.listview.setAdapter(adapter);
        actBinding.contentWebtoon.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows too. With the banner header attached, a tap
                // at position 3 maps to mList index 2.
                int real_position = position - actBinding.contentWebtoon.listview.getHeaderViewsCount();
                // header and footer rows have no book behind them
                if (mList != null && mList.size() > 0 && real_position >= 0 && real_position < mList.size()) {
                    DataBook dataBook = mList.get(real_position);
                    Intent intent = new Intent(WebtoonComicsActivity.this, BookActivity.class);
                    Bundle bundle = new Bundle();
                    // The book's cno is sent as the "cid" extra, together with ctype and title, in
                    // the Bundle that BookActivity receives.
                    bundle.putString("cid", dataBook.cno);
                    bundle.putString("ctype", dataBook.ctype);
                    bundle.putString("title", dataBook.title);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        actBinding.contentWebtoon.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page once scrolling stops while the last row is on screen. mPage
                // is raised before the request, and requestServerGenre lowers it again if that
                // page fails, so a later scroll retries the same page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisibleFlag) {
                    if (mPage < mTotalPage) {
                        mPage++;
                        if (mTabIndex == 3) {
                            requestServerGenre(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes header and footer rows. For example, first visible 10
                // plus 6 visible rows against a total of 16 gives 16 >= 16, so the flag becomes
                // true. An empty list always gives false.
                lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });
        Draveza.addScrollView(actBinding.contentWebtoon.listview);

        // 첫페이지 정보 로딩
        requestServer();
    }



    private void setActionBarView() {
        // Installs the bound toolbar as the action bar, with a gray back arrow as the home
        // indicator.
        setSupportActionBar(actBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);

        setSpinner();
    }

    private void setSpinner() {
        // Spinner entries come from the main_category string array. Index 1 stands for this
        // screen, so it is preselected.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, R.layout.item_spiner, getResources().getStringArray(R.array.main_category));
        spinnerAdapter.setDropDownViewResource(R.layout.item_spiner_dropdown);
        actBinding.spinner.setAdapter(spinnerAdapter);
        // Position 1 has no case in the switch below. Selecting this screen again, including the
        // spinner's own first selection, only recolors the text.
        actBinding.spinner.setSelection(1);
        actBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // 드롭다운 컬러변경 램온 객체 체크
                    TextView textView = (TextView) parent.getChildAt(0);
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_purple_point));
                    }
                    switch (position) {
                        case 0:
                            // Position 0 simply finishes this activity. Positions 2 and 3 first
                            // put the spinner back on 1, then open WaitFreeActivity or
                            // RankingActivity and finish this one.
                            finish();
                            break;
                        case 2:
                            actBinding.spinner.setSelection(1);
                            startActivity(new Intent(context, WaitFreeActivity.class));
                            finish();
                            break;
                        case 3:
                            actBinding.spinner.setSelection(1);
                            startActivity(new Intent(context, RankingActivity.class));
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void setTracker() {
        // Sends one screen-view hit per onCreate to the app tracker, under the str_webtoon_comic
        // screen name.
        Tracker mTracker = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getString(R.string.str_webtoon_comic));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Builds list.size() + 2 tabs: a fixed "daily" tab at index 0, the server tabs at 1..n, and a
     * fixed "event" tab at n + 1. With 3 server tabs there are 5, and index 2 maps to list.get(1).
     * A null or empty list builds no tabs at all.
     */
    private void setTabMenu(final ArrayList<DataTabs> list) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size() + 2; i++) {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_ranking_title, null);
                final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                DataTabs dataTabs = new DataTabs();
                if (i == 0) {
                    dataTabs.title = "연재";
                    dataTabs.param = "daily";
                    tvTitle.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_purple_point));
                    // The weekday view is what shows after the first load, so its title starts
                    // highlighted and becomes the first tvBefore.
                    tvBefore = tvTitle;
                } else if (i == list.size() + 1) {
                    dataTabs.title = "이벤트";
                    dataTabs.param = "event";
                } else {
                    dataTabs = list.get(i - 1);
                }

                tvTitle.setText(dataTabs.title);
                // Tabs are appended to llTab. This method runs only on the first successful
                // schedule response, which keeps the strip from being built twice.
                actBinding.llTab.addView(view);
                // A final copy of the loop index, so each click listener keeps its own tab
                // position.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvBefore.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_black));
                        tvTitle.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_purple_point));
                        tvBefore = tvTitle;
                        if (position == 0) {
                            mTabIndex = 1;
                            // The weekday tab fetches the whole schedule again instead of reusing
                            // the per-day lists already held.
                            requestServer();
                        } else if (position == list.size() + 1) {
                            mTabIndex = 2;
                            requestServerEventBanner();
                        } else {
                            // Switching genre resets paging to page 1 and the sort to "best",
                            // makes the button colors match, and then runs a clearing request.
                            genre = list.get(position - 1).param;
                            mTabIndex = 3;
                            mPage = 1;
                            mOtype = "best";

                            tvNew.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_black));
                            tvBest.setTextColor(ContextCompat.getColor(WebtoonComicsActivity.this, R.color.melvivio_purple_point));
                            requestServerGenre(true);
                        }
                    }
                });
            }
        }
    }


    // ================================
    //   이벤트 처리
    // ================================
    private void setBannerController() {
        // The event adapter is built over mEventList, which requestServerResultEventBanner clears
        // and refills in place.
        eventAdapter = new EventAdapter(context, mEventList);
        actBinding.contentWebtoon.listviewBanner.setAdapter(eventAdapter);
        actBinding.contentWebtoon.listviewBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts any list header rows from the tapped position before indexing
                // mEventList.
                int real_position = position - actBinding.contentWebtoon.listviewBanner.getHeaderViewsCount();
                if (mEventList != null && mEventList.size() > 0) {
                    DataBanner data = mEventList.get(real_position);
                    APIUtil.setBannerAction(WebtoonComicsActivity.this, data);
                }
            }
        });
    }

    // ================================
    //   해더 배너 페이저 설정
    // ================================
    private void setMainBannerView(ArrayList<DataBook> list) {
        // Uses the commonBannerPagerAdapter that requestServerResultGenre has just built from the
        // same response's banners.
        pagerHeader.setAdapter(commonBannerPagerAdapter);
        if (headerPageChangeListener != null) {
            pagerHeader.removeOnPageChangeListener(headerPageChangeListener);
        }
        headerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                mPagerIndex = index;
            }
        };
        pagerHeader.addOnPageChangeListener(headerPageChangeListener);

        // The indicator gets one dot per banner in the list before being tied to the pager.
        indicatorHeader.setCount(list.size());
        indicatorHeader.setViewPager(pagerHeader);
    }

    // ================================
    //   오늘 요일 선색 표시 함수
    // ================================
    private void setCurrentDay(String day) {
        // Maps the server's day string to 1–7 with Sunday as 1, following the case order below. A
        // value outside 1–7 matches no case, so mList stays as requestServerResult cleared it and
        // the list shows empty.
        int current = CommonUtil.DayOfWeekToNum(day);
        switch (current) {
            case 1:
                setFocus(actBinding.contentWebtoon.tvSun);
                break;
            case 2:
                setFocus(actBinding.contentWebtoon.tvMon);
                break;
            case 3:
                setFocus(actBinding.contentWebtoon.tvTue);
                break;
            case 4:
                setFocus(actBinding.contentWebtoon.tvWed);
                break;
            case 5:
                setFocus(actBinding.contentWebtoon.tvThu);
                break;
            case 6:
                setFocus(actBinding.contentWebtoon.tvFri);
                break;
            case 7:
                setFocus(actBinding.contentWebtoon.tvSat);
                break;
        }
    }

    // ================================
    //   날짜별 포커스 함수
    // ================================
    private void setFocus(TextView d) {
        // All eight day labels are reset to black before the chosen one turns blue, so exactly one
        // label is highlighted.
        actBinding.contentWebtoon.tvMon.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        actBinding.contentWebtoon.tvTue.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        actBinding.contentWebtoon.tvWed.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        actBinding.contentWebtoon.tvThu.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        actBinding.contentWebtoon.tvFri.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        actBinding.contentWebtoon.tvSat.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        actBinding.contentWebtoon.tvSun.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        actBinding.contentWebtoon.tvTen.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        d.setTextColor(ContextCompat.getColor(this, R.color.melvivio_blue));
        // mList is emptied before the chosen list is copied in. View.equals is identity, so only
        // the one branch matching the passed label adds rows.
        mList.clear();
        adapter.notifyDataSetChanged();

        if (d.equals(actBinding.contentWebtoon.tvMon)) {
            mList.addAll(arr_mon);
        }
        if (d.equals(actBinding.contentWebtoon.tvTue)) {
            mList.addAll(arr_tue);
        }
        if (d.equals(actBinding.contentWebtoon.tvWed)) {
            mList.addAll(arr_wed);
        }
        if (d.equals(actBinding.contentWebtoon.tvThu)) {
            mList.addAll(arr_thu);
        }
        if (d.equals(actBinding.contentWebtoon.tvFri)) {
            mList.addAll(arr_fri);
        }
        if (d.equals(actBinding.contentWebtoon.tvSat)) {
            mList.addAll(arr_sat);
        }
        if (d.equals(actBinding.contentWebtoon.tvSun)) {
            mList.addAll(arr_sun);
        }
        if (d.equals(actBinding.contentWebtoon.tvTen)) {
            mList.addAll(arr_ten);
        }

        adapter.notifyDataSetChanged();
        // Jumps back to the first row. The weekday view has no banner header, so the shared header
        // is detached if genre mode had added it.
        actBinding.contentWebtoon.listview.setSelection(0);
        if (actBinding.contentWebtoon.listview.getHeaderViewsCount() > 0) {
            actBinding.contentWebtoon.listview.removeHeaderView(header);
        }

        // The footer is shown only when there are more than 5 books. With 6 books it is attached
        // (once) and made visible. With 5 or fewer it is hidden but stays attached if it was added
        // before.
        if (mList.size() > 5) {
            if (actBinding.contentWebtoon.listview.getFooterViewsCount() == 0) {
                actBinding.contentWebtoon.listview.addFooterView(footBinding.getRoot());
            }
            footBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            footBinding.getRoot().setVisibility(View.GONE);
        }
    }


    // ================================
    //   데이터 처리
    // ================================
    private void requestServer() {
        // Skips the request, and the progress dialog, once the activity is finishing.
        if (!isFinishing()) {
            showProgress(this);
            Call<DailyWebtoon> call = ServerUtil.service.getWebtoon("0");
            call.enqueue(new Callback<DailyWebtoon>() {
                @Override
                public void onResponse(Call<DailyWebtoon> call, Response<DailyWebtoon> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            // The progress dialog is hidden inside requestServerResult on this
                            // path, not here.
                            requestServerResult(response.body());
                        } else {
                            // A non-success HTTP response only hides the progress dialog and shows
                            // no message.
                            hideProgress();
                        }
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), WebtoonComicsActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<DailyWebtoon> call, Throwable t) {
                    hideProgress();
                    try {
                        // isFirstRequest is still true here if no schedule load has succeeded yet,
                        // and it is passed along with the error.
                        checkNetworkConnection(WebtoonComicsActivity.this, isFirstRequest, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void requestServerResult(DailyWebtoon result) {
        try {
            // Success needs result 0 and retcode "00". Result 0 with any other retcode, or a
            // nonzero result, shows the server's message as a toast unless that message is empty.
            if (result.getResult() == 0) {
                if ("00".equals(result.getRetcode())) {
                    actBinding.contentWebtoon.llDate.setVisibility(View.VISIBLE);
                    actBinding.contentWebtoon.llBanner.setVisibility(View.GONE);
                    actBinding.contentWebtoon.llHome.setVisibility(View.VISIBLE);

                    // Cleared before the per-day lists are replaced. setCurrentDay then fills it
                    // with today's entries.
                    mList.clear();
                    if (isFirstRequest) {
                        isFirstRequest = false;
                        setTabMenu(result.getTabs());
                    }
                    arr_mon = result.getMON();
                    arr_tue = result.getTUE();
                    arr_wed = result.getWED();
                    arr_thu = result.getTHU();
                    arr_fri = result.getFRI();
                    arr_sat = result.getSAT();
                    arr_sun = result.getSUN();

                    // When TEN is empty its entry is hidden and arr_ten is left untouched.
                    if (result.getTEN().size() == 0) {
                        actBinding.contentWebtoon.rlTen.setVisibility(View.GONE);
                    } else {
                        actBinding.contentWebtoon.rlTen.setVisibility(View.VISIBLE);
                        arr_ten = result.getTEN();
                    }

                    // Runs after every per-day field is reassigned, so setFocus copies the new
                    // data rather than the old.
                    setCurrentDay(result.getSysday());

                    // Each block like this one shows a day's update icon if any book has isupdate
                    // "1". It hides the icon on non-matching books and stops at the first match. A
                    // null or empty list leaves that icon as it was.
                    if (arr_mon != null && arr_mon.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_mon.size(); i++) {
                            if ("1".equals(arr_mon.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpMon.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpMon.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (arr_tue != null && arr_tue.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_tue.size(); i++) {
                            if ("1".equals(arr_tue.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpTue.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpTue.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (arr_wed != null && arr_wed.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_wed.size(); i++) {
                            if ("1".equals(arr_wed.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpWed.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpWed.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (arr_thu != null && arr_thu.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_thu.size(); i++) {
                            if ("1".equals(arr_thu.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpThu.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpThu.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (arr_fri != null && arr_fri.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_fri.size(); i++) {
                            if ("1".equals(arr_fri.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpFri.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpFri.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (arr_sat != null && arr_sat.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_sat.size(); i++) {
                            if ("1".equals(arr_sat.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpSat.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpSat.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (arr_sun != null && arr_sun.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_sun.size(); i++) {
                            if ("1".equals(arr_sun.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpSun.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpSun.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (arr_ten != null && arr_ten.size() > 0) {
                        // update check
                        for (int i = 0; i < arr_ten.size(); i++) {
                            if ("1".equals(arr_ten.get(i).isupdate)) {
                                actBinding.contentWebtoon.ivUpTen.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                actBinding.contentWebtoon.ivUpTen.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (!"".equals(result.getMsg())) {
                        CommonUtil.showToast(result.getMsg(), this);
                    }
                }
                // Both the success and the message branch end by hiding the progress dialog.
                hideProgress();
            } else {
                hideProgress();
                if (!"".equals(result.getMsg())) CommonUtil.showToast(result.getMsg(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * With isClear true the response replaces the list and rebuilds the header. With false it
     * appends the next page. A failed append undoes the scroll listener's increment: for example,
     * mPage goes 2 → 3 on scroll, the call fails, and mPage returns to 2.
     */
    private void requestServerGenre(final boolean isClear) {
        if (!isFinishing()) {
            showProgress(this);
            Call<ToonGenre> call = ServerUtil.service.getToonGenre("0", genre, mOtype, mPage);
            call.enqueue(new Callback<ToonGenre>() {
                @Override
                public void onResponse(Call<ToonGenre> call, Response<ToonGenre> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            requestServerResultGenre(response.body(), isClear);
                        } else {
                            // An HTTP error on an append also steps the page back, so the same
                            // page is requested on the next scroll.
                            if (!isClear) mPage--;
                            hideProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<ToonGenre> call, Throwable t) {
                    if (!isClear) mPage--;
                    hideProgress();
                    try {
                        checkNetworkConnection(WebtoonComicsActivity.this, isFirstRequest, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void requestServerResultGenre(ToonGenre result, boolean isClear) {
        try {
            if (result.getResult() == 0) {
                if ("00".equals(result.getRetcode())) {
                    actBinding.contentWebtoon.llDate.setVisibility(View.GONE);
                    actBinding.contentWebtoon.llBanner.setVisibility(View.GONE);
                    actBinding.contentWebtoon.llHome.setVisibility(View.VISIBLE);
                    if (isClear) {
                        mList.clear();
                        // The adapter is detached while header and footer are added, because a
                        // ListView on older Android releases only accepts header and footer views
                        // before an adapter is set. It is put back below.
                        actBinding.contentWebtoon.listview.setAdapter(null);
                        // A new banner pager adapter is built for each fresh load from the
                        // response's banners, and setMainBannerView attaches it.
                        commonBannerPagerAdapter = new CommonBannerPagerAdapter(context, result.getBanner(), true);
                        setMainBannerView(result.getBanner());
                        if (actBinding.contentWebtoon.listview.getHeaderViewsCount() == 0) {
                            actBinding.contentWebtoon.listview.addHeaderView(header);
                        }
                        if (actBinding.contentWebtoon.listview.getFooterViewsCount() == 0) { // 하단 처음 버튼
                            actBinding.contentWebtoon.listview.addFooterView(footBinding.getRoot());
                        }
                        actBinding.contentWebtoon.listview.setAdapter(adapter);
                    }

                    // Refreshed on every page. With a total of 3, pages 2 and 3 follow by
                    // scrolling, and then mPage 3 < 3 stops further requests.
                    mTotalPage = result.getTotalpage();
                    // After a clearing load this is the first page. Otherwise the new page is
                    // added after the rows already shown.
                    mList.addAll(result.getGenre());
                    adapter.notifyDataSetChanged();
                    if (isClear) {
                        // Only fresh loads jump to the top, so appending a page keeps the reader's
                        // scroll position.
                        actBinding.contentWebtoon.listview.setSelection(0);
                    }
                } else {
                    // A server-side error on an append steps the page back just as a network
                    // failure does.
                    if (!isClear) mPage--;
                    if (!"".equals(result.getMsg())) {
                        CommonUtil.showToast(result.getMsg(), this);
                    }
                }
                hideProgress();
            } else {
                if (!isClear) mPage--;
                hideProgress();
                if (!"".equals(result.getMsg())) {
                    CommonUtil.showToast(result.getMsg(), this);
                }
            }
        } catch (Exception e) {
            if (!isClear) mPage--;
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Fetches event banners in a single request with no paging, and the result switches the screen
     * to the banner container.
     */
    private void requestServerEventBanner() {
        if (!isFinishing()) {
            showProgress(this);
            Call<Banner> call = ServerUtil.service.getEventBanner("0");
            call.enqueue(new Callback<Banner>() {
                @Override
                public void onResponse(Call<Banner> call, Response<Banner> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            requestServerResultEventBanner(response.body());
                        } else {
                            hideProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<Banner> call, Throwable t) {
                    hideProgress();
                    try {
                        checkNetworkConnection(WebtoonComicsActivity.this, isFirstRequest, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void requestServerResultEventBanner(Banner result) {
        try {
            // Success needs result "0" and retcode "00". Any other result shows the empty
            // placeholder when retcode is "11", and otherwise the server's message.
            if ("0".equals(result.getResult())) {
                if ("00".equals(result.getRetcode())) {
                    // The old events are cleared even when the new list is empty, so the empty
                    // branch below never shows stale entries behind the placeholder.
                    mEventList.clear();
                    actBinding.contentWebtoon.llDate.setVisibility(View.GONE);
                    actBinding.contentWebtoon.llBanner.setVisibility(View.VISIBLE);
                    actBinding.contentWebtoon.llHome.setVisibility(View.GONE);
                    // When there are events, the list is shown and the empty placeholder hidden.
                    // An empty list swaps these two.
                    if (result.getEvent().size() > 0) {
                        mEventList.addAll(result.getEvent());
                        eventAdapter.notifyDataSetChanged();

                        actBinding.contentWebtoon.llEmptyContent.setVisibility(View.GONE);
                        actBinding.contentWebtoon.listviewBanner.setVisibility(View.VISIBLE);
                    } else {
                        actBinding.contentWebtoon.llEmptyContent.setVisibility(View.VISIBLE);
                        actBinding.contentWebtoon.listviewBanner.setVisibility(View.GONE);
                    }
                } else {
                    if (!"".equals(result.getMsg())) {
                        CommonUtil.showToast(result.getMsg(), this);
                    }
                }
                hideProgress();
            } else {
                hideProgress();
                if ("11".equals(result.getRetcode())) {  // 조회 Data가 없을 경우
                    actBinding.contentWebtoon.llEmptyContent.setVisibility(View.VISIBLE);
                    actBinding.contentWebtoon.listviewBanner.setVisibility(View.GONE);
                } else {
                    if (!"".equals(result.getMsg())) {
                        CommonUtil.showToast(result.getMsg(), this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }


    // ================================
    //   클릭 이벤트
    // ================================
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_myBook: // 내 서재
                // Opening the library needs the locally stored login flag to read "Y", in any
                // letter case. When the flag is missing it defaults to "N", which leads to the
                // login alert.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(context, MyBookActivity.class));
                } else {
                    if (!isFinishing()) {
                        goLoginAlert(this);
                    }
                }
                break;
            case R.id.tv_giftbox:
                // The gift box uses the same stored login check before opening GiftBoxActivity.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(context, GiftBoxActivity.class));
                } else {
                    goLoginAlert(this);
                }
                break;
            case R.id.iv_search: {  // 검색
                startActivity(new Intent(context, SearchActivity.class));
                break;
            }
            // Day cells only call setFocus, which reuses the lists from the last schedule response
            // and sends no network request.
            case R.id.rl_mon: {
                setFocus(actBinding.contentWebtoon.tvMon);
                break;
            }
            case R.id.rl_tue: {
                setFocus(actBinding.contentWebtoon.tvTue);
                break;
            }
            case R.id.rl_wed: {
                setFocus(actBinding.contentWebtoon.tvWed);
                break;
            }
            case R.id.rl_thu: {
                setFocus(actBinding.contentWebtoon.tvThu);
                break;
            }
            case R.id.rl_fri: {
                setFocus(actBinding.contentWebtoon.tvFri);
                break;
            }
            case R.id.rl_sat: {
                setFocus(actBinding.contentWebtoon.tvSat);
                break;
            }
            case R.id.rl_sun: {
                setFocus(actBinding.contentWebtoon.tvSun);
                break;
            }
            case R.id.rl_ten: {
                setFocus(actBinding.contentWebtoon.tvTen);
                break;
            }
        }
    }
}
