/*
 * Shows one episode at a time, either as a vertical image list or as a paged book, and handles
 * moving between episodes, buying them and sharing them through server calls. Each load goes
 * through requestServer. Its answer fills the episode fields (setVars, then
 * changeEpisodeEntityTypeToBool), rebuilds the images in makeList, and recomputes the
 * multi-episode purchase totals from the returned episode list. Only the first load also runs
 * screenCheck and initViewer, which pick the page direction and create the list adapter that later
 * loads reuse. Moving to another episode goes through loadEpCheck: a viewable episode loads in
 * place through showEp, and a refused one opens the login prompt, the purchase dialog or a
 * coin-charge screen. Auto scrolling, toolbar toggling, the BGM player and the share menu all read
 * and write the same activity fields, and several values are kept in static fields.
 */
package com.melvivio.comics.google.page;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.ShowListBookAdapter;
import com.melvivio.comics.google.adapter.ShowListEpAdapter;
import com.melvivio.comics.google.adapter.ShowListImageRecyclerAdapter;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.data.DataLinkToken;
import com.melvivio.comics.google.databinding.ActivityShowBinding;
import com.melvivio.comics.google.interfaces.ReloadUrlInterface;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.Episode;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.PreCachingLayoutManager;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.CustomPurchaseEntity;
import com.melvivio.comics.google.widget.GoAutoScrollPopupActivity;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import io.draveza.service.Draveza;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the purchase dialog's cancel and confirm buttons, which
 * showPurchaseDialog wires to this activity.
 */
public class ShowActivity extends BaseActivity implements View.OnClickListener {
    public static ShowActivity activity;
    public static String mTitle = "";
    /**
     * Bookmark state of the current work as the server sends it, "1" marked and anything else
     * treated as unmarked by the button; the bookmark button reads it to choose between adding and
     * removing, and saveZzim rewrites it after a successful change.
     */
    public static String isbookmark = "0";
    /**
     * Shared toast: initBgm replaces it with the BGM hint, and the end-of-list scroll handler
     * reuses it by changing its text, so repeated arrivals update one toast instead of stacking
     * new ones.
     */
    public static Toast toast;
    // tag
    private static String TAG = "ShowActivity";
    /**
     * Content type names compared case-insensitively with mCtype; both "comic" and "commic" exist,
     * and screenCheck and the screen-switch button assign whichever one selects the wanted layout
     * in makeList.
     */
    private static String CTYPE_WEBTOON = "webtoon";
    private static String CTYPE_COMIC = "comic";
    private static String CTYPE_COMMIC = "commic";
    private static String CTYPE_ANITOON = "anitoon";
    // POSITION
    public int viewPosition = 0;
    /**
     * Speed level last applied by autoScroll; autoScrollPopup passes it to the speed chooser as a
     * string.
     */
    public int isAutoScroll = 0;
    /**
     * Timer period in milliseconds and pixels moved per tick for auto scrolling; autoScroll sets
     * both from the speed level, e.g. level 2 moves 35 px every 20 ms, about 1750 px per second.
     */
    public int scrollPeriod = 0, heightToScroll = 0;
    /**
     * Update-alert and wait-free states as "1"/"0" strings from the server; the alert request
     * callbacks rewrite them after a successful change so the next click sends the opposite
     * request.
     */
    public static String isNoti, isWaitFree, isWaitFreeNoti;
    public static String ep_title, service_state;
    /**
     * Option rows of the most recent purchase dialog; onClick reads which one is checked to decide
     * the request it sends.
     */
    public CustomPurchaseEntity rent_single, have_single, rent_multi, have_multi;
    public Dialog dialog;
    private int mPosition;
    public ActivityShowBinding actBinding;
    public TextView tv_bonus_coin, tv_bonus_rent_day, tv_term_rent;
    public View mDecorView;
    public boolean hasNavigationbar;
    /**
     * Request kinds for requestEpisodeBuyType: the first two act on one episode number, the SELECT
     * kinds on every episode number collected in epList.
     */
    public static final int EPISODE_RENT = 1001;
    public static final int EPISODE_PURCHASE = 1002;
    public static final int EPISODE_SELECT_RENT = 1011;
    public static final int EPISODE_SELECT_PURCHASE = 1012;
    /**
     * Becomes true once a loaded episode allows shared reading and is owned; from then on both
     * toolbar methods also hide or show the share button and close the share menu.
     */
    public boolean isShareViewEnable = false;
    // FLAG
    public static boolean isLoading = false;
    /**
     * Whether the BGM hint is allowed for the current episode; checkBgmPopup shows it only when
     * this and the caller's flag are both true.
     */
    private boolean isShowBgmPopup = false;
    /**
     * Right-to-left page order, chosen once by screenCheck; when true arr_pics is stored reversed
     * and every pager index is mirrored, e.g. with 10 pages the third image sits at index 7.
     */
    private Boolean revPager = false;
    private Context mContext;
    /**
     * Running auto-scroll timer, if any; pause, stop, destroy, a toolbar toggle and every episode
     * change cancel it.
     */
    private CountDownTimer autoScroll;
    private ShowListEpAdapter adapter_ep;
    /**
     * Previous ViewPager scroll state, kept so a state change can tell that a user drag has just
     * ended.
     */
    private int beforePagerScrollState = 0;
    /**
     * Layout manager of the vertical list; null until makeList first builds the vertical mode,
     * which is why every reader of the first visible position checks it first.
     */
    private PreCachingLayoutManager layoutManager;
    private ShowListImageRecyclerAdapter webtoonAdapter;
    /**
     * Image URLs of the current episode in display order, shared with the book adapter and used
     * for all page counts and index mirroring; being static, it is one list for every instance of
     * this class.
     */
    private static final ArrayList<String> arr_pics = new ArrayList<>();
    /**
     * Recommendation and banner data for the list footer, filled only on the first load and
     * cleared again in onDestroy.
     */
    public static ArrayList<DataBook> listRecommend = new ArrayList<>();
    public static ArrayList<DataBanner> listBanner = new ArrayList<>();
    private String cno, contents_url, ani_type;
    /**
     * Neighbour episode numbers as sent by the server, where "0" means there is none; the
     * navigation buttons, the end-of-list handling and pagerViewMove all decide by this value.
     */
    private String next, next_type, next_price;
    private String prev, prev_type, prev_price;
    private String isbgm, bgm_url, ep_image_url;
    private String havenext, haveprev, havethis, ispurchase, isrent;
    private String ep_seq, ep_show_seq;
    /**
     * Next episode's number, display number and image taken from the episode list in
     * requestServer; the image URL is reset to empty before each scan, so an episode with no next
     * entry leaves it empty.
     */
    public static String nextEpShowSeq, nextEpNo, nextEpImageUrl = "";
    /**
     * firstBuySeq and lastBuySeq are display numbers used in the multi-episode rows and sent to
     * the coin-charge screen; mEpRemainDate and mEpViewType decide capture blocking in onCreate
     * and are also passed to that screen.
     */
    private String isshare, ep_cnt, ep_price, havethisep, firstBuySeq, lastBuySeq, mEpRemainDate, mEpViewType;
    private boolean isThisHave0, isThisHave1;
    /**
     * Multi-episode purchase figures: how many unowned later episodes qualify, their summed
     * purchase and rent prices, and the bonus derived from each sum; before_allBuyPosibilityCount
     * keeps the highest count seen so firstBuySeq moves only when the count grows.
     */
    private int allbuy_possibility_count = 0, before_allBuyPosibilityCount = 0, epTotalBuyPrice, epTotalBuyRentPrice, allBuyBonusCoin, allbuyBonusRentCoin;
    /**
     * Rental period in hours as a string from the server; showPurchaseRentDialog splits it into
     * termRentDay and termRentHour, e.g. "50" gives 2 days and 2 hours.
     */
    private String term_rent = "";
    private int termRentDay, termRentHour;

    // 가고자 하는 곳
    private String mEpNo = "", mCtype = "", mShowSeq = "", mDirect = "";

    private long initTime = 0;

    private String scroll_txt = "";

    // 스크롤 자동넘김
    private float startYPosition = 0, endYPosition = 0;
    /**
     * Menu items kept so server answers can hide them; they stay null until onCreateOptionsMenu
     * runs, so every use checks them first.
     */
    private MenuItem buyItem, shareItem;
    private Menu menu;
    private FloatingActionsMenu multiple_actions;
    /**
     * Handed to the image adapter when initViewer creates it; nothing in this class sets it to
     * true.
     */
    private boolean shouldBlur = false;
    /**
     * isSetLastBuySeq lets lastBuySeq be set only once per activity, since nothing here resets it;
     * the remaining flags are derived from the last episode answer by
     * changeEpisodeEntityTypeToBool.
     */
    private boolean isSetLastBuySeq = false, isNext, isPrev, isZzim, isSharedRead, isUpdateNoti;

    //-------------------Exoplayer Variables-------------------//
    private SimpleExoPlayer exoPlayer;
    //-------------------Exoplayer Variables-------------------//

    private ArrayList<DataEpisode> arr_episode = new ArrayList<>();
    /**
     * Given to both image adapters so they can ask for the current episode's images again;
     * reloadData keeps the reader's position while doing so.
     */
    private ReloadUrlInterface reloadInterface = new ReloadUrlInterface() {
        public void reload() {
            reloadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before anything else touches actBinding, since every later view
        // access goes through it.
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_show);

        mContext = this;
        activity = this;

        setSupportActionBar(actBinding.toolbar);
        mDecorView = getWindow().getDecorView();
        // hasNavigationbar stores the negation of CommonUtil.hasSoftNavigationBar(), and the same
        // value goes to every hide and show call so they all treat the bars the same way; the bars
        // start hidden so reading begins full screen.
        hasNavigationbar = !CommonUtil.hasSoftNavigationBar();
        CommonUtil.hideSystemUI(this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        // When the flag is false the window is drawn behind the system bars, so the bottom bar and
        // share view get bottom padding equal to the navigation bar height and the zoomed
        // description gets top padding equal to the status bar height.
        if(!hasNavigationbar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            actBinding.layBottom.setPadding(0,0,0, CommonUtil.getNavigationBarHeight(this));
            actBinding.rlShareView.setPadding(0,0,0, CommonUtil.getNavigationBarHeight(this));
            actBinding.llDescZoom.setPadding(0, CommonUtil.getStatusBarHeight(context),0,0);
        }else{
            actBinding.llDescZoom.setPadding(0,0,0,0);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initTime = new Date().getTime();
        // Every starting value comes from the launching intent; later episode changes replace
        // mEpNo, mCtype, mShowSeq, ani_type and mEpViewType from server answers.
        Bundle extras = getIntent().getExtras();
        mTitle = extras.getString("title");
        mEpNo = extras.getString("epno");
        mCtype = extras.getString("ctype");
        mShowSeq = extras.getString("ep_show_seq");
        ani_type = extras.getString("ani_type");
        ep_title = extras.getString("ep_title");
        ep_image_url = extras.getString("ep_image_url");
        mEpViewType = extras.getString("ep_view_type");
        mEpRemainDate = extras.getString("ep_remain_date");

        // A Wi-Fi link speed strictly between 0 and 30 triggers the slow-loading hint; 0 or less,
        // or 30 and above, shows nothing.
        if (0 < CommonUtil.getWifiLinkSpeed(this) && CommonUtil.getWifiLinkSpeed(this) < 30) {
            CommonUtil.showToast(getString(R.string.msg_slow_wifi_image_loading), ShowActivity.this);
        }

        // The episode list adapter shares arr_episode, so requestServer only has to refill that
        // list and notify the adapter.
        adapter_ep = new ShowListEpAdapter(this, R.layout.cell_view_episode, arr_episode, mEpNo);

        actBinding.listViewEp.setDividerHeight(0);
        actBinding.listViewEp.setAdapter(adapter_ep);

        initListeners();

        setActionbarTheme(actBinding.toolbar, actBinding.tvTitle, mTitle);
        actBinding.tvTitle.setText(ep_title);
        // Selecting the title view lets a long single-line title scroll; it is done only when the
        // episode title is not empty.
        if (actBinding.tvTitle != null && !"".equals(actBinding.tvTitle.getText().toString()))
            actBinding.tvTitle.setSelected(true);

        actBinding.ivAutoscroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoScrollPopup();
            }
        });

        CommonUtil.setOverflowButtonColor(this, (ContextCompat.getColor(this, R.color.melvivio_gray26)));

        multiple_actions = findViewById(R.id.multiple_actions);

        // First load: passing true makes the answer run screenCheck, which creates the image
        // adapter that every later load reuses, so this call has to come before any other load.
        requestServer(true);

        // 화면 캡처 방지
        if (!"01".equals(mEpViewType) && !"04".equals(mEpViewType)) {
            // Capture is blocked for every view type except "01" and "04"; type "02" is blocked
            // only when a remaining date is given and is neither empty nor "0", so "02" with "0"
            // stays capturable while "03" is always blocked.
            if ("02".equals(mEpViewType)) {
                if (!"".equals(mEpRemainDate) && !"0".equals(mEpRemainDate)) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Any sender of a local "Show" broadcast whose message is "toggle" flips the toolbar; the
        // receiver is removed again in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("Show"));
    }

    /**
     * Wires every control of the viewer once; the handlers read the fields at click time, so they
     * always act on whichever episode is loaded then.
     */
    private void initListeners() {
        // The touch listener only measures drag distance to hide or show the bars; it returns
        // false, so the list still scrolls normally.
        actBinding.listViewRecycler.setOnTouchListener(new TouchListener());
        actBinding.listViewRecycler.addOnScrollListener(onScrollListener);

        Draveza.addScrollView(actBinding.listViewRecycler);

        // Keeps three pages on each side of the current one alive, so neighbouring images are
        // already loaded when the reader turns pages.
        actBinding.pagerView.setOffscreenPageLimit(3);
        actBinding.pagerView.addOnPageChangeListener(pageChangeListener);

        actBinding.listViewEp.setOnItemClickListener(new ItemClickListener());
        actBinding.ivBgmPopupExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the close time starts the seven-day period in initBgm during which the
                // BGM hint is not offered again.
                long isBgmPopupDate = 0;
                isBgmPopupDate = new Date().getTime();
                CommonUtil.write(mContext, CODE.IS_SHOW_BGMPOPUP_DATE, String.valueOf(isBgmPopupDate));

                isShowBgmPopup = false;
                checkBgmPopup(false);
            }
        });

        actBinding.ivZzim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bookmark and update-alert clicks both require the stored login flag to be "Y";
                // otherwise only the login prompt appears.
                if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    if (isbookmark.equalsIgnoreCase("0")) {
                        saveZzim(true);
                    } else {
                        saveZzim(false);
                    }
                } else {
                    goLoginAlert(ShowActivity.this);
                }
            }
        });

        actBinding.ivBgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is only visible when the answer had a BGM flag of "1", and initBgm
                // builds the player in that case; playWhenReady doubles as the on/off state shown
                // by the icon.
                if (!exoPlayer.getPlayWhenReady()) {
                    actBinding.ivBgm.setBackgroundResource(R.drawable.ic_bgm_on);
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    actBinding.ivBgm.setBackgroundResource(R.drawable.ic_bgm_off);
                    exoPlayer.setPlayWhenReady(false);
                }
            }
        });

        /* 화면 전환 part */
        actBinding.ivScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress(mContext);

                hideToggleToolBar();

                // 현재 한 화에 보여줄 가고자 하는 타입이 웹툰 일 때
                if (CTYPE_WEBTOON.equalsIgnoreCase(mCtype)) {
                    // Switching from vertical to paged saves the first visible row as the page to
                    // open; switching back saves the current page index. requestServer(false) then
                    // rebuilds the same episode in the other layout using that position.
                    mCtype = CTYPE_COMMIC;
                    if (layoutManager != null) {
                        viewPosition = layoutManager.findFirstVisibleItemPosition();
                    }

                    requestServer(false);
                } else {
                    mCtype = CTYPE_WEBTOON;
                    viewPosition = actBinding.pagerView.getCurrentItem();

                    requestServer(false);
                }
            }
        });
        actBinding.ivUpNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // isNoti "0" means alerts are off, so the click asks to add them ("i"); any
                    // other value asks to remove them ("d").
                    if ("0".equals(isNoti)) {
                        sendUpdateNoti("i");
                    } else {
                        sendUpdateNoti("d");
                    }
                } else {
                    goLoginAlert(ShowActivity.this);
                }
            }
        });
        /**
         * 작품 설명 확대시키기
         */
        actBinding.ivZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actBinding.llDescZoom.isShown()) {
                    actBinding.llDescZoom.setVisibility(View.GONE);
                } else
                    actBinding.llDescZoom.setVisibility(View.VISIBLE);
            }
        });
        actBinding.llFooterCenter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layListToggle();
            }
        });
        actBinding.ivEpList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layListToggle();
            }
        });
		/*
		 * 이전화
		 */
        actBinding.layLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDirect records the direction so the purchase dialog can hide the multi-episode
                // options when the reader goes back.
                mDirect = "prev";
                loadEpCheck(prev);
            }
        });
		/*
		 * 다음화
		 */
        actBinding.layRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // next is the neighbour number from the last answer; requestServer disables this
                // area when it is "0".
                mDirect = "next";
                loadEpCheck(next);
            }
        });
    }

    /**
     * Runs once, from screenCheck on the first load: reports the screen view, creates the image
     * adapter with the current cno, clears every per-episode list and shows the gesture hint for
     * the chosen layout.
     */
    private void initViewer() {
        /*
         * 구글 애널리틱스 화면 정보 등록
         */
        Tracker t = ((MelvivioApp) this.getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName("뷰어 : " + mShowSeq + ". " + mTitle);
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // ADAPTER PREPARE
        webtoonAdapter = new ShowListImageRecyclerAdapter(this, reloadInterface, shouldBlur, cno);

        // INIT
        isLoading = true;
        // The lists are emptied before the answer fills them; isLoading stays true until
        // requestServer has filled the episode list.
        arr_pics.clear();

        arr_episode.clear();
        adapter_ep.notifyDataSetChanged();

        // epList holds episode numbers for a multi-episode purchase; it is cleared here, while the
        // load loop in requestServer only appends to it.
        epList.clear();

        actBinding.rlShareView.setVisibility(View.GONE);

        // 새로고침 시 체크
        nextEpImageUrl = "";

        // Both navigation areas start visible; requestServer later hides their icons and disables
        // them when there is no neighbour.
        actBinding.layLeft.setVisibility(View.VISIBLE); // 이전화
        actBinding.layRight.setVisibility(View.VISIBLE); // 다음화

        // 가고자 하는 타입이 무엇인지 체크해서 맞는 툴팁 보여주기
        if (mCtype != null) {
            // The hint shows the direction the reader will swipe: up for vertical layouts
            // (webtoon, comic with vertical type "01" and horizontal type "00", anitoon type
            // "02"), left for horizontal type "01", right for horizontal type "02".
            if (mCtype.equalsIgnoreCase(CTYPE_WEBTOON)
                    || (mCtype.equalsIgnoreCase(CTYPE_COMIC) && isVviewer01 && isHviewer00)) { // scroll up
                actBinding.ivTutorial.setImageResource(R.drawable.scroll_up);
            } else if (mCtype.equalsIgnoreCase(CTYPE_ANITOON) && isAniType02) {
                actBinding.ivTutorial.setImageResource(R.drawable.scroll_up);
            } else if (isHviewer01) {                           // scroll left
                actBinding.ivTutorial.setImageResource(R.drawable.scroll_left);
            } else if (isHviewer02) {                           // scroll right
                actBinding.ivTutorial.setImageResource(R.drawable.scroll_right);
            }

            // This code makes the hint visible only for types other than webtoon, and a one-shot
            // handler message fades it out and hides it two seconds later.
            if (!mCtype.equalsIgnoreCase(CTYPE_WEBTOON)) {
                actBinding.llTutorial.setVisibility(View.VISIBLE);

                (new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 튜토리얼 페이드아웃 후 숨기기
                        Animation animFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fadeout);
                        actBinding.llTutorial.setAnimation(animFadeOut);
                        actBinding.llTutorial.setVisibility(View.GONE);
                    }
                }).sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

	/**
	 * Builds a new player for each episode with BGM; requestServer releases the previous player
	 * first. Playback waits for the BGM button, since playWhenReady stays false until then.
	 */
	private void initBgm(String bgmUrl) {
		// 1. Create a default TrackSelector
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		// The bandwidth meter and track selector are what the player factory needs; the whole
		// build repeats for each BGM episode because requestServer releases and nulls the previous
		// player first.
		AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory =
				new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
		DefaultTrackSelector trackSelector =
				new DefaultTrackSelector(videoTrackSelectionFactory);

		// 2. Create the player
		exoPlayer =
				ExoPlayerFactory.newSimpleInstance(this, trackSelector,new DefaultLoadControl());
		// Produces DataSource instances through which media data is loaded.
		DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("ExoPlayerDemo");
		// Produces Extractor instances for parsing the media data.
		DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		// This is the MediaSource representing the media to be played.
		ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(bgmUrl),
				dataSourceFactory, extractorsFactory, null, null);
		// Prepare the player with the source.
		exoPlayer.prepare(videoSource);

		// BGM재생가능 여부에 대한 툴팁 뜨우기
		toast = Toast.makeText(this, "BGM 재생이 가능한 에피소드입니다.\n우측상단 BGM아이콘을 눌러보세요!", Toast.LENGTH_SHORT);

		// BGM팝업의 출력여부 판별
		if ("".equals(CommonUtil.read(mContext, CODE.IS_SHOW_BGMPOPUP_DATE, ""))) {
			// No stored close time means the hint was never dismissed, so it is allowed;
			// checkBgmPopup is called with the same flag, so it appears right away.
			isShowBgmPopup = true;
			checkBgmPopup(isShowBgmPopup);
		} else {
			// Whole days since the last dismissal: the millisecond gap divided by 86400 and then
			// by 1000, truncated, e.g. 604,800,000 ms gives 7 and the hint is allowed again, while
			// 6.9 days gives 6 and keeps it off.
			long former = Long.parseLong(CommonUtil.read(mContext, CODE.IS_SHOW_BGMPOPUP_DATE, ""));
			long current = new Date().getTime();
			//1000 millisecond * 60 * 60 * 24 = 86400000
			int diffday = (int) ((current - former) / 86400 / 1000);
			if (diffday >= 7) {
				isShowBgmPopup = true;
				checkBgmPopup(isShowBgmPopup);
			} else {
				// 닫은 지 7일이 지나지 않아 팝업을 띄우지 않음
				isShowBgmPopup = false;
				checkBgmPopup(isShowBgmPopup);
			}
		}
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
        // Auto scrolling must not run while the screen is not visible, so the timer is cancelled
        // here as in the other lifecycle exits.
        autoScrollCancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-zero stored speed starts auto scrolling. The cancel below only stops an older
        // timer, because autoScroll creates the new one in a runnable posted to the list, which
        // runs after onResume returns.
        if (MelvivioApp.autoscroll != 0) {
            autoScroll(MelvivioApp.autoscroll);
        }
        autoScrollCancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembering the first visible row lets a later rebuild reopen the same place.
        if (layoutManager != null)
            viewPosition = layoutManager.findFirstVisibleItemPosition();

        autoScrollCancel();
    }

    @Override
    public void onDestroy() {
        listRecommend.clear();
        listBanner.clear();
        // The adapters' static footer buttons are let go too, when they are this viewer's.
        if (ShowListImageRecyclerAdapter.zzimButton != null && ShowListImageRecyclerAdapter.zzimButton.getContext() == this)
            ShowListImageRecyclerAdapter.zzimButton = ShowListImageRecyclerAdapter.upNotiButton = ShowListImageRecyclerAdapter.waitFreeButton = null;
        if (ShowListBookAdapter.zzimButton != null && ShowListBookAdapter.zzimButton.getContext() == this)
            ShowListBookAdapter.zzimButton = ShowListBookAdapter.upNotiButton = ShowListBookAdapter.waitFreeButton = null;
        super.onDestroy();
        autoScrollCancel();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        // A player exists only while a BGM episode is loaded, so it may be null here.
        if (exoPlayer != null)
            exoPlayer.release();
    }

    /**
     * Turns the string codes of an answer into flags used for layout, hints and buttons; codes are
     * compared exactly, so "01" and "1" differ. isPrev, isNext and isUpdateNoti read the prev,
     * next and isNoti fields, so they match the answer only when setVars ran first, as in
     * requestServer; loadEpCheck calls this without setVars, leaving those three from the previous
     * load.
     */
    private void changeEpisodeEntityTypeToBool(Episode episode) {
        isVviewer00 = "00".equals(episode.getViewer_type());
        isVviewer01 = "01".equals(episode.getViewer_type());
        isHviewer00 = "00".equals(episode.getHviewer_type());
        isHviewer01 = "01".equals(episode.getHviewer_type());
        isHviewer02 = "02".equals(episode.getHviewer_type());
        // ani_type comes from the launching intent or from loadEpCheck's answer, not from the
        // episode passed in.
        isAniType02 = "02".equals(ani_type);
        isZzim = "1".equals(episode.getIsbookmark());
        isSharedRead = "1".equals(episode.getIsshareread());
        isThisHave0 = "0".equals(episode.getIsthishave());
        isThisHave1 = "1".equals(episode.getIsthishave());
        isPrev = !"0".equals(prev);
        isNext = !"0".equals(next);
        isUpdateNoti = !"0".equals(isNoti);
    }

    /**
     * Slides the episode list in or out; the system bars are hidden while it opens and shown again
     * when it closes.
     */
    private void layListToggle() {
        boolean isShown = actBinding.layList.getVisibility() == View.VISIBLE;
        Animation anim = AnimationUtils.loadAnimation(mContext, isShown ? R.anim.disappear_to_right : R.anim.slide_in_right);
        actBinding.layList.setAnimation(anim);
        actBinding.layList.setVisibility(isShown ? View.GONE : View.VISIBLE);
        if (isShown) {
            CommonUtil.showSystemUI(this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        } else {
            CommonUtil.hideSystemUI(this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        }
    }

    /**
     * Hides toolbar, bottom bar, an open episode list, the BGM hint and the share controls
     * together; it runs whenever reading continues (drags, page scrolls, the screen switch, auto
     * scroll). The isFinishing check keeps late callbacks from animating a closing screen.
     */
    public void hideToggleToolBar() {
        if (isFinishing()) return;

        Animation anim_top = AnimationUtils.loadAnimation(mContext, R.anim.up_to_top);
        actBinding.toolbar.setAnimation(anim_top);

        // The bottom bar only gets its exit animation while it is visible, so repeated calls do
        // not replay it.
        if (actBinding.layBottom.getVisibility() == View.VISIBLE) {
            Animation anim_bottom = AnimationUtils.loadAnimation(mContext, R.anim.down_to_bottom);
            actBinding.layBottom.setAnimation(anim_bottom);
        }
        CommonUtil.hideSystemUI(ShowActivity.this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        // Closing an open episode list calls showSystemUI after the hideSystemUI call above, so in
        // that case the bars end up shown.
        if (actBinding.layList.getVisibility() == View.VISIBLE) {
            Animation anim_right = AnimationUtils.loadAnimation(mContext, R.anim.disappear_to_right);
            actBinding.layList.setAnimation(anim_right);
            actBinding.layList.setVisibility(View.GONE);
            CommonUtil.showSystemUI(ShowActivity.this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        }
        checkBgmPopup(false);
        if (isShareViewEnable) {
            actBinding.btnFloatingMenu.setVisibility(View.GONE);
            actBinding.ivShareNoti.setVisibility(View.GONE);
            multiple_actions.setVisibility(View.GONE);
        }
    }

    /**
     * Flips toolbar and bottom bar depending on whether the toolbar is shown now; auto scroll is
     * cancelled first, so any toggle also stops it.
     */
    public void toggleToolBar() {
        autoScrollCancel();

        boolean isShown = actBinding.toolbar.isShown();

        Animation anim_bottom = isShown ? AnimationUtils.loadAnimation(mContext, R.anim.down_to_bottom)
                : AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom);
        Animation anim_top = isShown ? AnimationUtils.loadAnimation(mContext, R.anim.up_to_top)
                : AnimationUtils.loadAnimation(mContext, R.anim.down_from_top);

        actBinding.toolbar.setAnimation(anim_top);
        actBinding.layBottom.setAnimation(anim_bottom);

        if (isShown) {
            CommonUtil.hideSystemUI(ShowActivity.this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        } else {
            CommonUtil.showSystemUI(ShowActivity.this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        }

        // 공유뷰처리
        if (isShareViewEnable) {
            actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
            // With shared reading enabled the share button follows the bars, visible when they
            // appear and gone when they hide, while the expanded menu and its notice always close.
            actBinding.btnFloatingMenu.setVisibility(isShown ? View.GONE : View.VISIBLE);
            actBinding.ivShareNoti.setVisibility(View.GONE);
            multiple_actions.setVisibility(View.GONE);
        }

        // The BGM hint may only appear together with the bars.
        checkBgmPopup(!isShown);

        if (actBinding.layList.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.disappear_to_right);
            actBinding.layList.setAnimation(anim);
            actBinding.layList.setVisibility(View.GONE);
            CommonUtil.showSystemUI(ShowActivity.this, mDecorView, actBinding.toolbar, actBinding.showAppbar, actBinding.layBottom, hasNavigationbar);
        }
    }

    /**
     * Viewer-type flags set by changeEpisodeEntityTypeToBool and read by screenCheck, initViewer
     * and makeList to choose the layout and the hint.
     */
    private boolean isVviewer00, isVviewer01, isHviewer00, isHviewer01, isHviewer02, isAniType02;

    /**
     * Listens for the local "Show" broadcast registered in onCreate; only the message "toggle" has
     * an effect.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("message");
            if (msg.equalsIgnoreCase("toggle")) {
                toggleToolBar();
            }
        }
    };

    /**
     * Rebuilds the visible images from the comma-separated contents string. Vertical layouts feed
     * the recycler adapter and restore viewPosition; paged layouts build a new book adapter over
     * arr_pics, wire the seek bar and open the saved page. reload chooses addRange with the saved
     * position instead of addAll.
     */
    private void makeList(String contents, boolean reload) {
        // INIT
        arr_pics.clear();
        // Split on commas without trimming, e.g. "a.jpg,b.jpg,c.jpg" gives three entries.
        String[] arr_contents = contents.split(",");

        // Right-to-left works store the pages reversed, so index 0 holds the last image; all index
        // math below mirrors by size.
        if (revPager) {
            for (int i = arr_contents.length - 1; i >= 0; i--) {
                arr_pics.add(arr_contents[i]);
            }
        } else {
            arr_pics.addAll(Arrays.asList(arr_contents));
        }

        // The vertical list is used for webtoons, comics whose vertical type is "01" with
        // horizontal type "00", and anitoon type "02"; every other combination goes to the pager.
        try {
            // 가고자 하는 view타입 웹툰이거나 || 좌측상단 ICON이 (상->하)스크롤인 경우, ANITOON02이면서 반응형 스크롤일경우의 ui(상하형)
            if (mCtype.equalsIgnoreCase(CTYPE_WEBTOON) || (mCtype.equalsIgnoreCase(CTYPE_COMIC) && isVviewer01 && isHviewer00) || (mCtype.equalsIgnoreCase(CTYPE_ANITOON) && isAniType02)) {
                /**
                 *  Screen orientation will not be forced in the vertical scroll viewer
                 */
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // Orientation was released just above so the vertical list can rotate freely; the
                // switch icon offers the horizontal layout, and zoom is offered only in the paged
                // layout.
                actBinding.ivScreen.setBackgroundResource(R.drawable.ic_cross_hor);
                actBinding.ivAutoscroll.setVisibility(View.VISIBLE);
                actBinding.ivZoom.setVisibility(View.GONE);
                actBinding.llDescZoom.setVisibility(View.GONE);
                actBinding.pagerView.setVisibility(View.GONE);
                actBinding.layProgress.setVisibility(View.GONE);

                // reload keeps the current position
                if (reload) {
                    // The adapter receives arr_contents in server order, not the possibly reversed
                    // arr_pics.
                    webtoonAdapter.addRange(arr_contents, viewPosition);
                } else {
                    webtoonAdapter.addAll(arr_contents);
                }

                // A new layout manager is made on each rebuild, with extra layout space of one
                // screen height so images just below the viewport are prepared early; the recycled
                // view pool is cleared so views from the previous layout are not reused.
                layoutManager = new PreCachingLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                layoutManager.setExtraLayoutSpace(CommonUtil.getScreenHeight(this));

                actBinding.listViewRecycler.getRecycledViewPool().clear();
                actBinding.listViewRecycler.setLayoutManager(layoutManager);
                actBinding.listViewRecycler.setAdapter(webtoonAdapter);

                actBinding.listViewRecycler.setVisibility(View.VISIBLE);

                // 웹툰 타입 || 만화인데 상->하 구조 일 때만 이어보기 처리
                if (mCtype.equalsIgnoreCase(CTYPE_WEBTOON) || (mCtype.equalsIgnoreCase(CTYPE_COMIC) && isVviewer01 && isHviewer00)) {
                    // Only webtoon and vertical comic layouts restore the position; a vertical
                    // anitoon always starts at the top. A reversed order maps the saved index
                    // back, e.g. 20 images and viewPosition 5 scroll to 14.
                    if (viewPosition != 0) {
                        layoutManager.scrollToPositionWithOffset(revPager ? arr_pics.size() - viewPosition - 1 : viewPosition, 0);
                    }
                }
            } else {
                actBinding.ivScreen.setBackgroundResource(R.drawable.ic_cross_ver);
                actBinding.ivAutoscroll.setVisibility(View.GONE);
                actBinding.ivZoom.setVisibility(View.VISIBLE);

                // Except for an ended service ("05"), the pager gets one extra page holding the
                // first image: appended at the end in normal order, inserted at the front when
                // reversed, e.g. "a,b,c" becomes a,b,c,a or a,c,b,a. All page counts below include
                // it.
                if (!"05".equals(service_state)) {
                    if (revPager) {
                        arr_pics.add(0, arr_contents[0]);
                    } else {
                        arr_pics.add(arr_contents[0]);
                    }
                }

                ShowListBookAdapter adapter = new ShowListBookAdapter(this, arr_pics, revPager, reloadInterface);
                actBinding.pagerView.setAdapter(adapter);
                actBinding.listViewRecycler.setVisibility(View.GONE);
                actBinding.pagerView.setVisibility(View.VISIBLE);

                // A touch listener that returns false leaves all swipe handling to the ViewPager.
                actBinding.pagerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });

                actBinding.layProgress.setVisibility(View.VISIBLE);

                // Reversed books open on the last index, which holds their first page, and the
                // progress bar is rotated so it fills from right to left.
                if (revPager) {
                    actBinding.pagerView.setCurrentItem(arr_pics.size() - 1);
                    actBinding.progress.setRotation(180);
                }

                // Progress starts at 1 of the full page count; onPageSelected keeps it in step
                // afterwards.
                actBinding.txtProgress.setText("1" + "/" + arr_pics.size());
                actBinding.progress.setMax(arr_pics.size());
                actBinding.progress.setProgress(1);
                actBinding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        scroll_txt = "up";

                        // Seek bar value to page index: normal order uses progress - 1, reversed
                        // uses size - progress, e.g. 10 pages and progress 3 open index 2 or index
                        // 7. It also fires when onPageSelected sets the progress, and then lands
                        // on the page already shown.
                        if (revPager) {
                            int i = progress;
                            actBinding.pagerView.setCurrentItem(arr_pics.size() - i);
                            scroll_txt = "right";
                        } else {
                            int i = progress - 1;
                            actBinding.pagerView.setCurrentItem(i);
                            scroll_txt = "left";
                        }
                    }
                });
                // A saved position is reopened with the same mirroring as the vertical list,
                // reversed index = size - viewPosition - 1, where size includes the extra page.
                if (viewPosition != 0) {
                    if (revPager) {
                        actBinding.pagerView.setCurrentItem(arr_pics.size() - viewPosition - 1);
                    } else {
                        actBinding.pagerView.setCurrentItem(viewPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Copies the answer's fields into the activity so later clicks, the purchase dialog and the
     * share calls use this episode's values; isbookmark, ep_title, isNoti, isWaitFree,
     * isWaitFreeNoti and service_state are static.
     */
    private void setVars(Episode episode) {
        cno = episode.getCno();
        contents_url = episode.getContents_url();

        prev = episode.getPrev();
        haveprev = episode.getHaveprev();
        next = episode.getNext();
        havenext = episode.getHavenext();
        next_type = episode.getNext_type();
        next_price = episode.getNext();
        prev_type = episode.getPrev_type();
        prev_price = episode.getPrev_price();
        isbookmark = episode.getIsbookmark();   // 찜
        isshare = episode.getIsshare();         // 공유
        ep_seq = episode.getEpSeq();
        ep_show_seq = episode.getEpShowSeq();
        ep_title = episode.getEp_title();
        ep_cnt = episode.getEp_cnt();
        ep_price = episode.getEp_price();
        havethis = episode.getHavethis();
        isNoti = episode.getIsnoti(); // 1 -> 알림받기 기능 0 -> 알림받지 않기 기능
        havethisep = episode.getHavethisep();
        isWaitFreeNoti = episode.getIsnoti_waitfree();
        isWaitFree = episode.getIswaitfree();
        service_state = episode.getService_state();
    }

    /**
     * Shows the share view and wires each share option. The floating button and its background
     * hint appear on the first three calls only, counted in stored preferences, e.g. a stored
     * count of 2 becomes 3 and still shows them, a count of 3 hides them. Each call sets the
     * listeners again, replacing the previous ones.
     */
    private void setShareButtons() {
        actBinding.rlShareView.setVisibility(View.VISIBLE);

        multiple_actions.setVisibility(View.GONE);

        int currentShareViewCount = Integer.parseInt(CommonUtil.read(mContext, CODE.LOCAL_SHARE_VIEW_COUNT, "0"));
        if (currentShareViewCount < 3) {
            currentShareViewCount += 1;
            CommonUtil.write(mContext, CODE.LOCAL_SHARE_VIEW_COUNT, String.valueOf(currentShareViewCount));
            actBinding.ivShareViewBg.setVisibility(View.VISIBLE);
            actBinding.btnFloatingMenu.setVisibility(View.VISIBLE);
        } else {
            actBinding.ivShareViewBg.setVisibility(View.GONE);
            actBinding.btnFloatingMenu.setVisibility(View.GONE);
        }
        // Click Event Listeners
        actBinding.btnFloatingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles the share menu together with the dim layer and the notice,
                // and swaps its icon to match.
                if (multiple_actions.isExpanded()) {
                    multiple_actions.setVisibility(View.GONE);
                    multiple_actions.collapse();
                    actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                    actBinding.flDim.setVisibility(View.GONE);
                    actBinding.ivShareNoti.setVisibility(View.GONE);
                } else {
                    multiple_actions.setVisibility(View.VISIBLE);
                    multiple_actions.expand();
                    actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share_close);
                    actBinding.flDim.setVisibility(View.VISIBLE);
                    actBinding.ivShareNoti.setVisibility(View.VISIBLE);
                }
            }
        });

        actBinding.ivShareViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actBinding.ivShareViewBg.isShown()) {
                    actBinding.ivShareViewBg.setVisibility(View.GONE);
                    actBinding.btnFloatingMenu.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the dim layer closes the menu the same way as the button does.
        actBinding.flDim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actBinding.flDim.isShown()) {
                    actBinding.flDim.setVisibility(View.GONE);
                    actBinding.ivShareNoti.setVisibility(View.GONE);
                    actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                    multiple_actions.collapse();
                }
            }
        });
        actBinding.actionKakako.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option needs the stored login flag "Y" before it asks for a share token,
                // and closes the menu afterwards in every case; for this app and the other two
                // using isInstallAppAndGoInstall, a false result requests nothing.
                if (CommonUtil.isInstallAppAndGoInstall(mContext, "com.kakao.talk")) {
                    Toast.makeText(ShowActivity.this, "앱이 설치됨.", Toast.LENGTH_SHORT).show();

                    if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        requestShareViewToken("01", "com.kakao.talk");
                    } else {
                        goLoginAlert(ShowActivity.this);
                    }
                }

                actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                multiple_actions.collapse();
                actBinding.flDim.setVisibility(View.GONE);
                actBinding.ivShareNoti.setVisibility(View.GONE);
            }
        });

        actBinding.actionKstroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isInstallAppAndGoInstall(mContext, "com.kakao.story")) {
                    Toast.makeText(ShowActivity.this, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        requestShareViewToken("02", "com.kakao.story");
                    } else {
                        goLoginAlert(ShowActivity.this);
                    }
                }

                actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                multiple_actions.collapse();
                actBinding.flDim.setVisibility(View.GONE);
                actBinding.ivShareNoti.setVisibility(View.GONE);
            }
        });

        actBinding.actionFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this app is missing the request still goes out, with an empty package name,
                // which requestShareViewToken takes as the sign to share through the web page.
                if (CommonUtil.isInstallApp(mContext, "com.facebook.katana")) {
                    Toast.makeText(ShowActivity.this, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        requestShareViewToken("06", "com.facebook.katana");
                    } else {
                        goLoginAlert(ShowActivity.this);
                    }
                } else {
                    if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        requestShareViewToken("06", "");
                    } else {
                        goLoginAlert(ShowActivity.this);
                    }
                }

                actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                multiple_actions.collapse();
                actBinding.flDim.setVisibility(View.GONE);
                actBinding.ivShareNoti.setVisibility(View.GONE);
            }
        });

        actBinding.actionTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isInstallApp(mContext, "com.twitter.android")) {
                    Toast.makeText(ShowActivity.this, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                    if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        requestShareViewToken("07", "com.twitter.android");
                    } else {
                        goLoginAlert(ShowActivity.this);
                    }
                } else {
                    if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        requestShareViewToken("07", "");
                    } else {
                        goLoginAlert(ShowActivity.this);
                    }
                }

                actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                multiple_actions.collapse();
                actBinding.flDim.setVisibility(View.GONE);
                actBinding.ivShareNoti.setVisibility(View.GONE);
            }
        });

        actBinding.actionNaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This option and the URL copy need no installed app, only the login.
                if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    requestShareViewToken("03", "");
                } else {
                    goLoginAlert(ShowActivity.this);
                }

                actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                multiple_actions.collapse();
                actBinding.flDim.setVisibility(View.GONE);
                actBinding.ivShareNoti.setVisibility(View.GONE);
            }
        });

        actBinding.actionBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isInstallAppAndGoInstall(mContext, "com.nhn.android.band")) {
                    if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        requestShareViewToken("04", "com.nhn.android.band");
                    } else {
                        goLoginAlert(ShowActivity.this);
                    }

                    Toast.makeText(ShowActivity.this, "앱이 설치됨.", Toast.LENGTH_SHORT).show();
                }

                actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                multiple_actions.collapse();
                actBinding.flDim.setVisibility(View.GONE);
                actBinding.ivShareNoti.setVisibility(View.GONE);
            }
        });

        actBinding.actionUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    requestShareViewToken("08", "");
                } else {
                    goLoginAlert(ShowActivity.this);
                }

                actBinding.btnFloatingMenu.setBackgroundResource(R.drawable.btn_viewer_share);
                multiple_actions.collapse();
                actBinding.flDim.setVisibility(View.GONE);
                actBinding.ivShareNoti.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the current episode's images again and rebuilds with reload set, keeping the first
     * visible row; only the image list is refreshed, the other fields stay as loaded, and failures
     * are only logged.
     */
    private void reloadData() {
        if (layoutManager != null) {
            viewPosition = layoutManager.findFirstVisibleItemPosition();
        }

        // The image option is "1" unless the stored preference holds something other than "true";
        // a missing preference counts as "true".
        String isImageOpt = "1";
        if (!"true".equals(CommonUtil.read(mContext, CODE.IS_IMAGE_OPT, "true"))) {
            isImageOpt = "0";
        }

        Call<Episode> episodeViewer = ServerUtil.service.getEpisodeViewer(mEpNo, isImageOpt);
        episodeViewer.enqueue(new Callback<Episode>() {
            @Override
            public void onResponse(@NonNull Call<Episode> call, @NonNull Response<Episode> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult() == 0) {
                        contents_url = response.body().getContents_url();
                        makeList(contents_url, true);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Episode> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks the server whether the given episode may be viewed with the stored login token, and
     * routes the answer: a viewable episode loads in place, or in the separate anitoon screen; a
     * refused one leads to the login prompt, a message, the purchase dialog or the coin-charge
     * screen. Auto scroll is cancelled and the episode list closed before the request.
     */
    public void loadEpCheck(String epno) {
        if (isFinishing()) return;

        autoScrollCancel();

        if (actBinding.layList.isShown()) {
            actBinding.layList.setVisibility(View.GONE);
        }

        Call<Episode> check = ServerUtil.service.checkEpisode(CommonUtil.read(mContext, CODE.LOCAL_login_token, ""), epno);
        check.enqueue(new Callback<Episode>() {
            public void onResponse(Call<Episode> call, Response<Episode> response) {
                try {
                    Episode episode = null;
                    if (response != null && response.isSuccessful()) {
                        episode = response.body();

                        String ret_code = episode.getRetCode();
                        String result = "" + episode.getResult();

                        // The target episode's identity and types are stored before the result is
                        // checked, so the purchase dialog and the coin screen opened below refer
                        // to that episode.
                        mEpNo = episode.getEpNo();
                        mShowSeq = episode.getEpShowSeq();
                        mCtype = episode.getCType();
                        ani_type = episode.getAni_type();

                        mEpViewType = episode.getEpViewType();

                        changeEpisodeEntityTypeToBool(episode);

                        if (Integer.parseInt(result) == 0) {
                            // check ctype (only anitoon 01)
                            if (CTYPE_ANITOON.equalsIgnoreCase(mCtype) && !isAniType02) {
                                // Anitoon of any type other than "02" is played by a different
                                // screen, so this one starts it with the episode identity and
                                // closes itself.
                                Intent i = new Intent(mContext, ShowAniActivity.class);
                                Bundle b = new Bundle();
                                b.putString("title", mTitle);
                                b.putString("epno", mEpNo);
                                b.putString("ctype", mCtype);
                                b.putString("ani_type", ani_type);
                                i.putExtras(b);
                                startActivity(i);
                                finish();
                            } else { // Purchase OR Rent-able
                                // showEp receives the requested number, and the list adapter is
                                // given the same number so it can mark the current row.
                                showEp(epno);

                                adapter_ep.setEpNo(epno);
                                adapter_ep.notifyDataSetChanged();
                            }
                        } else { // neither Purchase nor Rent-able
                            // Purchase and rent availability and the rental term from this answer
                            // feed the purchase dialog and the coin-charge screen.
                            ispurchase = episode.getIspurchase();
                            isrent = episode.getIsrent();
                            term_rent = episode.getTerm_rent();

                            // Return codes: "21" opens the login prompt, "24" shows the message
                            // only, "25" opens the purchase dialog, "22" or "26" open the
                            // coin-charge screen with every value it needs to offer rent or
                            // purchase, and any other code shows the server message.
                            if ("21".equals(ret_code)) {
                                goLoginAlert(ShowActivity.this);
                            } else if ("24".equals(ret_code)) {
                                CommonUtil.showToast(episode.getMsg(), ShowActivity.this);
                            } else if ("25".equals(ret_code)) {
                                showPurchaseDialog(episode);
                            } else if ("22".equals(ret_code) || "26".equals(ret_code)) {
                                Intent i = new Intent(mContext, CoinChargePopupActivity.class);
                                i.putExtra("title", mTitle);
                                i.putExtra("vdesc", episode.getVdesc());
                                i.putExtra("except_show_seq", episode.getExcept_show_seq());
                                i.putExtra("rent_cnt", episode.getRent_cnt());
                                i.putExtra("remain_time", episode.getRemain_time());
                                i.putExtra("ep_rent_price", episode.getEpRentPrice());
                                i.putExtra("ep_purchase_price", episode.getEpPurchasePrice());
                                i.putExtra("ep_show_seq", mShowSeq);
                                i.putExtra("firstBuySeq", firstBuySeq);
                                i.putExtra("lastBuySeq", lastBuySeq);
                                i.putExtra("iswaitfree", episode.getIswaitfree());
                                i.putExtra("isrent", isrent);
                                i.putExtra("ispurchase", ispurchase);
                                i.putExtra("allbuy_possibility_count", allbuy_possibility_count);
                                i.putExtra("term_waitfree", episode.getTerm_waitfree());
                                i.putExtra("coin", episode.getCoin());
                                i.putExtra("ep_image_url", ep_image_url);
                                // epList goes in as the ArrayList itself, so the popup gets the
                                // episode numbers counted for a multi-episode purchase.
                                i.putExtra("selectedEpList", epList);
                                i.putExtra("cno", episode.getCno());
                                i.putExtra("ep_no", epno);
                                i.putExtra("mCtype", mCtype);
                                i.putExtra("ani_type", ani_type);

                                i.putExtra("term_rent", term_rent);  // 대여가능기간
                                i.putExtra("tot_coin", episode.getTotCoin());
                                i.putExtra("ep_view_type", mEpViewType);
                                i.putExtra("ep_remain_date", mEpRemainDate);

                                // 이미 최상단에 있으면 새로 띄우지 않는다.
                                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                            } else {
                                CommonUtil.showToast(episode.getMsg(), ShowActivity.this);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Episode> call, Throwable t) {
                try {
                    t.printStackTrace();
                    checkNetworkConnection(ShowActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Episode numbers collected for a multi-episode rent or purchase; requestEpisodeBuyType joins
     * them into one comma-separated value.
     */
    private ArrayList<String> epList = new ArrayList<>();

    /**
     * Loads another episode in place: stops auto scrolling, resets the position so the episode
     * opens at its start, and requests it without the first-load setup.
     */
    private void showEp(String epNo) {
        autoScrollCancel();
        viewPosition = 0;
        mEpNo = epNo;
        requestServer(false);
    }

    /**
     * Loads mEpNo's viewer data and applies it to the whole screen: episode fields and flags,
     * bookmark and alert icons, comments, BGM, the image list, navigation and the multi-episode
     * purchase totals. isFirstReq additionally runs screenCheck, which chooses the layout and
     * creates the image adapter, and fills the footer recommendations and banners.
     */
    private void requestServer(boolean isFirstReq) {
        if (isFinishing()) return;

        showProgress(this);

        // Same image option rule as reloadData, so both requests ask for the same image variant.
        String isImageOpt = "1";
        if (!"true".equals(CommonUtil.read(mContext, CODE.IS_IMAGE_OPT, "true"))) {
            isImageOpt = "0";
        }

        Call<Episode> episodeViewer = ServerUtil.service.getEpisodeViewer(mEpNo, isImageOpt);
        episodeViewer.enqueue(new Callback<Episode>() {
            @Override
            public void onResponse(Call<Episode> call, Response<Episode> response) {
                Episode episode;
                try {
                    // A null or unsuccessful HTTP answer ends the load with a generic failure
                    // message, and the screen keeps its previous content.
                    if (response == null || !response.isSuccessful()) {
                        hideProgress();
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), ShowActivity.this);
                        return;
                    }
                    episode = response.body();

                    String result = "" + episode.getResult();
                    // Result 0 means the episode can be shown; setVars must run before
                    // changeEpisodeEntityTypeToBool because the latter reads prev, next and
                    // isNoti.
                    if (Integer.parseInt(result) == 0) {
                        setVars(episode);
                        changeEpisodeEntityTypeToBool(episode);

                        actBinding.tvTitle.setText(ep_title);

                        if (isFirstReq) {
                            /*
                             * 요청시마다 추가되는 것을 방지하기 위함
                             */
                            listRecommend.clear();
                            listBanner.clear();

                            // screenCheck has to run before the footer data is handed over, since
                            // it creates webtoonAdapter through initViewer.
                            screenCheck();

                            // 최초 한번 에피소드 추천만 갱신
                            if (episode.getRecommend() != null && episode.getRecommend().size() > 0) {
                                listRecommend.addAll(episode.getRecommend());
                            }

                            if (episode.getBanner() != null && episode.getBanner().size() > 0) {
                                listBanner.addAll(episode.getBanner());
                            }
                            webtoonAdapter.setFooterBannerData(listRecommend, listBanner);
                        }

                        actBinding.ivZzim.setBackgroundResource(isZzim ? R.drawable.ic_zzim_on : R.drawable.ic_zzim_off);

                        // 공유뷰 가능 에피소드인 경우, 공유 뷰어 셋팅
                        if (isSharedRead && isThisHave1) {
                            isShareViewEnable = true;

                            // Each call counts toward the three-time limit of the share hint.
                            setShareButtons();
                        }

                        // 댓글 가능 유무
                        if ("0".equals(episode.getAble_comment())) {
                            // able_comment "0" shows the plain center area that opens the episode
                            // list; any other value shows the comment area with its count and
                            // link.
                            actBinding.llFooterCenter2.setVisibility(View.GONE);
                            actBinding.llFooterCenter1.setVisibility(View.VISIBLE);
                        } else {
                            actBinding.llFooterCenter1.setVisibility(View.GONE);
                            actBinding.llFooterCenter2.setVisibility(View.VISIBLE);

                            // A count of "0", empty or null hides the badge; any other value is
                            // parsed as an integer and formatted before display.
                            String comment_cnt = episode.getComment_cnt();
                            if ("".equals(comment_cnt) || "0".equals(comment_cnt) || comment_cnt == null) {
                                actBinding.tvCommentCount.setVisibility(View.GONE);
                            } else if (!"".equals(comment_cnt)) {
                                String strCommentCount = CommonUtil.toNumFormat(Integer.parseInt(comment_cnt));
                                actBinding.tvCommentCount.setVisibility(View.VISIBLE);
                                actBinding.tvCommentCount.setText(strCommentCount);
                            }

                            actBinding.rlComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i = new Intent(mContext, WebViewActivity.class);
                                    i.putExtra("title", "댓글");
                                    // The link uses MelvivioApp.SHARE_EP_NO, which is set further
                                    // down in this response, so it always points at the episode
                                    // loaded last.
                                    i.putExtra("url", MelvivioApp.getWebUrl() + "comment/webview/"
                                            + "?device=" + CODE.LOGIN_DEVICE
                                            + "&cmmt_type=episode"
                                            + "&ctype=" + mCtype
                                            + "&cno=" + cno
                                            + "&epno=" + MelvivioApp.SHARE_EP_NO);
                                    startActivity(i);
                                }
                            });
                        }

                        // Ended service ("05"): a reader who does not own the episode is sent away
                        // with a message; an owner keeps reading, but bookmark, alerts, footer,
                        // share view and menu items are hidden.
                        if ("05".equals(service_state)) {
                            if (isThisHave0) {
                                CommonUtil.showToast("현재 접속하신 작품은 제공사의 요청으로 서비스가 종료된 작품입니다.", ShowActivity.this);
                                finish();
                            } else {
                                actBinding.ivZzim.setVisibility(View.GONE);
                                actBinding.ivUpNoti.setVisibility(View.GONE);
                                actBinding.llFooter.setVisibility(View.GONE);
                                actBinding.rlShareView.setVisibility(View.GONE);
                                if (buyItem != null) buyItem.setVisible(false);
                                if (shareItem != null) shareItem.setVisible(false);
                            }
                        }

                        // The previous player is released before the new episode's BGM decision,
                        // so at most one player exists at a time.
                        if (exoPlayer != null) {
                            exoPlayer.release();
                            exoPlayer = null;
                        }

                        // The BGM hint is reset for every episode; initBgm decides again, for BGM
                        // episodes only.
                        isShowBgmPopup = false;
                        actBinding.ivBgmPopup.setVisibility(View.GONE);
                        actBinding.ivBgmPopupExit.setVisibility(View.GONE);
                        // isbgm "1" shows the button and builds a player for bgm_url; any other
                        // value hides the button.
                        isbgm = episode.getIsbgm();
                        bgm_url = episode.getBgm_url();
                        if ("1".equals(isbgm)) {
                            actBinding.ivBgm.setVisibility(View.VISIBLE);
                            initBgm(bgm_url);
                        } else {
                            actBinding.ivBgm.setVisibility(View.GONE);
                        }

                        // These availability flags are refreshed so the purchase dialog reflects
                        // the episode now shown.
                        ispurchase = episode.getIspurchase();
                        isrent = episode.getIsrent();

                        // SHARE.EpNo 업데이트
                        MelvivioApp.SHARE_EP_NO = mEpNo;

                        // contents_url was just set by setVars, so the image list is rebuilt for
                        // the new episode with no reload offset.
                        makeList(contents_url, false);

                        // The buy menu item is hidden when havethisep is "1"; a menu made after this answer takes it in onCreateOptionsMenu.
                        if (buyItem != null) buyItem.setVisible(!"1".equals(havethisep));

                        // A missing neighbour hides its arrow and label and disables its area.
                        actBinding.imgLeft.setVisibility(isPrev ? View.VISIBLE : View.GONE);
                        actBinding.txtLeft.setVisibility(isPrev ? View.VISIBLE : View.GONE);
                        actBinding.layLeft.setEnabled(isPrev);

                        actBinding.imgRight.setVisibility(isNext ? View.VISIBLE : View.GONE);
                        actBinding.txtRight.setVisibility(isNext ? View.VISIBLE : View.GONE);
                        actBinding.layRight.setEnabled(isNext);

                        actBinding.ivUpNoti.setBackgroundResource(isUpdateNoti ? R.drawable.ic_alarm_on : R.drawable.ic_alarm_off);

                        // The episode list and purchase totals are rebuilt from this answer;
                        // epList is not cleared here, so it keeps numbers from earlier loads until
                        // initViewer, an item click or a multi-episode purchase clears it.
                        arr_episode.clear();

                        allbuy_possibility_count = 0;
                        epTotalBuyPrice = 0;
                        epTotalBuyRentPrice = 0;
                        nextEpImageUrl = "";
                        if (episode.getEpisode() != null && episode.getEpisode().size() > 0) {
                            for (int i = 0; i < episode.getEpisode().size(); i++) {
                                // ADD episode list
                                DataEpisode dataEpisode = episode.getEpisode().get(i);
                                arr_episode.add(dataEpisode);

                                DataEpisode item = arr_episode.get(i);

                                // 다음화 체크
                                if (isNext && ep_seq.equals(String.valueOf(dataEpisode.ep_seq))) {
                                    // When the current sequence is found and a next episode
                                    // exists, the entry just before it in the list supplies the
                                    // next episode's image, number and display number.
                                    DataEpisode prev = arr_episode.get(i - 1);
                                    nextEpImageUrl = prev.ep_image_url;
                                    nextEpNo = prev.ep_no;
                                    nextEpShowSeq = prev.ep_show_seq;
                                }

                                // 일괄 구매 가능 권수
                                if ("0".equals(item.ishave) && "02".equals(item.ep_view_type)
                                        && !"".equalsIgnoreCase(item.ep_remain_date) && !"0".equalsIgnoreCase(item.ep_remain_date)
                                        && "0".equals(item.isrent)) {
                                    // allbuy_possibility_count : 안본화 중에서 현재보고있는 ep_show_seq 이상 확인, 권수, 대여관련 코인 가격 총계, 구매관련 코인 가격 총계
                                    item.isChecked = true;
                                    // Eligible episodes are unowned and not rented, and either
                                    // have view type "02" with a remaining date other than empty
                                    // or "0", or view type "03". All of them are marked, but only
                                    // those with a higher display number than the current one are
                                    // counted, e.g. current 5 and eligible 6 and 7, each priced 3
                                    // with rent 2, give a count of 2 and totals of 6 and 4.
                                    item.isCheckVisible = false;
                                    item.possibility_allbuy = true;
                                    // Both display numbers are parsed as integers, as are the
                                    // prices added below.
                                    if (Integer.parseInt(ep_show_seq) < Integer.parseInt(dataEpisode.ep_show_seq)) {
                                        allbuy_possibility_count += 1;
                                        epTotalBuyPrice += Integer.parseInt(item.ep_price);
                                        epTotalBuyRentPrice += Integer.parseInt(item.ep_rent_price);

                                        epList.add(item.ep_no);
                                    }
                                } else if ("0".equals(item.ishave) && "03".equalsIgnoreCase(item.ep_view_type) && "0".equals(item.isrent)) {
	                                item.isChecked = true;
	                                item.isCheckVisible = false;
	                                item.possibility_allbuy = true;
	                                if (Integer.parseInt(ep_show_seq) < Integer.parseInt(dataEpisode.ep_show_seq)) {
		                                allbuy_possibility_count += 1;
		                                epTotalBuyPrice += Integer.parseInt(item.ep_price);
		                                epTotalBuyRentPrice += Integer.parseInt(item.ep_rent_price);

		                                epList.add(item.ep_no);
	                                }
                                }

                                // 최초 한번만 lastBuySeq = 첫번째 권수
                                if (allbuy_possibility_count == 1 && !isSetLastBuySeq) {
                                    // Set from the first counted row, and only once per activity,
                                    // since isSetLastBuySeq is never reset.
                                    lastBuySeq = item.ep_show_seq;
                                    isSetLastBuySeq = true;
                                }

                                // 구매 가능 권수가 늘어날 때마다 firstBuySeq 갱신
                                if (allbuy_possibility_count > before_allBuyPosibilityCount) {
                                    // firstBuySeq follows the last row that raised the count above
                                    // the highest count seen so far, which
                                    // before_allBuyPosibilityCount keeps across loads.
                                    firstBuySeq = item.ep_show_seq;
                                    before_allBuyPosibilityCount = allbuy_possibility_count;
                                }
                            }
                            isLoading = false;
                            adapter_ep.notifyDataSetChanged();
                        }
                    } else {
                        // A non-zero result shows the server message, or a common error text when
                        // the message is empty.
                        hideProgress();
                        if (!"".equals(episode.getMsg())) {
                            CommonUtil.showToast(episode.getMsg(), ShowActivity.this);
                        } else {
                            CommonUtil.showToast(getString(R.string.msg_error_common), ShowActivity.this);
                        }
                    }
                } catch (Exception e) {
					e.printStackTrace();
					hideProgress();
				}
			}

			@Override
			public void onFailure(Call<Episode> call, Throwable t) {
				hideProgress();
				try {
					t.printStackTrace();
					checkNetworkConnection(context, isFirstReq, t);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Adds ("i") or removes ("d") the bookmark for the current work cno. Result 0 with retcode
	 * "00" updates the static isbookmark, the toolbar icon and any footer buttons the adapters
	 * hold, all together; retcode "21" opens the login prompt, and other failures show the server
	 * message or a common one.
	 */
	public void saveZzim(Boolean bookmark) {
        if (isFinishing()) return;

        String isBookmark = "d";
        if (bookmark) {
            isBookmark = "i";
        }

        ServerUtil.service.setZzimUpdate(cno, isBookmark).enqueue(new Callback<Default>() {
            public void onResponse(Call<Default> call, Response<Default> response) {
                try {
                    if (response == null || !response.isSuccessful()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_common), ShowActivity.this);
                        return;
                    }

                    String msg = response.body().getMsg();
                    String retcode = response.body().getRetcode();
                    if (response.body().getResult() == 0) {
                        if ("00".equalsIgnoreCase(retcode)) {
                            if (bookmark) {
                                isbookmark = "1";
                                actBinding.ivZzim.setBackgroundResource(R.drawable.ic_zzim_on);
                                if (ShowListImageRecyclerAdapter.zzimButton != null)
                                    ShowListImageRecyclerAdapter.zzimButton.setSelected(true);
                                if (ShowListBookAdapter.zzimButton != null)
                                    ShowListBookAdapter.zzimButton.setSelected(true);

                                CommonUtil.showToast("'" + mTitle + "'을(를) " + getString(R.string.msg_do_favorite), ShowActivity.this);
                            } else {
                                isbookmark = "0";
                                actBinding.ivZzim.setBackgroundResource(R.drawable.ic_zzim_off);
                                if (ShowListImageRecyclerAdapter.zzimButton != null)
                                    ShowListImageRecyclerAdapter.zzimButton.setSelected(false);
                                if (ShowListBookAdapter.zzimButton != null)
                                    ShowListBookAdapter.zzimButton.setSelected(false);

                                CommonUtil.showToast("'" + mTitle + "'에 대한 " + getString(R.string.msg_cancel_favorite), ShowActivity.this);
                            }
                        }
                    } else {
                        if ("21".equalsIgnoreCase(retcode)) {
                            goLoginAlert(ShowActivity.this);
                        } else {
                            CommonUtil.showToast("".equals(msg) ? getString(R.string.msg_error_common) : msg, ShowActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                try {
                    checkNetworkConnection(ShowActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request pattern as saveZzim, for update alerts: proc "i" turns them on and sets isNoti
     * to "1", "d" turns them off and sets "0"; result 0 with a retcode other than "00" changes
     * nothing.
     */
    public void sendUpdateNoti(final String proc) {
        if (isFinishing()) return;

        ServerUtil.service.setNotiUpdate(cno, proc).enqueue(new Callback<Default>() {
            public void onResponse(Call<Default> call, Response<Default> response) {
                try {
                    if (response == null || !response.isSuccessful()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), ShowActivity.this);
                        return;
                    }

                    String msg = response.body().getMsg();
                    String retcode = response.body().getRetcode();
                    if (response.body().getResult() == 0) {
                        if ("00".equalsIgnoreCase(retcode)) {
                            if ("i".equals(proc)) {
                                isNoti = "1";
                                actBinding.ivUpNoti.setBackgroundResource(R.drawable.ic_alarm_on);
                                if (ShowListImageRecyclerAdapter.upNotiButton != null)
                                    ShowListImageRecyclerAdapter.upNotiButton.setSelected(true);
                                if (ShowListBookAdapter.upNotiButton != null)
                                    ShowListBookAdapter.upNotiButton.setSelected(true);
                                CommonUtil.showToast(getString(R.string.str_up_noti_on), ShowActivity.this);
                            } else if ("d".equals(proc)) {
                                isNoti = "0";
                                actBinding.ivUpNoti.setBackgroundResource(R.drawable.ic_alarm_off);
                                if (ShowListImageRecyclerAdapter.upNotiButton != null)
                                    ShowListImageRecyclerAdapter.upNotiButton.setSelected(false);
                                if (ShowListBookAdapter.upNotiButton != null)
                                    ShowListBookAdapter.upNotiButton.setSelected(false);
                                CommonUtil.showToast(getString(R.string.str_up_noti_off), ShowActivity.this);
                            }
                        }
                    } else {
                        if ("21".equalsIgnoreCase(retcode)) {
                            goLoginAlert(ShowActivity.this);
                        } else {
                            CommonUtil.showToast("".equals(msg) ? getString(R.string.msg_error_common) : msg, ShowActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                try {
                    checkNetworkConnection(ShowActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern again for wait-free alerts, keeping isWaitFreeNoti and the adapters' wait-free
     * buttons in step; no toolbar icon changes here.
     */
    public void sendWaitFreeNoti(final String proc) {
        if (isFinishing()) return;

        ServerUtil.service.setWaitFreeNotiUpdate(cno, proc).enqueue(new Callback<Default>() {
            public void onResponse(Call<Default> call, Response<Default> response) {
                try {
                    if (response == null || !response.isSuccessful()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), ShowActivity.this);
                        return;
                    }

                    String msg = response.body().getMsg();
                    String retcode = response.body().getRetcode();
                    if (response.body().getResult() == 0) {
                        if ("00".equalsIgnoreCase(retcode)) {
                            if ("i".equals(proc)) {
                                isWaitFreeNoti = "1";
                                if (ShowListImageRecyclerAdapter.waitFreeButton != null)
                                    ShowListImageRecyclerAdapter.waitFreeButton.setSelected(true);
                                if (ShowListBookAdapter.waitFreeButton != null)
                                    ShowListBookAdapter.waitFreeButton.setSelected(true);
                                CommonUtil.showToast("기다리면 무료알림이 설정되었습니다.", ShowActivity.this);
                            } else if ("d".equals(proc)) {
                                isWaitFreeNoti = "0";
                                if (ShowListImageRecyclerAdapter.waitFreeButton != null)
                                    ShowListImageRecyclerAdapter.waitFreeButton.setSelected(false);
                                if (ShowListBookAdapter.waitFreeButton != null)
                                    ShowListBookAdapter.waitFreeButton.setSelected(false);
                                CommonUtil.showToast("기다리면 무료알림이 해제되었습니다.", ShowActivity.this);
                            }
                        }
                    } else {
                        if ("21".equalsIgnoreCase(retcode)) {
                            goLoginAlert(ShowActivity.this);
                        } else {
                            CommonUtil.showToast("".equals(msg) ? getString(R.string.msg_error_common) : msg, ShowActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                try {
                    checkNetworkConnection(ShowActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Share View Type Param : 01-kakaotalk, 02-kakaostory, 03-naver, 04-band, 06-facebook, 07-twitter, 08-URL
    public void requestShareViewToken(final String shareType, final String packName) {
        // Requests a share token for the current episode and shares a link built from it through
        // the channel named by shareType; packName is the target app's package, or empty to choose
        // the web route for types "06" and "07".
        if (isFinishing()) return;

        ServerUtil.service.setEpisodeShare(cno, mEpNo, shareType).enqueue(new Callback<DataLinkToken>() {
            public void onResponse(Call<DataLinkToken> call, Response<DataLinkToken> response) {
                try {
                    if (response == null || !response.isSuccessful()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), ShowActivity.this);
                        return;
                    }

                    String msg = response.body().getMsg();
                    String retcode = response.body().getRetcode();
                    if (response.body().getResult() == 0) {
                        if ("00".equalsIgnoreCase(retcode)) {
                            String share_token = response.body().getShare_token();
                            // The shared link is the token followed by "/" and the episode number,
                            // e.g. token T and episode 12 give T/12.
                            String shareurl = share_token + "/" + mEpNo;

                            switch (shareType) {
                                case "01": // kakaotalk
                                    // 카카오톡 링크 보내기
                                    FeedTemplate params = FeedTemplate
                                            .newBuilder(ContentObject.newBuilder(MelvivioApp.SHARE_TITLE,
                                                    MelvivioApp.SHARE_IMAGE_URL,
                                                    LinkObject.newBuilder().setWebUrl(shareurl).setMobileWebUrl(shareurl).build())
                                                    .setDescrption(MelvivioApp.SHARE_PD_COMMENT)
                                                    .build())
                                            .addButton(new ButtonObject("돌려보기 확인", LinkObject.newBuilder().setWebUrl(shareurl)
                                                    .setMobileWebUrl(shareurl).build()))
                                            .build();

                                    // The message uses the title, image and description kept in
                                    // MelvivioApp fields, plus one button opening the same link; a
                                    // failure is only logged.
                                    KakaoLinkService.getInstance().sendDefault(context, params, new ResponseCallback<KakaoLinkResponse>() {
                                        @Override
                                        public void onFailure(ErrorResult errorResult) {
                                            Log.e(TAG, errorResult.getErrorMessage());
                                        }

                                        @Override
                                        public void onSuccess(KakaoLinkResponse result) {
                                        }
                                    });
                                    break;

                                case "02": // kakaostory
                                case "04": // band
                                    CommonUtil.shareLink(mContext, mContext.getString(R.string.app_name), shareurl, packName);
                                    break;

                                case "06": // facebook
                                    // With no installed app the link goes into the web sharer
                                    // address; with one it is handed to that package.
                                    if ("".equals(packName)) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("https://");
                                        sb.append("www.facebook.com");
                                        sb.append("/sharer/sharer.php");
                                        sb.append("?u=");
                                        sb.append(shareurl);

                                        CommonUtil.shareLinkWeb((ShowActivity) BaseActivity.context, sb.toString());
                                    } else {
                                        CommonUtil.shareLink(mContext, mContext.getString(R.string.app_name), shareurl, packName);
                                    }
                                    break;

                                case "07": // twitter
                                    if ("".equals(packName)) {
                                        try {
                                            // Here the link is URL-encoded as UTF-8 before it
                                            // becomes the text parameter.
                                            String twitterUrl = String.format("http://twitter.com/intent/tweet?text=%s", URLEncoder.encode(shareurl, "utf-8"));

                                            CommonUtil.shareLinkWeb((ShowActivity) BaseActivity.context, twitterUrl);
                                        } catch (UnsupportedEncodingException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        CommonUtil.shareLink(mContext, mContext.getString(R.string.app_name), shareurl, packName);
                                    }
                                    break;

                                case "03": // naver
                                    try {
                                        StringBuilder param = new StringBuilder();

                                        // Both the link and the fixed title are URL-encoded as
                                        // UTF-8.
                                        param.append("http://share.naver.com/web/shareView.nhn");
                                        param.append("?url=");
                                        param.append(URLEncoder.encode(shareurl, "utf-8"));
                                        param.append("&title=");
                                        param.append(URLEncoder.encode("코미카", "utf-8"));

                                        CommonUtil.shareLinkWeb((ShowActivity) BaseActivity.context, param.toString());
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case "08": // url
                                    // Type "08" only copies the link to the clipboard.
                                    CommonUtil.setClipBoardLink(mContext, shareurl);
                                    break;

                                default:
                                    break;
                            }
                        }
                    } else {
                        if ("21".equalsIgnoreCase(retcode)) {
                            goLoginAlert(ShowActivity.this);
                        } else {
                            CommonUtil.showToast("".equals(msg) ? getString(R.string.msg_error_common) : msg, ShowActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DataLinkToken> call, Throwable t) {
                try {
                    checkNetworkConnection(ShowActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the menu and its buy and share items so later answers can change them; havethisep is
     * still null before the first answer, and then the buy item keeps its menu default until
     * requestServer sets it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show, menu);
        this.menu = menu;

        buyItem = menu.findItem(R.id.item_buy);
        shareItem = menu.findItem(R.id.action_share);
        if (havethisep != null) buyItem.setVisible(!"1".equals(havethisep));
        return true;
    }


    /**
     * The buy item opens the dialog with a null episode, which offers only the single purchase at
     * ep_price. The rotation item uses its own title as the state: showing the off text, it
     * switches to the on text and locks portrait; otherwise it switches back and follows the
     * sensor.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                createShareIntent();
                break;
            case R.id.item_buy:
                if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("N")) {
                    goLoginAlert(this);
                } else {
                    showPurchaseDialog(null);
                }
                break;
            case R.id.item_rotate:
                MenuItem rotateMenu = menu.findItem(R.id.item_rotate);

                if (rotateMenu.getTitle().toString().equalsIgnoreCase(getString(R.string.str_auto_rotate_off))) {
                    rotateMenu.setTitle(getString(R.string.str_auto_rotate_on));

                    // Lock to portrait
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    rotateMenu.setTitle(getString(R.string.str_auto_rotate_off));

                    // Follow the sensor
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createShareIntent() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // Shares the stored episode URL, or CODE.MELVIVIO_URL when none is stored.
        shareIntent.putExtra(Intent.EXTRA_TEXT, CommonUtil.read(mContext, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL));
        startActivity(shareIntent);
    }

    /**
     * Opens the speed chooser as a single-top activity, passing the current level as a string.
     */
    public void autoScrollPopup() {
        Intent i = new Intent(mContext, GoAutoScrollPopupActivity.class);
        i.putExtra("autoscroll", "" + isAutoScroll);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(i);
    }

    /**
     * Starts the endless smooth scroll for speed levels 1 to 3 and hides the bars. The stored
     * request in MelvivioApp.autoscroll is copied to isAutoScroll and reset to 0, so onResume
     * starts scrolling once per stored request. Level 0 leaves the period and step as they were.
     */
    public void autoScroll(int speed) {
        isAutoScroll = MelvivioApp.autoscroll;
        MelvivioApp.autoscroll = 0;

        switch (speed) {
            case 0:
                break;
            case 1:
                // Level 1 moves 15 px every 20 ms (750 px/s), level 2 moves 35 px every 20 ms
                // (1750 px/s), level 3 moves 50 px every 30 ms (about 1667 px/s).
                scrollPeriod = 20;
                heightToScroll = 15;
                break;
            case 2:
                scrollPeriod = 20;
                heightToScroll = 35;
                break;
            case 3:
                scrollPeriod = 30;
                heightToScroll = 50;
                break;
        }

        hideToggleToolBar();

        // Start after the view has been laid out
        actBinding.listViewRecycler.post(new Runnable() {
            @Override
            public void run() {
                // A count-down over Long.MAX_VALUE milliseconds does not finish within any reading
                // session, so it ticks until autoScrollCancel stops it; each tick asks for one
                // smooth scroll step.
                autoScroll = new CountDownTimer(Long.MAX_VALUE, scrollPeriod) {
                    @Override
                    public void onTick(long interval) {
                        try {
                            actBinding.listViewRecycler.smoothScrollBy(0, heightToScroll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
            }
        });
    }

    /**
     * Stops the current timer if one was ever started; cancelling an already cancelled timer has
     * no further effect.
     */
    private void autoScrollCancel() {
        try {
            if (autoScroll != null)
                autoScroll.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the pager one page in the given direction (+1 or -1), or at the end of the book either
     * loads the next episode or shows the last-episode message. The end is found when size equals
     * position plus direction, with position mirrored for reversed books as size - index + 1: with
     * 10 pages, a normal book at index 9 moving +1 gives 10, and a reversed book at index 0 moving
     * -1 gives 11 - 1 = 10.
     */
    public void pagerViewMove(int direction) {
        int currentItem = actBinding.pagerView.getCurrentItem();
        if (revPager)
            currentItem = arr_pics.size() - actBinding.pagerView.getCurrentItem() + 1;

        if (arr_pics.size() == currentItem + direction) {
            // 다음화가 없을 때
            if ("0".equals(next)) {
                // Without a next episode only the move away from the end happens, and the move
                // past it shows the message; reversed books treat -1 as forward.
                if (revPager) {
                    if (direction < 0) {
                        CommonUtil.showToast(getString(R.string.msg_scroll_end_last_view), this);
                    } else {
                        actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + direction);
                    }
                } else {
                    if (direction < 0) {
                        actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + direction);
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_scroll_end_last_view), this);
                    }
                }
            } else {
                // With a next episode the forward move at the end goes through loadEpCheck,
                // recording the direction as "next".
                if (revPager) {
                    if (direction < 0) {
                        mDirect = "next";
                        loadEpCheck(next);
                    } else {
                        actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + direction);
                    }
                } else {
                    if (direction < 0) {
                        actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + direction);
                    } else {
                        mDirect = "next";
                        loadEpCheck(next);
                    }
                }
            }
        } else {
            actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + direction);
        }
    }

    public void checkBgmPopup(boolean isShow) {
        actBinding.ivBgmPopup.setVisibility(isShow && isShowBgmPopup ? View.VISIBLE : View.GONE);
        actBinding.ivBgmPopupExit.setVisibility(isShow && isShowBgmPopup ? View.VISIBLE : View.GONE);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Any scroll state change hides the bars. When the previous state was 1, a user drag, and
        // the current page is the last one (mPosition + 1 == size in normal order, mPosition ==
        // size when reversed, i.e. index 0), pagerViewMove is asked to go past it, which loads the
        // next episode or shows the end message.
        public void onPageScrollStateChanged(int state) {
            hideToggleToolBar();

            // 마지막 페이지에서 드래그가 끝나면 다음화로 이동
            if (revPager) {
                if (beforePagerScrollState == 1) {
                    if (mPosition == arr_pics.size()) {
                        pagerViewMove(-1); // lastScroll
                    }
                }
            } else {
                if (beforePagerScrollState == 1) {
                    if (mPosition + 1 == arr_pics.size()) {
                        pagerViewMove(1); // lastScroll
                    }
                }
            }
            beforePagerScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // The maximum is set again on each selection because a rebuild can change the page
            // count.
            actBinding.progress.setMax(arr_pics.size());

            if (actBinding.llDescZoom.isShown()) {
                actBinding.llDescZoom.setVisibility(View.GONE);
            }

            // mPosition becomes the 1-based reading position for reversed books (size - index,
            // e.g. 10 pages at index 7 gives 3) but stays the raw index in normal order;
            // onPageScrollStateChanged checks each form accordingly.
            mPosition = position;

            if (revPager) { // True
                mPosition = arr_pics.size() - position;
                actBinding.progress.setProgress(mPosition);
                actBinding.txtProgress.setText((mPosition) + "/" + arr_pics.size());
            } else {
                actBinding.progress.setProgress(position + 1);
                actBinding.txtProgress.setText((position + 1) + "/" + arr_pics.size());
            }
        }
    };
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // The longest gap, in milliseconds, between the end-of-episode hint and a second arrival
        // at the end for the next episode to load.
        private final long INTERVAL_TIME = 2000;
        private long scrollTime = 0;

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // The list counts as at its end when it is idle and the bottom of its last laid-out
            // child is within the list height.
            if (layoutManager.getChildCount() > 0) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View endView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                    if (endView.getBottom() <= layoutManager.getHeight()) {
                        long now = System.currentTimeMillis();
                        long gap = now - scrollTime;

                        // Nothing happens at the end of an ended-service episode. Otherwise the
                        // first arrival shows the hint and records the time, and arriving again
                        // within two seconds loads the next episode, e.g. hint at 0 ms and return
                        // at 1500 ms loads it, while a return at 2500 ms shows the hint again and
                        // restarts the window.
                        if (!"05".equals(service_state)) {
                            if ("0".equals(next)) {
                                CommonUtil.showToast(getString(R.string.msg_scroll_end_last_view), ShowActivity.this);
                            } else {
                                // 안내 후 INTERVAL_TIME 안에 다시 끝에 닿으면 다음화로 이동
                                if (0 <= gap && gap <= INTERVAL_TIME) {
                                    loadEpCheck(next);
                                } else {
                                    scrollTime = now;
                                    if (toast == null) {
                                        toast = Toast.makeText(ShowActivity.this, getString(R.string.msg_scroll_end_next_view), Toast.LENGTH_SHORT);
                                    } else {
                                        toast.setText(getString(R.string.msg_scroll_end_next_view));
                                    }
                                    toast.show();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Chooses the layout once, on the first load, from the viewer types: vertical type "01" keeps
     * the switch button and uses the comic type, vertical type "00" hides it and uses the commic
     * type; horizontal type "02" reverses the page order, "01" keeps it. Other combinations keep
     * mCtype from the intent with normal order, and initViewer then runs with the chosen values.
     */
    private void screenCheck() {
        actBinding.ivScreen.setVisibility(View.GONE);
        revPager = false;

        if (isVviewer01 && isHviewer01) { // left
            actBinding.ivScreen.setVisibility(View.VISIBLE);
            mCtype = CTYPE_COMIC;
            revPager = false;
        }

        if (isVviewer01 && isHviewer02) { // right
            actBinding.ivScreen.setVisibility(View.VISIBLE);
            mCtype = CTYPE_COMIC;
            revPager = true;
        }

        if (isVviewer00 && isHviewer01) {
            actBinding.ivScreen.setVisibility(View.GONE);
            mCtype = CTYPE_COMMIC;
            revPager = false;
        }

        if (isVviewer00 && isHviewer02) {
            actBinding.ivScreen.setVisibility(View.GONE);
            mCtype = CTYPE_COMMIC;
            revPager = true;
        }

        initViewer();
    }

    /**
     * Handles a row in the episode list: recounts the multi-episode purchase from the picked
     * episode onward, then checks the picked episode through loadEpCheck.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Every row marked eligible during the load whose display number is at least the
            // picked one's is counted, so the picked episode itself is included, e.g. picking 6
            // with eligible 6, 7 and 8 gives 3; mDirect is cleared so the multi options can
            // appear.
            allbuy_possibility_count = 0;
            epTotalBuyPrice = 0;
            epTotalBuyRentPrice = 0;
            epList.clear();
            if (arr_episode != null && arr_episode.size() > 0) {
                for (int i = 0; i < arr_episode.size(); i++) {
                    final DataEpisode dataEpisode = arr_episode.get(i);
                    if (dataEpisode.possibility_allbuy && Integer.parseInt(dataEpisode.ep_show_seq) >= Integer.parseInt(arr_episode.get(position).ep_show_seq)) {
                        allbuy_possibility_count += 1;
                        epTotalBuyPrice += Integer.parseInt(dataEpisode.ep_price);
                        epTotalBuyRentPrice += Integer.parseInt(dataEpisode.ep_rent_price);

                        epList.add(dataEpisode.ep_no);
                    }

                    if (allbuy_possibility_count == 1 && !isSetLastBuySeq) {
                        lastBuySeq = dataEpisode.ep_show_seq;
                        isSetLastBuySeq = true;
                    }
                }

                mDirect = "";

                DataEpisode item = arr_episode.get(position);

                // The picked row's remaining date replaces mEpRemainDate before the check, so the
                // coin-charge screen receives it.
                mEpRemainDate = item.ep_remain_date;
                loadEpCheck(item.ep_no);
            }
        }
    }

    /**
     * Tells drags from short gestures on the vertical list: the first move records the start
     * height and the release compares it with the end height. More than 10 px either way hides the
     * bars and a smaller drag toggles them; a release with no movement toggles nothing here unless
     * the episode has at most one image.
     */
    private class TouchListener implements View.OnTouchListener {
        private boolean firstDragFlag = true, dragFlag = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    dragFlag = true;
                    if (firstDragFlag) {
                        startYPosition = event.getY();
                        firstDragFlag = false;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    dragFlag = false;
                    break;
                case MotionEvent.ACTION_UP:
                    endYPosition = event.getY();

                    firstDragFlag = true;
                    if (dragFlag) {
                        // Drags beyond 10 px return early, skipping the reset of the start and end
                        // heights; firstDragFlag was already set back above, so the next drag
                        // still records a new start.
                        if (startYPosition > endYPosition
                                && ((startYPosition - endYPosition) > 10)) {
                            hideToggleToolBar();
                            return false;
                        } else if (startYPosition < endYPosition
                                && ((endYPosition - startYPosition) > 10)) {
                            hideToggleToolBar();
                            return false;
                        } else {
                            toggleToolBar();
                        }
                    }

                    // 스크롤 없는 이미지 처리
                    if (arr_pics.size() <= 1) {
                        toggleToolBar();
                    }

                    startYPosition = 0;
                    endYPosition = 0;
                    motionFlag = false;
                    break;
            }
            return false;
        }
    }

    private boolean motionFlag = true;

    /**
     * Builds the purchase dialog. A null episode, from the buy menu, shows only the single
     * purchase at ep_price for the current display number; an episode from a refused loadEpCheck
     * shows single rent and purchase plus the multi-episode rows, labelled with show_seq,
     * lastBuySeq and allbuy_possibility_count and priced with the summed totals. Confirm and
     * cancel come back to this activity's onClick.
     */
    private void showPurchaseDialog(Episode episode) {
        if (isFinishing()) return;

        try {
            // Prices are shown as the number plus a unit suffix; the single rent price is empty in
            // the menu case because that row is hidden.
            String rent_price_single = episode != null ? episode.getEpRentPrice() + "냥" : "",
                    rent_price_multi = epTotalBuyRentPrice + "냥",
                    have_price_single = episode != null ? episode.getEpPurchasePrice() + "냥" : ep_price + "냥",
                    have_price_multi = epTotalBuyPrice + "냥",
                    // 레이아웃에서 보여질 텍스트 지정

                    show_seq = episode != null ? episode.getEpShowSeq() : ep_show_seq;

            LayoutInflater li = getLayoutInflater();
            //Inflating the Layout(Static)
            View dialogView = li.inflate(R.layout.dialog_purchase_select_viewer, null);
            // The field is replaced on every call, and onClick dismisses whichever dialog it
            // holds.
            dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setContentView(dialogView);

            // The window is stretched to full width after setContentView, and its transparent
            // background lets the layout's own shape show.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
            dialog.show();

            rent_single = (CustomPurchaseEntity) dialogView.findViewById(R.id.rent_single);
            have_single = (CustomPurchaseEntity) dialogView.findViewById(R.id.have_single);
            rent_multi = (CustomPurchaseEntity) dialogView.findViewById(R.id.rent_multi);
            have_multi = (CustomPurchaseEntity) dialogView.findViewById(R.id.have_multi);

            TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
            tv_bonus_coin = (TextView) dialogView.findViewById(R.id.tv_bonus_coin);
            tv_term_rent = (TextView) dialogView.findViewById(R.id.tv_term_rent);
            tv_bonus_rent_day = (TextView) dialogView.findViewById(R.id.tv_bonus_rent_day);
            tv_title.setText(Html.fromHtml("<b>" + mTitle + " " + show_seq + "화</b>를 감상하시겠습니까?"));

            rent_single.setTexts(show_seq + "화 대여", rent_price_single);
            have_single.setTexts(show_seq + "화 소장", have_price_single);
            rent_multi.setTexts(show_seq + "화 부터 " + lastBuySeq + "화 대여 (총" + allbuy_possibility_count + "화)", rent_price_multi);
            have_multi.setTexts(show_seq + "화 부터 " + lastBuySeq + "화 소장 (총" + allbuy_possibility_count + "화)", have_price_multi);

            if (episode == null) {
                have_single.setRadioBtnCheck(true);

                rent_single.setVisibility(View.GONE);
                rent_multi.setVisibility(View.GONE);
                have_multi.setVisibility(View.GONE);
            } else {
                // A non-null episode number from the answer becomes mEpNo, which onClick sends
                // with the chosen request.
                mEpNo = episode.getEpNo() != null ? episode.getEpNo() : mEpNo;

                showPurchaseRentDialog(dialogView, episode);
            }

            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes the dialog for a refused episode: computes the bonus coins, hides the rent or
     * purchase rows the answer disallows, pre-checks a default row, reduces to single options when
     * only one episode is collected or the reader is going back, fills the rental notices and
     * makes the four rows act as one choice.
     */
    public void showPurchaseRentDialog(View dialogView, Episode episode) {
        if (isFinishing()) return;

        try {
            TextView tv_remain_time = (TextView) dialogView.findViewById(R.id.tv_remain_time);
            LinearLayout ll_rent_notice = (LinearLayout) dialogView.findViewById(R.id.ll_rent_notice);
            TextView tv_notice1 = (TextView) dialogView.findViewById(R.id.tv_notice1);
            TextView tv_notice2 = (TextView) dialogView.findViewById(R.id.tv_notice2);

            // The bonus is 10% of a total from 20 to 99 and 20% from 100 up, truncated, and none
            // below 20, e.g. 45 gives 4 and 150 gives 30.
            if (epTotalBuyPrice >= 20 && epTotalBuyPrice <= 99) {
                allBuyBonusCoin = (int) (epTotalBuyPrice * 0.10);
            } else if (epTotalBuyPrice >= 100) {
                allBuyBonusCoin = (int) (epTotalBuyPrice * 0.20);
            } else {
                allBuyBonusCoin = 0;
            }

            if (epTotalBuyRentPrice >= 20 && epTotalBuyRentPrice <= 99) {
                allbuyBonusRentCoin = (int) (epTotalBuyRentPrice * 0.10);
            } else if (epTotalBuyRentPrice >= 100) {
                allbuyBonusRentCoin = (int) (epTotalBuyRentPrice * 0.20);
            } else {
                allbuyBonusRentCoin = 0;
            }

            // 대여
            if ("0".equals(isrent)) {
                // When rent is not allowed both rent rows go, and the single purchase row loses
                // its top margin so it sits first.
                rent_single.setVisibility(View.GONE);
                rent_multi.setVisibility(View.GONE);

                if (!rent_single.isShown()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) have_single.getLayoutParams();
                    params.topMargin = 0;
                    have_single.setLayoutParams(params);
                }
            } else {
                // Single rent is the default choice whenever renting is allowed.
                rent_single.setRadioBtnCheck(true);

                // Term Rent S
                if ("".equals(term_rent)) {
                    tv_term_rent.setVisibility(View.GONE);
                } else {
                    // term_rent is in hours, e.g. "50" is 2 days and 2 hours; a whole number of
                    // days leaves out the hours part.
                    termRentDay = Integer.parseInt(term_rent) / 24;
                    termRentHour = Integer.parseInt(term_rent) % 24;

                    tv_term_rent.setVisibility(View.VISIBLE);
                    String msgTermRent = "* 대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'><b>" + termRentDay + "일 ";

                    tv_term_rent.setText(Html.fromHtml(termRentHour == 0
                            ? msgTermRent + "</b></font> 입니다."
                            : msgTermRent + termRentHour + "시간</b></font> 입니다."));
                }
                // Term Rent E
            }

            // 소장
            if ("0".equals(ispurchase)) {
                have_single.setVisibility(View.GONE);
                have_multi.setVisibility(View.GONE);
            } else {
                // Single purchase becomes the default only if rent was not already chosen.
                if (!rent_single.isRadioBtnChecked()) {
                    have_single.setRadioBtnCheck(true);
                }
            }

            // allbuyPossibility
            if (1 == epList.size() || "prev".equals(mDirect)) {
                // The multi rows are hidden when exactly one episode is collected or the move was
                // backward; mDirect is cleared so the next dialog decides anew.
                mDirect = "";

                rent_multi.setVisibility(View.GONE);
                have_multi.setVisibility(View.GONE);

                if (!rent_single.isShown()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) have_single.getLayoutParams();
                    params.topMargin = 0;
                    have_single.setLayoutParams(params);
                }

                // For 대여권할인팝업
                if ("7".equals(episode.getVdesc())) {
                    // Two rent-pass notices: the vdesc "7" variant reports no passes or the
                    // display number from which passes cannot be used; the other variant reports
                    // no passes or the time left until a new pass.
                    if ("0".equals(episode.getRent_cnt())) {
                        tv_remain_time.setGravity(Gravity.LEFT);
                        tv_remain_time.setText("현재 보유하신 대여권이 없습니다.");
                    }

                    if ("".equals(episode.getExcept_show_seq())) {
                        ll_rent_notice.setVisibility(View.GONE);
                    } else {
                        tv_remain_time.setGravity(Gravity.LEFT);
                        tv_remain_time.setText(Html.fromHtml("해당 작품의 <font color='#ef4846'><b>" + episode.getExcept_show_seq() + "화부터</b></font> 대여권으로 감상할 수 없습니다."));
                    }
                }
                // 대여권 상점 팝업
                else {
                    if ("0".equals(episode.getRent_cnt())) {
                        tv_remain_time.setGravity(Gravity.LEFT);
                        tv_remain_time.setText("현재 보유하신 대여권이 없습니다.");
                    }

                    if ("".equals(episode.getRemain_time())) {
                        tv_remain_time.setGravity(Gravity.LEFT);
                        tv_remain_time.setText("현재 보유하신 대여권이 없습니다.");
                    } else {
                        tv_remain_time.setGravity(Gravity.CENTER);
                        tv_remain_time.setText(Html.fromHtml("신규 대여권 생성 : <font color='#ef4846'>" + episode.getRemain_time() + "</font> 남음"));
                        tv_remain_time.setBackground(getResources().getDrawable(R.drawable.border_rect_coin_charge2));
                    }
                }

                // 기다리면 무료 안내
                if ("1".equals(episode.getIswaitfree()) || "1".equals(isrent)) {
                    // The wait-free notice shows when the work is wait-free or renting is allowed,
                    // and its text embeds the iswaitfree value as it stands.
                    ll_rent_notice.setVisibility(View.VISIBLE);
                    tv_notice1.setText(Html.fromHtml("<b>기다리면무료 대상 작품 </b>: 기다리면무료 대여권 사용후 " + episode.getIswaitfree() + "을 기다리면 새로운 대여권 1개를 드립니다."));
                    tv_notice2.setText(Html.fromHtml("<b>선물 대여권 </b>: 선물함에서 무료 대여권을 선물로 드립니다.<br/>(MY메뉴>선물함 확인)"));
                } else {
                    ll_rent_notice.setVisibility(View.GONE);
                }
            }

            // Single rent
            rent_single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row's click clears the other three rows, since they are separate views
                    // and not a radio group.
                    have_single.setRadioBtnCheck(false);
                    rent_multi.setRadioBtnCheck(false);
                    have_multi.setRadioBtnCheck(false);

                    tv_bonus_coin.setVisibility(View.GONE);
                    tv_term_rent.setVisibility(View.VISIBLE);
                    tv_bonus_rent_day.setVisibility(View.GONE);
                }
            });

            // Single have
            have_single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rent_single.setRadioBtnCheck(false);
                    rent_multi.setRadioBtnCheck(false);
                    have_multi.setRadioBtnCheck(false);

                    tv_bonus_coin.setVisibility(View.GONE);
                    tv_term_rent.setVisibility(View.GONE);
                    tv_bonus_rent_day.setVisibility(View.GONE);
                }
            });

            // Multi rent
            rent_multi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rent_single.setRadioBtnCheck(false);
                    have_single.setRadioBtnCheck(false);
                    have_multi.setRadioBtnCheck(false);

                    tv_bonus_coin.setText(Html.fromHtml("* 전체 구매시 <b>보너스" + allbuyBonusRentCoin + "냥</b> 지급"));
                    tv_bonus_coin.setVisibility(View.VISIBLE);

                    tv_term_rent.setVisibility(View.VISIBLE);

                    String msgTermRentDay = "";
                    // The extension message adds 2 days for 11 to 30 episodes and 4 days for 31 or
                    // more, e.g. a 5-day rental over 12 episodes shows 7 days.
                    if (allbuy_possibility_count >= 11 && allbuy_possibility_count < 31) {
                        msgTermRentDay = "* 11화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 2) + "일 ";
                    } else if (allbuy_possibility_count >= 31) {
                        msgTermRentDay = "* 31화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 4) + "일 ";
                    }

                    tv_bonus_rent_day.setText(Html.fromHtml(termRentHour == 0
                            ? msgTermRentDay + "</b></font>로 연장"
                            : msgTermRentDay + termRentHour + "시간</b></font>로 연장"));
                    tv_bonus_rent_day.setVisibility(View.VISIBLE);
                }
            });

            // Multi have
            have_multi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rent_single.setRadioBtnCheck(false);
                    have_single.setRadioBtnCheck(false);
                    rent_multi.setRadioBtnCheck(false);

                    tv_bonus_coin.setText(Html.fromHtml("* 전체 구매시 <b>보너스" + allBuyBonusCoin + "냥</b> 지급"));
                    tv_bonus_coin.setVisibility(View.VISIBLE);

                    tv_term_rent.setVisibility(View.GONE);

                    tv_bonus_rent_day.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen rent or purchase. The single kinds use the given episode number, and the
     * SELECT kinds send cno with epList joined by commas. On success the episode is loaded again
     * through showEp and a non-empty coin balance is stored; retcode "22" on failure opens the
     * coin screen. With selected set, epList is cleared as soon as a successful HTTP answer
     * arrives.
     */
    private void requestEpisodeBuyType(int buyType, boolean selected, String selected_ep_no) {
        if (isFinishing()) return;

        Call<PurchaseEpisode> call;
        // The list's toString gives "[a, b]"; removing spaces and the two brackets leaves "a,b",
        // e.g. [101, 102] becomes 101,102.
        String struct = epList.toString().trim().replace(" ", "");
        struct = struct.substring(1, struct.length() - 1);
        switch (buyType) {
            case EPISODE_RENT:
                call = ServerUtil.service.setRentEpisode(selected_ep_no);
                break;
            case EPISODE_PURCHASE:
                call = ServerUtil.service.setPurchaseEpisode(selected_ep_no, "0");
                break;
            case EPISODE_SELECT_RENT:
                call = ServerUtil.service.setRentSelectEpisode(cno, struct);
                break;
            case EPISODE_SELECT_PURCHASE:
                call = ServerUtil.service.setPurchaseSelectEpisode(cno, struct);
                break;
            default:
                call = null;
                break;
        }

        call.enqueue(new Callback<PurchaseEpisode>() {
            @Override
            public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                try {
                    if (response == null || !response.isSuccessful()) {
                        return;
                    }

                    String retCode = response.body().getRetcode();
                    String msg = response.body().getMsg();

                    if (selected) {
                        epList.clear();
                    }

                    if ("0".equals(response.body().getResult())) {
                        // 애니툰
                        if (CTYPE_ANITOON.equals(response.body().getCtype())) {
                            ani_type = response.body().getAniType();
                        }

                        showEp(selected_ep_no);

                        if (!"".equals(response.body().getCoin())) {
                            CommonUtil.write(mContext, CODE.LOCAL_coin, response.body().getCoin());
                        }
                    } else {
                        if ("22".equals(retCode)) {
                            startActivity(new Intent(mContext, CoinActivity.class));
                        } else if (!"".equals(msg)) {
                            CommonUtil.showToast(msg, ShowActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                hideProgress();

                try {
                    checkNetworkConnection(ShowActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the dialog's buttons: cancel only dismisses, and confirm dismisses and sends the
     * request of the first checked row, in the order single rent, single purchase, multi rent,
     * multi purchase, all for mEpNo; with no row checked nothing is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (dialog.isShowing()) dialog.dismiss();
                break;
            case R.id.btn_confirm:
                if (dialog.isShowing()) dialog.dismiss();

                // 선택 사항에 따라 요청이 달라짐
                if (rent_single.isRadioBtnChecked()) {
                    requestEpisodeBuyType(EPISODE_RENT, false, mEpNo);
                } else if (have_single.isRadioBtnChecked()) {
                    requestEpisodeBuyType(EPISODE_PURCHASE, false, mEpNo);
                } else if (rent_multi.isRadioBtnChecked()) {
                    requestEpisodeBuyType(EPISODE_SELECT_RENT, true, mEpNo);
                } else if (have_multi.isRadioBtnChecked()) {
                    requestEpisodeBuyType(EPISODE_SELECT_PURCHASE, true, mEpNo);
                }
                break;
        }
    }
}
