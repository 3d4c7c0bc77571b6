/*
 * Shows one title's episode list under a header of title details, and handles viewing,
 * single-episode purchase or rental, bulk purchase or rental of selected episodes, and gift
 * claiming. requestServer fetches the title and its episodes, fills the header, refills
 * arr_episode (the same list the inner ListAdapter draws) and marks which episodes qualify for
 * bulk buying; purchase, rental and gift steps call requestServer again to refresh. A row tap goes
 * through loadEpCheck, which either opens a viewer via showEp or routes by server return code to
 * login, a coin-charge screen or showPurchaseRentDialog. Bulk mode keeps epList and the allbuy
 * totals in step through allBuyAll, allBuyCal and allBuyCancel, and showPurchaseSelectDialog reads
 * those totals. Several fields are static and shared by every instance, and ispurchase, isrent and
 * term_rent are written by both requestServer and loadEpCheck, so whichever ran last decides what
 * later dialogs see.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.data.DataEvent;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.databinding.FragmentBookTab1Binding;
import com.melvivio.comics.google.databinding.HeaderBookTab1Binding;
import com.melvivio.comics.google.model.Episode;
import com.melvivio.comics.google.model.Gift;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.CustomPurchaseEntity;
import com.melvivio.comics.google.widget.onClickTask;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.draveza.service.Draveza;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The instance returned by getInstance must be given a Bundle with cid, ctype and title before
 * onCreate runs, because onCreate reads them from getArguments() without a null check.
 */
public class BookTab1Fragment extends BaseFragment {
    private final String TAG = BookTab1Fragment.class.getSimpleName();
    /**
     * Localised episode-tab label loaded in onCreate; requestServer and loadEpCheck put it in
     * brackets in front of their error toasts, and it is passed to checkNetworkConnection on
     * network failures.
     */
    private String TAB_NAME = "";
    /**
     * Static, so every instance and any other class reading BookTab1Fragment.mCid see the last
     * value written by onCreate or setCno; it is sent with the episode-list, gift and bulk
     * purchase or rent calls and is built into the comment page address.
     */
    public static String mCid = "";
    /**
     * mCtype and mTitle are static too; requestServer replaces both with the server's values on
     * each successful load, and the viewer intents, dialogs and comment address read whichever
     * value is current at that moment.
     */
    private static String mCtype = "";
    private static String mTitle = "";
    /**
     * Alarm flag from the latest episode-list response; "1" switches BookActivity's alarm icon on,
     * any other value switches it off.
     */
    public static String mIsNoti;
    /**
     * Stores the server's read_ep on every successful load, even when it is empty, unlike
     * bookmarkEp below.
     */
    private String mReadEp = "";
    /**
     * Drives the continue button label, e.g. "12" produces the continue text followed by "(12화)";
     * "0" or a logged-out user gets the first-view label instead.
     */
    private String mNextSeq = ""; //다음화 번호
    /**
     * Episode id the first/continue button searches for in arr_episode; when no row has this
     * ep_no, the button does nothing.
     */
    private String mNextEp = "";

    /**
     * The same list object is handed to ListAdapter, so requestServer clears and refills it in
     * place and then calls notifyDataSetChanged; assigning a new list to this field would leave
     * the adapter drawing the old one.
     */
    private ArrayList<DataEpisode> arr_episode = new ArrayList<>();
    private ListAdapter adapter;
    private FragmentBookTab1Binding fragBinding;
    private HeaderBookTab1Binding headerBinding;
    private FooterMoveTopBinding footBinding;
    /**
     * Static bookmark state, mirrored in BookActivity's bookmark icon on each successful load.
     */
    public static Boolean isbookmark = false;
    /**
     * Overwritten only when the server sends a non-empty read_ep, so the row marker keeps the last
     * known episode when a later response sends an empty value.
     */
    private String bookmarkEp = "";
    /**
     * Holder for getInstance; being static, it outlives the activity that first showed it and is
     * shared by every caller.
     */
    private static BookTab1Fragment instance = null;
    /**
     * Whole days and leftover hours of term_rent, written by both purchase dialogs, e.g. term_rent
     * "50" gives 2 days and 2 hours.
     */
    private int termRentDay = 0, termRentHour = 0;

    // All Buy
    private ArrayList<String> epList = new ArrayList<>();
    /**
     * allbuy_count and the totals describe the rows currently checked in bulk mode: allbuy_coin
     * sums ep_price for keeping, allbuyRentCoin sums ep_rent_price, and each bonus value is 10% or
     * 20% of its sum. epList, declared just above, holds the ep_no of the checked rows and becomes
     * the comma list sent by the bulk purchase and rent requests.
     */
    private int allbuy_count;
    private int allbuy_bonus_coin;
    private int allbuyBonusRentCoin;
    private int allbuy_coin;
    private int allbuyRentCoin;
    /**
     * Show numbers of the first and last bulk-eligible episodes, computed while scanning in
     * requestServer and forwarded to the coin-charge popup by loadEpCheck.
     */
    String firstBuySeq, lastBuySeq;
    /**
     * Eligible-episode count from the latest scan and the value it had at the last detected
     * increase; comparing the two lets the scan react once to each newly found eligible row.
     */
    int allbuy_possibility_count = 0;
    int before_allBuyPosibilityCount = 0;
    /**
     * Number of entries added to selectedEpList by the latest CalcPurchaseCurrentToLastEp call;
     * callers reset it to 0 first, and loadEpCheck forwards it under the allbuy_possibility_count
     * extra key.
     */
    int selectBuyPosibilityCount = 0;
    /**
     * Episode ids, from the tapped episode onward, that pass the bulk eligibility rule; handed as
     * a whole to the coin-charge popup.
     */
    private ArrayList<String> selectedEpList = new ArrayList<>();

    /**
     * isFirstRequest lets the server's sort choice apply on the first successful load only and is
     * also passed to checkNetworkConnection; isFirstLoad makes the tag row build once, because
     * building it appends views.
     */
    private boolean isFirstRequest = true, isFirstLoad = true;
    /**
     * Sale flags shared with both dialogs and the bulk buy button. requestServer sets all four
     * from the title response, while loadEpCheck overwrites ispurchase, isrent and term_rent with
     * one episode's values on its non-zero result path.
     */
    private String term_waitfree, term_rent = "", ispurchase, isrent;

    public BookTab1Fragment() {

    }

    /**
     * Creates one shared instance on the first call and returns that same object on every later
     * call; later calls reset none of its fields, so a reused instance keeps its list, flags and
     * bulk state.
     */
    public static BookTab1Fragment getInstance() {
        if (instance == null) {
            instance = new BookTab1Fragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the calling thread's StrictMode thread policy with one that permits every
        // operation, so from here on StrictMode flags no thread-policy violation on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Read here rather than in a field initializer because the fragment's resources are
        // reachable only once it is attached to a host.
        TAB_NAME = getResources().getString(R.string.str_episode);

        // A fragment created without arguments makes getArguments() return null and this line
        // throw; the static mCid and mCtype written here are later replaced by setCno or the
        // server response.
        mCid = getArguments().getString("cid");
        mCtype = getArguments().getString("ctype");
        mTitle = getArguments().getString("title");

        // 구글 애널리틱스를 위한 트레커.
        final Tracker infoTracker = ((MelvivioApp) getActivity().getApplication()).getTracker(
                MelvivioApp.TrackerName.APP_TRACKER);
        // One screen-view hit is sent per onCreate, so a re-created fragment sends another one.
        infoTracker.setScreenName("에피소드 : " + mTitle);
        infoTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Changes only the static id; nothing is fetched here, and the next requestServer or reload
     * uses the new value.
     */
    public void setCno(String cno) {
        mCid = cno;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // fragBinding holds the list and the bulk-selection bar; header and footer are inflated
        // without a parent so they can be attached to the ListView as a header view and a footer
        // view.
        fragBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_book_tab1, container, false);
        headerBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                R.layout.header_book_tab1, null, false);
        fragBinding.listview.setDividerHeight(0);
        // Switches between the short description block and the intro block, so that after each tap
        // exactly one of the two is visible.
        headerBinding.llIntroEpisode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerBinding.llMainDesc.isShown()) {
                    headerBinding.llMainDesc.setVisibility(View.GONE);
                    headerBinding.llIntro.setVisibility(View.VISIBLE);
                } else {
                    headerBinding.llMainDesc.setVisibility(View.VISIBLE);
                    headerBinding.llIntro.setVisibility(View.GONE);
                }

            }
        });
        // Shows the title from the arguments until requestServer supplies the server's title.
        headerBinding.tvTitle.setText(mTitle);

        // 코인 충전 배너
        if (!"".equals(MelvivioApp.KR_FIXCHARGE_IMG_EPISODE)) {
            // The banner is set up only when the app-wide image address is non-empty; tapping it
            // opens the coin screen at the fixed-charge section for a logged-in user, or the login
            // prompt otherwise.
            headerBinding.ivBannerFixcharge.setImageURI(MelvivioApp.KR_FIXCHARGE_IMG_EPISODE);
            headerBinding.ivBannerFixcharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state is the locally stored flag compared case-insensitively with "Y",
                    // defaulting to "N" when nothing is stored; the same check recurs throughout
                    // this class.
                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        Intent intent_coin = new Intent(context, CoinActivity.class);
                        intent_coin.putExtra("nextAction", "show_fixcharge");
                        startActivity(intent_coin);
                    } else {
                        goLoginAlert(getActivity());
                    }
                }
            });
        }

        // The footer's scroll-to-top task gets the ListView to act on; the footer itself is
        // attached later, once a load brings more than five episodes.
        footBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                R.layout.footer_move_top, null, false);
        footBinding.setClickTask(new onClickTask(getActivity(), fragBinding.listview));

        // The header is added before setAdapter, as older ListView versions require; it then
        // occupies the list positions before the first episode.
        fragBinding.listview.addHeaderView(headerBinding.getRoot());
        adapter = new ListAdapter(context, R.layout.cell_episode, arr_episode);
        fragBinding.listview.setAdapter(adapter);
        fragBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header first, so position 1 maps to arr_episode
                // index 0; a tap on the header gives a negative index and is ignored.
                int index = position - fragBinding.listview.getHeaderViewsCount();
                if (index >= 0 && arr_episode != null && arr_episode.size() > 0) {
                    // While the bulk bar is visible, taps only toggle eligible rows and update
                    // epList and the totals, and never open an episode; ineligible rows do
                    // nothing.
                    if (fragBinding.llAllbuyTop.getVisibility() == View.VISIBLE) { // 전권구매 선택입니다.
                        DataEpisode ep = arr_episode.get(index);
                        if (ep.possibility_allbuy) { // 전권구매 가능 여부입니다.
                            if (ep.isChecked) { // 선택된 상태입니다. (true)
                                ep.isChecked = false;
                                epList.remove(ep.ep_no);
                            } else { // 선택이 안된 상태입니다. (false)
                                ep.isChecked = true;
                                epList.add(ep.ep_no);
                            }
                            // Totals are recomputed from every row's isChecked flag rather than
                            // from epList, so the flag and the list must be changed together as
                            // above.
                            allBuyCal();
                            adapter.notifyDataSetChanged();
                        }
                    } else { // 일반 선택입니다.
                        DataEpisode episode = arr_episode.get(index);
                        // Publishes the tapped episode app-wide before the server check, so other
                        // screens can read it.
                        MelvivioApp.DATA_EPISODE = episode;

                        // Counting from zero makes CalcPurchaseCurrentToLastEp insert its finds at
                        // positions 0, 1, 2 of selectedEpList in scan order.
                        selectBuyPosibilityCount = 0; // 초기화
                        CalcPurchaseCurrentToLastEp(episode.ep_seq);

                        // The server decides whether the episode opens directly or needs payment;
                        // see loadEpCheck.
                        loadEpCheck(episode);
                    }
                }
            }
        });
        // Checking the header box enters bulk mode and preselects every eligible row through
        // allBuyAll; unchecking runs allBuyCancel. A logged-out user gets the login prompt and the
        // box is set back to unchecked.
        headerBinding.cbAllbuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    if (isChecked) {
                        fragBinding.llAllbuyTop.setVisibility(View.VISIBLE);
                        allBuyAll();
                    } else {
                        allBuyCancel();
                    }
                } else {
                    goLoginAlert(getActivity());
                    headerBinding.cbAllbuy.setChecked(false);
                }
            }
        });

        fragBinding.btnAllbuyCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 전권구매 선택 메뉴 보여주기 상태 false로
                // 체크박스 체크 해제
                // 리스트 전궐구매 초기 상태로 전환.
                // 리스트 어댑터 갱신
                fragBinding.llAllbuyTop.setVisibility(View.GONE);
                // Unchecking the header box fires its listener, which for a logged-in user runs
                // allBuyCancel and leaves formerly checked rows with a visible checkbox; the loop
                // below runs afterwards and hides every checkbox, so this order matters.
                headerBinding.cbAllbuy.setChecked(false);

                if (arr_episode != null && arr_episode.size() > 0) { // 리스트 초기화
                    for (int i = 0; i < arr_episode.size(); i++) {
                        arr_episode.get(i).isChecked = false;
                        arr_episode.get(i).isCheckVisible = false;
                    }
                }
                epList.clear();
                adapter.notifyDataSetChanged();
            }
        });

        // 선택한 에피소드를 모아서 전권구매 하기.
        fragBinding.btnAllbuyBuy.setOnClickListener(new View.OnClickListener() {
            // Compares the relevant total, rental when isrent is "1" and keeping otherwise, with
            // the locally stored coin balance: a short balance opens the coin screen, otherwise
            // the bulk dialog opens. For example allbuyRentCoin 30 against a stored "25" opens the
            // coin screen. The stored balance must be a decimal string or parseInt throws here.
            @Override
            public void onClick(View view) {
                if ("1".equals(isrent)) { // 전권 대여 가능 에피소드 경우.
                    if (allbuyRentCoin > Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) { // 대여
                        Intent intent = new Intent(context, CoinActivity.class);
                        startActivity(intent);
                    } else {
                        showPurchaseSelectDialog(ispurchase, isrent);
                    }
                } else { // 전권 대여가 불가능 에피소드 경우.
                    if (allbuy_coin > Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) { // 소장
                        Intent intent = new Intent(context, CoinActivity.class);
                        startActivity(intent);
                    } else {
                        showPurchaseSelectDialog(ispurchase, isrent);
                    }
                }
            }
        });

        fragBinding.btnAllbuyCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves bulk mode after opening the coin screen: unchecking the header box runs
                // allBuyCancel through its listener, and the bar is then hidden.
                Intent intent = new Intent(context, CoinActivity.class);
                startActivity(intent);
                // AllBuy 초기화.
                if (headerBinding.cbAllbuy != null && headerBinding.cbAllbuy.isChecked()) {
                    headerBinding.cbAllbuy.setChecked(false); // 체크를 해제 하면 자동으로 초기화 됨.
                }
                // 전권구매 선택 메뉴 사라짐.
                if (fragBinding.llAllbuyTop.isShown()) {
                    fragBinding.llAllbuyTop.setVisibility(View.GONE);
                }
            }
        });

        // Opens the episode whose ep_no equals mNextEp through the same steps as a row tap; if no
        // row matches, nothing happens.
        headerBinding.btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arr_episode != null && arr_episode.size() > 0) {
                    for (int i = 0; i < arr_episode.size(); i++) {
                        DataEpisode ep = arr_episode.get(i);
                        if (ep.ep_no.equals(mNextEp)) {

                            selectBuyPosibilityCount = 0; // 초기화
                            CalcPurchaseCurrentToLastEp(ep.ep_seq);

                            loadEpCheck(ep);
                            break;
                        }
                    }
                }
            }
        });

        headerBinding.tvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Oldest-first: sorts with the DataEpisode.seq comparator and marks tvFirst
                // selected; requestServer later reads this selected state to keep the order across
                // reloads and to decide which end the bulk first/last scan fills.
                headerBinding.tvFirst.setSelected(true);
                headerBinding.tvLatest.setSelected(false);
                headerBinding.tvLatest.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_gray_author));
                headerBinding.tvFirst.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                Collections.sort(arr_episode, DataEpisode.seq);
                adapter.notifyDataSetChanged();
            }
        });

        headerBinding.tvLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Newest-first: the same sort followed by a reverse, with tvLatest marked
                // selected.
                headerBinding.tvFirst.setSelected(false);
                headerBinding.tvLatest.setSelected(true);
                headerBinding.tvFirst.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_gray_author));
                headerBinding.tvLatest.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                Collections.sort(arr_episode, DataEpisode.seq);
                Collections.reverse(arr_episode);
                adapter.notifyDataSetChanged();
            }
        });
        // The fetch starts as soon as the view is built; the list stays empty until the response
        // arrives.
        requestServer();
        return fragBinding.getRoot();
    }

    // 선택한 회차부터 마지막 회차까지 구매/대여 가능한 에피소드를 모음.
    private void CalcPurchaseCurrentToLastEp(int epSeq) {
        // Collects ep_no of every episode whose ep_seq is at least epSeq and whose ishave and
        // isrent are both "0": view type "02" ones whose remaining date is neither empty nor "0",
        // and view type "03" ones. The whole list is scanned, so either sort order works. Each
        // find is inserted at index selectBuyPosibilityCount, which then grows; e.g. tapping
        // ep_seq 5 with eligible 5 and 7 puts them at 0 and 1 and leaves the count at 2.
        // ep_view_type and ep_remain_date must be non-null.
        if (arr_episode != null && arr_episode.size() > 0) {
            for (int i = 0; i < arr_episode.size(); i++) {
                DataEpisode ep = arr_episode.get(i);
                if (epSeq <= ep.ep_seq) {
                    if ("0".equals(ep.ishave) && ep.ep_view_type.equalsIgnoreCase("02") &&
                            !ep.ep_remain_date.equalsIgnoreCase("") && !ep.ep_remain_date.equalsIgnoreCase("0") && "0".equals(ep.isrent)) {
                        selectedEpList.add(selectBuyPosibilityCount, ep.ep_no);
                        selectBuyPosibilityCount++;
                    } else if ("0".equals(ep.ishave) && ep.ep_view_type.equalsIgnoreCase("03") && "0".equals(ep.isrent)) {
                        selectedEpList.add(selectBuyPosibilityCount, ep.ep_no);
                        selectBuyPosibilityCount++;
                    }
                }
            }
        }
    }

    /**
     * Reverses the list in place by recursion: remove the head, reverse the rest, append the head.
     * For [a, b, c], a is removed, [b, c] becomes [c, b], then a is appended to give [c, b, a].
     * Recursion depth grows with list size, and lists of zero or one element come back unchanged.
     */
    public ArrayList<Object> reverse(ArrayList<Object> arr) {
        if (arr.size() > 1) {
            Object value = arr.remove(0);
            reverse(arr);
            arr.add(value);
        }
        return arr;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with reportActivityStop in onStop, so Google Analytics receives the host
        // activity's visible span.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    /**
     * Entry point for other screens to refetch; it goes through the same attach and finishing
     * guards as requestServer.
     */
    public void reload(){
        requestServer();
    }

    private void requestServer() {
        // Skips the call when the fragment is not attached or its activity is finishing, because
        // the response handler uses getActivity(), resources and the bindings.
        if (isAdded() && !getActivity().isFinishing()) {
            showProgress(getActivity());
            ServerUtil.service.getEpisodeList("0", mCid
            ).enqueue(new Callback<Episode>() {
                @Override
                public void onResponse(Call<Episode> call, Response<Episode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            Episode result = response.body();
                            // Result 0 is success; everything up to the matching else fills the
                            // header and the list from this response.
                            if (result.getResult() == 0) {

                                mCtype = result.getCType();
                                mTitle = result.getTitle();
                                String title_image_url = result.getTitle_image_url();
                                String genre = result.getGenre();
                                String writer = result.getWriter();
                                String desc = result.getDesc();
                                String pd_comment = result.getPd_comment();
                                String con_url = result.getCon_url();
                                String s_state = result.getS_state();
                                String pub_date = result.getPub_date();
                                mNextSeq = result.getNext_seq();
                                mIsNoti = result.getIsnoti();
                                String remainTime = result.getRemain_time();
                                // term_waitfree, ispurchase, isrent and term_rent are shared
                                // fields; the bulk buy button, allBuyCal, allBuyAll and both
                                // dialogs read them later.
                                term_waitfree = result.getTerm_waitfree();
                                ispurchase = result.getIspurchase();
                                isrent = result.getIsrent();
                                term_rent = result.getTerm_rent();

                                if ("1".equals(mIsNoti)) {
                                    // Sets BookActivity's static icon views directly, so
                                    // BookActivity must have created them before a response
                                    // arrives.
                                    BookActivity.iv_up_noti.setImageResource(R.drawable.ic_alarm_on);
                                } else {
                                    BookActivity.iv_up_noti.setImageResource(R.drawable.ic_alarm_off);
                                }

                                // Share data is held app-wide, so whichever title loaded last is
                                // what a share uses.
                                MelvivioApp.SHARE_IMAGE_URL = title_image_url;
                                MelvivioApp.SHARE_PD_COMMENT = pd_comment;
                                MelvivioApp.SHARE_CNO = mCid;
                                MelvivioApp.SHARE_TITLE = mTitle;

                                if (!"".equals(result.getRead_ep())) {
                                    bookmarkEp = result.getRead_ep();
                                }
                                mReadEp = result.getRead_ep();
                                mNextEp = result.getNext_ep();
                                headerBinding.txtPubdate.setText(pub_date);
                                if ("1".equalsIgnoreCase(result.getIsbookmark())) {
                                    isbookmark = true;
                                    BookActivity.iv_zzim.setImageResource(R.drawable.ic_zzim_on);
                                } else {
                                    isbookmark = false;
                                    BookActivity.iv_zzim.setImageResource(R.drawable.ic_zzim_off);
                                }

                                headerBinding.imgTitle.setImageURI(title_image_url);
                                // Title type "0" hides the play badge; "1" shows it and makes the
                                // title image open title_m in the video popup when that address is
                                // non-empty; any other value changes neither.
                                if ("0".equals(result.getTitle_type())) {
                                    headerBinding.ivThumbShowYoutube.setVisibility(View.GONE);
                                } else if ("1".equals(result.getTitle_type())) {
                                    headerBinding.ivThumbShowYoutube.setVisibility(View.VISIBLE);
                                    headerBinding.imgTitle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            final String url = result.getTitle_m();
                                            if (!"".equals(url)) {
                                                setYoutubePlayPopup(url);
                                            }
                                        }
                                    });
                                }
                                // desc and pd_comment are parsed as HTML after a bold label, so
                                // markup sent by the server is rendered.
                                headerBinding.txtDesc.setText(Html.fromHtml("<b>작품소개 - </b>" + desc));
                                headerBinding.tvPdComment.setText(Html.fromHtml("<b>PD평 - </b>" + pd_comment));
                                headerBinding.tvType.setText("총회차정보 : " + result.getEp_text());

                                // A rental price of "0냥" or empty shows only the purchase price;
                                // any other value shows both prices.
                                if ("0냥".equals(result.getEpRentPrice()) || "".equals(result.getEpRentPrice())) {
                                    headerBinding.tvCoinInfo.setText("콘텐츠 가격 : " + result.getEpPurchasePrice());
                                } else {
                                    headerBinding.tvCoinInfo.setText("콘텐츠 가격 : 대여 " + result.getEpRentPrice() + " 소장 " + result.getEpPurchasePrice()); // 대여 코인이 존재하면 대여 코인도 노출
                                }

                                String tag = result.getTag();
                                // Tag chips are appended with addView, so building them on every
                                // reload would duplicate them; isFirstLoad limits the build to the
                                // first successful load. Up to four chips show inline, and more
                                // than four comma parts reveal the more button, e.g. "a,b,c,d,e"
                                // shows four chips and the button.
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    if ("".equals(tag)) {
                                        headerBinding.llTag.setVisibility(View.GONE);
                                    } else {
                                        headerBinding.llTag.setVisibility(View.VISIBLE);
                                        setTagMenu1(headerBinding.llTagContent1, tag);
                                        if (tag.split(",").length > 4) {
                                            headerBinding.btnMoreView.setVisibility(View.VISIBLE);
                                            headerBinding.btnMoreView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    showTagViewPopup(tag);
                                                }
                                            });
                                        } else {
                                            headerBinding.btnMoreView.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // First pass at the rent-ticket row from login state; the
                                // rental-flag block and the fixed-charge block further down may
                                // override it, and the last assignment wins.
                                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) { // 로그인 상태
                                    headerBinding.flRentTicket.setVisibility(View.VISIBLE);
                                } else {
                                    headerBinding.flRentTicket.setVisibility(View.GONE);
                                }

                                // A logged-out user or a next_seq of "0" sees the first-view
                                // label; otherwise the continue label, with the episode number
                                // appended in parentheses when next_seq is non-empty.
                                if ("0".equals(mNextSeq) || CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("N")) {//최초화 보기 버튼 상태
                                    headerBinding.btnFirst.setSelected(true);
                                    headerBinding.btnFirst.setText(getActivity().getResources().getString(R.string.str_first_view));
                                } else {
                                    headerBinding.btnFirst.setSelected(false);
                                    String desc_episode;
                                    if ("".equals(mNextSeq)) {
                                        desc_episode = getActivity().getResources().getString(R.string.str_continue_view);
                                    } else {
                                        desc_episode = getActivity().getResources().getString(R.string.str_continue_view) + "(" + mNextSeq + "화)";
                                    }
                                    headerBinding.btnFirst.setText(desc_episode);
                                }

                                if ("1".equals(result.getIsshareread())) {
                                    headerBinding.iconConshare.llConshareView.setVisibility(View.VISIBLE);
                                } else {
                                    headerBinding.iconConshare.llConshareView.setVisibility(View.GONE);
                                }

                                // Empty gift_cnt hides the gift row; a count above zero shows it
                                // and claims through requestGetGift on tap. A non-numeric value
                                // throws, and the catch below skips the rest of this handler.
                                if ("".equals(result.getGift_cnt())) {
                                    headerBinding.llRecieveGift.setVisibility(View.GONE);
                                } else {
                                    if (Integer.parseInt(result.getGift_cnt()) > 0) {
                                        headerBinding.llRecieveGift.setVisibility(View.VISIBLE);
                                        headerBinding.llRecieveGift.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestGetGift();
                                            }
                                        });
                                    } else {
                                        headerBinding.llRecieveGift.setVisibility(View.GONE);
                                    }
                                }

                                // 대여권 사용 여부
                                if ("1".equals(result.getIswaitfree()) || "1".equals(result.getIsrent()) || !"0".equals(result.getRent_cnt())) {
                                    // The row stays visible when either flag is "1" or the ticket
                                    // count is anything other than "0".
                                    headerBinding.flRentTicket.setVisibility(View.VISIBLE);
                                } else {
                                    if ("0".equals(result.getRent_cnt())) {
                                        headerBinding.flRentTicket.setVisibility(View.GONE);
                                        headerBinding.tvRentState.setVisibility(View.GONE);
                                    } else {
                                        headerBinding.flRentTicket.setVisibility(View.VISIBLE);
                                        headerBinding.tvRentState.setVisibility(View.GONE);
                                    }
                                }

                                if ("0".equals(result.getRent_cnt())) {
                                    // Both branches set the label, e.g. rent_cnt "3" gives "x 3".
                                    headerBinding.tvRentCount.setText("x 0");
                                } else {
                                    headerBinding.tvRentCount.setText("x " + result.getRent_cnt());
                                }

                                final String homepage = result.getHomepage();
                                // The writer link shows only for a non-empty address and opens it
                                // with ACTION_VIEW; Uri.parse accepts any string, so the target is
                                // whatever the server sends.
                                if ("".equals(homepage)) {
                                    headerBinding.llGoWriterHome.setVisibility(View.GONE);
                                } else {
                                    headerBinding.llGoWriterHome.setVisibility(View.VISIBLE);
                                    headerBinding.llGoWriterHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse(homepage);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                }

                                // Without a running countdown, a non-empty term_waitfree fills the
                                // red badge with that period followed by "마다 무료", otherwise the
                                // badge is hidden; with a countdown, the grey badge shows the
                                // remaining time followed by "남음". The SDK 16 check uses
                                // setBackground where it exists and setBackgroundDrawable below
                                // it.
                                if ("".equals(remainTime) || "0".equals(remainTime)) { // 기존 타임 없을때.
                                    if (!"".equals(term_waitfree)) { // 기다리면 무료 노출 해줌
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            headerBinding.tvRentState.setBackground(ContextCompat.getDrawable(BaseFragment.context, R.drawable.border_episode_remain_time_red));
                                        } else {
                                            headerBinding.tvRentState.setBackgroundDrawable(ContextCompat.getDrawable(BaseFragment.context, R.drawable.border_episode_remain_time_red));
                                        }
                                        headerBinding.tvRentState.setTextColor(Color.WHITE);
                                        headerBinding.tvRentState.setText(term_waitfree + "마다 무료");
                                    } else {
                                        headerBinding.tvRentState.setVisibility(View.GONE);
                                    }

                                } else {
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        headerBinding.tvRentState.setBackground(ContextCompat.getDrawable(BaseFragment.context, R.drawable.border_episode_remain_time));
                                    } else {
                                        headerBinding.tvRentState.setBackgroundDrawable(ContextCompat.getDrawable(BaseFragment.context, R.drawable.border_episode_remain_time));
                                    }
                                    headerBinding.tvRentState.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_gray_author));
                                    headerBinding.tvRentState.setText(result.getRemain_time()+" 남음");
                                }
                                // The event banner shows only when isevent is "1": event_type "1"
                                // uses the image view when img_url is non-empty, any other type
                                // uses the text row, clickable only when event_link is non-empty.
                                // Both routes pass the event fields to setEventAction. A null
                                // banner object throws and ends this handler in the catch below.
                                final DataEvent eventObj =  result.getEvent_banner();

                                if("1".equals(eventObj.isevent)){ // 이벤트가 진행중일때.
                                    if("1".equals(eventObj.event_type)){// 이미지 타입일때
                                        if(!"".equals(eventObj.img_url)){
                                            headerBinding.ivEvent.setVisibility(View.VISIBLE);
                                            headerBinding.ivEvent.setImageURI(eventObj.img_url);
                                            headerBinding.ivEvent.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setEventAction(eventObj.etype, eventObj.cno, eventObj.ctype, eventObj.title, eventObj.event_seq, eventObj.event_link);
                                                }
                                            });
                                        }else {
                                            headerBinding.ivEvent.setVisibility(View.GONE);
                                        }
                                    }else{ // 이미지 타입이 아닐때,
                                        if("".equals(eventObj.event_text)){
                                            headerBinding.llEvent.setVisibility(View.GONE);
                                        }else {
                                            headerBinding.llEvent.setVisibility(View.VISIBLE);
                                            headerBinding.tvEvent.setText(eventObj.event_text);
                                            if(!"".equals(eventObj.event_link)){
                                                headerBinding.llEvent.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        setEventAction(eventObj.etype, eventObj.cno, eventObj.ctype, eventObj.title, eventObj.event_seq, eventObj.event_link);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }else {
                                    headerBinding.llEvent.setVisibility(View.GONE);
                                    headerBinding.ivEvent.setVisibility(View.GONE);
                                }

                                // Titles that are not fixed-charge hide the banner; for
                                // fixed-charge titles, isfixed_user "0" shows it and "1" hides it
                                // together with the rent-ticket and gift rows, overriding the
                                // settings made above.
                                if("0".equals(result.getIsfixed())){ // 고정 과금이 아닐때.
                                    headerBinding.flBannerFixcharge.setVisibility(View.GONE);
                                }else {
                                    if("0".equals(result.getIsfixed_user())){ // 고정 과금 참여 안한 사람.
                                        headerBinding.flBannerFixcharge.setVisibility(View.VISIBLE);
                                    }else if("1".equals(result.getIsfixed_user())){ // 고정 과금 참여한 사람
                                        headerBinding.flBannerFixcharge.setVisibility(View.GONE);
                                        headerBinding.flRentTicket.setVisibility(View.GONE);
                                        headerBinding.llRecieveGift.setVisibility(View.GONE);
                                    }
                                }
                                //댓글
                                if(!"0".equals(result.getAble_comment()) && !"".equals(result.getAble_comment())){
                                    // Comments are offered unless able_comment is "0" or empty;
                                    // the count shows only for a value that is non-null, non-empty
                                    // and not "0", formatted by CommonUtil.toNumFormat. Tapping
                                    // opens the comment web page for the static mCtype and mCid
                                    // current at tap time.
                                    headerBinding.flComment.setVisibility(View.VISIBLE);
                                    String comment_cnt = result.getComment_cnt();
                                    if("".equals(comment_cnt) || "0".equals(comment_cnt) || comment_cnt == null){
                                        headerBinding.tvCommentCount.setVisibility(View.GONE);
                                    }else {
                                        if(!"".equals(comment_cnt)){
                                            String formatNumber = CommonUtil.toNumFormat(Integer.parseInt(comment_cnt));
                                            headerBinding.tvCommentCount.setVisibility(View.VISIBLE);
                                            headerBinding.tvCommentCount.setText("댓글 "+formatNumber+"개");
                                        }
                                    }
                                    headerBinding.flComment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, WebViewActivity.class);
                                            intent.putExtra("title", "댓글");
                                            intent.putExtra("url", MelvivioApp.getWebUrl() + "comment/webview/?device=" + CODE.LOGIN_DEVICE + "&cmmt_type=content&ctype=" +mCtype +"&cno="+mCid);
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                    // 댓글 숨김
                                    headerBinding.flComment.setVisibility(View.GONE);
                                }

                                headerBinding.txtWriter.setText(writer);
                                // The toolbar title is filled only when BookActivity has none yet,
                                // so a title already set there is kept.
                                if ("".equals(BookActivity.getTitleToolbar())) {
                                    BookActivity.setTitleToolbar(mTitle);
                                    headerBinding.tvTitle.setText(mTitle);
                                }
                                // Stores the title's share link locally for later share actions.
                                CommonUtil.write(context, CODE.SHARE_EPISODE_URL, con_url);

                                // 딥링크로 에피소드 번호를 받았으면 바로 보기
                                if (!"".equals(MelvivioApp.DEEPLINK_EP_NO)) {
                                    // A pending deep-link episode opens straight in ShowActivity
                                    // with ep_show_seq "1"; clearing DEEPLINK_EP_NO afterwards
                                    // stops later reloads from opening it again.
                                    Intent intent = new Intent(context, ShowActivity.class);
                                    Bundle b_bundle = new Bundle();
                                    b_bundle.putString("title", mTitle);
                                    b_bundle.putString("epno", MelvivioApp.DEEPLINK_EP_NO);
                                    b_bundle.putString("ctype", mCtype);
                                    b_bundle.putString("ep_show_seq", "1");
                                    intent.putExtras(b_bundle);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    getActivity().startActivity(intent);
                                    MelvivioApp.DEEPLINK_EP_NO = "";
                                }
                                // Cleared even when the response carries no episodes, so an empty
                                // response leaves an empty list.
                                arr_episode.clear();
                                if (result.getEpisode() != null && result.getEpisode().size() > 0) {
                                    arr_episode.addAll(result.getEpisode());
                                }
                                // On the first successful load the server's sort applies: "a"
                                // means oldest-first, anything else newest-first. Later reloads
                                // keep the order shown by tvFirst's selected state, so the user's
                                // choice survives the refreshes that follow purchases and gifts.
                                if (isFirstRequest) {
                                    isFirstRequest = false;
                                    if ("a".equals(result.getSort())) {
                                        headerBinding.tvLatest.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_gray_author));
                                        headerBinding.tvFirst.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                                        headerBinding.tvFirst.setSelected(true);
                                        headerBinding.tvLatest.setSelected(false);
                                        Collections.sort(arr_episode, DataEpisode.seq);
                                    } else {
                                        headerBinding.tvFirst.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_gray_author));
                                        headerBinding.tvLatest.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                                        headerBinding.tvFirst.setSelected(false);
                                        headerBinding.tvLatest.setSelected(true);
                                        Collections.sort(arr_episode, DataEpisode.seq);
                                        Collections.reverse(arr_episode);
                                    }
                                } else {
                                    if (headerBinding.tvFirst.isSelected()) {
                                        headerBinding.tvLatest.setSelected(false);
                                        headerBinding.tvLatest.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_gray_author));
                                        headerBinding.tvFirst.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                                        Collections.sort(arr_episode, DataEpisode.seq);
                                    } else {
                                        headerBinding.tvFirst.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_gray_author));
                                        headerBinding.tvLatest.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                                        Collections.sort(arr_episode, DataEpisode.seq);
                                        Collections.reverse(arr_episode);
                                    }
                                }

                                // The footer is added only for more than five episodes, and the
                                // footer count check stops repeated loads from stacking a second
                                // copy.
                                if (arr_episode.size() > 5) {
                                    if (fragBinding.listview.getFooterViewsCount() == 0) {
                                        fragBinding.listview.addFooterView(footBinding.getRoot());
                                    }
                                }

                                // Recomputes bulk eligibility from zero: each row meeting the same
                                // rule as CalcPurchaseCurrentToLastEp is checked, given a hidden
                                // checkbox and marked possibility_allbuy, and counted.
                                allbuy_possibility_count = 0;
                                before_allBuyPosibilityCount = 0;
                                if (arr_episode != null && arr_episode.size() > 0) {
                                    for (int i = 0; i < arr_episode.size(); i++) {
                                        DataEpisode episode = arr_episode.get(i);
                                        if ("0".equals(episode.ishave) && episode.ep_view_type.equalsIgnoreCase("02") &&
                                                !episode.ep_remain_date.equalsIgnoreCase("") && !episode.ep_remain_date.equalsIgnoreCase("0") && "0".equals(episode.isrent)) {
                                            episode.isChecked = true;
                                            episode.isCheckVisible = false;
                                            episode.possibility_allbuy = true;
                                            allbuy_possibility_count++;
                                        } else if ("0".equals(episode.ishave) && episode.ep_view_type.equalsIgnoreCase("03") && "0".equals(episode.isrent)) {
                                            episode.isChecked = true;
                                            episode.isCheckVisible = false;
                                            episode.possibility_allbuy = true;
                                            allbuy_possibility_count++;
                                        }

                                        // 전권구매 (최초화 ~ 최종화)
                                        if (allbuy_possibility_count == 1) {
                                            if (headerBinding.tvFirst.isSelected()) { // 최초화 순일때
                                                firstBuySeq = episode.ep_show_seq;
                                            } else {
                                                lastBuySeq = episode.ep_show_seq;
                                            }
                                        }
                                        // Trace: oldest-first with eligible show numbers 3, 4, 5
                                        // sets firstBuySeq to 3 when the count reaches 1 and moves
                                        // lastBuySeq through 3, 4 and 5; newest-first visits 5, 4,
                                        // 3, so lastBuySeq is set to 5 once and firstBuySeq ends
                                        // at 3. Either way the pair spans the eligible range, and
                                        // updating before_allBuyPosibilityCount makes each
                                        // increase act once.
                                        if (allbuy_possibility_count > before_allBuyPosibilityCount) {
                                            if (headerBinding.tvFirst.isSelected()) { // 최초화 순일때
                                                lastBuySeq = episode.ep_show_seq;
                                                before_allBuyPosibilityCount = allbuy_possibility_count;
                                            } else { // 최신화 순일때
                                                firstBuySeq = episode.ep_show_seq;
                                                before_allBuyPosibilityCount = allbuy_possibility_count;
                                            }
                                        }

                                        // Evaluated for each row, so the state after the scan
                                        // follows the whole list: no eligible row hides the bulk
                                        // row and box, any eligible row leaves the box visible.
                                        if (allbuy_possibility_count == 0) {
                                            headerBinding.llAllbuy.setVisibility(View.GONE);
                                            headerBinding.cbAllbuy.setVisibility(View.GONE);
                                        } else {
                                            headerBinding.cbAllbuy.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-zero result toasts the server message unless retCode is
                                // "91", which stays silent; an empty message falls back to the
                                // common error string.
                                if (!"".equals(result.getMsg())) {
                                    if(!"91".equals(result.getRetCode())){
                                        CommonUtil.showToast("[" + TAB_NAME + "] " + result.getMsg(), getActivity());
                                    }
                                } else {
                                    CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_error_common), getActivity());
                                }
                            }
                        } else {
                            CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_fail_dataloading), getActivity());
                        }
                        // Progress is hidden on every path of this handler, including the
                        // exception path below.
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<Episode> call, Throwable t) {
                    hideProgress();
                    t.printStackTrace();
                    try {
                        // isFirstRequest is still true when no load has succeeded yet, and
                        // checkNetworkConnection receives it together with the tab label and the
                        // error.
                        checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // These screen and scroll hooks run right after the request is queued, without waiting
            // for the data.
            Draveza.setScreen(getActivity(), "에피소드 메인 : " + mTitle);
            Draveza.takeScreenshot(true);
            Draveza.addScrollView(fragBinding.listview);
        }
    }

    private void setEventAction(String eventType, String cno, String ctype, String title, String eventSeq, String url) {
        // Routes an event tap by type: "5" does nothing, "8" opens a non-empty url outside the
        // app, "0" closes the host, "1" opens BookActivity for cno and closes the current host,
        // "2" and "3" open fixed screens, "4" opens the coin screen for a logged-in user, "6"
        // opens event details for a non-empty event_seq, "7" opens a non-empty url in
        // WebViewActivity. Unknown types do nothing, and a null eventType throws on the String
        // switch.
        switch (eventType) {
            case "5":
                break;
            case "8": // 외부페이지 연결
                if (!"".equals(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case "0":
                getActivity().finish();
                break;
            case "1":
                Intent intent = new Intent(context, BookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", cno);
                bundle.putString("ctype", ctype);
                bundle.putString("title", "");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case "2":
                startActivity(new Intent(context, WebtoonComicsActivity.class));
                break;
            case "3":
                startActivity(new Intent(context, RankingActivity.class));
                break;
            case "4":
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(context, CoinActivity.class));
                } else {
                    goLoginAlert(getActivity());
                }
                break;
            case "6":
                if (!"".equals(eventSeq)) {
                    Intent intent2 = new Intent(context, EventDetailActivity.class);
                    intent2.putExtra("event_seq", eventSeq);
                    intent2.putExtra("title", title);
                    startActivity(intent2);
                }
                break;
            case "7":
                if (!"".equals(url)) {
                    Intent intent2 = new Intent(context, WebViewActivity.class);
                    intent2.putExtra("title", title);
                    intent2.putExtra("url", url);
                    startActivity(intent2);
                }
                break;
        }
    }

    public void loadEpCheck(final DataEpisode data) {
        // Asks the server, with the stored login token, whether this episode may be opened. Result
        // 0 opens it through showEp with the returned ani_type; any other result is routed by
        // retCode below. No progress indicator is shown by this call.
        if (isAdded() && !getActivity().isFinishing()) {
            ServerUtil.service.checkEpisode(
                    CommonUtil.read(context, CODE.LOCAL_login_token, ""), data.ep_no
            ).enqueue(new Callback<Episode>() {
                @Override
                public void onResponse(Call<Episode> call, Response<Episode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            Episode episode = response.body();
                            if (episode.getResult() == 0) {
                                String ani_type = episode.getAni_type();
                                showEp(data, ani_type);
                            } else {
                                // A non-zero result carries the sale details; writing ispurchase,
                                // isrent and term_rent into the shared fields means a later bulk
                                // action reads this episode's flags rather than the title's.
                                String ep_purchase_price = episode.getEpPurchasePrice();
                                String ep_rent_price = episode.getEpRentPrice();
                                String coin = episode.getCoin();
                                ispurchase = episode.getIspurchase();
                                isrent = episode.getIsrent();
                                String ischarge = episode.getIscharge();
                                String remain_time = episode.getRemain_time();
                                String vdesc = episode.getVdesc();
                                String purchase_cnt_episode = episode.getPurchase_cnt();
                                String rent_cnt = episode.getRent_cnt();
                                String iswaitfree = episode.getIswaitfree();
                                String except_show_seq = episode.getExcept_show_seq();
                                String tot_coin = episode.getTotCoin();
                                term_rent = episode.getTerm_rent(); // 대여가능 기간 (시간 단위)

                                // Return codes: 21 prompts login; 22 and 26 open the coin-charge
                                // popup with identical extras; 24 toasts the message with the tab
                                // prefix; 25 opens the single-episode purchase/rent dialog; 61 is
                                // ignored; any other code toasts the bare message.
                                if ("21".equals(episode.getRetCode())) { // 미로그인시
                                    goLoginAlert(getActivity());
                                } else if ("22".equals(episode.getRetCode())) { // 일반 코인 부족
                                    // The popup receives everything needed to offer this episode
                                    // or the selectedEpList range; selectBuyPosibilityCount goes
                                    // out under the allbuy_possibility_count key, and firstBuySeq
                                    // and lastBuySeq come from the last requestServer scan.
                                    Intent intent_coin = new Intent(BaseFragment.context, CoinChargePopupActivity.class);
                                    intent_coin.putExtra("title", mTitle);
                                    intent_coin.putExtra("vdesc", vdesc);
                                    intent_coin.putExtra("except_show_seq", except_show_seq);
                                    intent_coin.putExtra("rent_cnt", rent_cnt);
                                    intent_coin.putExtra("remain_time", remain_time);
                                    intent_coin.putExtra("ep_rent_price", ep_rent_price);
                                    intent_coin.putExtra("ep_purchase_price", ep_purchase_price);
                                    intent_coin.putExtra("ep_show_seq", data.ep_show_seq);
                                    intent_coin.putExtra("firstBuySeq", firstBuySeq);
                                    intent_coin.putExtra("lastBuySeq", lastBuySeq);
                                    intent_coin.putExtra("iswaitfree", iswaitfree);
                                    intent_coin.putExtra("isrent", isrent);
                                    intent_coin.putExtra("ispurchase", ispurchase);
                                    intent_coin.putExtra("allbuy_possibility_count", selectBuyPosibilityCount);
                                    intent_coin.putExtra("term_waitfree", term_waitfree);
                                    intent_coin.putExtra("coin", coin);
                                    intent_coin.putExtra("ep_image_url", data.ep_image_url);

                                    /* 선택된 구매/대여화로 전달할 정보들 */
                                    intent_coin.putExtra("selectedEpList", selectedEpList);
                                    intent_coin.putExtra("cno", mCid);
                                    intent_coin.putExtra("ep_no", data.ep_no);
                                    intent_coin.putExtra("mCtype", mCtype);
                                    intent_coin.putExtra("ani_type", data.ani_type);
                                    intent_coin.putExtra("term_rent", term_rent);
                                    intent_coin.putExtra("tot_coin", tot_coin);
                                    intent_coin.putExtra("ep_view_type", data.ep_view_type);
                                    intent_coin.putExtra("ep_remain_date", data.ep_remain_date);
                                    intent_coin.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    getActivity().startActivity(intent_coin);
                                } else if ("24".equals(episode.getRetCode())) {
                                    CommonUtil.showToast("[" + TAB_NAME + "] " + episode.getMsg(), getActivity());
                                } else if ("25".equals(episode.getRetCode())) { // 각 화 구매 팝업
                                    showPurchaseRentDialog(data, ep_purchase_price, ep_rent_price, ispurchase, isrent, remain_time, vdesc, except_show_seq, iswaitfree, rent_cnt);
                                } else if ("26".equals(episode.getRetCode())) {
                                    // Carries the same extras as the 22 branch, so a change to one
                                    // block must be repeated in the other to keep both popups
                                    // alike.
                                    Intent intent_coin = new Intent(BaseFragment.context, CoinChargePopupActivity.class);
                                    intent_coin.putExtra("title", mTitle);
                                    intent_coin.putExtra("vdesc", vdesc);
                                    intent_coin.putExtra("except_show_seq", except_show_seq);
                                    intent_coin.putExtra("rent_cnt", rent_cnt);
                                    intent_coin.putExtra("remain_time", remain_time);
                                    intent_coin.putExtra("ep_rent_price", ep_rent_price);
                                    intent_coin.putExtra("ep_purchase_price", ep_purchase_price);
                                    intent_coin.putExtra("ep_show_seq", data.ep_show_seq);
                                    intent_coin.putExtra("firstBuySeq", firstBuySeq);
                                    intent_coin.putExtra("lastBuySeq", lastBuySeq);
                                    intent_coin.putExtra("iswaitfree", iswaitfree);
                                    intent_coin.putExtra("isrent", isrent);
                                    intent_coin.putExtra("ispurchase", ispurchase);
                                    intent_coin.putExtra("allbuy_possibility_count", selectBuyPosibilityCount);
                                    intent_coin.putExtra("term_waitfree", term_waitfree);
                                    intent_coin.putExtra("coin", coin);
                                    intent_coin.putExtra("ep_image_url", data.ep_image_url);

                                    /* 선택된 구매/대여화로 전달할 정보들 */
                                    intent_coin.putExtra("selectedEpList", selectedEpList);
                                    intent_coin.putExtra("cno", mCid);
                                    intent_coin.putExtra("ep_no", data.ep_no);
                                    intent_coin.putExtra("mCtype", mCtype);
                                    intent_coin.putExtra("ani_type", data.ani_type);
                                    intent_coin.putExtra("term_rent", term_rent);
                                    intent_coin.putExtra("tot_coin", tot_coin);
                                    intent_coin.putExtra("ep_view_type", data.ep_view_type);
                                    intent_coin.putExtra("ep_remain_date", data.ep_remain_date);
                                    intent_coin.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    getActivity().startActivity(intent_coin);
                                } else if (!"61".equals(episode.getRetCode())) {
                                    if (!"".equals(episode.getMsg())) {
                                        CommonUtil.showToast(episode.getMsg(), getActivity());
                                    } else {
                                        CommonUtil.showToast(episode.getMsg(), getActivity());
                                    }
                                }
                            }
                        } else {
                            // An unsuccessful HTTP status shows the load-failure message with the
                            // tab prefix.
                            CommonUtil.showToast("[" + TAB_NAME + "] " + BaseFragment.context.getResources().getString(R.string.msg_fail_dataloading), getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Episode> call, Throwable t) {
                    t.printStackTrace();
                    try {
                        checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void showEp(final DataEpisode data, String ani_type) {
        // Finishes any running viewer through ShowActivity's static reference before starting a
        // new one. anitoon titles whose ani_type is not "02" go to ShowAniActivity; everything
        // else goes to ShowActivity with the show number, episode title, image and view-type
        // extras. The choice reads the static mCtype, not data.ctype, and both intents use
        // FLAG_ACTIVITY_SINGLE_TOP.
        try {
            hideProgress();
            if (ShowActivity.activity != null) {
                ShowActivity.activity.finish();
            }

            if ("anitoon".equals(mCtype) && !"02".equals(ani_type)) {
                Intent intent = new Intent(context, ShowAniActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", mTitle);
                bundle.putString("epno", data.ep_no);
                bundle.putString("ctype", mCtype);
                bundle.putString("ani_type", ani_type);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            } else {
                Bundle b_bundle = new Bundle();
                Intent intent = new Intent(context, ShowActivity.class);
                b_bundle.putString("title", mTitle);
                b_bundle.putString("epno", data.ep_no);
                b_bundle.putString("ctype", mCtype);
                b_bundle.putString("ep_show_seq", data.ep_show_seq);
                b_bundle.putString("ani_type", ani_type);
                b_bundle.putString("ep_title", data.ep_title);
                b_bundle.putString("ep_image_url", data.ep_image_url);
                b_bundle.putString("ep_view_type", data.ep_view_type);
                b_bundle.putString("ep_remain_date", data.ep_remain_date);
                intent.putExtras(b_bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestGetGift() {
        // Claims the title's gift. On result 0, a remain_cnt of 0 hides the gift row and clears
        // the app-wide new-gift flag before the confirmation dialog; a non-zero remain_cnt keeps
        // the row for another claim. Other results toast a non-empty server message.
        if (isAdded() && !getActivity().isFinishing()) {
            ServerUtil.service.getEpisodeGift(
                    mCid
            ).enqueue(new Callback<Gift>() {
                @Override
                public void onResponse(Call<Gift> call, Response<Gift> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            if (response.body().getResult() == 0) {
                                // Gift 받은후 처리
                                if (response.body().getRemain_cnt() == 0) {
                                    headerBinding.llRecieveGift.setVisibility(View.GONE);
                                    MelvivioApp.IS_GET_NEW_GIFT = false;
                                }

                                showRecieveGiftDialog();

                            } else if (!"".equals(response.body().getMsg())) {
                                CommonUtil.showToast(response.body().getMsg(), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling toasts the load-failure text; the inner
                        // catch covers getString throwing when the fragment is no longer attached.
                        try {
                            e.printStackTrace();
                            CommonUtil.showToast(getString(R.string.msg_fail_dataloading), getActivity());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Gift> call, Throwable t) {
                    // 예외가 발생했을 때 실행
                    try {
                        t.printStackTrace();
                        checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public Dialog dialog;

    private void setTagMenu1(LinearLayout tagMenuLayout, String tagResource) {
        // Splits on commas and inflates one chip for each of at most the first four parts, e.g.
        // "a, b" gives two chips trimmed to "a" and "b". Empty parts get no chip. Chips are
        // appended, so calling this twice on one layout doubles them. Tapping a chip opens
        // SearchActivity with the chip text as the tag.
        String[] tagArray = tagResource.split(",");
        tagMenuLayout.setVisibility(View.VISIBLE);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int limitCount = 4;
        if (tagArray.length < 4) {
            limitCount = tagArray.length;
        }
        for (int i = 0; i < limitCount; i++) {
            LinearLayout tagMenu = (LinearLayout) li.inflate(R.layout.item_tag, null);
            final TextView tv_tag = (TextView) tagMenu.findViewById(R.id.tv_tag);
            if (!"".equals(tagArray[i]) && tagArray[i] != null) {
                tv_tag.setText(tagArray[i].trim());
                tagMenuLayout.addView(tagMenu);
                tagMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("tag", tv_tag.getText().toString());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void setTagMenu2(LinearLayout tagMenuLayout, String[] tagArray) {
        // Adds chips for the parts from index 4 on, the ones setTagMenu1 leaves out; these are not
        // trimmed, so a space after a comma stays in the chip text and in the search tag.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 4; i < tagArray.length; i++) {
            LinearLayout tagMenu = (LinearLayout) li.inflate(R.layout.item_tag, null);
            final TextView tv_tag = (TextView) tagMenu.findViewById(R.id.tv_tag);
            if (!"".equals(tagArray[i]) && tagArray[i] != null) {
                tv_tag.setText(tagArray[i]);
                tagMenuLayout.addView(tagMenu);
                tagMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("tag", tv_tag.getText().toString());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Draws arr_episode rows; the list reference passed to the constructor is the fragment's
     * arr_episode, and rows also read the fragment's bookmarkEp and take colors from
     * getActivity().
     */
    public class ListAdapter extends ArrayAdapter<DataEpisode> {
        Context context;
        int layoutResourceId;
        private ArrayList<DataEpisode> data;
        private int lastPosition = -1;

        public ListAdapter(Context context, int layoutResourceId,
                           ArrayList<DataEpisode> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled together with their Holder, so each view state below must be set
            // on every path; anything not set keeps what an earlier episode left in that row.
            View row = convertView;
            Holder holder;

            if (row == null) {
                // The adapter's context must be an Activity or this cast throws.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new Holder();
                holder.img_ep_title = (SimpleDraweeView) row.findViewById(R.id.img_ep_title);
                holder.txt_ep_title = (TextView) row.findViewById(R.id.txt_ep_title);
                holder.lay_noHave = (LinearLayout) row.findViewById(R.id.lay_noHave);
                holder.lay_coin = (LinearLayout) row.findViewById(R.id.lay_coin);
                holder.txt_showDate = (TextView) row.findViewById(R.id.txt_showDate);
                holder.txt_coin = (TextView) row.findViewById(R.id.txt_coin);
                holder.txt_ep_num = (TextView) row.findViewById(R.id.txt_ep_num);
                holder.tv_update = (TextView) row.findViewById(R.id.tv_update);
                holder.txt_update = (TextView) row.findViewById(R.id.txt_update);
                holder.img_bookmarkEp = (ImageView) row.findViewById(R.id.iv_ep_bookmark);
                holder.img_play = (ImageView) row.findViewById(R.id.iv_ep_play);
                holder.tv_free = (TextView) row.findViewById(R.id.tv_free);
                holder.tv_view = (TextView) row.findViewById(R.id.tv_view);
                holder.tv_have = (TextView) row.findViewById(R.id.tv_have);
                holder.img_bgm = (ImageView) row.findViewById(R.id.img_bgm);
                holder.txt_state = (TextView) row.findViewById(R.id.txt_state);
                holder.view_dim = (LinearLayout) row.findViewById(R.id.view_dim);
                holder.checkbox = (AppCompatCheckBox) row.findViewById(R.id.checkbox);
                // Storing the Holder on the row lets later getView calls for a recycled row skip
                // the findViewById lookups.
                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }
            if (data != null && data.size() > 0) {
                DataEpisode ep = data.get(position);
                // && binds tighter than ||, so the empty-date test pairs only with view type "02".
                // The image is drawn normally for view type "01", ishave "1" or "2", remaining
                // date "0", an empty date on type "02", or isrent "1"; anything else gets a
                // multiply gray filter. E.g. type "03" with ishave "0", isrent "0" and an empty
                // date is dimmed.
                GenericDraweeHierarchy hierarchy = holder.img_ep_title.getHierarchy();
                if ("01".equals(ep.ep_view_type) || "1".equals(ep.ishave) ||
                        "2".equals(ep.ishave) || "0".equals(ep.ep_remain_date) ||
                        ep.ep_remain_date.equalsIgnoreCase("") && ep.ep_view_type.equalsIgnoreCase("02") || "1".equals(ep.isrent)) {
                    //정상적으로 표시
                    hierarchy.setActualImageColorFilter(null);
                } else {
                    //어둡게 처리.
                    hierarchy.setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.melvivio_gray21),
                            PorterDuff.Mode.MULTIPLY));
                }
                // Image requested at 200 by 200 through APIUtil's controller.
                holder.img_ep_title.setController(APIUtil.getDraweeController(context, ep.ep_image_url, 200, 200));
                holder.txt_ep_title.setText(ep.ep_title);
                holder.txt_ep_num.setText(ep.ep_show_seq);
                // isbgm and isupdate must be non-null; "1" shows the music icon and the update
                // badge respectively.
                if (ep.isbgm.equals("1")) {
                    holder.img_bgm.setVisibility(View.VISIBLE);
                } else {
                    holder.img_bgm.setVisibility(View.GONE);
                }
                if (ep.isupdate.equals("1")) {
                    holder.tv_update.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_update.setVisibility(View.GONE);
                }

                ep.ep_price.equalsIgnoreCase("0");

                // INVISIBLE keeps the date's space in the row layout when there is no date, unlike
                // GONE.
                if ("".equals(ep.ep_view_date)) {
                    holder.txt_update.setVisibility(View.INVISIBLE);
                } else {
                    holder.txt_update.setVisibility(View.VISIBLE);
                    holder.txt_update.setText(ep.ep_view_date);
                }

                // Status by view type: "01" and "04" show the free label; "02" is free when its
                // date is empty or "0", otherwise ishave "1" shows the owned label, "2" only hides
                // the price block, and anything else shows the block with the date, e.g. "3"
                // followed by the day suffix, and "보기". "03" follows the same ishave rules without
                // the date.
                if (ep.ep_view_type.equalsIgnoreCase("01") || ep.ep_view_type.equalsIgnoreCase("04")) { // 무료
                    holder.lay_noHave.setVisibility(View.GONE);
                    holder.txt_state.setText(getString(R.string.str_pay_free));
                    holder.txt_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_pink_event));
                } else if (ep.ep_view_type.equalsIgnoreCase("02")) { // 기다리면 무료
                    if (ep.ep_remain_date.equalsIgnoreCase("") || ep.ep_remain_date.equalsIgnoreCase("0")) {
                        holder.lay_noHave.setVisibility(View.GONE);
                        holder.txt_state.setText(getString(R.string.str_pay_free));
                        holder.txt_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_pink_event));
                    } else { // 기다리면 무료 가능한 에피소드
                        if ("1".equals(ep.ishave)) { // 보관함에 가져옴.
                            holder.lay_noHave.setVisibility(View.GONE);
                            holder.txt_state.setText(getString(R.string.str_have_episode));
                            holder.txt_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                        } else if ("2".equals(ep.ishave)) {
                            holder.lay_noHave.setVisibility(View.GONE);
                        } else {
                            holder.lay_noHave.setVisibility(View.VISIBLE);
                            holder.txt_showDate.setVisibility(View.VISIBLE);
                            holder.txt_showDate.setText(ep.ep_remain_date + getString(R.string.str_pay_free_day1));
                            holder.txt_state.setText("보기");
                            holder.txt_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                        }
                    }
                } else if (ep.ep_view_type.equalsIgnoreCase("03")) { // 유료
                    if ("1".equals(ep.ishave)) { // 보관함에 가져옴.
                        holder.lay_noHave.setVisibility(View.GONE);
                        holder.txt_state.setText(getString(R.string.str_have_episode));
                        holder.txt_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                    } else if ("2".equals(ep.ishave)) {
                        holder.lay_noHave.setVisibility(View.GONE);
                    } else {
                        holder.lay_noHave.setVisibility(View.VISIBLE);
                        holder.txt_showDate.setVisibility(View.GONE);
                        holder.txt_showDate.setText("");
                        holder.txt_state.setText("보기");
                        holder.txt_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.melvivio_blue));
                    }
                }

                // The marker appears on the row whose ep_no matches bookmarkEp ignoring case; an
                // empty bookmarkEp hides it on every row.
                if (""  .equals(bookmarkEp)) {
                    holder.img_bookmarkEp.setVisibility(View.GONE);
                } else {
                    if (bookmarkEp.equalsIgnoreCase(ep.ep_no)) { // 읽은 최종화.
                        holder.img_bookmarkEp.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_bookmarkEp.setVisibility(View.GONE);
                    }
                }

                // The play badge uses the same ani_type test that showEp uses to choose
                // ShowAniActivity, but reads the episode's own ctype.
                if ("anitoon".equals(ep.ctype)) {
                    if ("02".equals(ep.ani_type)) { //webtoon
                        holder.img_play.setVisibility(View.GONE);
                    } else { // anitoon
                        holder.img_play.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.img_play.setVisibility(View.GONE);
                }

                // Runs after the view-type block so it can override it: an unowned episode with a
                // remain_time shows that time as its status, and for rentable episodes the price
                // block is hidden as well.
                if ("1".equals(ep.isrent)) { // 대여 가능한 회차
                    if ("0".equals(ep.ishave) && !"".equals(ep.remain_time)) { // Remain Time이 있고, 보유하지 않았을 때
                        holder.lay_noHave.setVisibility(View.GONE);
                        holder.txt_state.setText(ep.remain_time);
                    }
                } else {
                    if ("0".equals(ep.ishave) && !"".equals(ep.remain_time)) { // Remain Time이 있고, 보유하지 않았을 때
                        holder.txt_state.setText(ep.remain_time);
                    }
                }
                /** 전권구매 선택 */
                if (ep.isCheckVisible) { // 버튼 보이기.
                    // isCheckVisible drives the checkbox and dim overlay together; isChecked is
                    // applied on every bind so a recycled row shows the right tick.
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.view_dim.setVisibility(View.VISIBLE);
                } else { // 버튼 안보이기.
                    holder.checkbox.setVisibility(View.GONE);
                    holder.view_dim.setVisibility(View.GONE);
                }
                holder.checkbox.setChecked(ep.isChecked);
            }
            return row;
        }

        class Holder {
            /**
             * Cached child views of one row; some fields are looked up in getView but not
             * otherwise used here.
             */
            SimpleDraweeView img_ep_title;
            TextView txt_ep_title, txt_showDate, txt_coin, txt_ep_num, tv_update, txt_update;
            TextView txt_have_book, txt_state, tv_free, tv_view, tv_have;
            ImageView img_bgm, img_bookmarkEp, img_play;
            LinearLayout lay_noHave, lay_coin, view_dim;
            AppCompatCheckBox checkbox;
        }
    }

    private void showTagViewPopup(String tag) {
        // Shows every tag: the first four in the upper layout through setTagMenu1 and the rest in
        // the lower one through setTagMenu2. Both layouts come freshly inflated, so no chips are
        // duplicated.
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_tag, null);
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(v);

            // Full width, wrapped height, transparent background and no title bar; each popup in
            // this class sets its window up the same way before show().
            LayoutParams lpWindow = (LayoutParams) dialog.getWindow().getAttributes();
            lpWindow.width = LayoutParams.MATCH_PARENT;
            lpWindow.height = LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lpWindow);
            dialog.show();

            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            LinearLayout ll_tag_content1 = (LinearLayout) v.findViewById(R.id.ll_tag_content1);
            LinearLayout ll_tag_content2 = (LinearLayout) v.findViewById(R.id.ll_tag_content2);

            tv_title.setText(mTitle);
            setTagMenu1(ll_tag_content1, tag);
            String[] tagArray = tag.split(",");
            if (tagArray.length > 4) {
                setTagMenu2(ll_tag_content2, tagArray);
            }

            v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by showPurchaseRentDialog on each call and read by that dialog's listeners and confirm
     * button, so they point at the most recently opened dialog.
     */
    public CustomPurchaseEntity entity_rent, entity_have;

    public void showPurchaseRentDialog(final DataEpisode data, String purchasePrice, String rentPrice, String ispurchase, String isrent, String remainTime, String vdesc, String exceptShowSeq, String iswaitfree, String rentCnt) {
        // Single-episode dialog reached from loadEpCheck's code 25. It offers rent and keep
        // options with prices, explains rental tickets, and on confirm calls
        // requestEpisodePurchase when keep is picked or requestEpisodeRent when rent is; with
        // neither picked the dialog just closes. Any exception during setup is caught and printed,
        // leaving a partly filled dialog on screen.
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_purchase_rent, null);
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(v);

            LayoutParams lpWindow = (LayoutParams) dialog.getWindow().getAttributes();
            lpWindow.width = LayoutParams.MATCH_PARENT;
            lpWindow.height = LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lpWindow);
            dialog.show();

            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            TextView tv_remain_time = (TextView) v.findViewById(R.id.tv_remain_time);
            LinearLayout ll_rent_notice = (LinearLayout) v.findViewById(R.id.ll_rent_notice);
            entity_rent = (CustomPurchaseEntity) v.findViewById(R.id.entity_rent);
            entity_have = (CustomPurchaseEntity) v.findViewById(R.id.entity_have);
            TextView tv_notice1 = (TextView) v.findViewById(R.id.tv_notice1);
            TextView tv_notice2 = (TextView) v.findViewById(R.id.tv_notice2);
            TextView tv_term_rent = (TextView) v.findViewById(R.id.tv_term_rent);

            tv_title.setText(mTitle);


            tv_title.setText(Html.fromHtml("<b>"+mTitle + " " + data.ep_show_seq + "화</b>를 감상하시겠습니까?"));
            entity_rent.setTexts(data.ep_show_seq + "화 대여", rentPrice + "냥");
            entity_have.setTexts(data.ep_show_seq + "화 소장", purchasePrice + "냥");

            // vdesc "7": no tickets shows the no-ticket text, and a non-empty exceptShowSeq
            // replaces it with a notice naming that episode number; an empty one hides the notice
            // row. Otherwise a non-empty remainTime shows a centered countdown on a bordered
            // background, and an empty one shows the no-ticket text.
            if("7".equals(vdesc)){
                if("0".equals(rentCnt)){ // 보유하고 있는 대여권이 없을 때
                    tv_remain_time.setGravity(Gravity.LEFT);
                    tv_remain_time.setText("현재 보유하신 대여권이 없습니다.");
                }
                if("".equals(exceptShowSeq)) {
                    ll_rent_notice.setVisibility(View.GONE);
                }else{
                    ll_rent_notice.setVisibility(View.VISIBLE);
                    tv_remain_time.setGravity(Gravity.LEFT);
                    tv_remain_time.setText(Html.fromHtml("해당 작품의 <font color='#ef4846'><b>" + exceptShowSeq +"화</b></font>부터는 선물받은 대여권 또는 기다리면 무료 대여권으로 감상할 수 없습니다."));
                }
            }else{
                if("0".equals(rentCnt)){ // 보유하고 있는 대여권이 없을 때
                    tv_remain_time.setGravity(Gravity.LEFT);
                    tv_remain_time.setText("현재 보유하신 대여권이 없습니다.");
                }
                // 대여권 생성
                if(!"".equals(remainTime)){
                    tv_remain_time.setGravity(Gravity.CENTER);
                    tv_remain_time.setText(Html.fromHtml("신규 대여권 생성 : <font color='#ef4846'>" + remainTime+"</font> 남음"));
                    tv_remain_time.setBackground(getResources().getDrawable(R.drawable.border_rect_coin_charge2));
                }else{
                    tv_remain_time.setGravity(Gravity.LEFT);
                    tv_remain_time.setText("현재 보유하신 대여권이 없습니다.");
                }
            }

            // Notice text and visibility, applied after the vdesc block: rules text when isrent is
            // "1" with iswaitfree "0", or vdesc "7" with tickets held; otherwise, when either flag
            // is "1" and term_waitfree is non-empty, text quoting that period; neither flag hides
            // the row.
            if(("1".equals(isrent) && "0".equals(iswaitfree)) || ("7".equals(vdesc) && !"0".equals(rentCnt))){
                ll_rent_notice.setVisibility(View.VISIBLE);
                tv_notice1.setText(Html.fromHtml("<b>기다리면무료 대상 작품 </b>: 기다리면무료 대여권 사용 후 설정된 주기를 기다리면 신규 대여권 1개를 드립니다."));
                tv_notice2.setText(Html.fromHtml("<b>선물 대여권 </b>: 선물함에서 무료 대여권을 선물로 드립니다.<br/>(MY메뉴>선물함 확인)"));
            }else if("1".equals(iswaitfree) || "1".equals(isrent)){
                if(!"".equals(term_waitfree)) { // text가 내려오는지.
                    ll_rent_notice.setVisibility(View.VISIBLE);
                    tv_notice1.setText(Html.fromHtml("<b>기다리면무료 대상 작품 </b>: 기다리면무료 대여권 사용후 " + term_waitfree +"을 기다리면 새로운 대여권 1개를 드립니다."));
                    tv_notice2.setText(Html.fromHtml("<b>선물 대여권 </b>: 선물함에서 무료 대여권을 선물로 드립니다.<br/>(MY메뉴>선물함 확인)"));
                }
            }else{
                ll_rent_notice.setVisibility(View.GONE);
            }

            // isrent "0" hides the rent option and resets the keep option's top margin to 0;
            // otherwise rent is shown, preselected, and keep gets a top margin of -1.
            if("0".equals(isrent)){
                entity_rent.setVisibility(View.GONE);    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) entity_have.getLayoutParams(); layoutParams.topMargin = 0; entity_have.setLayoutParams(layoutParams);
            }else{
                entity_rent.setVisibility(View.VISIBLE); LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) entity_have.getLayoutParams(); layoutParams.topMargin =  -1; entity_have.setLayoutParams(layoutParams);
                entity_rent.setRadioBtnCheck(true);

                if("".equals(term_rent)){ // 대여가능 기간 (시간 단위)
                    tv_term_rent.setVisibility(View.GONE);
                }else {
                    // term_rent is in hours, e.g. "50" gives 2 days and 2 hours and "72" gives 3
                    // days with the hours omitted. A non-numeric value throws here and ends setup
                    // in the catch below with the dialog already shown.
                    termRentDay = Integer.parseInt(term_rent) / 24;
                    termRentHour = Integer.parseInt(term_rent) % 24;
                    tv_term_rent.setVisibility(View.VISIBLE);
                    if (termRentHour == 0)
                        tv_term_rent.setText(Html.fromHtml("대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'><b>" + termRentDay + "일</b></font> 입니다."));
                    else
                        tv_term_rent.setText(Html.fromHtml("대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'><b>" + termRentDay + "일 " + termRentHour +"시간</b></font> 입니다."));
                }

            }

            // The keep option is checked opposite to rent, so when both are offered rent starts
            // selected and keep does not.
            if("0".equals(ispurchase)) {
                entity_have.setVisibility(View.GONE);
            }else{
                entity_have.setVisibility(View.VISIBLE);
                entity_have.setRadioBtnCheck(!entity_rent.isRadioBtnChecked()); // 소장 선택
            }

            // The two listeners keep the options mutually exclusive: checking one sets the other
            // to the opposite when the other is enabled.
            entity_rent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(entity_have.isEnabled()){
                        entity_have.setRadioBtnCheck(!isChecked);
                    }
                }
            });
            entity_have.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(entity_rent.isEnabled()){
                        entity_rent.setRadioBtnCheck(!isChecked);
                    }
                }
            });

            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keep is tested first, so with both somehow checked the purchase request is
                    // sent.
                    dialog.dismiss();
                    if (entity_have.isRadioBtnChecked()) {
                        requestEpisodePurchase(data);
                    } else if (entity_rent.isRadioBtnChecked()) {
                        requestEpisodeRent(data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int allBuyCal() { // 전권구매 선택 합계 계산.
        // Recomputes the bulk totals from every row's isChecked flag, refreshes the bar text,
        // switches between buy and charge buttons by comparing the total with the stored balance,
        // and enables buying only when something is checked. Returns the keep total. The stored
        // coin balance must parse as an integer.
        allbuy_count = 0;
        allbuy_bonus_coin = 0;
        allbuyBonusRentCoin = 0;
        allbuy_coin = 0;
        allbuyRentCoin = 0;
        if (arr_episode != null && arr_episode.size() > 0) {
            for (int i = 0; i < arr_episode.size(); i++) {
                DataEpisode ep = arr_episode.get(i);
                if (ep.isChecked) {
                    allbuy_coin = allbuy_coin + Integer.parseInt(ep.ep_price);
                    allbuyRentCoin = allbuyRentCoin + Integer.parseInt(ep.ep_rent_price);
                    allbuy_count++;
                }
                ep.possibility_allbuy.booleanValue();
            }
        }
        // Bonus tiers apply to each sum separately, truncated toward zero: 20 to 99 gives 10%, 100
        // and above 20%, below 20 nothing. E.g. 45 gives 4, 99 gives 9, 100 gives 20, 19 gives 0.
        if (allbuy_coin >= 20 && allbuy_coin <= 99) {
            allbuy_bonus_coin = (int) (allbuy_coin * 0.1);
        } else if (allbuy_coin >= 100) {
            allbuy_bonus_coin = (int) (allbuy_coin * 0.2);
        } else {
            allbuy_bonus_coin = 0;
        }

        if (allbuyRentCoin >= 20 && allbuyRentCoin <= 99) {
            allbuyBonusRentCoin = (int) (allbuyRentCoin * 0.1);
        } else if (allbuyRentCoin >= 100) {
            allbuyBonusRentCoin = (int) (allbuyRentCoin * 0.2);
        } else {
            allbuyBonusRentCoin = 0;
        }

        // isrent "0" shows the keep total and its bonus and compares the keep total with the
        // balance; any other value uses the rental total and rental bonus. E.g. rental total 30
        // with a stored balance of 25 hides buy and shows charge.
        if("0".equals(isrent)){ // 전권 대여가 불가능 한 상태
            fragBinding.txtAllbuyTopCount.setText("총 " + allbuy_count + "화/ " + allbuy_coin + "냥 (보유 냥 " + CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) + ")");
            fragBinding.txtAllbuyTopBonusCoin.setText("보너스 지급 " + allbuy_bonus_coin + "냥");
            if (allbuy_coin > Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) { // 충전 버튼을 눌러야 하는 상태
                fragBinding.btnAllbuyBuy.setVisibility(View.GONE);
                fragBinding.btnAllbuyCharge.setVisibility(View.VISIBLE);
            } else {
                fragBinding.btnAllbuyBuy.setVisibility(View.VISIBLE);
                fragBinding.btnAllbuyCharge.setVisibility(View.GONE);
            }
        }else{ // 대여 가능 한 상태
            fragBinding.txtAllbuyTopCount.setText("총 " + allbuy_count + "화/ " + allbuyRentCoin + "냥 (보유 냥 " + CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) + ")");
            fragBinding.txtAllbuyTopBonusCoin.setText("보너스 지급 " + allbuyBonusRentCoin + "냥");
            if (allbuyRentCoin > Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) { // 충전 버튼을 눌러야 하는 상태
                fragBinding.btnAllbuyBuy.setVisibility(View.GONE);
                fragBinding.btnAllbuyCharge.setVisibility(View.VISIBLE);
            } else {
                fragBinding.btnAllbuyBuy.setVisibility(View.VISIBLE);
                fragBinding.btnAllbuyCharge.setVisibility(View.GONE);
            }
        }

        // Zero checked rows disables the buy button and switches its background to the off state.
        if (allbuy_count > 0) {
            fragBinding.btnAllbuyBuy.setEnabled(true);
            fragBinding.btnAllbuyBuy.setBackgroundResource(R.drawable.border_intro_allbuy_on);
        } else {
            fragBinding.btnAllbuyBuy.setEnabled(false);
            fragBinding.btnAllbuyBuy.setBackgroundResource(R.drawable.border_intro_allbuy_off);
        }

        return allbuy_coin;
    }

    public int allBuyCancel() { // 전권구매 시 cancel하기.
        // Leaves bulk selection open but empty: checked rows are unchecked and their checkbox
        // shown, so the user can pick individually; epList is emptied and buying is disabled. The
        // rental total and its bonus are not reset here, and the return value is 0.
        allbuy_count = 0;
        allbuy_bonus_coin = 0;
        allbuy_coin = 0;

        if (arr_episode != null && arr_episode.size() > 0) {
            for (int i = 0; i < arr_episode.size(); i++) {
                DataEpisode ep = arr_episode.get(i);
                if (ep.isChecked) {
                    ep.isChecked = false;
                    ep.isCheckVisible = true;
                }
            }
        }
        epList.clear();
        adapter.notifyDataSetChanged();

        fragBinding.txtAllbuyTopCount.setText("총 " + allbuy_count + "화/ " + allbuy_coin + "냥 (보유 냥 " + CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) + ")");
        fragBinding.txtAllbuyTopBonusCoin.setText("보너스 지급 " + allbuy_bonus_coin + "냥");
        fragBinding.btnAllbuyBuy.setEnabled(false);
        fragBinding.btnAllbuyBuy.setBackgroundResource(R.drawable.border_intro_allbuy_off);

        return allbuy_coin;
    }

    public int allBuyAll() { // 전권구매
        // Selects every row flagged possibility_allbuy, shows their checkboxes, rebuilds epList
        // and both totals, picks buy or charge by balance as allBuyCal does, and returns the keep
        // total.
        allbuy_count = 0;
        allbuy_bonus_coin = 0;
        allbuyBonusRentCoin = 0;
        allbuy_coin = 0;
        allbuyRentCoin = 0;
        // 리스트상에 에피소드 정보.
        epList.clear();
        if (arr_episode != null && arr_episode.size() > 0) {
            // 하나씩 꺼내서 체크.
            for (int i = 0; i < arr_episode.size(); i++) {
                DataEpisode episode = arr_episode.get(i);
                if (episode.possibility_allbuy) {
                    episode.isChecked = true;
                    episode.isCheckVisible = true;
                    // Inserting at index allbuy_count, which equals the current size, appends, so
                    // epList follows the list's current sort order.
                    epList.add(allbuy_count, episode.ep_no);
                    allbuy_coin = allbuy_coin + Integer.parseInt(episode.ep_price);
                    allbuyRentCoin = allbuyRentCoin + Integer.parseInt(episode.ep_rent_price);
                    allbuy_count++;
                }
            }
        }
        adapter.notifyDataSetChanged();

        if (allbuy_coin >= 20 && allbuy_coin <= 99) {
            allbuy_bonus_coin = (int) (allbuy_coin * 0.1);
        } else if (allbuy_coin >= 100) {
            allbuy_bonus_coin = (int) (allbuy_coin * 0.2);
        } else {
            allbuy_bonus_coin = 0;
        }

        if (allbuyRentCoin >= 20 && allbuyRentCoin <= 99) {
            allbuyBonusRentCoin = (int) (allbuyRentCoin * 0.1);
        } else if (allbuyRentCoin >= 100) {
            allbuyBonusRentCoin = (int) (allbuyRentCoin * 0.2);
        } else {
            allbuyBonusRentCoin = 0;
        }

        if("0".equals(isrent)) { // 전권 대여 불가능 상태
            fragBinding.txtAllbuyTopCount.setText("총 " + allbuy_count + "화/ " + allbuy_coin + "냥 (보유 냥 " + CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) + ")");
            fragBinding.txtAllbuyTopBonusCoin.setText("보너스 지급 " + allbuy_bonus_coin + "냥");
            if (allbuy_coin > Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) {
                fragBinding.btnAllbuyBuy.setVisibility(View.GONE);
                fragBinding.btnAllbuyCharge.setVisibility(View.VISIBLE);
            } else {
                fragBinding.btnAllbuyBuy.setVisibility(View.VISIBLE);
                fragBinding.btnAllbuyCharge.setVisibility(View.GONE);
            }
        }else{ // 전권 대여 가능 상태
            fragBinding.txtAllbuyTopCount.setText("총 " + allbuy_count + "화/ " + allbuyRentCoin + "냥 (보유 냥 " + CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) + ")");
            fragBinding.txtAllbuyTopBonusCoin.setText("보너스 지급 " + allbuyBonusRentCoin + "냥");
            if (allbuyRentCoin > Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) {
                fragBinding.btnAllbuyBuy.setVisibility(View.GONE);
                fragBinding.btnAllbuyCharge.setVisibility(View.VISIBLE);
            } else {
                fragBinding.btnAllbuyBuy.setVisibility(View.VISIBLE);
                fragBinding.btnAllbuyCharge.setVisibility(View.GONE);
            }
        }

        // Enabled regardless of the count here; allBuyCal is the step that disables it when
        // nothing is checked.
        fragBinding.btnAllbuyBuy.setEnabled(true);
        fragBinding.btnAllbuyBuy.setBackgroundResource(R.drawable.border_intro_allbuy_on);
        return allbuy_coin;
    }

    private void requestEpisodePurchase(final DataEpisode data) {
        // Keeps one episode. On result "0" it opens the viewer, passing ani_type only for anitoon
        // titles, reloads the list, and stores the returned balance when non-empty. Retcode "22"
        // opens the coin screen, and any other non-empty message is toasted.
        if (isAdded() && !getActivity().isFinishing()) {
            ServerUtil.service.setPurchaseEpisode(data.ep_no, "0").enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            if ("0".equals(response.body().getResult())) {
                                String aniType = ""; // ani_type 변경.
                                if ("anitoon".equals(response.body().getCtype())) { // 애니툰일 경우
                                    aniType = response.body().getAniType();
                                }
                                showEp(data, aniType);
                                // The reload refreshes ownership labels and bulk eligibility after
                                // the change.
                                requestServer(); // tabEpisode

                                if(!"".equals(response.body().getCoin())){
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) { // 일반 코인 부족 시
                                Intent intent_coin = new Intent(BaseFragment.context, CoinActivity.class);
                                startActivity(intent_coin);
                            } else if (!"".equals(response.body().getMsg())) {
                                CommonUtil.showToast(response.body().getMsg(), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    hideProgress();
                    // 예외가 발생했을 때 실행
                    try {
                        checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void requestEpisodeRent(final DataEpisode data) {
        // Rents one episode with the same result handling as requestEpisodePurchase; unsuccessful
        // responses and exceptions also hide the progress indicator.
        if (isAdded() && !getActivity().isFinishing()) {
            ServerUtil.service.setRentEpisode(data.ep_no).enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            if ("0".equals(response.body().getResult())) {
                                String aniType = ""; // ani_type 변경.
                                if ("anitoon".equals(response.body().getCtype())) { // 애니툰일 경우
                                    aniType = response.body().getAniType();
                                }
                                showEp(data,aniType);
                                requestServer(); // tabEpisode

                                if(!"".equals(response.body().getCoin())){
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) { // 일반 코인 부족 시
                                Intent intent_coin = new Intent(BaseFragment.context, CoinActivity.class);
                                startActivity(intent_coin);
                            } else if (!"".equals(response.body().getMsg())) {
                                CommonUtil.showToast(response.body().getMsg(), getActivity());
                            }
                        } else {
                            hideProgress();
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
                        checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /* 선택회차 구매/대여 팝업 */
    public void showPurchaseSelectDialog(String ispurchase, String isrent) {

        // Bulk dialog opened from the bulk buy button; it reads the totals left by the last
        // allBuyAll or allBuyCal, so one of them must run first. Rent is preselected when isrent
        // is "1", keep otherwise when ispurchase is "1". Confirm sends the selected-purchase
        // request when keep is checked, else the selected-rent request when rent is checked.
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_purchase_select, null);
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(v);

            LayoutParams lpWindow = (LayoutParams) dialog.getWindow().getAttributes();
            lpWindow.width = LayoutParams.MATCH_PARENT;
            lpWindow.height = LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lpWindow);
            dialog.show();

            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            TextView tv_rent_coin = (TextView) v.findViewById(R.id.tv_rent_coin);
            RadioButton rb_rent = (RadioButton) v.findViewById(R.id.rb_rent);
            TextView tv_have_coin = (TextView) v.findViewById(R.id.tv_have_coin);
            RadioButton rb_have = (RadioButton) v.findViewById(R.id.rb_have);
            TextView tv_bonus_coin = (TextView) v.findViewById(R.id.tv_bonus_coin);
            FrameLayout fl_rent = (FrameLayout) v.findViewById(R.id.fl_rent);
            FrameLayout fl_have = (FrameLayout) v.findViewById(R.id.fl_have);
            TextView tv_term_rent = (TextView) v.findViewById(R.id.tv_term_rent);
            TextView tv_bonus_rent_day = (TextView) v.findViewById(R.id.tv_bonus_rent_day);

            tv_title.setText(Html.fromHtml("<b>"+ mTitle + "</b> 작품을 감상하시겠습니까?"));
            rb_rent.setText("선택회차 대여 (총 " + allbuy_count + "화)");
            rb_have.setText("선택회차 소장 (총 " + allbuy_count + "화)");
            tv_rent_coin.setText(allbuyRentCoin + "냥");
            tv_have_coin.setText(allbuy_coin + "냥");

            if("1".equals(isrent)) {
                fl_rent.setVisibility(View.VISIBLE);
                rb_rent.setChecked(true);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_have.getLayoutParams(); layoutParams.topMargin = -1; fl_have.setLayoutParams(layoutParams);
                if("".equals(term_rent)){ // 대여가능 기간 (시간 단위)
                    tv_term_rent.setVisibility(View.GONE);
                }else {
                    termRentDay = Integer.parseInt(term_rent) / 24;
                    termRentHour = Integer.parseInt(term_rent) % 24;
                    tv_term_rent.setVisibility(View.VISIBLE);
                    if (termRentHour == 0) {
                        tv_term_rent.setText(Html.fromHtml("* 대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'><b>" + termRentDay + "일</b></font> 입니다."));
                    } else {
                        tv_term_rent.setText(Html.fromHtml("* 대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'><b>" + termRentDay + "일 " + termRentHour + "시간</b></font> 입니다."));
                    }
                }
                tv_bonus_coin.setText(Html.fromHtml("* 전체 구매시 <b>보너스 " + allbuyBonusRentCoin + "냥</b> 지급"));
                // Rental length grows with the episode count: 11 to 30 adds 2 days and 31 or more
                // adds 4. E.g. 15 episodes with term_rent "72" shows 5 days, 40 episodes shows 7;
                // fewer than 11 leaves the line unset.
                if((allbuy_count >= 11) && (allbuy_count < 31)) {
                    if(termRentHour == 0) {
                        tv_bonus_rent_day.setText(Html.fromHtml("* 11화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 2) + "일</b></font>로 연장"));
                    }else{
                        tv_bonus_rent_day.setText(Html.fromHtml("* 11화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 2) + "일 "+ termRentHour+ "시간</b></font>로 연장"));
                    }
                    tv_bonus_rent_day.setVisibility(View.VISIBLE);
                } else if(allbuy_count >= 31) {
                    if(termRentHour == 0) {
                        tv_bonus_rent_day.setText(Html.fromHtml("* 31화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 4) + "일</b></font>로 연장"));
                    }else{
                        tv_bonus_rent_day.setText(Html.fromHtml("* 31화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 4) + "일 "+ termRentHour+ "시간</b></font>로 연장"));
                    }
                    tv_bonus_rent_day.setVisibility(View.VISIBLE);
                }
            } else {
                fl_rent.setVisibility(View.GONE);
                rb_rent.setChecked(false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_have.getLayoutParams(); layoutParams.topMargin = 0; fl_have.setLayoutParams(layoutParams);
            }

            // When rent is not preselected, keep becomes checked and the keep bonus replaces the
            // rental bonus text; when ispurchase is not "1" the keep frame is hidden and
            // unchecked.
            if("1".equals(ispurchase)) {
                fl_have.setVisibility(View.VISIBLE);
                if (!rb_rent.isChecked()) { // RB_RENT : 선택회차 대여가 선택되지 않은 경우 아래 메세지 추가.
                    tv_bonus_coin.setText(Html.fromHtml("* 전체 구매시 <b>보너스" + allbuy_bonus_coin + "냥</b> 지급"));
                    rb_have.setChecked(!rb_rent.isChecked());
                }
            } else {
                fl_have.setVisibility(View.GONE);
                rb_have.setChecked(false);
            }

            // Switching options swaps the bonus text and the frame backgrounds; choosing rent
            // shows the rental-term line and the extension note for 11 or more episodes, and
            // choosing keep hides both.
            rb_rent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (rb_have.isEnabled()) { // 소장 버튼이 활성화 되어있을때.
                        rb_have.setChecked(!isChecked);
                        tv_bonus_coin.setText(Html.fromHtml("* 전체 구매시 <b>보너스 " + allbuyBonusRentCoin + "냥</b> 지급"));
                        fl_rent.setBackgroundResource(R.drawable.border_rect_purchase1);
                        fl_have.setBackgroundResource(R.drawable.border_rect_purchase2);
                        if ((allbuy_count >= 11) && (allbuy_count < 31)) {
                            if(termRentHour == 0) {
                                tv_bonus_rent_day.setText(Html.fromHtml("* 11화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 2) + "일</b></font>로 연장"));
                            }else{
                                tv_bonus_rent_day.setText(Html.fromHtml("* 11화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 2) + "일 "+ termRentHour+ "시간</b></font>로 연장"));
                            }
                            tv_bonus_rent_day.setVisibility(View.VISIBLE);
                        } else if (allbuy_count >= 31) {
                            if (termRentHour == 0) {
                                tv_bonus_rent_day.setText(Html.fromHtml("* 31화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 4) + "일</b></font>로 연장"));
                            } else {
                                tv_bonus_rent_day.setText(Html.fromHtml("* 31화 이상 일괄 대여 시 대여기간 <font color='#e83037'><b>" + (termRentDay + 4) + "일 "+ termRentHour+ "시간</b></font>로 연장"));
                            }
                            tv_bonus_rent_day.setVisibility(View.VISIBLE);
                        }
                        tv_term_rent.setVisibility(View.VISIBLE);
                    }
                }
            });

            rb_have.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (rb_rent.isEnabled()) { // 선택회차 대여가 활성화 되어있는 경우.
                        rb_rent.setChecked(!isChecked);
                        tv_bonus_coin.setText(Html.fromHtml("* 전체 구매시 <b>보너스 " + allbuy_bonus_coin + "냥</b> 지급"));
                        fl_rent.setBackgroundResource(R.drawable.border_rect_purchase2);
                        fl_have.setBackgroundResource(R.drawable.border_rect_purchase1);
                    }
                    tv_term_rent.setVisibility(View.GONE);
                    tv_bonus_rent_day.setVisibility(View.GONE);
                }
            });

            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before sending, so nothing blocks a second tap of the bulk
                    // buy button while the request is in flight.
                    dialog.dismiss();
                    if (rb_have.isChecked()) {
                        requestEpisodeSelectPurchase();
                    } else if (rb_rent.isChecked()) {
                        requestEpisodeSelectRent();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* 선택회차 구매 */
    private void requestEpisodeSelectPurchase() {
        // Buys every episode in epList for the current title in one request, sending the ids as a
        // comma list.
        if (isAdded() && !getActivity().isFinishing()) {
            // ArrayList.toString gives "[101, 205]"; removing spaces and the outer brackets leaves
            // "101,205". An empty epList gives "[]", which becomes an empty string.
            String list = epList.toString().trim().replace(" ", "");
            list = list.substring(1, list.length() -1);
            ServerUtil.service.setPurchaseSelectEpisode(mCid,
                    list).enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            // Any successful HTTP response ends bulk mode before the result is
                            // examined: epList is emptied, and unchecking the header box runs
                            // allBuyCancel through its listener.
                            epList.clear();
                            headerBinding.cbAllbuy.setChecked(false); // 전권구매 바꾸기.
                            fragBinding.llAllbuyTop.setVisibility(View.GONE);  // 전권구매 선택 메뉴 바
                            if ("0".equals(response.body().getResult())) {
                                // Only the fields the viewer needs are taken from the response;
                                // the DataEpisode is built here instead of looked up in
                                // arr_episode.
                                DataEpisode data = new DataEpisode();
                                data.ep_no = response.body().getEpNo();
                                data.ep_show_seq = response.body().getEpShowSeq();
                                data.ctype = response.body().getCtype();
                                showEp(data, response.body().getAniType());
                                requestServer(); // tabEpisode

                                if(!"".equals(response.body().getCoin())){
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) { // 일반 코인 부족 시
                                Intent intent_coin = new Intent(BaseFragment.context, CoinActivity.class);
                                startActivity(intent_coin);
                            } else if (!"".equals(response.body().getMsg())) {
                                CommonUtil.showToast(response.body().getMsg(), getActivity());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    hideProgress();
                    // 예외가 발생했을 때 실행
                    try {
                        checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /* 선택회차 대여 */
    private void requestEpisodeSelectRent() {
        // Rents every episode in epList in one request, with the same list formatting and result
        // handling as requestEpisodeSelectPurchase.
        if (isAdded() && !getActivity().isFinishing()) {
            String list = epList.toString().trim().replace(" ", "");
            list = list.substring(1, list.length() -1);
            ServerUtil.service.setRentSelectEpisode(mCid, list).enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            epList.clear();
                            headerBinding.cbAllbuy.setChecked(false); // 전권구매 바꾸기.
                            fragBinding.llAllbuyTop.setVisibility(View.GONE);  // 전권구매 선택 메뉴 바
                            if ("0".equals(response.body().getResult())) {
                                DataEpisode data = new DataEpisode();
                                data.ep_no = response.body().getEpNo();
                                data.ep_show_seq = response.body().getEpShowSeq();
                                data.ctype = response.body().getCtype();
                                showEp(data,  response.body().getAniType());
                                requestServer(); // tabEpisode
                                if(!"".equals(response.body().getCoin())){
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) { // 일반 코인 부족 시
                                Intent intent_coin = new Intent(BaseFragment.context, CoinActivity.class);
                                startActivity(intent_coin);
                            } else if (!"".equals(response.body().getMsg())) {
                                CommonUtil.showToast(response.body().getMsg(), getActivity());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    hideProgress();
                    // 예외가 발생했을 때 실행
                    try {
                        checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    //**선물함 받은 후처리 팝업
    public void showRecieveGiftDialog() {
        // Confirms a received gift with the go-to-giftbox button hidden; its cancel button reloads
        // this list, sends the LB_GIFTBOX local broadcast so in-app receivers can refresh, then
        // dismisses the dialog.
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_gift_recieve, null);
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(v);

            LayoutParams lpWindow = (LayoutParams) dialog.getWindow().getAttributes();
            lpWindow.width = LayoutParams.MATCH_PARENT;
            lpWindow.height = LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lpWindow);
            dialog.show();

            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(getString(R.string.msg_recieved_gift));
            Button btn_go_giftbox = (Button) v.findViewById(R.id.btn_go_giftbox);
            btn_go_giftbox.setVisibility(View.GONE);
            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestServer(); // 화면 갱신
                    Intent intent = new Intent(CODE.LB_GIFTBOX);
                    LocalBroadcastManager.getInstance(BaseFragment.context).sendBroadcast(intent);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 유튜브 동영상 플레이.
    public void setYoutubePlayPopup(final String url) {
        // Loads url in a WebView with JavaScript enabled inside a full-width popup. Both the
        // cancel path and the close button clear the cache, remove child views and destroy the
        // WebView before dismissing, so the page stops once the popup is gone.
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View convertView = inflater.inflate(R.layout.dialog_youtube_play, null);
            final Dialog alertDialog = new Dialog(getActivity());
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(convertView);
            LayoutParams lpWindow = (LayoutParams) alertDialog.getWindow().getAttributes();
            lpWindow.width = LayoutParams.MATCH_PARENT;
            lpWindow.height = LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(lpWindow);

            alertDialog.show();
            final WebView webView = (WebView) convertView.findViewById(R.id.webView);
            final WebSettings ws = webView.getSettings();
            ws.setJavaScriptEnabled(true);
            webView.loadUrl(url);
            // Cancel covers the back key; the close button below repeats the same cleanup for an
            // explicit tap.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(webView != null){
                        try{
                            webView.clearCache(true); // 캐시 제거
                            webView.removeAllViews(); // 자식 뷰를 전부 제거
                            webView.destroy();
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }
                    alertDialog.dismiss();
                }
            });
            convertView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(webView != null){
                        try{
                            webView.clearCache(true); // 캐시 제거
                            webView.removeAllViews(); // 자식 뷰를 전부 제거
                            webView.destroy();
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
