/*
 * Runs a comics browsing screen with six top tabs: a home feed built from one main request, genre
 * and country lists that page through results in a ListView, and two banner lists. Requests go
 * through a Retrofit service created during setup, and each callback passes its body to a matching
 * result method that checks the result and retcode before it fills views or lists. Tab, sort and
 * genre clicks reset the shared paging and query fields (mList, mPage, mTotalPage, mGenre, mOtype,
 * mCountry, tabIndex) and then request again; the scroll listener reads the same fields to fetch
 * the next page. The home response also caches the banner lists that the genre and country tabs
 * later show in the pager, and setServer must run before any request because it assigns service.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.EventAdapter;
import com.melvivio.comics.google.adapter.ComicBannerPagerAdapter;
import com.melvivio.comics.google.adapter.ComicBookAdapter;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataRanking;
import com.melvivio.comics.google.model.Banner;
import com.melvivio.comics.google.model.ComicGenre;
import com.melvivio.comics.google.model.ComicMain;
import com.melvivio.comics.google.restful.InterfaceRestful;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.CustomCircleIndicator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crash.FirebaseCrash;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.ApStyleManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ComicsActivity extends BaseActivity {
    private final String TAG = "ComicsActivity";

    /**
     * Both are inflated in setComicsController. The header is attached to listview at once, while
     * the footer is attached only after the first list page arrives.
     */
    View header, footer;
    ComicBookAdapter adapter;
    /**
     * Backing list shared with ComicBookAdapter. Each page response appends to it, and tab, sort
     * and genre changes clear it before requesting page 1, so the adapter never shows mixed
     * queries.
     */
    ArrayList<DataBook> mList = new ArrayList<>();
    /**
     * Backing list for EventAdapter in listviewBanner. The free and event tabs clear it before
     * requesting, and requestServerResultBanner appends the response.
     */
    ArrayList<DataBanner> mBannerList = new ArrayList<>();
    /**
     * These three hold the sub-menu banner lists from the last successful home response. Until one
     * arrives they are the empty lists created here, so switching to a genre or country tab early
     * shows an empty pager.
     */
    ArrayList<DataBook> bannerGenre = new ArrayList<>();
    ArrayList<DataBook> bannerKor = new ArrayList<>();
    ArrayList<DataBook> bannerForeign = new ArrayList<>();
    EventAdapter bannerAdapter;

    /**
     * Query values sent with list requests: mGenre starts as "all" and later takes a tab's param,
     * mOtype switches between "new" and "best", and mCountry between "kor" and "foreign".
     */
    String mGenre = "all", mOtype = "best", mCountry = "kor";
    /**
     * mPage is 1-based and mTotalPage comes from each list response. Paging stops once they meet:
     * with a total of 3, scrolling loads pages 2 and 3 and then requests nothing more.
     */
    int mPage = 1, mTotalPage = 1;
    /**
     * Banner type sent to getBanner: "free" for tab 5 and "event" for tab 6.
     */
    String mBtype = "free";

    /**
     * Number of the active top tab, matching tvTab1 to tvTab6. It starts at 1 because setMainView
     * loads home content. onClick uses it to ignore a tap on the tab already active, and the
     * scroll listener uses it to choose the genre or country request.
     */
    int tabIndex = 1;

    /**
     * Last page selected in either banner pager. On a tab switch it restores the header pager
     * position.
     */
    int mPagerIndex = 0;

    //Common
    ComicBannerPagerAdapter comicBannerPagerAdapter;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CustomCircleIndicator indicator;
    /**
     * These header views live inside the list header, not the activity layout, so they are found
     * by findViewById on header instead of bound by ButterKnife.
     */
    ViewPager pagerHeader;
    CustomCircleIndicator indicatorHeader;
    LinearLayout llTab;
    TextView tvNew, tvBest;

    /**
     * Container for tab 1's home sections. onClick shows it only for that tab.
     */
    @BindView(R.id.ll_home)
    LinearLayout llHome;

    @BindView(R.id.ll_recomend)
    LinearLayout llRecomend;
    @BindView(R.id.tv_recom_subject)
    TextView tvRecomSubject;
    @BindView(R.id.ll_recomend_content)
    LinearLayout llRecommendContent;

    @BindView(R.id.ll_choice1)
    LinearLayout llChoice1;
    @BindView(R.id.tv_choice1_subject)
    TextView tvChoice1Subject;
    @BindView(R.id.tv_choice1_comment)
    TextView tvChoice1Comment;
    @BindView(R.id.ll_choice1_content)
    LinearLayout llChoice1Content;

    @BindView(R.id.ll_choice2)
    LinearLayout llChoice2;
    @BindView(R.id.tv_choice2_subject)
    TextView tvChoice2Subject;
    @BindView(R.id.tv_choice2_comment)
    TextView tvChoice2Comment;
    @BindView(R.id.ll_choice2_content)
    LinearLayout llChoice2Content;

    @BindView(R.id.ll_choice3)
    LinearLayout llChoice3;
    @BindView(R.id.tv_choice3_subject)
    TextView tvChoice3Subject;
    @BindView(R.id.tv_choice3_comment)
    TextView tvChoice3Comment;
    @BindView(R.id.ll_choice3_content)
    LinearLayout llChoice3Content;

    @BindView(R.id.ll_comic_new)
    LinearLayout llComicNew;
    @BindView(R.id.ll_comic_new_content)
    LinearLayout llComicNewContent;

    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_tag_subject)
    TextView tvTagSubject;
    @BindView(R.id.ll_tag_content1)
    LinearLayout llTagContent1;
    @BindView(R.id.ll_tag_content2)
    LinearLayout llTagContent2;

    LinearLayout ll_sub_menu;
    HorizontalScrollView hscrolview;
    /**
     * Container for the paged list used by tabs 2 to 4.
     */
    @BindView(R.id.ll_genre)
    LinearLayout llGenre;

    /**
     * Container for listviewBanner, shown for tabs 5 and 6.
     */
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;

    @BindView(R.id.tv_tab1)
    TextView tvTab1; //홈
    @BindView(R.id.tv_tab2)
    TextView tvTab2; //장르
    @BindView(R.id.tv_tab3)
    TextView tvTab3; //국내
    @BindView(R.id.tv_tab4)
    TextView tvTab4; //해외
    @BindView(R.id.tv_tab5)
    TextView tvTab5; //무료
    @BindView(R.id.tv_tab6)
    TextView tvTab6; //이벤트
    /**
     * Remembers the highlighted top tab and genre tab so the next click can reset its color before
     * it highlights the new one.
     */
    TextView tvBeforeSelectTab, tvBeforeGenreTab;

    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Shows mBannerList for the free and event tabs. Its clicks are dispatched by etype in
     * setBannerController.
     */
    @BindView(R.id.listview_banner)
    ListView listviewBanner;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.iv_myBook)
    ImageView ivMyBook;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Paged list for the genre and country tabs, with header and footer views added in code.
     */
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Flags that keep one-time content from being added twice. isFirstLoadMain guards the tag rows
     * and new-comics section, because those containers are appended to without clearing.
     * isFirstLoadGenre guards the genre tab strip.
     */
    boolean isFirstLoadMain = true, isFirstLoadGenre = true;

    //Retrofit
    Retrofit retrofit;
    /**
     * Null until setServer runs. Every request method below calls it.
     */
    InterfaceRestful service;
    Button btnTop;

    /**
     * ----------------------------------------------------------
     * Controller
     * ----------------------------------------------------------
     */

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up the @BindView
        // ids in the inflated layout.
        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_comics);
        // Assigns the shared BaseActivity.context that the adapters, inflaters and intents below
        // use. It must be set before setController.
        context = this;
        ButterKnife.bind(this);

        // Sends one screen-view hit under the comics screen name when the screen is created.
        setTracker();

        setController();
    }

    /**
     * The order matters: the action bar and spinner first, then the service, then setMainView.
     * setMainView fires the first request and would fail if service were still null.
     */
    private void setController() {
        //ActionBar
        setActionBarView();

        //Server
        setServer();

        //setting main view
        setMainView();
    }

    private void setServer() {
        // The base URL is read from MelvivioApp at creation, so every call below goes to that
        // server.
        retrofit = new Retrofit.Builder().baseUrl(MelvivioApp.getServerUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit generates an implementation of InterfaceRestful whose methods return Call
        // objects that are sent later with enqueue.
        service = retrofit.create(InterfaceRestful.class);

        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
    }

    private void setMainView() {
        // The first highlighted tab is tvTab1, matching tabIndex 1. Both controllers create their
        // adapters before requestServer, so the adapters exist when the response arrives.
        tvBeforeSelectTab = tvTab1;
        setComicsController();
        setBannerController();
        requestServer();
    }

    private void setComicsController() {
        // Inflated with a null parent. ListView supplies the layout parameters when the view is
        // added as a header.
        header = getLayoutInflater().inflate(R.layout.header_comic, null, false);
        pagerHeader = (ViewPager) header.findViewById(R.id.pager);
        indicatorHeader = (CustomCircleIndicator) header.findViewById(R.id.indicator);
        ll_sub_menu = (LinearLayout) header.findViewById(R.id.ll_sub_menu);
        hscrolview = (HorizontalScrollView) header.findViewById(R.id.hscrolview);
        llTab = (LinearLayout) header.findViewById(R.id.ll_tab);
        tvNew = (TextView) header.findViewById(R.id.tv_new);
        tvBest = (TextView) header.findViewById(R.id.tv_best);
        // The New and Best labels re-sort the current genre: each resets to page 1, clears the
        // list so the adapter drops old rows, requests with the new mOtype, and swaps the
        // highlight color between the two labels.
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                mOtype = "new";
                mList.clear();
                requestServerGenre();
                tvNew.setTextColor(Color.parseColor("#9013fe"));
                tvBest.setTextColor(Color.parseColor("#4a4a4a"));
            }
        });
        tvBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                mOtype = "best";
                mList.clear();
                requestServerGenre();
                tvNew.setTextColor(Color.parseColor("#4a4a4a"));
                tvBest.setTextColor(Color.parseColor("#9013fe"));
            }
        });
        // The footer button calls setSelection(0), which jumps the list to its first row, the
        // header.
        footer = getLayoutInflater().inflate(R.layout.footer_move_top, null, false);
        btnTop = (Button) footer.findViewById(R.id.btn_top);
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listview.setSelection(0);
            }
        });
        // The header is added before setAdapter, since ListView on older platform versions rejects
        // header views added after an adapter is set.
        listview.addHeaderView(header);
        adapter = new ComicBookAdapter(context, R.layout.cell_book_comic, mList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Adapter positions count header rows. With one header, tapping position 1 maps to
                // mList index 0; tapping the header gives -1 and tapping the footer gives
                // mList.size(), and both return early.
                int i = position - listview.getHeaderViewsCount();
                if (i < 0 || i >= mList.size()) return;
                Intent intent = new Intent(BaseActivity.context, BookActivity.class);
                Bundle b = new Bundle();
                b.putString("cid", mList.get(i).cno);
                b.putString("ctype", mList.get(i).ctype);
                b.putString("title", mList.get(i).title);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped (state 0 is
                // SCROLL_STATE_IDLE), the last row is visible and pages remain. Only tabs 2 to 4
                // page; on the other tabs mPage is still incremented here but no request is sent.
                if(scrollState == 0 && lastItemVisibleFlag && mPage < mTotalPage) {
                    mPage++;
                    if (tabIndex == 2)
                        requestServerGenre();
                    else if (tabIndex == 3 || tabIndex == 4)
                        requestServerCountry();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer rows. For example,
                // firstVisibleItem 10 with 5 visible out of 15 gives 15 >= 15, so the flag is
                // true. An empty list never sets it.
                lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });
    }
    /**
     * Written by onScroll and read by onScrollStateChanged, which links the two listener
     * callbacks.
     */
    boolean lastItemVisibleFlag = false;

    /**
     * Binds the banner list to EventAdapter and turns each row tap into an action chosen by the
     * row's etype string.
     */
    private void setBannerController() {
        bannerAdapter = new EventAdapter(context, mBannerList);
        listviewBanner.setAdapter(bannerAdapter);
        listviewBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Subtracting the header count keeps the index aligned with mBannerList even if
                // header rows are present.
                int i = position - listviewBanner.getHeaderViewsCount();
                // Matches exact strings "0" to "8". Any other etype falls through and does
                // nothing.
                switch (mBannerList.get(i).etype) {
                    case "0": //닫기
                        finish();
                        break;
                    case "1": //불러올 콘텐츠 번호입력
                        // Opens the book from the banner's cno and ctype with an empty title,
                        // unlike list taps, which pass the item title.
                        Intent intent = new Intent(BaseActivity.context, BookActivity.class);
                        Bundle b = new Bundle();
                        b.putString("cid", mBannerList.get(i).cno);
                        b.putString("ctype", mBannerList.get(i).ctype);
                        b.putString("title", "");
                        intent.putExtras(b);
                        startActivity(intent);
                        break;
                    case "2": //매일무료
                        startActivity(new Intent(BaseActivity.context, DailyWebtoonActivity.class));
                        break;
                    case "3": //인기작
                        startActivity(new Intent(BaseActivity.context, RankingActivity.class));
                        break;
                    case "4": //충전
                        // The login flag defaults to "N" when unset. Only "Y", in any case, opens
                        // the coin screen; otherwise a login alert is shown.
                        if (CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            intent = new Intent(BaseActivity.context, CoinActivity.class);
                            startActivity(intent);
                        } else {
                            goLoginAlert(BaseActivity.context);
                        }
                        break;
                    case "5": //포인트적립
                        if (CommonUtil.read(BaseActivity.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            // The offerwall user id is set only when a stored user number exists.
                            // An empty value leaves it unset.
                            String userNo = CommonUtil.read(BaseActivity.context, CODE.LOCAL_user_no, "");
                            if (!"".equals(userNo)) {
                                IgawCommon.setUserId(userNo);
                            }
                            IgawAdpopcorn.openOfferWall(BaseActivity.context);
                        } else {
                            goLoginAlert(BaseActivity.context);
                        }
                        // The close listener and theme are set on every tap of this row, logged in
                        // or not. When the offerwall page closes, requestUserData refreshes the
                        // stored coin and point values.
                        IgawAdpopcorn.setEventListener(BaseActivity.context, new IAdPOPcornEventListener() {
                            @Override
                            public void OnClosedOfferWallPage() {
                                requestUserData();
                            }
                        });
                        ApStyleManager.setThemeColor(Color.parseColor("#8633ff"));
                        ApStyleManager.setOfferwallTitleLogo(R.drawable.melvivio_bi);
                        break;
                    case "6": //이벤트
                        // Event and link rows do nothing when their event_seq or link is empty.
                        if(!"".equals(mBannerList.get(i).event_seq)) {
                            intent = new Intent(BaseActivity.context, EventDetailActivity.class);
                            intent.putExtra("event_seq", mBannerList.get(i).event_seq);
                            intent.putExtra("title", mBannerList.get(i).title);
                            startActivity(intent);
                        }
                        break;
                    case "7": //웹뷰/웹페이지
                        // Case 7 opens the link inside WebViewActivity with the banner title,
                        // while case 8 below hands it to any app that handles ACTION_VIEW.
                        if(!"".equals(mBannerList.get(i).link)) {
                            intent = new Intent(BaseActivity.context, WebViewActivity.class);
                            intent.putExtra("title", mBannerList.get(i).title);
                            intent.putExtra("url", mBannerList.get(i).link);
                            startActivity(intent);
                        }
                        break;
                    case "8": //웹페이지(기타)
                        if(!"".equals(mBannerList.get(i).link)) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBannerList.get(i).link));
                            startActivity(intent);
                        }
                        break;

                }
            }
        });
    }

    /**
     * Shows the up arrow with a custom gray indicator, then fills the category spinner.
     */
    private void setActionBarView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_gray);
        setSpinner();
    }

    private void setSpinner() {
        // Entries come from R.array.main_category, and the position numbers in the switch below
        // follow that array's order.
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(context, R.layout.item_spiner, getResources().getStringArray(R.array.main_category));
        adapterSpinner.setDropDownViewResource(R.layout.item_spiner_dropdown);
        spinner.setAdapter(adapterSpinner);
        // Position 3 is this screen. The selection callback that Spinner delivers for the initial
        // selection lands in case 3 and does nothing, so opening the screen does not leave it
        // again.
        spinner.setSelection(3);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The spinner's first child is the view shown in the closed spinner. It can be
                    // null before layout, hence the check before recoloring.
                    TextView textView = (TextView) parent.getChildAt(0);
                    if(textView != null)
                        textView.setTextColor(Color.parseColor("#9013fe"));
                    // Positions 1, 2 and 4 start their screen and then finish this one, so it does
                    // not stay in the back stack. Position 0 only finishes.
                    switch (position) {
                        case 0:
                            finish();
                            break;
                        case 1: //웹툰 매일
                            startActivity(new Intent(BaseActivity.context, DailyWebtoonActivity.class));
                            finish();
                            break;
                        case 2: //완결
                            startActivity(new Intent(BaseActivity.context, FinishWebtoonActivity.class));
                            finish();
                            break;
                        case 3: //만화 (현재 화면)
                            break;
                        case 4: //인기순위
                            startActivity(new Intent(BaseActivity.context, RankingActivity.class));
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?>parent) {
            }
        });
    }

    private void setTracker() {
        // Takes the app-wide analytics tracker from MelvivioApp and sends a screen view named
        // after the comics string resource.
        Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.str_comics));
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * ----------------------------------------------------------
     * Network
     * ----------------------------------------------------------
     */
    private void requestServer() {
        // The spinner is skipped while the activity is finishing, since a dialog on a finishing
        // activity may not be shown.
        if (!isFinishing())
            showProgress(this);

        // The user number falls back to "0" when none is stored. The third argument is always "0".
        Call<ComicMain> getComicMain = service.getComicMain(CommonUtil.read(context, CODE.LOCAL_user_no, "0")
                , CODE.LOGIN_DEVICE
                , "0");
        // enqueue sends the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the result methods can touch views directly.
        getComicMain.enqueue(new retrofit2.Callback<ComicMain>() {
            @Override
            public void onResponse(Call<ComicMain> call, Response<ComicMain> response) {
                Log.e(TAG, "onResponse : " + response.message());
                // A non-2xx response only hides the progress, with no message to the user. A 2xx
                // response passes its parsed body to requestServerResult.
                if(response != null && response.isSuccessful()) {
                    requestServerResult(response.body());
                } else {
                    hideProgress();
                }
            }
            @Override
            public void onFailure(Call<ComicMain> call, Throwable t) {
                // A network or parse failure hides the progress, logs the cause and reports it to
                // Firebase crash reporting as a non-fatal exception.
                hideProgress();
                Log.e(TAG, "onFailure : " + t.getMessage());
                FirebaseCrash.report(new Exception("ComicsActivity main.json.asponFailure message : " + t.getMessage()));
            }
        });
    }

    private void requestServerGenre() {
        if (!isFinishing())
            showProgress(this);

        // Sends the user number, device, "0", the current genre, sort and page. The response is
        // appended to mList in requestServerResultGenre.
        Call<ComicGenre> getComicGenre = service.getComicGenre(CommonUtil.read(context, CODE.LOCAL_user_no, "0")
                , CODE.LOGIN_DEVICE
                , "0"
                , mGenre
                , mOtype
                , mPage);
        getComicGenre.enqueue(new retrofit2.Callback<ComicGenre>() {
            @Override
            public void onResponse(Call<ComicGenre> call, Response<ComicGenre> response) {
                Log.e(TAG, "onResponse : " + response.message());
                if(response != null && response.isSuccessful()) {
                    requestServerResultGenre(response.body());
                } else {
                    hideProgress();
                }
            }
            @Override
            public void onFailure(Call<ComicGenre> call, Throwable t) {
                hideProgress();
                Log.e(TAG, "onFailure : " + t.getMessage());
                FirebaseCrash.report(new Exception("ComicsActivity main.json.asponFailure message : " + t.getMessage()));
            }
        });
    }

    private void requestServerCountry() {
        showProgress(this);
        // Same shape as the genre request but with mCountry in place of mGenre. Unlike the others,
        // it shows the progress without checking isFinishing.
        Call<ComicGenre> getComicCountry = service.getComicCountry(CommonUtil.read(context, CODE.LOCAL_user_no, "0")
                , CODE.LOGIN_DEVICE
                , "0"
                , mCountry
                , mOtype
                , mPage);
        getComicCountry.enqueue(new retrofit2.Callback<ComicGenre>() {
            @Override
            public void onResponse(Call<ComicGenre> call, Response<ComicGenre> response) {
                Log.e(TAG, "onResponse : " + response.message());
                if(response != null && response.isSuccessful()) {
                    requestServerResultCountry(response.body());
                } else {
                    hideProgress();
                }
            }
            @Override
            public void onFailure(Call<ComicGenre> call, Throwable t) {
                hideProgress();
                Log.e(TAG, "onFailure : " + t.getMessage());
                FirebaseCrash.report(new Exception("ComicsActivity main.json.asponFailure message : " + t.getMessage()));
            }
        });
    }

    private void requestServerBanner() {
        if (!isFinishing())
            showProgress(this);

        // The banner request sends no user number, only the device, "0", the current mBtype and
        // the fixed section "comic".
        Call<Banner> getBanner = service.getBanner(CODE.LOGIN_DEVICE
                ,"0"
                ,mBtype
                ,"comic");

        getBanner.enqueue(new retrofit2.Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                Log.e(TAG, "onResponse : " + response.message());
                if(response != null && response.isSuccessful()) {
                    requestServerResultBanner(response.body());
                } else {
                    hideProgress();
                }
            }
            @Override
            public void onFailure(Call<Banner> call, Throwable t) {
                hideProgress();
                Log.e(TAG, "onFailure : " + t.getMessage());
                FirebaseCrash.report(new Exception("ComicsActivity main.json.asponFailure message : " + t.getMessage()));
            }
        });
    }

    /**
     * Fills the home tab. A result of 0 with retcode "00" builds the sections, and any other
     * outcome shows the server message as a toast if it is non-empty. Every path ends with
     * hideProgress.
     */
    private void requestServerResult(ComicMain body) {
        if (body.getResult() == 0) {
            if ("00".equals(body.getRetcode())) {
                // 배너 데이터 세팅
                comicBannerPagerAdapter = new ComicBannerPagerAdapter(context, body.getBanner(), true);
                setMainBannerView(body.getBanner());

                // 각 서브메뉴 데이터 갖고있기
                bannerGenre = body.getGenre_banner();
                bannerKor = body.getKor_banner();
                bannerForeign = body.getForeign_banner();


                //추천 섹션
                if (body.getRecom().size() != 0) {
                    llRecomend.setVisibility(View.VISIBLE);
                    tvRecomSubject.setText(body.getRecomSubject());
                    llRecommendContent.removeAllViews();
                    setSquareThumbView(body.getRecom(), llRecommendContent);
                }

                //Choice01
                if (body.getChoice04().size() != 0) {
                    llChoice1.setVisibility(View.VISIBLE);
                    tvChoice1Subject.setText(body.getChoice04Subject());
                    tvChoice1Comment.setText(body.getChoice04Comment());
                    llChoice1Content.removeAllViews();
                    setSquareThumbView(body.getChoice04(), llChoice1Content);
                }

                //Choice02
                if (body.getChoice05().size() != 0) {
                    llChoice2.setVisibility(View.VISIBLE);
                    tvChoice2Subject.setText(body.getChoice05Subject());
                    tvChoice2Comment.setText(body.getChoice05Comment());
                    llChoice2Content.removeAllViews();
                    setSquareThumbView(body.getChoice05(), llChoice2Content);
                }

                //Choice03
                if (body.getChoice06().size() != 0) {
                    llChoice3.setVisibility(View.VISIBLE);
                    tvChoice3Subject.setText(body.getChoice06Subject());
                    tvChoice3Comment.setText(body.getChoice06Comment());
                    llChoice3Content.removeAllViews();
                    setSquareThumbView(body.getChoice06(), llChoice3Content);
                }

                //최초 로딩시에만
                if(isFirstLoadMain) {
                    isFirstLoadMain = false;

                    //태그 메뉴 //태그가 4개를 넘으면 2줄로 나눔
                    if (body.getTagList().length() > 0) {
                        llTag.setVisibility(View.VISIBLE);
                        tvTagSubject.setText(body.getTagSubject());
                        String tag = body.getTagList();
                        setTagMenu1(tag);
                        String[] splitTag = tag.split(",");
                        if (splitTag.length > 4) setTagMenu2(splitTag);
                    }

                    //신작
                    if (body.getComicNew().size() != 0) {
                        llComicNew.setVisibility(View.VISIBLE);
                        setSquareThumbView(body.getComicNew(), llComicNewContent);
                    }
                }
                // The top area becomes visible only after a successful home response, so it stays
                // hidden when loading fails.
                llTop.setVisibility(View.VISIBLE);
            } else {
                if (!"".equals(body.getMsg()))
                    CommonUtil.showToast(body.getMsg(), this);
            }
            hideProgress();
        } else {
            hideProgress();
            if(!"".equals(body.getMsg()))
                CommonUtil.showToast(body.getMsg(), this);
        }
    }

    /**
     * Handles one page of a genre list. On success it sets the page count, appends the comics and
     * refreshes the adapter; otherwise it shows the server message if there is one.
     */
    private void requestServerResultGenre(ComicGenre body) {
        if(body.getResult() == 0) {
            if ("00".equals(body.getRetcode())) {
                // The genre tab strip is built from the first successful response only, because
                // setTabMenu appends to llTab without clearing it.
                if(isFirstLoadGenre) { //서브 메뉴 장르별 탭 만들기(필요!)
                    setTabMenu(body.getTabs());
                    isFirstLoadGenre = false;
                }
                // mTotalPage is replaced on every response, so the paging limit follows whatever
                // the server last reported.
                mTotalPage = body.getTotalpage();
                mList.addAll(body.getComic());
                adapter.notifyDataSetChanged();
                // The footer is attached once, after the first page arrives. The count check stops
                // later pages from adding it again.
                if (listview.getFooterViewsCount() == 0)
                    listview.addFooterView(footer);
            } else {
                if (!"".equals(body.getMsg()))
                    CommonUtil.showToast(body.getMsg(), this);
            }
            hideProgress();
        } else {
            hideProgress();
            if (!"".equals(body.getMsg()))
                CommonUtil.showToast(body.getMsg(), this);
        }
    }

    /**
     * Same handling as the genre result, except that no tab strip is built.
     */
    private void requestServerResultCountry(ComicGenre body) {
        if (body.getResult() == 0) {
            if ("00".equals(body.getRetcode())) {
                mTotalPage = body.getTotalpage();
                mList.addAll(body.getComic());
                adapter.notifyDataSetChanged();
                if (listview.getFooterViewsCount() == 0)
                    listview.addFooterView(footer);
            } else {
                if (!"".equals(body.getMsg()))
                    CommonUtil.showToast(body.getMsg(), this);
            }
            hideProgress();
        } else {
            hideProgress();
            if(!"".equals(body.getMsg()))
                CommonUtil.showToast(body.getMsg(), this);
        }
    }

    private void requestServerResultBanner(Banner body) {
        // This response's result is compared as the string "0", while the other result methods
        // compare an int with 0.
        if ("0".equals(body.getResult())) {
            if ("00".equals(body.getRetcode())) {
                // Appends without clearing. The tab click handlers clear mBannerList before they
                // request.
                mBannerList.addAll(body.getBanner());
                bannerAdapter.notifyDataSetChanged();
            } else {
                if (!"".equals(body.getMsg()))
                    CommonUtil.showToast(body.getMsg(), this);
            }
            hideProgress();
        } else {
            hideProgress();
            if (!"".equals(body.getMsg()))
                CommonUtil.showToast(body.getMsg(), this);
        }
    }

    /**
     * Refreshes the stored coin and point balances with a form POST to the server URL plus the
     * user-data path. It runs after the offerwall closes.
     */
    private void requestUserData() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        // Sends the stored device value, defaulting to "google", and the user number, defaulting
        // to empty.
        params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
        params.put("user_no", CommonUtil.read(context, CODE.LOCAL_user_no, ""));
        String url = MelvivioApp.getServerUrl(context) + MelvivioApp.getUserDataUrl(context);
        myClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String jsonStr = new String(responseBody);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    // getString throws when a key is missing, and the catch below then skips all
                    // writes, so the stored balances keep their old values.
                    if ("0".equals(jRoot.getString("result"))) {
                        if("00".equals(jRoot.getString("retcode"))) {
                            String coin = jRoot.getString("coin");
                            String point = jRoot.getString("point");
                            // Empty values are skipped, so a blank field from the server does not
                            // overwrite a stored balance.
                            if(!"".equals(coin) && coin != null)
                                CommonUtil.write(context, CODE.LOCAL_coin, coin);
                            if(!"".equals(point) && point != null)
                                CommonUtil.write(context, CODE.LOCAL_point, point);
                        }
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
     * ----------------------------------------------------------
     * UI Set
     * ----------------------------------------------------------
     */
    private void setMainBannerView(ArrayList<DataBook> list) {
        // Both pagers share one adapter instance. Clearing the listeners first stops repeated
        // calls, one per tab switch, from stacking page-change listeners.
        pager.setAdapter(comicBannerPagerAdapter);
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected : " + position);
                // Both pagers write the same mPagerIndex, so it reflects whichever pager the user
                // moved last.
                mPagerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerHeader.setAdapter(comicBannerPagerAdapter);
        pagerHeader.clearOnPageChangeListeners();
        pagerHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPagerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Dot counts come from the list passed in. Callers pass the same list used to build
        // comicBannerPagerAdapter, so dots and pages match.
        indicator.setCount(list.size());
        indicator.setViewPager(pager);
        indicatorHeader.setCount(list.size());
        indicatorHeader.setViewPager(pagerHeader);
    }

    /**
     * Builds one genre tab per DataRanking entry. The first tab starts highlighted, and a tap
     * moves the highlight, sets mGenre to that entry's param and reloads page 1.
     */
    private void setTabMenu(ArrayList<DataRanking> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < list.size(); i++) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_comic_genre_title, null);
            final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            final DataRanking item = list.get(i);
            tvTitle.setText(item.title);

            if(i == 0) {
                tvTitle.setTextColor(Color.parseColor("#4a90e2"));
                // Bold is turned on by OR-ing FAKE_BOLD_TEXT_FLAG into the paint flags and turned
                // off below by AND-ing with its complement, which leaves the other flags as they
                // were.
                tvTitle.setPaintFlags(tvTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                tvBeforeGenreTab = tvTitle;
            }

            llTab.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tvBeforeGenreTab was set to the first tab when the strip was built, so it
                    // already holds a view when the first tap arrives.
                    tvBeforeGenreTab.setTextColor(Color.parseColor("#3d3d3d"));
                    tvBeforeGenreTab.setPaintFlags(tvBeforeGenreTab.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    tvTitle.setTextColor(Color.parseColor("#4a90e2"));
                    tvTitle.setPaintFlags(tvTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    tvBeforeGenreTab = tvTitle;
                    mGenre = item.param;
                    mPage = 1;
                    mList.clear();
                    requestServerGenre();
                }
            });
        }
    }

    /**
     * Fills the first tag row with at most four tags: "a,b" gives two and "a,b,c,d,e" gives four.
     * String.split drops trailing empty pieces, and an inner empty one, as in "a,,b", is skipped
     * by the check below.
     */
    private void setTagMenu1(String list) {

        String[] splitTag = list.split(",");
        int count = 0;
        if(splitTag.length >= 4) count = 4;
        else count = splitTag.length;

        llTagContent1.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < count; i++) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_tag, null);
            final TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

            if(!"".equals(splitTag[i]) && splitTag[i] != null) {
                tv_tag.setText(splitTag[i]);
                llTagContent1.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BaseActivity.context, SearchActivity.class);
                        // The tag text is read from the view when tapped and passed to
                        // SearchActivity as the "tag" extra.
                        intent.putExtra("tag", tv_tag.getText().toString());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Fills the second tag row starting at index 4. It is called only when there are more than
     * four tags, and empty entries are skipped.
     */
    private void setTagMenu2(String[] list) {
        llTagContent2.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 4; i < list.length; i++) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_tag, null);
            final TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

            if(!"".equals(list[i]) && list[i] != null) {
                tv_tag.setText(list[i]);
                llTagContent2.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BaseActivity.context, SearchActivity.class);
                        intent.putExtra("tag", tv_tag.getText().toString());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    // 사각 섬네일
    private void setSquareThumbView(ArrayList<DataBook> list, LinearLayout llContent) {
        // Appends one square cell per book to llContent without clearing it. Callers clear the
        // container first when it may already hold cells.
        LayoutInflater inflater = (LayoutInflater) BaseActivity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < list.size(); i++) {
        final DataBook bookData = list.get(i);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.cell_main_today, null);

        //작가 이름
        String author = "";
        // With an empty p_name only w_name is shown; otherwise both are joined with a slash, so
        // "A" and "B" become "A/B".
        if ("".equals(bookData.p_name)) {
            author = bookData.w_name;
        } else {
            author = bookData.w_name + "/" + bookData.p_name;
        }

        String img_url = bookData.image_url;
        final SimpleDraweeView img_today = (SimpleDraweeView) view.findViewById(R.id.img_today);
        final TextView tv_new = (TextView) view.findViewById(R.id.tv_new);
        final TextView tv_up = (TextView) view.findViewById(R.id.tv_up);
        final TextView tv_event = (TextView) view.findViewById(R.id.tv_event);
        final TextView tv_adult = (TextView) view.findViewById(R.id.tv_adult);
        final TextView txt_title_today = (TextView) view.findViewById(R.id.txt_title_today);
        final TextView txt_author_today = (TextView) view.findViewById(R.id.txt_author_today);
        final TextView txt_genre_today = (TextView) view.findViewById(R.id.txt_genre_today);

        // SimpleDraweeView loads the image from the URL string asynchronously.
        img_today.setImageURI(img_url);
        txt_author_today.setVisibility(View.VISIBLE);
        txt_author_today.setText(author);
        txt_title_today.setText(bookData.title);
            txt_genre_today.setText(bookData.genre);

            // The update badge takes priority: when isupdate is "1" the event badge is hidden even
            // if isevent is "1". The event badge shows only for books that are not updates.
            if (bookData.isupdate.equals("1")) {
                tv_up.setVisibility(View.VISIBLE);
                tv_event.setVisibility(View.GONE);
            } else {
                tv_up.setVisibility(View.GONE);
                if ("1".equals(bookData.isevent)) {
                    tv_event.setVisibility(View.VISIBLE);
                } else {
                    tv_event.setVisibility(View.GONE);
                }
            }
            // Only the exact rating code "09" shows the adult badge.
            if ("09".equals(bookData.rating)) {
                tv_adult.setVisibility(View.VISIBLE);
            } else {
                tv_adult.setVisibility(View.GONE);
            }
            // The new badge shows for "1", compared without regard to case.
            if (bookData.isnew.equalsIgnoreCase("1")) {
                tv_new.setVisibility(View.VISIBLE);
            } else {
                tv_new.setVisibility(View.GONE);
            }
        txt_author_today.setVisibility(View.VISIBLE);
        txt_author_today.setText(author);

            llContent.addView(view);
            // Tapping a cell opens BookActivity with the book's cno, ctype and title, the same
            // extras the list rows send.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseActivity.context, BookActivity.class);
                    Bundle b = new Bundle();
                    b.putString("cid", bookData.cno);
                    b.putString("ctype", bookData.ctype);
                    b.putString("title", bookData.title);
                    intent.putExtras(b);
                    BaseActivity.context.startActivity(intent);
                }
            });
        }
    }

    // 직사각형 섬네일 (사용안함)
    private void setRectThumbView(ArrayList<DataBook> list, LinearLayout llContent) {
        // Builds wide cells with only image, title and genre, and opens the book on tap just as
        // the square cells do.
        LayoutInflater inflater = (LayoutInflater) BaseActivity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < list.size(); i++) {
            final DataBook bookData = list.get(i);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.cell_main_ani, null);

            final SimpleDraweeView img_ani = (SimpleDraweeView) view.findViewById(R.id.img_ani);
            final TextView txt_title_ani = (TextView) view.findViewById(R.id.txt_title_ani);
            final TextView txt_genre_ani = (TextView) view.findViewById(R.id.txt_genre_ani);
            txt_title_ani.setText(bookData.title);
            txt_genre_ani.setText(bookData.genre);
            img_ani.setImageURI(bookData.image_url);


            llContent.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseActivity.context, BookActivity.class);
                    Bundle b = new Bundle();
                    b.putString("cid", bookData.cno);
                    b.putString("ctype", bookData.ctype);
                    b.putString("title", bookData.title);
                    intent.putExtras(b);
                    BaseActivity.context.startActivity(intent);
                }
            });
        }
    }

    /**
     * ButterKnife routes clicks from all listed ids to this method. iv_top has no bound field; it
     * is handled only through this method.
     */
    @OnClick({R.id.iv_myBook,
            R.id.iv_search,
            R.id.tv_tab1,
            R.id.tv_tab2,
            R.id.tv_tab3,
            R.id.tv_tab4,
            R.id.tv_tab5,
            R.id.tv_tab6,
            R.id.iv_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_myBook:
                // My Books needs a stored login flag of "Y". Otherwise a login alert is shown,
                // unless the activity is finishing.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(context, MyBookActivity.class));
                } else {
                    if (!isFinishing())
                        goLoginAlert(this);
                }
                break;//Bookmark
            case R.id.iv_search:
                startActivity(new Intent(context, SearchActivity.class));
                break; //Search
            case R.id.tv_tab1: //홈
                // Each tab branch runs only when its tab is not already active, so tapping the
                // current tab does not reload. Each resets the old tab's color, highlights the new
                // one and switches the visible container.
                if(tabIndex != 1) {
                    tabIndex = 1;
                    tvBeforeSelectTab.setTextColor(Color.parseColor("#0a0a0a"));
                    tvTab1.setTextColor(Color.parseColor("#9013fe"));
                    tvBeforeSelectTab = tvTab1;

                    //컨텐츠 리스트 관련 뷰
                    llGenre.setVisibility(View.GONE);
                    llBanner.setVisibility(View.GONE);
                    //리스트 메인 뷰
                    llHome.setVisibility(View.VISIBLE);

                    mList.clear();
                    // The home tab always refetches the main data. The removeAllViews calls in
                    // requestServerResult keep its sections from duplicating.
                    requestServer();
                }
                break;
            case R.id.tv_tab2: //장르
                if(tabIndex != 2) {
                    tabIndex = 2;
                    tvBeforeSelectTab.setTextColor(Color.parseColor("#0a0a0a"));
                    tvTab2.setTextColor(Color.parseColor("#9013fe"));
                    tvBeforeSelectTab = tvTab2;

                    llHome.setVisibility(View.GONE);
                    llBanner.setVisibility(View.GONE);
                    llGenre.setVisibility(View.VISIBLE);
                    hscrolview.setVisibility(View.VISIBLE);

                    // Entering the genre tab resets to page 1 and "best" and recolors the sort
                    // labels to match, so the labels agree with the query.
                    mPage = 1;
                    mOtype = "best";
                    tvNew.setTextColor(Color.parseColor("#4a4a4a"));
                    tvBest.setTextColor(Color.parseColor("#9013fe"));

                    mList.clear();
                    // The pager switches to the cached genre banners from the last home response
                    // without a new request.
                    comicBannerPagerAdapter = new ComicBannerPagerAdapter(context, bannerGenre, true);
                    setMainBannerView(bannerGenre);
                    // mPagerIndex may exceed the new list's size. ViewPager clamps the requested
                    // item into the adapter's range.
                    pagerHeader.setCurrentItem(mPagerIndex);

                    requestServerGenre();
                }
                break;
            case R.id.tv_tab3: //국내
                if(tabIndex != 3) {
                    tabIndex = 3;
                    tvBeforeSelectTab.setTextColor(Color.parseColor("#0a0a0a"));
                    tvTab3.setTextColor(Color.parseColor("#9013fe"));
                    tvBeforeSelectTab = tvTab3;

                    llHome.setVisibility(View.GONE);
                    llBanner.setVisibility(View.GONE);
                    llGenre.setVisibility(View.VISIBLE);
                    // Country tabs hide the genre tab strip, since a country list takes no genre
                    // parameter.
                    hscrolview.setVisibility(View.GONE);

                    // The domestic tab sends "kor", and the foreign tab below sends "foreign".
                    mCountry = "kor";
                    mPage = 1;
                    mOtype = "best";
                    tvNew.setTextColor(Color.parseColor("#4a4a4a"));
                    tvBest.setTextColor(Color.parseColor("#9013fe"));

                    mList.clear();
                    comicBannerPagerAdapter = new ComicBannerPagerAdapter(context, bannerKor, true);
                    setMainBannerView(bannerKor);
                    pagerHeader.setCurrentItem(mPagerIndex);
                    requestServerCountry();
                }
                break;
            case R.id.tv_tab4: //해외
                if(tabIndex != 4) {
                    tabIndex = 4;
                    tvBeforeSelectTab.setTextColor(Color.parseColor("#0a0a0a"));
                    tvTab4.setTextColor(Color.parseColor("#9013fe"));
                    tvBeforeSelectTab = tvTab4;

                    llHome.setVisibility(View.GONE);
                    llBanner.setVisibility(View.GONE);
                    llGenre.setVisibility(View.VISIBLE);
                    hscrolview.setVisibility(View.GONE);

                    mCountry = "foreign";
                    mPage = 1;
                    mOtype = "best";
                    tvNew.setTextColor(Color.parseColor("#4a4a4a"));
                    tvBest.setTextColor(Color.parseColor("#9013fe"));

                    mList.clear();
                    comicBannerPagerAdapter = new ComicBannerPagerAdapter(context, bannerForeign, true);
                    setMainBannerView(bannerForeign);
                    pagerHeader.setCurrentItem(mPagerIndex);
                    requestServerCountry();
                }
                break;
            case R.id.tv_tab5: //무료
                if(tabIndex != 5) {
                    tabIndex = 5;
                    tvBeforeSelectTab.setTextColor(Color.parseColor("#0a0a0a"));
                    tvTab5.setTextColor(Color.parseColor("#9013fe"));
                    tvBeforeSelectTab = tvTab5;

                    llHome.setVisibility(View.GONE);
                    llGenre.setVisibility(View.GONE);
                    llBanner.setVisibility(View.VISIBLE);
                    // The free and event tabs differ only in mBtype. Both clear the list before
                    // requesting so the old tab's banners do not stay.
                    mBtype = "free";
                    mBannerList.clear();

                    requestServerBanner();
                }
                break;
            case R.id.tv_tab6: //이벤트
                if(tabIndex != 6) {
                    tabIndex = 6;
                    tvBeforeSelectTab.setTextColor(Color.parseColor("#0a0a0a"));
                    tvTab6.setTextColor(Color.parseColor("#9013fe"));
                    tvBeforeSelectTab = tvTab6;

                    llHome.setVisibility(View.GONE);
                    llGenre.setVisibility(View.GONE);
                    llBanner.setVisibility(View.VISIBLE);
                    mBtype = "event";
                    mBannerList.clear();

                    requestServerBanner();
                }
                break;
            // iv_top scrolls the outer ScrollView to its top. The footer button scrolls only the
            // inner list.
            case R.id.iv_top: scrollView.fullScroll(View.FOCUS_UP); break;
        }
    }

}
