/*
 * Shows one title's episode list and routes each episode to reading, buying or downloading.
 * onCreate reads the title's ids from the intent extras, builds the toolbar and a list header,
 * then requestServer fetches the title info and episodes together and fills the shared arr_episode
 * list behind ListAdapter. Tapping a row, a row's download icon or the header's first/continue
 * button all go through loadEpCheck, which asks the server for access. Depending on the reply it
 * opens the reader, the download dialog, a login or coin prompt, or a chain of purchase dialogs
 * (coins, tickets, ad tickets) that call back into loadEpCheck. Downloads run requestImageUrl and
 * then the DownloadFileFromURL AsyncTask, which saves each page under the app's files folder and
 * rewrites it AES-encrypted. Flags such as isSelectDownload, isShowEpisodeBuyPopup and the static
 * activity, isbookmark and isRewardAdShow carry state between these asynchronous steps.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.databinding.ActivityBookSeaBinding;
import com.melvivio.comics.google.databinding.DialogBuyAdSeaBinding;
import com.melvivio.comics.google.databinding.DialogBuyEpisodeSeaBinding;
import com.melvivio.comics.google.databinding.DialogPayTicketSeaBinding;
import com.melvivio.comics.google.databinding.HeaderBookSeaBinding;
import com.melvivio.comics.google.databinding.ItemEpisodeSeaBinding;
import com.melvivio.comics.google.model.DataLike;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.EpisodeSea;
import com.melvivio.comics.google.model.Like2;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.model.RewardAd;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.util.UtilBitmap;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.scottyab.aescrypt.AESCrypt;

import io.draveza.service.Draveza;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
  웹툰의 회차 리스트
 **/
public class BookActivitySea extends BaseActivity {

    /**
     * Simple class name, published to MelvivioApp.CURRENT_ACTIVITY_NAME in onCreate so app-wide
     * code can tell which screen is in front.
     */
    private final String TAG = BookActivitySea.class.getSimpleName();

    /**
     * Static handle to the live instance. onCreate and onResume set it, and onDestroy clears it
     * only while it still points at the instance being destroyed, so an older instance finishing
     * late does not wipe a newer one.
     */
    public static BookActivitySea activity;
    private ActivityBookSeaBinding actBinding;
    private HeaderBookSeaBinding headerBinding;
    /**
     * Static and overwritten from the "service_state" intent extra on every onCreate, so it always
     * holds the value from the most recently created instance.
     */
    public static String service_state = "";
    private String mCid = ""; //api 콘텐츠 번호
    private String mCtype = "";  // api 웹툰, 웹소설 구분
    private String mTitle = ""; //api 제목
    private String mThumb = "";
    /**
     * Decided by checkViewerType from the server's viewer types; passed to the reader as
     * "isVerticalView" and also written into each download folder name.
     */
    private boolean isVerticalView = false; // 세로 보기
    /**
     * Episode number that the header's first/continue button looks up in arr_episode; filled from
     * read_ep in setEpiInfo.
     */
    private String mReadEp = ""; //다음에 읽은 에피소드
    private String mIsRead = ""; //읽음 여부
    private boolean mIsLike = false;
    /**
     * The same list object is handed to ListAdapter, so every refresh or sort edits it in place
     * and then calls notifyDataSetChanged; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private ArrayList<DataEpisode> arr_episode = new ArrayList<>();

    private String mAuthKey;

    /**
     * Folder of the page currently being written by the download task; reassigned for every page
     * on the background thread.
     */
    private File file;
    /**
     * Full path of the current page file; also included in the Crashlytics message when a download
     * fails, to show which page broke.
     */
    private String fullPath;
    private Bitmap bitmap;
    private ProgressBar progressBar;
    /**
     * Title and display sequence of the episode being downloaded; set by showDownloadDialog and
     * requestImageUrl before the task starts, and used in the progress title and the folder name.
     */
    private String mEpTitle, mEpShowSeq;
    /**
     * Days value chosen in showDownloadDialog (90, 30 or 3) and embedded in the download folder
     * name; it keeps the last value until the next download sets it again.
     */
    private int mExpireDate = 0;
    private String mDownloadEpType;
    private int mDownloadIsHave;
    /**
     * Static key rebuilt from CODE.ENC_PASSWORD at the start of every download run, then used to
     * encrypt each page.
     */
    public static SecretKeySpec secretKeySpec = null;
    /**
     * Holds the bytes of the page being processed, first as read from disk and then as encrypted,
     * before they are written back.
     */
    public byte[] imgIncode = null;
    /**
     * Static list that collects every page URL of a download run; onPostExecute empties it only
     * when the activity is not finishing.
     */
    private static final ArrayList<String> arr_pics = new ArrayList<>();
    /**
     * Progress dialog for a download; created in onPreExecute only when the activity is not
     * finishing, and the later callbacks apply the same check before touching it.
     */
    private ProgressDialog pDialog;
    /**
     * Page URLs of the episode being downloaded, split from one comma-separated server field; its
     * length becomes the progress bar maximum.
     */
    private String[] arr_url;
    /**
     * Static mirror of the server's subscription state for this title: set by setEpiInfo from
     * "1"/other and flipped by saveZzim only after the server replies "00".
     */
    public static Boolean isbookmark = false;
    /**
     * Page direction flag passed to the reader and into the folder name. It starts true and
     * checkViewerType changes it only for hviewer_type "01" (false) or "02" (true); any other
     * value keeps the previous setting.
     */
    private Boolean revPager = true;
    private String viewer_type;
    private String hviewer_type;

    /**
     * When true at onResume, that resume skips the list refresh once and resets the flag to false.
     */
    public static boolean isRewardAdShow = false;   //광고 보상형 여부
    /**
     * Only replaced by a non-empty bookmark_ep from the server, so a later reply with an empty
     * value keeps the earlier bookmark marker in the list.
     */
    private String bookmarkEp = "";     //북마크 에피소드

    private int selectedPostion = 0;
    /**
     * Set by a row's download icon just before loadEpCheck, so a successful check opens
     * showDownloadDialog instead of the reader; showDownloadDialog clears it again.
     */
    private boolean isSelectDownload = false;
    /**
     * Set once the adult warning has been shown, so later refreshes of the same instance (for
     * example from onResume) do not show it again.
     */
    private boolean isShowAdult = false;
    /**
     * Title artwork URL from the server; loaded into the header image by setEpiInfo.
     */
    public String title_image_url;
    private String rating;

    /**
     * Alternates non-comic paid episodes between two prompts. The first "12"/"14" reply opens
     * buyEpisodeAlertSea and sets this; its coin button runs loadEpCheck again, which now finds it
     * set, clears it and shows the coin prompt or the coin purchase confirm. The ticket and close
     * buttons also clear it.
     */
    private boolean isShowEpisodeBuyPopup = false;
    /**
     * Ticket count and remaining daily ad count, copied from the access-check reply for non-comic
     * paid episodes; the ticket button in buyEpisodeAlertSea decides between paying, the
     * daily-limit toast and the ad popup from these two.
     */
    public int mAdCount = 0;
    public int mAdTodayCount = 0;
    /**
     * Makes the first onResume skip its refresh, because setMainView already requested the list
     * during onCreate.
     */
    private Boolean firstLoad = true; // 첫 리스트 로드

    /**
     * Returns the instance held in activity; when none is held it creates one with the plain
     * constructor and stores it.
     */
    public static BookActivitySea getInstance() {
        if (activity == null) {
            activity = new BookActivitySea();
        }
        return activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding's task is this activity, so the layout's click handlers reach onClick below.
        super.onCreate(savedInstanceState);
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_sea);
        actBinding.setTask(this);

        activity = this;
        // Applies the stored language, defaulting to "in" when none has been saved.
        CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

        MelvivioApp.CURRENT_ACTIVITY_NAME = TAG;

        // The extras must be read before setController, because the toolbar title uses mTitle and
        // the first requestServer uses mCid.
        Bundle b = getIntent().getExtras();
        mCid = b.getString("cid");
        mCtype = b.getString("ctype");
        mTitle = b.getString("title");
        mThumb = b.getString("thumb");
        service_state = b.getString("service_state");
        setController();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if no newer instance has replaced it.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this instance, since another instance may have replaced the static handle
        // while this one was in the background.
        activity = this;

        // Trace: first resume after onCreate sets firstLoad false and fetches nothing; a later
        // resume after a reward ad resets isRewardAdShow and fetches nothing; any other later
        // resume refetches the list so ownership and rental changes are shown.
        if (!firstLoad) {
            if (isRewardAdShow) {
                isRewardAdShow = false;
            } else {
                requestServer();
            }
        } else {
            firstLoad = false;
        }

        // Both flags are written "true" by the banners in buyAdAlertSea just before finish(). This
        // class never writes them back, so while they stay "true" every instance closes itself as
        // soon as it resumes.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SHOW_AD_POPUP, "false"))) {
            finish();
        }
        if ("true".equals(CommonUtil.read(context, CODE.IS_SHOW_AD_POPUP_MENU, "false"))) {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setController() {
        // The header setup must come before setMainView, whose requestServer may refresh title
        // text in the toolbar.
        setHeaderView();
        setMainView();
    }

    private void setHeaderView() {
        setSupportActionBar(actBinding.toolbar);
        setActionbarTheme(actBinding.toolbar, actBinding.tvTitle, mTitle);

        // Selecting the title TextView lets a marquee ellipsis scroll if the layout uses one; it
        // is skipped when the title is empty.
        if (actBinding.tvTitle != null && !"".equals(actBinding.tvTitle.getText().toString())) {
            actBinding.tvTitle.setSelected(true);
        }
        actBinding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createShareIntent();
            }
        });

        actBinding.btnCoin.setBackgroundResource(R.drawable.ic_fill_coin_sea);
        actBinding.btnCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is a stored "Y"/"N" string with "N" as default; the finishing check
                // keeps a login dialog from being shown on an activity that is closing.
                if (CommonUtil.read(BookActivitySea.this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(BookActivitySea.this, CoinActivitySea.class));
                } else {
                    if (!isFinishing()) {
                        goLoginAlert(BookActivitySea.this);
                    }
                }
            }
        });

        actBinding.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    startActivity(new Intent(BookActivitySea.this, StoreBoxActivity.class));
                } else {
                    if (!isFinishing()) {
                        goLoginAlert(BookActivitySea.this);
                    }
                }
            }
        });
    }

    private void setMainView() {
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // episodes and takes the first list position.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_book_sea, null, false);
        headerBinding.setTask(this);
        actBinding.listview.setDividerHeight(0);
        actBinding.listview.addHeaderView(headerBinding.getRoot());
        adapter = new ListAdapter(context, R.layout.item_episode_sea, arr_episode);
        actBinding.listview.setAdapter(adapter);

        actBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Trace: with one header, tapping the first episode row gives position 1, which
                // becomes index 0; tapping the header gives -1 and is ignored.
                position -= actBinding.listview.getHeaderViewsCount();
                // 헤더 영역 클릭은 무시한다.
                if (position >= 0 && arr_episode != null && arr_episode.size() > 0) {
                    // The chosen episode is also stored in MelvivioApp.DATA_EPISODE, which
                    // requestBuyEpisodeTicket later reads.
                    DataEpisode dep = MelvivioApp.DATA_EPISODE = arr_episode.get(position);
                    loadEpCheck(dep);
                }
            }
        });

        headerBinding.rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both choices sort the shared list in place by the DataEpisode.seq comparator;
                // "latest" then reverses it, so the order no longer depends on what the list was
                // before.
                switch (checkedId) {
                    case R.id.rb_first:
                        headerBinding.rbLatest.setTextColor(ContextCompat.getColor(BookActivitySea.this, R.color.melvivio_purple25));
                        headerBinding.rbFirst.setTextColor(ContextCompat.getColor(BookActivitySea.this, R.color.melvivio_blue8));

                        Collections.sort(arr_episode, DataEpisode.seq);

                        break;
                    case R.id.rb_latest:
                        headerBinding.rbLatest.setTextColor(ContextCompat.getColor(BookActivitySea.this, R.color.melvivio_blue8));
                        headerBinding.rbFirst.setTextColor(ContextCompat.getColor(BookActivitySea.this, R.color.melvivio_purple25));

                        Collections.sort(arr_episode, DataEpisode.seq);
                        Collections.reverse(arr_episode);
                        break;
                }

                // The adapter holds arr_episode itself, so this redraw is all that is needed after
                // sorting.
                adapter.notifyDataSetChanged();
            }
        });

        // If rbFirst is already checked, the listener does not fire, so the two colors are also
        // set directly here.
        headerBinding.rbFirst.setChecked(true);
        headerBinding.rbFirst.setTextColor(ContextCompat.getColor(this, R.color.melvivio_blue8));
        headerBinding.rbLatest.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple25));

        // First load of title info and episodes; the first onResume skips its own refresh for this
        // reason.
        requestServer();

        Draveza.addScrollView(actBinding.listview);
    }

    /**
     * Trace: viewer_type "01" with hviewer_type "00" gives vertical mode; viewer_type "01" with
     * hviewer_type "02" gives horizontal with revPager true; hviewer_type "01" gives revPager
     * false. A null or unknown value leaves revPager unchanged.
     */
    private void checkViewerType() {
        //01 가로; 좌 -> 우로 보기
        //02 가로; 우 -> 좌로 보기
        //viewer_type 01 + hviewer_type 00 : 세로
        if ("01".equals(viewer_type) && "00".equals(hviewer_type)) {
            isVerticalView = true;
        } else {
            isVerticalView = false;

            if ("01".equals(hviewer_type)) {
                revPager = false;
            } else if ("02".equals(hviewer_type)) {
                revPager = true;
            }
        }
    }

    private ListAdapter adapter;

    private void requestServer() {
        if (!isFinishing()) {
            // The progress indicator is hidden in every branch of onResponse and onFailure,
            // including the exception path.
            showProgress(this);
            // Passes the title id, the device code, a fixed "1" and the stored login token, with
            // an empty token when logged out.
            ServerUtil.service.getEpisodeListSea(mCid, CODE.LOGIN_DEVICE, "1", CommonUtil.read(this, CODE.LOCAL_login_token, "")).enqueue(new Callback<EpisodeSea>() {
                @Override
                public void onResponse(Call<EpisodeSea> call, Response<EpisodeSea> response) {
                    try {
                        if (response.isSuccessful()) {
                            EpisodeSea sea = response.body();
                            // Result 0 is success. Any other result shows the app's message for
                            // the returned retcode and leaves the list unchanged.
                            if (sea.getResult() == 0) {
                                if (sea.getEpinfo() != null) {
                                    // Only the first info entry is used. If epinfo is present but
                                    // empty, get(0) throws and the catch below hides progress and
                                    // shows the failure toast without filling the list.
                                    setEpiInfo(sea.getEpinfo().get(0));
                                }

                                // Runs even when epinfo is null, so the list still refreshes
                                // without header info; a null episode list throws inside
                                // setEpisode and ends in the catch.
                                setEpisode(sea.getEpisode());

                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(BookActivitySea.this, sea.getRetcode()), BookActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        }

                        hideProgress();
                    } catch (Exception e) {
                        try {
                            hideProgress();
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<EpisodeSea> call, Throwable t) {
                    try {
                        hideProgress();
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Access gate for every way of opening an episode. Result 0 means readable: the download
     * dialog or the reader opens, depending on isSelectDownload. Other replies are routed by
     * retcode to the login prompt, the coin prompt or the purchase dialogs.
     */
    public void loadEpCheck(final DataEpisode data) {
        if (!isFinishing()) {
            ServerUtil.service.checkEpisodeSea(data.ep_no, CODE.LOGIN_DEVICE, "1", CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<EpisodeSea>() {
                @Override
                public void onResponse(Call<EpisodeSea> call, Response<EpisodeSea> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            EpisodeSea sea = response.body();
                            String retcode = sea.getRetcode();
                            if (sea.getResult() == 0) {
                                if (isSelectDownload) {
                                    showDownloadDialog(data);
                                } else {
                                    showEp(data);
                                }
                            } else if ("52".equals(retcode)) {  // 로그아웃 시
                                goLoginAlert(BookActivitySea.this);
                            } else if ("12".equals(retcode)) {  //retcode 12, 14의 경우 유료 에피소드를 의미
                                // Titles typed "comic" never get the ad-ticket choice; they go
                                // straight to the coin prompt.
                                if ("comic".equals(mCtype)) {
                                    goCoinAlert(BookActivitySea.this);
                                } else {
                                    // These counts come only with paid replies and are kept for
                                    // the ticket button in buyEpisodeAlertSea.
                                    mAdCount = sea.getAdCount();
                                    mAdTodayCount = sea.getAdTodayCount();

                                    // Trace: the first "12" reply opens the payment-method dialog
                                    // and sets the flag; pressing its coin button calls this
                                    // method again, so the second "12" reply clears the flag and
                                    // shows the coin prompt.
                                    if (isShowEpisodeBuyPopup) {
                                        isShowEpisodeBuyPopup = false;
                                        goCoinAlert(BookActivitySea.this);
                                    } else {
                                        isShowEpisodeBuyPopup = true;
                                        buyEpisodeAlertSea(data);
                                    }
                                }
                            } else if ("14".equals(retcode)) {
                                //단행본은 광고 x.
                                if ("comic".equals(mCtype)) {
                                    // For "comic" titles a "14" reply goes directly to the coin
                                    // purchase confirmation.
                                    buyEpAlert(data);
                                } else {
                                    mAdCount = sea.getAdCount();
                                    mAdTodayCount = sea.getAdTodayCount();

                                    // 팝업이 보인 상태라면, 결재 팝업 보여주자
                                    if (isShowEpisodeBuyPopup) {
                                        isShowEpisodeBuyPopup = false;
                                        // Second pass of the same alternation: the coin button in
                                        // buyEpisodeAlertSea led here, so the coin purchase
                                        // confirmation is shown.
                                        buyEpAlert(data);
                                    } else {
                                        isShowEpisodeBuyPopup = true;
                                        buyEpisodeAlertSea(data);
                                    }
                                }
                            } else {
                                // Any other retcode shows the app's message for that code.
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(BookActivitySea.this, sea.getRetcode()), BookActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<EpisodeSea> call, Throwable t) {
                    t.printStackTrace();
                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                }
            });
        }

    }


    /***
     * 티켓을 사용할 때
     * 결과를 알아봐야한다.
     */
    public void requestBuyEpisodeTicket(final DataEpisode data) {
        // Sends the episode number from MelvivioApp.DATA_EPISODE rather than the parameter;
        // payTicketAlert stores the same episode there just before calling. The token defaults to
        // "0" here instead of the empty string used elsewhere.
        if (!isFinishing()) {
            ServerUtil.service.purchaseEpisodeTicket(MelvivioApp.DATA_EPISODE.ep_no, CommonUtil.read(context, CODE.LOCAL_login_token, "0"), CODE.LOGIN_DEVICE).enqueue(new Callback<RewardAd>() {
                @Override
                public void onResponse(Call<RewardAd> call, Response<RewardAd> response) {
                    try {
                        // Any successful HTTP reply opens the reader without inspecting the body;
                        // an unsuccessful reply shows nothing.
                        if (response != null && response.isSuccessful()) {
                            isRewardAdShow = false;
                            showEp(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<RewardAd> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Coin purchase, reached from the confirmation in buyEpAlert. A result of "0" with retcode
     * "00" stores the new coin balance and continues to the download dialog or the reader; a
     * result of "0" with any other retcode does nothing.
     */
    private void buyEp(final DataEpisode data) {    //코인으로 결제

        if (!isFinishing()) {
            ServerUtil.service.getBuyEpisodeSea(data.ep_no, MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            PurchaseEpisode sea = response.body();
                            String retcode = sea.getRetcode();
                            // Here the result is compared as the string "0", while the other calls
                            // compare an int result with 0.
                            if ("0".equals(response.body().getResult())) {
                                if ("00".equalsIgnoreCase(retcode)) {
                                    if (sea.getCoin() != null) {
                                        // The stored balance is what buyEpAlert shows next time,
                                        // so it is updated only when the server sends one.
                                        CommonUtil.write(context, CODE.LOCAL_coin, sea.getCoin());
                                    }

                                    if (isSelectDownload) {
                                        showDownloadDialog(data);
                                    } else {
                                        showEp(data);
                                    }
                                }
                            } else if ("52".equals(retcode)) {
                                goLoginAlert(BookActivitySea.this);
                            } else if ("12".equals(retcode)) {
                                goCoinAlert(BookActivitySea.this);
                            } else if ("14".equals(retcode)) {
                                buyEpAlert(data);
                            } else if ("26".equals(retcode)) {
                                buyEpAlert(data);
                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(BookActivitySea.this, sea.getRetcode()), BookActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Sends isInsert as "true" or "false" to subscribe or unsubscribe. Only a result of 0 with
     * retcode "00" changes isbookmark and the header; retcode "21" leads to login, and other
     * failures show the server's message or a generic one.
     */
    private void saveZzim(final Boolean isInsert) {

        if (!isFinishing()) {
            ServerUtil.service.setZzimSea(mCid, CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_login_token, ""), String.valueOf(isInsert)).enqueue(new Callback<Default>() {
                @Override
                public void onResponse(Call<Default> call, Response<Default> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            Default d = response.body();
                            if (d.getResult() == 0) {
                                if ("00".equalsIgnoreCase(d.getRetcode())) {
                                    isbookmark = isInsert;
                                    if (isbookmark) {
                                        isbookmark = true;
                                        headerBinding.tvBookmark.setText("Sedang Berlangganan");
                                        headerBinding.ivSubscribe.setImageResource(R.drawable.ic_alarm_on);

                                        CommonUtil.showToast("Anda sudah memilih komik ini.", BookActivitySea.this);
                                    } else {
                                        isbookmark = false;
                                        headerBinding.tvBookmark.setText("+ Favorit");
                                        headerBinding.ivSubscribe.setImageResource(R.drawable.ic_alarm_off_purple);

                                        CommonUtil.showToast("Anda batal hendak membaca komik ini.", BookActivitySea.this);
                                    }
                                }
                            } else if ("21".equalsIgnoreCase(d.getRetcode())) {
                                goLoginAlert(BookActivitySea.this);
                            } else {
                                // An empty server message falls back to the generic error text.
                                if (!"".equals(d.getMsg())) {
                                    CommonUtil.showToast(d.getMsg(), BookActivitySea.this);
                                } else {
                                    CommonUtil.showToast("Terjadi kesalahan.", BookActivitySea.this);
                                }
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<Default> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Copies the server's title info into fields and the header. mCtype is replaced by the
     * server's ctype, which decides the "comic" branches in loadEpCheck, and the viewer types must
     * be set before checkViewerType runs.
     */
    private void setEpiInfo(final DataBookSea binfo) {
        if (!isFinishing()) {
            try {
                mCtype = binfo.ctype;
                rating = binfo.rating;
                mTitle = binfo.title_id;
                String genre = binfo.genre_id;//장르 정보를 가져온다
                String writer = binfo.writer_id;//작가 정보를 가져온다
                String desc = binfo.desc_id;
                viewer_type = binfo.viewer_type;
                hviewer_type = binfo.hviewer_type;
                title_image_url = binfo.title_image_url;

                // An empty bookmark_ep keeps the previous bookmark, so the marker in the list does
                // not disappear on refresh.
                if (!"".equals(binfo.bookmark_ep)) {
                    bookmarkEp = binfo.bookmark_ep;
                }

                mIsRead = binfo.isread;
                mReadEp = binfo.read_ep;

                checkViewerType();
                headerBinding.tvGengre.setText(genre);
                CommonUtil.setGenreTextColor(this, headerBinding.tvGengre, genre);
                headerBinding.tvTitle.setText(mTitle);//제목 정보를 가져온다
                headerBinding.tvLike.setText(binfo.contents_no_like_cnt);

                if ("1".equalsIgnoreCase(binfo.isbookmark)) {
                    isbookmark = true;
                    headerBinding.tvBookmark.setText("Sedang Berlangganan");
                    headerBinding.ivSubscribe.setImageResource(R.drawable.ic_alarm_on);
                } else {
                    isbookmark = false;
                    headerBinding.tvBookmark.setText("+ Favorit");
                    headerBinding.ivSubscribe.setImageResource(R.drawable.ic_alarm_off_purple);
                }

                if (binfo.is_like) {
                    mIsLike = true;
                    headerBinding.ivLike.setImageResource(R.drawable.ic_zzim_on);
                } else {
                    mIsLike = false;
                    headerBinding.ivLike.setImageResource(R.drawable.ic_zzim_off_purple);
                }

                headerBinding.imgTitle.setImageURI(title_image_url);
                headerBinding.txtDesc.setText(Html.fromHtml(desc));

                // The header button shows the first-episode label when the title is unread or the
                // user is logged out, and the continue label otherwise; both labels use onClick,
                // which opens the episode matching mReadEp.
                if ("0".equals(mIsRead) || CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("N")) {
                    headerBinding.btnFirst.setSelected(true);
                    headerBinding.btnFirst.setText("Baca episode Pertama");
                } else {
                    headerBinding.btnFirst.setSelected(false);
                    headerBinding.btnFirst.setText("Lanjut");
                }

                // Shown once per instance, because checkAdultDialog sets isShowAdult.
                if ("09".equals(rating)) {    // 성인 경고

                    if (!isShowAdult) {
                        checkAdultDialog();
                    }
                }

                // Resets the sort choice to "first" on every info load.
                headerBinding.rbFirst.setChecked(true);
                headerBinding.rbFirst.setTextColor(ContextCompat.getColor(this, R.color.melvivio_blue8));
                headerBinding.rbLatest.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple25));
                headerBinding.txtWriter.setText(writer);

                // If the toolbar title is still empty, for example because the intent had no
                // title, the server title fills both places.
                if ("".equals(actBinding.tvTitle.getText().toString())) {
                    actBinding.tvTitle.setText(mTitle);
                    headerBinding.tvTitle.setText(mTitle);
                }

                CommonUtil.write(context, CODE.SHARE_EPISODE_URL, "");

                // 단축 url에 의해서 실행된 경우, 해당 id 값으로 해당 회차를 실행한다.
                if (!"".equals(MelvivioApp.DEEPLINK_EP_NO)) {
                    Intent i = new Intent(context, ShowActivitySea.class);
                    Bundle bn = new Bundle();
                    bn.putString("title", binfo.title_id);//제목 정보를 가져온다
                    bn.putString("epno", MelvivioApp.DEEPLINK_EP_NO);
                    bn.putString("ctype", binfo.ctype);
                    bn.putString("ep_show_seq", "1");
                    i.putExtras(bn);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(i);
                    MelvivioApp.DEEPLINK_EP_NO = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Removes the like. When the result is true, the header count comes from the server's returned
     * total instead of being decremented locally; when false, only a non-null server message is
     * shown.
     */
    private void cancelLike() {
        if (!isFinishing()) {
            ServerUtil.service.setLikeCancelContentSea(mCid, CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<DataLike>() {
                @Override
                public void onResponse(Call<DataLike> call, Response<DataLike> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            DataLike l = response.body();
                            if (l.isResult()) {
                                Like2 like = l.getData().getAttributes();
                                mIsLike = false;

                                headerBinding.tvLike.setText(String.valueOf(like.getLike()));
                                headerBinding.ivLike.setImageResource(R.drawable.ic_zzim_off_purple);

                            } else if (l.getMsg() != null) {
                                CommonUtil.showToast(l.getMsg(), BookActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<DataLike> call, Throwable t) {
                    t.printStackTrace();
                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                }
            });
        }

    }

    /**
     * Adds the like. As in cancelLike, the header count is the total returned by the server.
     */
    private void sendLike() {
        if (!isFinishing()) {
            ServerUtil.service.setLikeContentSea(mCid, CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<DataLike>() {
                @Override
                public void onResponse(Call<DataLike> call, Response<DataLike> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            DataLike l = response.body();
                            if (l.isResult()) {
                                Like2 like = l.getData().getAttributes();
                                mIsLike = true;

                                headerBinding.tvLike.setText(String.valueOf(like.getLike()));
                                headerBinding.ivLike.setImageResource(R.drawable.ic_zzim_on);
                            } else if (l.getMsg() != null) {
                                CommonUtil.showToast(l.getMsg(), BookActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        } catch (Exception ee) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataLike> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Asks the server for an episode's page URLs. It keeps ep_show_seq for the progress title and
     * folder name, takes the first data entry, splits contents_url_id on commas and starts the
     * download task. Example: "p1.jpg?t,p2.png?t" gives two pages.
     */
    private void requestImageUrl(String ep_no, String ep_show_seq) {
        if (!isFinishing()) {
            mEpShowSeq = ep_show_seq;

            ServerUtil.service.setDownloadEpisodeSea(ep_no, "1", CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<EpisodeSea>() {
                @Override
                public void onResponse(Call<EpisodeSea> call, Response<EpisodeSea> response) {
                    try {
                        if (response.isSuccessful()) {
                            EpisodeSea resource = response.body();
                            if (0 == resource.getResult()) {
                                // A null or empty data list ends here silently: no download starts
                                // and no toast is shown.
                                if (resource.getData() != null) {
                                    if (resource.getData().size() > 0) {
                                        DataEpisode data = resource.getData().get(0);
                                        arr_url = data.contents_url_id.split(",");

                                        new DownloadFileFromURL().execute();
                                    }
                                }
                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(BookActivitySea.this, resource.getRetcode()), BookActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<EpisodeSea> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", BookActivitySea.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Refills the shared list in place so the adapter's list stays the same object; the list is
     * then shown in the order the server sent it.
     */
    private void setEpisode(ArrayList<DataEpisode> list) {
        arr_episode.clear();
        arr_episode.addAll(list);

        for (int aa = 0; aa < list.size(); aa++) {
            DataEpisode data = arr_episode.get(aa);
        }

        adapter.notifyDataSetChanged();

    }

    ///////////////////////////////////////// 리스트 어댑터 /////////////////////////////////////////////

    public class ListAdapter extends ArrayAdapter<DataEpisode> {

        /**
         * The binding of the row being bound right now; it is reassigned on every getView call, so
         * it must not be kept across rows.
         */
        ItemEpisodeSeaBinding adaptBinding;
        int layoutResourceId;
        Context context;
        private ArrayList<DataEpisode> data;
        /**
         * Text colors of a freshly inflated coin label, captured so recycled rows can be reset
         * after a branch turns the text white.
         */
        private ColorStateList defaultCoinColor;

        /**
         * data is the activity's arr_episode, so changes made by the activity appear on the next
         * redraw.
         */
        public ListAdapter(Context context, int layoutResourceId, ArrayList<DataEpisode> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and takes its binding back from the view instead of inflating
            // again.
            if (convertView == null) {
                adaptBinding = DataBindingUtil.inflate(((Activity) context).getLayoutInflater(), layoutResourceId, null, false);
                convertView = adaptBinding.getRoot();
                defaultCoinColor = adaptBinding.txtCoin.getTextColors();
            } else {
                adaptBinding = (ItemEpisodeSeaBinding) DataBindingUtil.getBinding(convertView);
            }

            if (data != null && data.size() > 0) {
                final DataEpisode item = data.get(position);
                GenericDraweeHierarchy hierarchy = adaptBinding.imgEpTitle.getHierarchy();

                // An episode counts as viewable when it is free, owned ("1"), unlocked ("2"),
                // rented, has remain date "0", or is view type "02" with no remain date. Example:
                // type "02", remain "5", ishave "0", isrent "0" gets the gray multiply filter.
                if (item.ep_view_type.equalsIgnoreCase("01") ||            //프리
                        "1".equals(item.ishave) ||
                        "2".equals(item.ishave) ||
                        item.ep_remain_date.equalsIgnoreCase("0") ||
                        (item.ep_remain_date.equalsIgnoreCase("") && item.ep_view_type.equalsIgnoreCase("02")) ||
                        "1".equals(item.isrent)) {
                    //에피소드 볼 수 있는 상태
                    hierarchy.setActualImageColorFilter(null);
                } else {
                    // 현재 로그인 한 유저는 에피소드를 볼 수 있는 권한이 없는 상태
                    ColorFilter cf = new PorterDuffColorFilter(ContextCompat.getColor(BookActivitySea.this, R.color.melvivio_gray21), PorterDuff.Mode.MULTIPLY);
                    hierarchy.setActualImageColorFilter(cf);
                }

                // Loads the episode thumbnail through the app's controller at 200 by 200.
                adaptBinding.imgEpTitle.setController(APIUtil.getDraweeController(context, item.ep_image_url, 200, 200));
                adaptBinding.txtEpTitle.setText(item.ep_title_id);
                adaptBinding.txtEpNum.setText(item.ep_show_seq);

                // Resets the color first, because a recycled row may still carry the white text
                // set in the locked ad-episode branch.
                adaptBinding.txtCoin.setTextColor(defaultCoinColor);
                // Price "0" shows the free badge, otherwise "<price>koin"; branches below may
                // overwrite this badge depending on view type and ownership.
                if (item.ep_price.equalsIgnoreCase("0")) {
                    adaptBinding.txtCoin.setBackgroundResource(R.drawable.round_bg_gray);
                    adaptBinding.txtCoin.setText("Gratis");
                } else {
                    adaptBinding.txtCoin.setBackgroundResource(R.drawable.round_bg_purple_r20);
                    adaptBinding.txtCoin.setText(item.ep_price + "koin");
                }

                if (item.isupdate.equals("0")) {
                    adaptBinding.newLine.setVisibility(View.GONE);
                } else {
                    adaptBinding.newLine.setVisibility(View.VISIBLE);
                }

                if ("".equals(item.ep_view_date)) {
                    adaptBinding.txtUpdate.setVisibility(View.INVISIBLE);
                } else {
                    adaptBinding.txtUpdate.setVisibility(View.VISIBLE);
                    adaptBinding.txtUpdate.setText(item.ep_view_date);
                }

                // 01 프리, 02 광고, 03: 유료
                if (item.ep_view_type.equalsIgnoreCase("01") || item.ep_view_type.equalsIgnoreCase("04")) {
                    adaptBinding.layNoHave.setVisibility(View.GONE);
                } else if (item.ep_view_type.equalsIgnoreCase("02")) {

                    // An ad episode with no remaining wait is shown as free, replacing any price
                    // badge.
                    if (item.ep_remain_date.equalsIgnoreCase("") || item.ep_remain_date.equalsIgnoreCase("0")) {    //광고형

                        adaptBinding.layNoHave.setVisibility(View.GONE);

                        adaptBinding.layCoin.setVisibility(View.VISIBLE);
                        adaptBinding.txtCoin.setVisibility(View.VISIBLE);

                        adaptBinding.txtCoin.setBackgroundResource(R.drawable.round_bg_gray);
                        adaptBinding.txtCoin.setText("Gratis");

                    } else {
                        // The label is hidden and then shown again, so it always ends visible with
                        // the owned text and border style.
                        if ("1".equals(item.ishave)) {
                            adaptBinding.layNoHave.setVisibility(View.GONE);
                            adaptBinding.txtCoin.setVisibility(View.GONE);
                            adaptBinding.txtHaveBook.setVisibility(View.GONE);

                            adaptBinding.txtCoin.setBackgroundResource(R.drawable.border_purple_bg_trans_r20);
                            adaptBinding.txtCoin.setText("Menyimpan");
                            adaptBinding.txtCoin.setVisibility(View.VISIBLE);
                        } else if ("2".equals(item.ishave)) {
                            adaptBinding.layNoHave.setVisibility(View.GONE);
                            adaptBinding.txtHaveBook.setVisibility(View.GONE);

                            adaptBinding.txtCoin.setBackgroundResource(R.drawable.border_purple_bg_trans_r20);
                            adaptBinding.txtCoin.setVisibility(View.VISIBLE);
                            adaptBinding.txtCoin.setText("Terbuka");
                        } else {
                            // Locked ad episode: shows the wait countdown. Example: ep_remain_date
                            // "3" puts "3" into the countdown text, and the coin text turns white
                            // over the locked layer.
                            adaptBinding.layNoHave.setVisibility(View.VISIBLE);

                            adaptBinding.txtShowDate.setVisibility(View.VISIBLE);
                            adaptBinding.txtShowDate.setText("Gratis setelah " + item.ep_remain_date + " hari");
                            adaptBinding.txtHaveBook.setVisibility(View.GONE);
                            adaptBinding.txtCoin.setTextColor(Color.WHITE);
                            adaptBinding.txtCoin.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (item.ep_view_type.equalsIgnoreCase("03")) {
                    if ("1".equals(item.ishave)) {
                        adaptBinding.layNoHave.setVisibility(View.GONE);
                        adaptBinding.txtCoin.setVisibility(View.GONE);
                        adaptBinding.txtHaveBook.setVisibility(View.GONE);

                        adaptBinding.txtCoin.setBackgroundResource(R.drawable.border_purple_bg_trans_r20);
                        adaptBinding.txtCoin.setVisibility(View.VISIBLE);
                        adaptBinding.txtCoin.setText("Menyimpan");
                    } else if ("2".equals(item.ishave)) {
                        adaptBinding.layNoHave.setVisibility(View.GONE);
                        adaptBinding.txtHaveBook.setVisibility(View.GONE);

                        adaptBinding.txtCoin.setBackgroundResource(R.drawable.border_purple_bg_trans_r20);
                        adaptBinding.txtCoin.setVisibility(View.VISIBLE);
                        adaptBinding.txtCoin.setText("Terbuka");
                    } else {
                        // Locked paid episode: shows the locked layer and hides the countdown text
                        // used by ad episodes.
                        adaptBinding.layNoHave.setVisibility(View.VISIBLE);

                        adaptBinding.txtShowDate.setVisibility(View.GONE);
                        adaptBinding.txtShowDate.setText("");
                    }
                }

                //북마크 표시
                if (!"".equals(bookmarkEp)) {
                    // Only the row whose episode number matches the saved bookmark, ignoring case,
                    // shows the marker.
                    if (bookmarkEp.equalsIgnoreCase(item.ep_no)) {
                        adaptBinding.ivEpBookmark.setVisibility(View.VISIBLE);
                    } else {
                        adaptBinding.ivEpBookmark.setVisibility(View.GONE);
                    }
                } else {
                    adaptBinding.ivEpBookmark.setVisibility(View.GONE);
                }

                // The listener is set again on every bind so a recycled row opens the episode it
                // currently shows. The flag makes a successful check open the download dialog.
                adaptBinding.ivGoDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isSelectDownload = true;
                        loadEpCheck(item);
                    }
                });

                adaptBinding.tvLikeCount.setText(item.like_cnt);
                if (item.isCheckVisible) {
                    adaptBinding.checkbox.setVisibility(View.VISIBLE);
                } else {
                    adaptBinding.checkbox.setVisibility(View.GONE);
                }
                adaptBinding.checkbox.setChecked(item.isChecked);
            }

            return convertView;
        }

    }

    // 에피 보기 (읽기) 화면
    public void showEp(DataEpisode data) {
        // Starts the reader with the title, episode, content type and viewer settings.
        // FLAG_ACTIVITY_SINGLE_TOP reuses a reader already on top instead of stacking another.
        Bundle b = new Bundle();
        Intent i = new Intent(context, ShowActivitySea.class);
        b.putString("title", mTitle);//제목 정보를 가져온다
        b.putString("epno", data.ep_no);//회차번호를 가져온다
        b.putString("ctype", mCtype);
        b.putString("ep_show_seq", data.ep_show_seq);//회차번호를 가져온다
        b.putString("ep_image_url", data.ep_image_url);
        b.putString("ep_title", data.ep_title_id);//회차 제목을 가져온다
        b.putBoolean("isVerticalView", isVerticalView);
        b.putBoolean("revPager", revPager);
        i.putExtras(b);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    // 나이에 따른 경고 dialog
    public void checkAdultDialog() {
        // The dialog cannot be cancelled, so the user must choose: the lower-age button closes
        // this screen and the other only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("Peringatan")
                .setMessage("Karya ini direkomendasikan untuk umur 21 tahun ke atas. Karya mengandung konten dewasa seperti kekerasan, pakaian minim, rokok, minum-minuman keras dll")
                .setNegativeButton("di bawah 21 tahun", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("di atas 21 tahun", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();

        // Set as soon as the dialog is shown, not after a choice, so it never appears twice in one
        // instance.
        isShowAdult = true;
    }

    private void buyEpisodeAlertSea(final DataEpisode data) {

        // Payment-method dialog for non-comic paid episodes, shown full width with a transparent
        // background and not closed by touching outside.
        DialogBuyEpisodeSeaBinding db = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_buy_episode_sea, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(db.getRoot());
        dialog.setCanceledOnTouchOutside(false);

        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) layoutParams);
        dialog.show();

        db.tvTitle.setText("Ini episode berbayar.\nSilakan pilih metode pembayaran!");

        // 코인으로 결제
        db.btnPayCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the access check again; with isShowEpisodeBuyPopup still set, that second
                // reply opens the coin prompt or the coin purchase confirm.
                loadEpCheck(data);
                dialog.dismiss();
            }
        });

        // 티켓을 통한 결제
        db.btnPayTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowEpisodeBuyPopup = false;

                // Trace: mAdCount 2 opens ticket payment with 2 tickets; mAdCount 0 and
                // mAdTodayCount 0 shows the daily-limit toast; mAdCount 0 and mAdTodayCount 3
                // opens the ad popup.
                if (mAdCount > 0) {
                    payTicketAlert(data, mAdCount);
                } else if (mAdTodayCount == 0) {
                    CommonUtil.showToast("Hari ini Anda telah menonton 5 video.\nAnda bisa menambah tiket lagi besok.\nMaksimal penambahan 5 tiket/hari", context);
                } else {
                    buyAdAlertSea();
                }

                dialog.dismiss();
            }
        });

        // 광고본다.
        db.btnChargeTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyAdAlertSea();

                dialog.dismiss();
            }
        });
        // Closing resets the alternation so the next paid-episode tap starts again with this
        // dialog.
        db.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowEpisodeBuyPopup = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps the episode in the dataEpisode field, which the OK handler reads. The message shows
     * the price and the locally stored coin balance, with "0" when none is stored.
     */
    private void buyEpAlert(DataEpisode data) {
        dataEpisode = data;
        String mMsg = data.ep_price + " koin akan digunakan untuk membacanya. Lanjutkan?" + "\n\n" + "Jumlah koin yang dimiliki : " + CommonUtil.read(context, CODE.LOCAL_coin, "0") + " koin";
        new AlertDialog.Builder(this).setMessage(mMsg).setPositiveButton("Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                buyEp(dataEpisode);
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Last episode handed to buyEpAlert; starts as an empty DataEpisode.
     */
    private DataEpisode dataEpisode = new DataEpisode();

    // 티켓 충전(광고 안내) 팝업
    private void buyAdAlertSea() {

        // Ticket-charge popup with four banners; only banners 2 and 4 have click handlers.
        DialogBuyAdSeaBinding db = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_buy_ad_sea, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(db.getRoot());
        dialog.setCanceledOnTouchOutside(false);

        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        db.ivBannerAdNotiId1.setImageResource(R.drawable.banner_ad_noti_id_1);
        db.ivBannerAdNotiId2.setImageResource(R.drawable.banner_ad_noti_id_2);
        db.ivBannerAdNotiId3.setImageResource(R.drawable.banner_ad_noti_id_3);
        db.ivBannerAdNotiId4.setImageResource(R.drawable.banner_ad_noti_id_4);

        db.ivBannerAdNotiId2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The stored flag makes onResume finish any instance while it stays "true", and
                // finish() closes this one now.
                CommonUtil.write(context, CODE.IS_SHOW_AD_POPUP, "true");
                finish();
            }
        });

        db.ivBannerAdNotiId4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CommonUtil.write(context, CODE.IS_SHOW_AD_POPUP_MENU, "true");
                finish();
            }
        });

        db.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here also resets the alternation flag, as the payment-method dialog's
                // close does.
                isShowEpisodeBuyPopup = false;
                dialog.dismiss();
            }
        });
    }

    // 보유 티켓으로 결제 확인 팝업
    public void payTicketAlert(final DataEpisode data, final int ticketCount) {

        // Confirms paying with a ticket and shows the count handed in. Unlike the other two
        // dialogs, this one keeps the default outside-touch behaviour.
        DialogPayTicketSeaBinding db = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_pay_ticket_sea, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(db.getRoot());

        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        db.tvRemainTicket.setText("Jumlah tiket yang dimiliki : " + ticketCount + " buah");

        db.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    // Stores the episode globally first, because requestBuyEpisodeTicket reads the
                    // episode number from MelvivioApp.DATA_EPISODE.
                    MelvivioApp.DATA_EPISODE = data;
                    requestBuyEpisodeTicket(MelvivioApp.DATA_EPISODE);
                }
                dialog.dismiss();
            }
        });

        db.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        db.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // 다운로드 선택 dialog
    public void showDownloadDialog(final DataEpisode data) {
        // Cleared first so that after this dialog, tapping a row opens the reader again.
        isSelectDownload = false;

        new AlertDialog.Builder(this)
                .setMessage("Komik yang telah diunduh dapat dibaca di [Penyimpanan].")
                .setNegativeButton("Langsung baca", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showEp(data);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Unduh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        mEpTitle = data.ep_title_id;
                        mDownloadEpType = data.ep_view_type;
                        // Integer.parseInt throws on a non-numeric ishave. Values other than 0, 1
                        // or 2 start no download.
                        mDownloadIsHave = Integer.parseInt(data.ishave);

                        if (1 == mDownloadIsHave) {
                            //구입한(90일)
                            mExpireDate = 90;
                            // The days value goes into the folder name that requestImageUrl's
                            // download task builds.
                            requestImageUrl(data.ep_no, data.ep_show_seq);
                        } else if (mDownloadIsHave == 0) {
                            //소유하지 않은 경우
                            mExpireDate = 30;
                            requestImageUrl(data.ep_no, data.ep_show_seq);
                        } else if (2 == mDownloadIsHave) {
                            //대여 3일
                            mExpireDate = 3;
                            requestImageUrl(data.ep_no, data.ep_show_seq);
                        }
                    }
                }).show();
    }

    // 헤더 버튼(첫 회차/이어보기, 구독, 좋아요) 클릭
    public void onClick(final View v) {
        // Click handler for the header buttons, reached through the binding task set in onCreate
        // and setMainView.
        switch (v.getId()) {
            case R.id.btn_first:
                if (arr_episode != null && arr_episode.size() > 0) {
                    // Looks for the episode whose number equals mReadEp; if none matches,
                    // including when mReadEp is null, nothing opens.
                    for (int i = 0; i < arr_episode.size(); i++) {
                        DataEpisode d = arr_episode.get(i);
                        if (d.ep_no.equals(mReadEp)) {
                            MelvivioApp.DATA_EPISODE = d;
                            loadEpCheck(d);
                            break;
                        }
                    }
                }
                break;

            case R.id.ll_subscribe:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // Subscribing or unsubscribing follows the current isbookmark, which changes
                    // only after the server confirms.
                    if (isbookmark) {
                        saveZzim(false);
                    } else {
                        saveZzim(true);
                    }

                } else {
                    goLoginAlert(BookActivitySea.this);
                }
                break;
            case R.id.ll_like:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // Like or unlike follows mIsLike, which is updated only after a successful
                    // server reply.
                    if (mIsLike) {
                        cancelLike();
                    } else {
                        sendLike();
                    }
                } else {
                    goLoginAlert(BookActivitySea.this);
                }
                break;

        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //각 이미지별로 fullpath 지정해주기
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Builds the horizontal progress dialog with maximum arr_url.length. Example: show
            // sequence "12" with a title gives "#12 " followed by the title.
            super.onPreExecute();

            if (!isFinishing()) {
                pDialog = new ProgressDialog(BookActivitySea.this);
                String mTitleNumber = "#" + mEpShowSeq + " " + mTitle;

                pDialog.setTitle(mTitleNumber);
                pDialog.setMessage("Kapanpun Anda dapat membaca kembali komik yang telah diunduh di [Penyimpanan] dalam mode offline.");
                pDialog.setIndeterminate(false);
                pDialog.setMax(arr_url.length);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // A local copy shadows the field, so the sanitising below does not change the
            // activity's title. mEpTitle is the field itself and is cleaned in place, which gives
            // the same result on every pass.
            String mTitle = BookActivitySea.this.mTitle;
            try {

                // A fresh key for every run; the same key encrypts all pages of this episode.
                secretKeySpec = FileUtils.generateKey(CODE.ENC_PASSWORD);

                for (int i = 0; i < arr_url.length; i++) {
                    // Drops everything from "?__token" on and takes the last three characters as
                    // the extension. Example: ".../p01.jpg?__token=x" gives ".jpg"; a "jpeg" name
                    // would give ".peg" and take the raw-byte branch.
                    String high_res_url = arr_url[i].split("\\?__token")[0];
                    String imgExtn = "." + high_res_url.substring(high_res_url.length() - 3);
                    arr_pics.add(arr_url[i]);

                    mTitle = mTitle.trim();
                    mEpTitle = mEpTitle.trim();

                    // A "/" in a title would create extra folder levels, so it and the other
                    // listed characters become spaces before the path is built.
                    mTitle = mTitle.replace("/", " ");
                    mTitle = mTitle.replace("%", " ");
                    mTitle = mTitle.replace("*", " ");
                    mTitle = mTitle.replace("?", " ");
                    mTitle = mTitle.replace(":", " ");
                    mTitle = mTitle.replace("<", " ");
                    mTitle = mTitle.replace(">", " ");

                    mEpTitle = mEpTitle.replace("/", " ");
                    mEpTitle = mEpTitle.replace("%", " ");
                    mEpTitle = mEpTitle.replace("*", " ");
                    mEpTitle = mEpTitle.replace("?", " ");
                    mEpTitle = mEpTitle.replace(":", " ");
                    mEpTitle = mEpTitle.replace("<", " ");
                    mEpTitle = mEpTitle.replace(">", " ");

                    //1. 상위 경로 지정
                    //Dir/mTitle/mEpShowSeq + _ + mEpTitle + _ + mExpireDate + _ + isVerticalView + _ + revPager/'imagefile[i]' + imgExtn
                    String path = context.getFilesDir().getAbsolutePath() + "/Melvivio/" + mTitle + "/" + mEpShowSeq + "_"
                            + mEpTitle + "_" + mExpireDate + "_" + isVerticalView + "_" + revPager;

                    //2. 이름 지정 (줄 번호_이름.확장자)
                    String name = "imagefile" + i + imgExtn;
                    fullPath = path + "/" + name;

                    file = new File(path);

                    // Pages that are not ".jpg" are saved as the raw downloaded bytes. Any failure
                    // returns null at once, so the remaining pages are skipped and onPostExecute
                    // shows the failure toast; the connection is closed in every case.
                    if (!imgExtn.equals(".jpg")) {
                        //3. 외부에서 통신을 통해 이미지 바이트 데이터를 가져와야한다.
                        HttpURLConnection conn = null;
                        try {
                            URL connurl = new URL(arr_url[i]);
                            conn = (HttpURLConnection) connurl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();

                            InputStream inputStream = conn.getInputStream();
                            byte[] inputBuffer = FileUtils.inputStreamToByteArray(inputStream);

                            FileUtils.writeFile(file.getAbsolutePath(), name, inputBuffer);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    } else {
                        // JPG pages are decoded to a bitmap and re-encoded.
                        bitmap = FileUtils.getBitmapFromURL(arr_url[i]);

                        // Height over width, formatted to two decimals with "." replaced by "p".
                        // Example: 800x1600 gives 2.00, so the name becomes "imagefile0_2p00.jpg".
                        float ratio = bitmap.getHeight() / (1.0f * bitmap.getWidth());
                        String ratio2 = String.format("%.2f", ratio);

                        name = "imagefile" + i + "_" + ratio2.replace(".", "p") + imgExtn;
                        fullPath = path + "/" + name;

                        byte[] bb = UtilBitmap.bitmapToByteArray(bitmap);
                        FileUtils.writeFile(file.getAbsolutePath(), name, bb);
                    }

                    // 파일 이름은 상관없이 인코드 처리를 하여 bytearray로 받아온다.
                    imgIncode = FileUtils.fileToByte(FileUtils.getStream(fullPath));
                    imgIncode = AESCrypt.encrypt(secretKeySpec, CODE.ivBytes, imgIncode);

                    // 이 byte 배열을 file 형태로 변환하여 저장한다.
                    FileUtils.writeFile2(file.getAbsolutePath(), name, imgIncode);

                    // Reports MelvivioApp.DOWNLOAD_COUNT as progress; in this class that counter
                    // is only reset to 0, in onPostExecute.
                    publishProgress("" + MelvivioApp.DOWNLOAD_COUNT);

                }
                // The empty string is the success marker; onPostExecute treats null as failure.
                return "";
            } catch (Exception e) {
                // Any exception outside the per-page network block is reported to Crashlytics with
                // the path in progress, and the method returns null.
                e.getStackTrace();

                Crashlytics.logException(new Exception("BookActivitySea DownloadFileFromURL : " + "fullPath : " + fullPath + ", message : " + e.getMessage()));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            if (!isFinishing()) {
                // The value must be a decimal string, because it is parsed as an int.
                pDialog.setProgress(Integer.parseInt(progress[0]));
            }

        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog dismissal and the reset of the shared download state happen only when the
            // activity is not finishing; the toast reports success or failure from the returned
            // marker.
            if (!isFinishing()) {
                pDialog.dismiss();
                arr_pics.clear();
                MelvivioApp.DOWNLOAD_COUNT = 0;
                if (file_url == null) {
                    CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", BookActivitySea.this);
                } else {
                    CommonUtil.showToast("Proses pengunduhan telah selesai. Anda dapat melihatnya di ‘Penyimpanan’.", BookActivitySea.this);
                }
            }
        }

    }

    private void createShareIntent() {
        // The second setType replaces the first, so the intent is sent as text/plain with the app
        // name as subject and a share URL ending in the title id.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "http://share.example/sea/webtoon/episode/" + mCid);
        startActivity(i);
    }

}
