/*
 * Runs the app's home screen. onCreate binds the layout, reads the push extras and then calls
 * setController, which sizes the header, builds the drawer, starts the main-data and image-set
 * requests, and sends any pending deep link, invitation link or push to another activity. Retrofit
 * callbacks fill the banner pager, MainFragment, the floating and side banners and the popup data.
 * MainFragment reports scrolling back through onScrollView, which slides the header and colours
 * the toolbar. Login state, coin, point and banner close time go through CommonUtil keys, while
 * deep-link values, popup objects and bonus amounts live in static MelvivioApp fields.
 */
package com.melvivio.comics.google;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvivio.comics.google.adapter.MainBannerPagerAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataImageSet;
import com.melvivio.comics.google.databinding.ActivityMainBinding;
import com.melvivio.comics.google.model.Banner;
import com.melvivio.comics.google.model.ImageSet;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.model.Main;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.EventActivity;
import com.melvivio.comics.google.page.GiftBoxActivity;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.page.MainFragment;
import com.melvivio.comics.google.page.MyBookActivity;
import com.melvivio.comics.google.page.PointToCoinActivity;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.SettingActivity;
import com.melvivio.comics.google.page.WaitFreeActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.page.WebViewCsActivity;
import com.melvivio.comics.google.page.WebtoonComicsActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.CustomCircleIndicator;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.FinishDialog;
import com.melvivio.comics.google.widget.ScrollTabHolder;
import com.melvivio.comics.google.widget.onClickTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 메인 페이지 Activity
 */
public class MainActivity extends BaseActivity implements ScrollTabHolder, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Log tag used by the invitation, main-request and connection-failure messages.
     */
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * 객체 전환용 static
     */
    public static MainActivity activity;
    /**
     * 백버튼 상태 체크 다이얼로그
     */
    private FinishDialog finishDialog;
    /**
     * dtToggle : 네비게이션 토글
     * mHeaderHeight : 헤더 높이
     * mMinHeaderHeight : 최소 높이
     * mMinHeaderTranslation : 최소 translation
     * mFirebaseRemoteConfig : 파이어베이스 remote config
     * mGoogleApiClient : 구글 Api
     * mHeader : 헤더
     */
    private ActionBarDrawerToggle dtToggle;
    /**
     * Static, so every instance shares it; setHeaderView sets it to 0.78 of the device width plus
     * 43dp, e.g. a 1080px width and a dpToPx(43) of 129 gives 842 + 129 = 971.
     */
    private static int mHeaderHeight;
    /**
     * Banner height plus 10dp. It is used only to derive mMinHeaderTranslation, so the collapsed
     * header keeps 10dp below the banner area before the action bar height is added back.
     */
    public int mMinHeaderHeight;
    /**
     * Negative limit for the header's upward translation. With a 872px mMinHeaderHeight and a
     * 168px action bar it is -704, so the header can slide up 704px and leaves an action-bar-high
     * strip visible.
     */
    public int mMinHeaderTranslation;
    /**
     * Kept as a field so the fetch callback in setFirebaseConfig can activate and read the fetched
     * values on the same instance.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Built with enableAutoManage in setFirebaseDeeplink, so its connect and disconnect follow
     * this activity's lifecycle and connection errors arrive in onConnectionFailed.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Looked up by id in setHeaderView; onScrollView moves it vertically and reads its translation
     * back to compute the toolbar alpha.
     */
    public View mHeader;
    /**
     * 현재 Activity Data Binding 객체
     */
    public ActivityMainBinding actBinding;

    /**
     * mActionBarHeight : 액션바 높이
     * mToolbarColor : 배너별 툴바 색상
     * mTypedValue : 액션바 높이 계산용 TypedValue
     */
    private int mActionBarHeight;
    /**
     * One colour string per banner in pager order, rebuilt by setMainBannerView on every
     * successful main response; an empty entry makes onScrollView fall back to the black colour
     * resource.
     */
    private ArrayList<String> mToolbarColor = new ArrayList<>();
    /**
     * Reused as the output holder for resolveAttribute, so getActionBarHeight creates no new
     * TypedValue per call.
     */
    private TypedValue mTypedValue = new TypedValue();

    /**
     * 수신받은 메세지를 실시간 반영하는 receiver
     */
    private BroadcastReceiver mMessageReceiver;

    /**
     * Guards showGiftDialog so that it runs at most once per activity instance, even though
     * onResume posts the gift check again on every resume.
     */
    private boolean isShowGiftDialog = false;

    /**
     * Replaced by a new fragment each time setMainContentView runs, i.e. after every successful
     * main-data response.
     */
    private MainFragment mMainFragment;
    /**
     * 플로팅 배너 데이터 객체
     */
    private DataImageSet floatingObj = new DataImageSet();
    /**
     * cno : 이동할 책 정보
     * pushType : 푸쉬 노티 받을 경우 어떤 푸쉬 타입인지 구분합니다.
     */
    private String cno = "";
    /**
     * Stays "" when the launch intent has no extras; it can become null if extras exist but lack
     * the key, which is why onResume and setPushAction test for both.
     */
    private String pushType = "";

    /**
     * 화면 스크롤 Y
     */
    private int currentY = 0;

    /**
     * 메인 화면의 스크롤 탭 홀더들을 관리합니다.
     */
    private SparseArrayCompat<ScrollTabHolder> scrollTabHolders;

    /**
     * 현재 MainActivity 인스턴스를 돌려줍니다.
     */
    public static MainActivity getInstance() {
        if (activity == null)
            activity = new MainActivity();
        return activity;
    }

    /**
     * The order matters: the binding and the context must exist before setController, because
     * every helper it calls reads actBinding or passes context, and setPushAction reads the cno
     * and pushType read just below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_main); // DataBinding Inflate
        actBinding.setActivity(this); // DataBinding 작업으로 Activity 자체를 인자로 전달합니다.
        actBinding.icToolbar.setSubActivity(new onClickTask(MainActivity.this));
        // DataBinding 작업으로 메인 화면이 사용하는 on Click 이벤트를 연결합니다.

        context = MainActivity.this;
        // Each new instance overwrites the static reference, so it points at the most recently
        // created main screen.
        activity = MainActivity.this;
        Bundle bundle = getIntent().getExtras(); // 번들을 확인 합니다.

        // Without extras, cno and pushType keep their "" defaults and setPushAction returns
        // without routing anywhere.
        if (bundle != null) {
            cno = bundle.getString("cno"); // 책 정보 가져오기
            pushType = bundle.getString("pushType"); // 푸쉬 타입
        }

        setTracker(); // 구글 Analytics 트랙킹 추가
        setKeyHash(); // 키 해시 로그 출력
        // Runs last because it builds the whole UI and request flow from the fields set above.
        setController(); // 초기화를 설정합니다.
    }

    @Override
    protected void onStart() {
        // reportActivityStart here and reportActivityStop in onStop must be called as a pair for
        // Analytics to measure the visible period of this screen.
        super.onStart();

        // 구글 Analytics Start
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 구글 Analytics Stop
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the delayed popup work when resume happens while the activity is already closing.
        if (isFinishing())
            return;

        // 1초 뒤에 보너스 팝업과 선물 표시를 처리합니다.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // LOGIN_COIN and LOGIN_POINT are one-shot amounts: each dialog is shown and the
                // value is reset to 0, so a later resume does not show the same bonus again.
                if (MelvivioApp.LOGIN_COIN != 0) {
                    showBonusCoinDialog(MelvivioApp.LOGIN_COIN);

                    MelvivioApp.LOGIN_COIN = 0;
                }

                if (MelvivioApp.LOGIN_POINT != 0) {
                    showBonusPointDialog(MelvivioApp.LOGIN_POINT);

                    MelvivioApp.LOGIN_POINT = 0;
                }

                // The gift badge on the toolbar and in the drawer is recomputed on each resume
                // from the shared flag, so it disappears once the flag is cleared.
                if (MelvivioApp.IS_GET_NEW_GIFT) {
                    actBinding.icToolbar.ivGiftNew.setVisibility(View.VISIBLE);
                    actBinding.sideNavLayout.ivNew.setVisibility(View.VISIBLE);

                    // 최초 1회만 수행합니다. 중복으로 수행할 필요 없습니다.
                    if (!isShowGiftDialog) {
                        // The flag is set before the push check, so a push launch uses up the
                        // one-time dialog without showing it.
                        isShowGiftDialog = true;

                        // push로 들어온 것이 아닐 경우에만 Dialog를 보여줍니다.
                        if ("".equals(pushType) || pushType == null) {
                            showGiftDialog();
                        }
                    }
                } else {
                    actBinding.icToolbar.ivGiftNew.setVisibility(View.GONE);
                    actBinding.sideNavLayout.ivNew.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    @Override
    public void finish() {
        // Removes every notification this app has posted before the activity finishes.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        super.finish();
    }

    @Override
    public void onDestroy() {
        // 캐시 디렉터리를 비웁니다.
        clearApplicationCache(null);

        // The receiver is null only if onCreate never reached setController; otherwise it must be
        // unregistered to match the registration there.
        if (mMessageReceiver != null)
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mMessageReceiver);

        super.onDestroy();
    }

    /**
     * 백 버튼 시
     */
    @Override
    public void onBackPressed() {
        // Back handling goes in order: an open drawer is closed; otherwise, when the ending popup
        // is enabled, the event finish dialog is shown; otherwise the plain FinishDialog is shown.
        // Exceptions are only printed, so a failed step leaves the screen as it was.
        try {
            if (isFinishing())
                return;

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                // 네비게이션 메뉴가 열려있을 때 구성
                drawer.closeDrawer(Gravity.START); // 메뉴를 닫습니다.
            } else {
                if ("1".equals(MelvivioApp.ENDING_POPUP_OBJECT.vf)) {
                    showEventFinishDialog();
                } else {
                    // The FinishDialog is created on the first back press and reused afterwards; a
                    // later press only calls show when it is not already visible.
                    if (finishDialog == null) {
                        finishDialog = new FinishDialog(MainActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishDialog.dismiss();
                                // Exit sequence: move the task to the background, finish this
                                // activity, then kill the process, so no static state in
                                // MelvivioApp survives into the next launch.
                                moveTaskToBack(true);
                                finish();
                                Process.killProcess(Process.myPid());
                            }
                        });

                        // Both back and an outside touch dismiss the dialog, just like the cancel
                        // button.
                        finishDialog.setCancelable(true);
                        finishDialog.setCanceledOnTouchOutside(true);

                        finishDialog.show();
                    } else {
                        if (!finishDialog.isShowing())
                            finishDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (dtToggle != null)
            dtToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (dtToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    /**
     * 앱 서명의 키 해시를 로그로 출력합니다.
     */
    private void setKeyHash() {
        try {
            // The package name is written out, so the lookup fails with NameNotFoundException,
            // which is caught, if the running app's package differs.
            PackageInfo info = getPackageManager().getPackageInfo("com.melvivio.comics.google", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // Each signing certificate gets its own digest; "SHA" resolves to SHA-1 in the
                // standard providers, and the Base64 of those bytes is the value logged under the
                // "KeyHash:" tag.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * tracker설정합니다.
     */
    private void setTracker() {
        // Sends one screen-view hit named by str_main_page per onCreate, not per resume.
        MelvivioApp application = (MelvivioApp) getApplication();
        Tracker mTracker = application.getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getString(R.string.str_main_page));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * 기본 태스크들을 설정합니다.
     * 이 함수 내부에서 다른 function들을 호출합니다.
     * ex) setNavigationDrawer();
     */
    private void setController() {
        setSupportActionBar(actBinding.toolbar); // Toolbar 적용합니다.
        // Must run before setMainView, because the fragment's scroll callbacks use mHeader and
        // mMinHeaderTranslation, which this call sets.
        setHeaderView(); // 배너와 헤더 높이 설정
        setNavigationDrawer(); // Navigation Drawer 설정합니다.
        setMainView(); // 화면 조각들 설정
        // setDeepLink handles links already stored in MelvivioApp at once, while
        // setFirebaseDeeplink waits for an asynchronous invitation result, so both can send the
        // user to a book screen.
        setDeepLink(); // 커스텀 링크를 처리합니다.
        setFirebaseDeeplink(); // Firebase 발생된 커스텀 링크 작업입니다.
        setPushAction(); // Push가 존재한다면 특정페이지에 보낼 수 있는 PushAction을 설정합니다.

        // Remote config runs after the navigation steps; its fetch result only updates stored
        // values and does not change this screen.
        setFirebaseConfig(); // Firebase Remote Config를 설정합니다.

        /**
         * 네비게이션 갱신 메시지를 받으면
         * 메인 데이터와 네비게이션 UI를 다시 불러옵니다.
         */
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("message");

                // Only the navigation-refresh message is handled: it reloads the main data and
                // redraws the drawer from the stored login state, e.g. after a login elsewhere.
                if (message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)) {
                    requestServer();
                    refreshNavUi();
                }
            }
        };
        // Registered on the local broadcast manager for the LB_MAIN action only; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));

        // 1초 뒤에 이벤트 배너를 요청합니다.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The event-banner response opens EventActivity on success, so the one-second
                // delay lets the main screen appear first.
                requestServerEventBanner();
            }
        }, 1000);
    }

    /**
     * 왼쪽에 네비게이션 모션 설정
     */
    private void setNavigationDrawer() {
        final DrawerLayout drawerLayout = actBinding.drawerLayout;
        final NavigationView navigationView = actBinding.navView;
        Toolbar toolbar = actBinding.toolbar;

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator off, the toggle shows ic_menu as the home icon and routes its
        // clicks to the navigation listener below instead of its own open and close handling.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
                    actBinding.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    actBinding.drawerLayout.openDrawer(Gravity.START);
                    // Each time the drawer is opened from the toolbar, the side panel is scrolled
                    // back to its top.
                    actBinding.sideNavLayout.scrollviewSide.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });

        // Syncs the toggle's icon with the drawer's current open or closed state.
        toggle.syncState();

        DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
            @Override
            public void onDrawerOpened(View drawerView) {

                // 네비게이션이 열릴 때 마다 로그인 유무를 확인한다.
                // 로그인 된 상태이면, 사용자 정보를 보여준다.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // Each opening of the drawer re-requests coin and point while the stored login
                    // flag is "Y", so the drawer shows current balances.
                    requestUserData();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
        actBinding.drawerLayout.addDrawerListener(listener);

        // Index 0 is the navigation view's first header; its button only closes the drawer.
        View headerView = navigationView.getHeaderView(0);
        Button btnSideDrawer = (Button) headerView.findViewById(R.id.btn_side_drawer);
        btnSideDrawer.setBackgroundResource(R.drawable.ic_menu);
        btnSideDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actBinding.drawerLayout.closeDrawers();
            }
        });

        // Draws the drawer once at startup; it is drawn again on logout and on the refresh
        // broadcast.
        refreshNavUi();
    }

    /**
     * 배너와 헤더 높이를 화면 너비에 맞게 설정합니다.
     */
    private void setHeaderView() {
        // All heights scale from 0.78 of the device width; for a 1080px width the banner is 842px,
        // mMinHeaderHeight adds 10dp and mHeaderHeight adds 43dp.
        mMinHeaderHeight =
                (int) (CommonUtil.getDeviceWidth(context) * 0.78) + CommonUtil.dpToPx(context, 10);
        mHeaderHeight =
                (int) (CommonUtil.getDeviceWidth(context) * 0.78) + CommonUtil.dpToPx(context, 43);
        // getActionBarHeight resolves and caches the theme's action bar size here, e.g. -872 + 168
        // = -704.
        mMinHeaderTranslation = -mMinHeaderHeight + getActionBarHeight();

        ViewGroup.LayoutParams bannerParam = actBinding.flBanner.getLayoutParams();
        // The banner frame gets the bare 0.78 height, so the header is 43dp taller than the banner
        // it contains.
        bannerParam.height = (int) (CommonUtil.getDeviceWidth(context) * 0.78);
        actBinding.flBanner.setLayoutParams(bannerParam);

        mHeader = findViewById(R.id.header);
        ViewGroup.LayoutParams headerParams = mHeader.getLayoutParams();
        headerParams.height = mHeaderHeight;
        mHeader.setLayoutParams(headerParams);
    }

    /**
     * 화면 view를 설정합니다.
     */
    private void setMainView() {
        // The image-set and main-data requests run in parallel, and their callbacks may finish in
        // either order.
        requestEventImageData();
        requestServer(); // 서버에 새로운 페이지 정보를 요청합니다.

        // Pull-to-refresh only re-requests the main data; requestServerResult, or the error paths
        // in requestServer, stop the spinner.
        actBinding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestServer();
            }
        });
    }

    /**
     * 딥링크 데이터에서 작품 번호와 회차 번호를 읽어 저장합니다.
     * 데이터를 서버로부터 받아오는 행위는 하지 않습니다.
     */
    private void setDeepLink() {
        if (!"".equals(MelvivioApp.DEEPLINK_DATA)) {
            String[] linkData = MelvivioApp.DEEPLINK_DATA.split(":");
            String[] schemaData = MelvivioApp.DEEPLINK_DATA.split("\\?");

            // The scheme comes from the literal for the first branch and from the kakao_scheme
            // string resource for the second; both branches parse the query the same way, but
            // expect different host words.
            if ("melvivio".equals(linkData[0])) { // melvivio 스킴
                String link = schemaData[0].split("//")[1];

                // Parameter names are never checked, only their position: the first pair is the
                // work number and the second the episode, and a query with fewer than two pairs is
                // ignored.
                if ("episode".equals(link) && schemaData.length > 1 && schemaData[1].split("&").length > 1) {
                    String[] linkArr = schemaData[1].split("&");
                    String[] cnoArr = linkArr[0].split("=");
                    String[] epnoArr = linkArr[1].split("=");

                    MelvivioApp.DEEPLINK_CNO = cnoArr[1];
                    MelvivioApp.DEEPLINK_EP_NO = epnoArr[1];

                    CommonUtil.showToast(getString(R.string.msg_enter_episode), MainActivity.this);
                }
            } else if (getString(R.string.kakao_scheme).equals(linkData[0])) { // kakao

                String link = schemaData[0].split("//")[1];

                if ("kakaolink".equals(link) && schemaData.length > 1 && schemaData[1].split("&").length > 1) { // 카카오링크 처리
                    String[] linkArr = schemaData[1].split("&");
                    String[] cnoArr = linkArr[0].split("=");
                    String[] epnoArr = linkArr[1].split("=");

                    MelvivioApp.DEEPLINK_CNO = cnoArr[1];
                    MelvivioApp.DEEPLINK_EP_NO = epnoArr[1];

                    CommonUtil.showToast(getString(R.string.msg_enter_episode), MainActivity.this);
                }
            }
            // Cleared whether or not the link matched, so a stored link is processed only once.
            MelvivioApp.DEEPLINK_DATA = "";
            // Only the work number is cleared after launch; DEEPLINK_EP_NO stays set for the book
            // screen to use.
            if (!"".equals(MelvivioApp.DEEPLINK_CNO)) { // 작품 화면을 엽니다. 회차는 BookTab1Fragment가 DEEPLINK_EP_NO로 엽니다.
                startActivity(new Intent(context, BookActivity.class).putExtra("cid", MelvivioApp.DEEPLINK_CNO));
                MelvivioApp.DEEPLINK_CNO = "";
            }
        }
    }

    /**
     * Firebase 초대 링크로 전달된 딥링크를 처리합니다.
     */
    private void setFirebaseDeeplink() {
        // Auto-management connects and disconnects the client with this activity and reports
        // failures to the onConnectionFailed override below.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(AppInvite.API).build();

        // With false, the API does not launch the deep link itself; the callback parses it and
        // chooses the screen.
        AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, false).setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
            @Override
            public void onResult(@NonNull AppInviteInvitationResult result) {
                try {
                    if (result.getStatus().isSuccess()) {
                        // Extract deep link from Intent
                        Intent intent = result.getInvitationIntent();
                        String link = AppInviteReferral.getDeepLink(intent);

                        String[] linkBubble = link.split("\\?");

                        String host = linkBubble[0].split("//")[1];

                        if ("firebase_ep".equals(host)) { // 웹툰 회차 정보

                            String[] linkArr = linkBubble[1].split("&");
                            String[] cnoArr = linkArr[0].split("=");
                            String[] epnoArr = linkArr[1].split("=");

                            MelvivioApp.DEEPLINK_CNO = cnoArr[1];
                            MelvivioApp.DEEPLINK_EP_NO = epnoArr[1];

                            CommonUtil.showToast(getString(R.string.msg_enter_episode), MainActivity.this);
                            // The 100ms delay means the BookActivity launch reads DEEPLINK_CNO
                            // when it runs and then clears it, as setDeepLink does.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, BookActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("cid", MelvivioApp.DEEPLINK_CNO);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                    MelvivioApp.DEEPLINK_CNO = "";
                                }
                            }, 100);
                        } else if ("firebase_content".equals(host)) { // 웹툰 작품 정보
                            String[] linkArr = linkBubble[1].split("&");
                            String[] cnoArr = linkArr[0].split("=");

                            // Content links carry just one parameter, so only the work number is
                            // stored and the episode value is left unchanged.
                            MelvivioApp.DEEPLINK_CNO = cnoArr[1];

                            CommonUtil.showToast(getString(R.string.msg_enter_episode), MainActivity.this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, BookActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("cid", MelvivioApp.DEEPLINK_CNO);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                    MelvivioApp.DEEPLINK_CNO = "";
                                }
                            }, 100);
                        } else if ("firebase_webview".equals(host)) { // WebView
                            // For web-view links the first pair holds the URL and the second the
                            // title, each taken as the text after the first "=", with no URL
                            // decoding.
                            final String[] linkArr = linkBubble[1].split("&");
                            final String[] linkData = linkArr[0].split("=");
                            final String[] titleData = linkArr[1].split("=");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("title", titleData[1]);
                                    intent.putExtra("url", linkData[1]);
                                    startActivity(intent);
                                }
                            }, 100);
                        }
                    } else {
                        Log.d(TAG, "getInvitation: no deep link found.");
                    }
                } catch (Exception e) {
                    // Any parsing failure ends here, so a malformed invitation link simply opens
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pushAction : 푸쉬 타입에 따라 특정 페이지로 이동시킵니다.
     * 푸쉬 타입이 비어있으면 아무것도 하지 않습니다.
     */
    private void setPushAction() {
        Handler handler = new Handler();

        // Returns for both "" and null; the Handler created above is then left unused.
        if ("".equals(pushType) || pushType == null) {
            return;
        }

        // Each handled type opens its screen after 500ms; types "4" and "7" first check the stored
        // login flag and show the login alert instead when it is not "Y".
        switch (pushType) {
            case "1":
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A cno of "0" means no book; after launching, the stored LOCAL_CNO is
                        // reset to "0" so the book is not reopened from storage.
                        if (!"0".equals(cno)) {
                            Intent intent = new Intent(context, BookActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("cid", cno);
                            intent.putExtras(bundle);
                            // SINGLE_TOP reuses a BookActivity already at the top of the task
                            // instead of stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                            CommonUtil.write(context, CODE.LOCAL_CNO, "0");
                        }
                    }
                }, 500);
                break;
            case "2":
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, WebtoonComicsActivity.class);
                        startActivity(intent);
                    }
                }, 500);
                break;
            case "3":
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, RankingActivity.class);
                        startActivity(intent);
                    }
                }, 500);
                break;
            case "4":
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            Intent intent = new Intent(context, CoinActivity.class);
                            startActivity(intent);
                        } else {
                            goLoginAlert(MainActivity.this);
                        }
                    }
                }, 500);
                break;
            // Type "5" and any unknown type do nothing.
            case "5":
                break;
            case "6":
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, WaitFreeActivity.class);
                        startActivity(intent);
                    }
                }, 500);
                break;
            case "7":
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            Intent intent = new Intent(context, GiftBoxActivity.class);
                            startActivity(intent);
                        } else {
                            goLoginAlert(MainActivity.this);
                        }
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    /**
     * 원격제어 기능 : remote config
     * 앱 업데이트 없이 서버에서 값을 바꿀 수 있는 기능입니다.
     */
    private void setFirebaseConfig() {
        /**
         * 1. remote_config_defaults.xml의 기본값을 적용합니다.
         * 2. 기본값으로 이미지 경로를 먼저 설정합니다.
         * 3. fetch가 성공하면 값을 활성화하고 스플래시, 팝업, 이미지 경로를 갱신합니다.
         */
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Default settings, with no developer mode, so the fetch below honours its cache
        // expiration.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Defaults from remote_config_defaults.xml are in place before anything is read, so the
        // getString calls below return them until a fetch is activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // These image paths are set now so other screens have values before the fetch finishes;
        // the success callback overwrites them with the fetched values.
        MelvivioApp.KR_FIXCHARGE_IMG_COIN = mFirebaseRemoteConfig.getString("kr_fixcharge_img_coin");
        MelvivioApp.KR_FIXCHARGE_IMG_EPISODE = mFirebaseRemoteConfig.getString("kr_fixcharge_img_episode");
        MelvivioApp.KR_FIXCHARGE_IMG_VIPZONE = mFirebaseRemoteConfig.getString("kr_fixcharge_img_vipzone");

        // 3600 is the cache expiration in seconds, so values fetched within the last hour are
        // reused instead of fetched again; passing the activity removes the listener when this
        // activity stops.
        mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(MainActivity.this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activateFetched();

                    Random random = new Random();
                    // nextInt(9) yields 0 to 8, and each splash key covers three of those values,
                    // so each is chosen with one-third chance; e.g. 4 selects kr_splash1 and 8
                    // selects kr_splash2.
                    int randomValue = random.nextInt(9);

                    if (randomValue == 0 || randomValue == 3 || randomValue == 6) {
                        CommonUtil.write(context, CODE.SPLASH_URL, mFirebaseRemoteConfig.getString("kr_splash"));
                    } else if (randomValue == 1 || randomValue == 4 || randomValue == 7) {
                        CommonUtil.write(context, CODE.SPLASH_URL, mFirebaseRemoteConfig.getString("kr_splash1"));
                    } else {
                        CommonUtil.write(context, CODE.SPLASH_URL, mFirebaseRemoteConfig.getString("kr_splash2"));
                    }

                    MelvivioApp.KR_POP_LOGIN = mFirebaseRemoteConfig.getString("kr_pop_login");
                    MelvivioApp.KR_POP_FINISH = mFirebaseRemoteConfig.getString("kr_pop_finish");

                    // Read again after activateFetched, so the fetched values replace the defaults
                    // stored before the fetch.
                    MelvivioApp.KR_FIXCHARGE_IMG_COIN = mFirebaseRemoteConfig.getString("kr_fixcharge_img_coin");
                    MelvivioApp.KR_FIXCHARGE_IMG_EPISODE = mFirebaseRemoteConfig.getString("kr_fixcharge_img_episode");
                    MelvivioApp.KR_FIXCHARGE_IMG_VIPZONE = mFirebaseRemoteConfig.getString("kr_fixcharge_img_vipzone");
                }
            }
        });
    }

    /**
     * viewpager에 배너를 연결합니다.
     * @param bannerArrayList
     */
    private void setMainBannerView(ArrayList<DataBook> bannerArrayList) {
        CustomCircleIndicator indicator;

        // The adapter gets the same list that supplies the colours below, so pager positions and
        // mToolbarColor indexes match.
        actBinding.pagerBanner.setAdapter(new MainBannerPagerAdapter(context, bannerArrayList, true));

        indicator = (CustomCircleIndicator) findViewById(R.id.indicator);
        // The indicator gets one dot per banner and follows the pager's page changes.
        indicator.setCount(bannerArrayList.size());
        indicator.setViewPager(actBinding.pagerBanner);

        actBinding.pagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is off while the pager is being dragged, so a horizontal swipe
                // on the banner cannot start a refresh; it is turned on again only when the pager
                // settles to idle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING)
                    actBinding.swipeLayout.setEnabled(false);
                else if (state == ViewPager.SCROLL_STATE_IDLE)
                    actBinding.swipeLayout.setEnabled(true);
            }
        });

        // Cleared first so the list always has exactly one entry per banner of the latest
        // response.
        mToolbarColor.clear();
        for (int i = 0; i < bannerArrayList.size(); i++) {
            mToolbarColor.add(bannerArrayList.get(i).bgcolor);
        }
    }

    @Override
    public void onScrollView(View view, int firstVisibleItem, int scrollState, int itemCount, int mTotalItemCount) {
        // The scrollState argument carries the scroll offset here. A 300px scroll moves the header
        // up 300px, while 900px with a -704 limit stops at -704.
        ViewHelper.setTranslationY(mHeader, Math.max(-scrollState, mMinHeaderTranslation));

        // t is the header's translation over its limit, clamped to 0..1, and alpha is clamp(5t -
        // 4, 0, 1), so it stays 0 until 80% collapse: at -600 of -704, t is 0.852 and alpha 0.26;
        // at -704 it is 1.
        Float mAlpha = clamp(
                5.0F * clamp(
                        ViewHelper.getTranslationY(mHeader)
                                / mMinHeaderTranslation, 0.0F, 1.0F) - 4.0f, 0.0F, 1.0F);

        mHeader.setBackgroundColor(0);

        // The toolbar is coloured only when the header is fully collapsed; at any other position
        // it is transparent.
        if (1.0f == (float) mAlpha) {
            // The current banner's index picks its colour, and an empty string falls back to the
            // black resource. Color.parseColor throws IllegalArgumentException for a string it
            // cannot parse, such as one without a leading "#" for hex values.
            switch (actBinding.pagerBanner.getCurrentItem() % mToolbarColor.size()) {
                case 0:
                    if ("".equals(mToolbarColor.get(0)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(0)));
                    break;
                case 1:
                    if ("".equals(mToolbarColor.get(1)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(1)));
                    break;
                case 2:
                    if ("".equals(mToolbarColor.get(2)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(2)));
                    break;
                case 3:
                    if ("".equals(mToolbarColor.get(3)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(3)));
                    break;
                case 4:
                    if ("".equals(mToolbarColor.get(4)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(4)));
                    break;
                case 5:
                    if ("".equals(mToolbarColor.get(5)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(5)));
                    break;
                case 6:
                    if ("".equals(mToolbarColor.get(6)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(6)));
                    break;
                case 7:
                    if ("".equals(mToolbarColor.get(7)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(7)));
                    break;
                case 8:
                    if ("".equals(mToolbarColor.get(8)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(8)));
                    break;
                case 9:
                    if ("".equals(mToolbarColor.get(9)))
                        actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    else
                        actBinding.toolbar.setBackgroundColor(Color.parseColor(mToolbarColor.get(9)));
                    break;
                // Indexes 10 and above always use the black resource.
                default:
                    actBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_black));
                    break;
            }
        } else {
            actBinding.toolbar.setBackgroundColor(0);
        }
    }

    @Override
    public void adjustScroll(int n) {

    }

    /**
     * Takes the smaller of value and the third argument, then the larger of that and the second,
     * so the result lies between the second and third arguments: clamp(1.3F, 0F, 1F) is 1 and
     * clamp(-0.2F, 0F, 1F) is 0.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int getActionBarHeight() {
        // Zero means not computed yet; after the first successful resolve the cached pixel height
        // is returned.
        if (mActionBarHeight != 0) {
            return mActionBarHeight;
        }

        // Above HONEYCOMB the framework's actionBarSize attribute is used; otherwise the app's own
        // attribute is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true);
        }
        else {
            getTheme().resolveAttribute(R.attr.actionBarSize, mTypedValue, true);
        }

        // Converts the resolved dimension into whole pixels with the current display metrics, e.g.
        // 56dp on a density of 3 gives 168.
        mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, getResources().getDisplayMetrics());

        return mActionBarHeight;
    }

    /**
     * 플로팅 배너, 사이드 배너, 팝업 이미지 데이터를 요청합니다.
     */
    private void requestEventImageData() {
        Call<ImageSet> call = ServerUtil.service.getImageSet();

        call.enqueue(new retrofit2.Callback<ImageSet>() {
            @Override
            public void onResponse(Call<ImageSet> call, Response<ImageSet> response) {
                // Unsuccessful responses are ignored, so the banners stay hidden and the popup
                // objects keep their earlier values.
                if ((response == null || !response.isSuccessful())) {

                } else {
                    ImageSet obj = response.body();
                    // The floating banner field is replaced by the response, while the side banner
                    // is passed on directly.
                    floatingObj = obj.getFloating();
                    DataImageSet dataImageSet = obj.getMenu();
                    // Stored statically so onBackPressed and showEventFinishDialog can read the
                    // ending popup later, and the bonus dialogs can read the login popup.
                    MelvivioApp.ENDING_POPUP_OBJECT = obj.getEnding();
                    MelvivioApp.BONUS_COIN_POPUP_OBJECT = obj.getLogin_popup();

                    // Each banner is shown only when its vf is "1".
                    setFloatingBanner(floatingObj);
                    setSideBanner(dataImageSet);
                }
            }

            @Override
            public void onFailure(Call<ImageSet> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void setFloatingBanner(DataImageSet data) {
        // Only a vf of "1" shows the banner; any other value leaves the floating frame as it was
        // in the layout.
        if ("1".equals(data.vf)) {
            final int wd = data.width;
            final int he = data.height;

            final String link = data.link;
            final String etype = data.etype;
            final String cno = data.cno;
            final String login = data.login;
            final String title = data.title;

            final FrameLayout fl_floating = (FrameLayout) findViewById(R.id.fl_floating);
            SimpleDraweeView ivFloating = (SimpleDraweeView) findViewById(R.id.iv_floating);

            // The frame sits 14dp from the right and 16dp from the bottom, and is 10dp larger than
            // the image in both width and height, e.g. a 60 by 60 image gets a 70 by 70dp frame.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) fl_floating.getLayoutParams();
            marginParams.setMargins(0, 0, CommonUtil.dpToPx(context, 14), CommonUtil.dpToPx(context, 16));

            marginParams.width = CommonUtil.dpToPx(context, wd + 10);
            marginParams.height = CommonUtil.dpToPx(context, he + 10);
            fl_floating.setLayoutParams(marginParams);
            fl_floating.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams marginParams2 = ivFloating.getLayoutParams();
            marginParams2.width = CommonUtil.dpToPx(context, wd);
            marginParams2.height = CommonUtil.dpToPx(context, he);
            ivFloating.setLayoutParams(marginParams2);

            // The current time is compared with the stored close time below to decide whether the
            // banner stays hidden.
            long now = new java.util.Date().getTime();

            // 닫은 뒤 하루가 지나지 않았으면 플로팅 배너를 숨깁니다.
            if (!"".equals(CommonUtil.read(context, CODE.FLOATING_BANNER_CLOSE_TIME, ""))) {
                // The close time is stored in milliseconds. A 20-hour gap is 72,000,000ms, which
                // integer division turns into 0 days, so the banner stays hidden; a 25-hour gap
                // gives 1 and shows it again.
                long old = Long.parseLong(CommonUtil.read(context, CODE.FLOATING_BANNER_CLOSE_TIME, "0"));

                long diff = now - old;

                // Counts whole elapsed 24-hour periods, not calendar days.
                int diffDay = (int) (diff / 86400 / 1000);

                if (diffDay < 1) {
                    fl_floating.setVisibility(View.GONE);
                } else {
                    fl_floating.setVisibility(View.VISIBLE);
                }
            }

            // The image is loaded only for a non-empty URL; otherwise the view keeps whatever it
            // already shows.
            if (!"".equals(data.imgurl)) {
                ivFloating.setImageURI(data.imgurl);
            }

            // This listener replaces any click listener set earlier on the close view, and it
            // stores the same close time as the iv_close case in onClick.
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long ms = new Date().getTime();

                    CommonUtil.write(context, CODE.FLOATING_BANNER_CLOSE_TIME, String.valueOf(ms));

                    fl_floating.setVisibility(View.GONE);
                }
            });

            // Taps use the values captured when the banner was set up, not any later change to
            // floatingObj.
            findViewById(R.id.iv_floating).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEventTouchAction(etype, cno, login, link, title);
                }
            });
        }
    }

    private void setSideBanner(DataImageSet data) {
        // As with the floating banner, only a vf of "1" wires the side banner.
        if ("1".equals(data.vf)) {
            final String link = data.link;
            final String etype = data.etype;
            final String cno = data.cno;
            final String login = data.login;
            final String title = data.title;

            // The image is loaded and the view made visible only for a non-empty URL; the click
            // listener below is attached either way.
            if (!"".equals(data.imgurl)) {
                if (actBinding.sideNavLayout.ivSideBanner != null) {
                    actBinding.sideNavLayout.ivSideBanner.setImageURI(data.imgurl);
                    actBinding.sideNavLayout.ivSideBanner.setVisibility(View.VISIBLE);
                }
            }

            // After the action starts, the drawer is closed so the new screen is not covered by
            // it.
            actBinding.sideNavLayout.ivSideBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEventTouchAction(etype, cno, login, link, title);

                    if (actBinding.drawerLayout != null)
                        actBinding.drawerLayout.closeDrawers();
                }
            });
        }
    }

    private void setEventTouchAction(String type, String cno, String login, String link, String title) {
        Intent intent;
        Bundle bundle;

        // Type codes, as the cases show: "1" opens a book unless cno is "0", "2" and "3" open list
        // screens, "4" needs login for the coin screen, "5" does nothing, "6" opens a web view,
        // and "7" hands the link to any app that can view it.
        switch (type) {
            case "1":
                // A cno of "0" stands for no book, so nothing opens.
                if (!"0".equals(cno)) {
                    intent = new Intent(context, BookActivity.class);
                    bundle = new Bundle();
                    bundle.putString("cid", cno);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case "2":
                intent = new Intent(context, WebtoonComicsActivity.class);
                startActivity(intent);
                break;
            case "3":
                intent = new Intent(context, RankingActivity.class);
                startActivity(intent);
                break;
            case "4":
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, CoinActivity.class);
                    startActivity(intent);
                } else {
                    goLoginAlert(this);
                }
                break;
            case "5":
                break;
            case "6":
                // A login alert appears only when the banner asks for login with "1" and the
                // stored flag is exactly "N"; otherwise the web view opens with the given title
                // and URL.
                if ("1".equals(login) && "N".equals(CommonUtil.read(context, CODE.LOCAL_loginYn, "N"))) {
                    goLoginAlert(this);
                } else {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", link);
                    startActivity(intent);
                }
                break;
            case "7":
                // ACTION_VIEW lets the system pick a handler for the URI; startActivity throws
                // ActivityNotFoundException when nothing can handle it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    /**
     * Navigation drawer 관리
     * 로그인 상태에 맞게 네비게이션 UI를 갱신합니다.
     */
    private void refreshNavUi() {
        // The drawer header follows the stored login flag: when logged in it shows the name,
        // login-type icon, balances and logout; when logged out it shows the login prompt with
        // login and join buttons.
        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
            String profile = CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO");
            String type = CommonUtil.read(context, CODE.LOCAL_loginType, "melvivio");
            String common = CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO");

            // The display name falls back from the profile value to the stored email, and then to
            // a fixed text when both are empty.
            if ("".equals(profile)) {
                if (!"".equals(common)) {
                    actBinding.sideNavLayout.tvNavTop.setText(common);
                } else {
                    actBinding.sideNavLayout.tvNavTop.setText("MELVIVIO");
                }
            } else {
                actBinding.sideNavLayout.tvNavTop.setText(profile);
            }

            // A login type that matches none of these strings leaves the previous icon in place.
            if ("melvivio".equals(type)) {
                actBinding.sideNavLayout.ivNavLoginlogo.setImageResource(R.drawable.icon_melvivio_circle);
            } else if ("naver".equals(type)) {
                actBinding.sideNavLayout.ivNavLoginlogo.setImageResource(R.drawable.icon_naver_circle);
            } else if ("facebook".equals(type)) {
                actBinding.sideNavLayout.ivNavLoginlogo.setImageResource(R.drawable.icon_facebook_circle);
            } else if ("kakao".equals(type)) {
                actBinding.sideNavLayout.ivNavLoginlogo.setImageResource(R.drawable.icon_kakao_circle);
            }

            // With login, the balance row and my-info entry appear and the logout button replaces
            // login and join; the else branch reverses each of these.
            actBinding.sideNavLayout.llUserInfo.setVisibility(View.VISIBLE); // 코인, 포인트를 보여줍니다.
            actBinding.sideNavLayout.ivMyInfo.setVisibility(View.VISIBLE); // Navigation -> 마이 페이지 이동
            actBinding.sideNavLayout.btnLogin.setVisibility(View.GONE);
            actBinding.sideNavLayout.btnJoin.setVisibility(View.GONE);
            actBinding.sideNavLayout.btnLogout.setVisibility(View.VISIBLE);

            // The coin text is refreshed only when the stored value is non-empty; Integer.parseInt
            // throws NumberFormatException for non-numeric text.
            if (!"".equals(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) {

                int coin = Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0"));
                String cash = CommonUtil.toNumFormat(coin);
                actBinding.sideNavLayout.tvCoin.setText(cash + " " + getString(R.string.str_coin));
            }

            if (!"".equals(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) {


                int point = Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0"));
                String result = CommonUtil.toNumFormat(point);

                actBinding.sideNavLayout.tvPoint.setText(result + " " + getString(R.string.str_point));
            }
        } else {
            actBinding.sideNavLayout.ivNavLoginlogo.setImageResource(R.drawable.icon_melvivio_circle);
            actBinding.sideNavLayout.tvNavTop.setText(getString(R.string.str_plz_login));
            actBinding.sideNavLayout.llUserInfo.setVisibility(View.GONE); // 코인, 포인트를 숨깁니다.
            actBinding.sideNavLayout.ivMyInfo.setVisibility(View.GONE);
            actBinding.sideNavLayout.btnLogout.setVisibility(View.GONE);
            actBinding.sideNavLayout.btnJoin.setVisibility(View.VISIBLE);
            actBinding.sideNavLayout.btnLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * coin 보너스 팝업창을 관리하는 로직입니다.
     * @param attCoin
     */
    public void showBonusCoinDialog(int attCoin) {
        final Dialog dialog;

        try {
            // The dialog is shown only when the login popup object exists and its vf is "1";
            // otherwise the bonus is reset by onResume without being shown.
            if (MelvivioApp.BONUS_COIN_POPUP_OBJECT == null || !"1".equals(MelvivioApp.BONUS_COIN_POPUP_OBJECT.vf))
                return;

            View view = getLayoutInflater().inflate(R.layout.dialog_attendance_bonus_coin, null);

            // A title-less dialog with a transparent background and full screen width, so the
            // inflated layout provides the whole visible frame.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(view);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.show();

            TextView tvTitle1 = (TextView) view.findViewById(R.id.tv_title1);
            TextView tvTitle2 = (TextView) view.findViewById(R.id.tv_title2);

            tvTitle1.setText(MelvivioApp.BONUS_COIN_POPUP_OBJECT.title);
            // The second line is the amount followed by the message string, e.g. 100 gives "100"
            // directly followed by msg_attendance_complete2.
            tvTitle2.setText(attCoin + getString(R.string.msg_attendance_complete2));

            SimpleDraweeView ivMain = (SimpleDraweeView) view.findViewById(R.id.iv_main);
            ivMain.setImageURI(MelvivioApp.BONUS_COIN_POPUP_OBJECT.imgurl);

            view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Point 보너스 팝업창을 관리하는 로직입니다.
     * @param attPoint
     */
    public void showBonusPointDialog(int attPoint) {
        final Dialog dialog;

        try {
            // Uses the same layout, popup gate, title and image as the coin dialog; only the
            // second line's message string differs.
            if (MelvivioApp.BONUS_COIN_POPUP_OBJECT == null || !"1".equals(MelvivioApp.BONUS_COIN_POPUP_OBJECT.vf))
                return;

            View view = getLayoutInflater().inflate(R.layout.dialog_attendance_bonus_coin, null);

            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(view);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.show();

            TextView tvTitle1 = (TextView) view.findViewById(R.id.tv_title1);
            TextView tvTitle2 = (TextView) view.findViewById(R.id.tv_title2);

            tvTitle1.setText(MelvivioApp.BONUS_COIN_POPUP_OBJECT.title);
            // The amount is followed by the point message; exceptions here are caught and dropped
            // without printing.
            tvTitle2.setText(attPoint + getString(R.string.msg_attendance_complete_point2));

            SimpleDraweeView ivMain = (SimpleDraweeView) view.findViewById(R.id.iv_main);
            ivMain.setImageURI(MelvivioApp.BONUS_COIN_POPUP_OBJECT.imgurl);

            view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 이벤트 종료 팝업창을 관리하는 로직입니다.
     *
     */
    public void showEventFinishDialog() {
        final Dialog dialog;

        try {
            // The dialog and its close and exit buttons are set up before the popup check below,
            // so even without popup data the dialog still offers close and exit.
            View view = getLayoutInflater().inflate(R.layout.dialog_finish_event, null);

            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(view);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.show();

            SimpleDraweeView ivMain = (SimpleDraweeView) view.findViewById(R.id.iv_main);
            Button btnLeft = (Button) view.findViewById(R.id.btn_left);

            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The exit button runs the same sequence as the FinishDialog's exit: background the
            // task, finish, kill the process.
            view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    moveTaskToBack(true);
                    finish();
                    Process.killProcess(Process.myPid());
                }
            });

            // Without an enabled ending popup, the image and left button are left with no action
            // and the layout's defaults.
            if (MelvivioApp.ENDING_POPUP_OBJECT == null || !"1".equals(MelvivioApp.ENDING_POPUP_OBJECT.vf))
                return;

            final String link = MelvivioApp.ENDING_POPUP_OBJECT.link;
            final String etype = MelvivioApp.ENDING_POPUP_OBJECT.etype;
            final String cno = MelvivioApp.ENDING_POPUP_OBJECT.cno;
            final String login = MelvivioApp.ENDING_POPUP_OBJECT.login;
            final String title = MelvivioApp.ENDING_POPUP_OBJECT.title;
            final String btext = MelvivioApp.ENDING_POPUP_OBJECT.btext;

            if (!"".equals(MelvivioApp.ENDING_POPUP_OBJECT.imgurl)) {
                ivMain.setImageURI(MelvivioApp.ENDING_POPUP_OBJECT.imgurl);
            }

            ivMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEventTouchAction(etype, cno, login, link, title);
                    dialog.dismiss();
                }
            });

            // A non-empty btext replaces the layout's label on the left button; both the image and
            // that button run the popup's event action and then close the dialog.
            if (!"".equals(btext))
                btnLeft.setText(btext);

            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEventTouchAction(etype, cno, login, link, title);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 새 선물이 도착했음을 알리고 선물함으로 이동할 수 있는 다이얼로그를 보여줍니다.
     */
    public void showGiftDialog() {
        final Dialog dialog;

        try {
            // Same full-width transparent dialog as the other popups, with a cancel button and a
            // button that opens the gift box.
            View view = getLayoutInflater().inflate(R.layout.dialog_gift, null);

            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(view);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.show();

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The dialog is dismissed before the new activity starts.
            view.findViewById(R.id.btn_go_giftbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startActivity(new Intent(MainActivity.this, GiftBoxActivity.class));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 이벤트 팝업 배너를 retrofit으로 요청합니다.
     */
    private void requestServerEventBanner() {
        if (isFinishing())
            return;

        // Asks for the popup banner list; the callback opens EventActivity only for a successful
        // result.
        Call<Banner> call = ServerUtil.service.getBanner("0", "popup");

        call.enqueue(new retrofit2.Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                try {
                    if (response == null || !response.isSuccessful()) {

                    } else {
                        // Any earlier event list is emptied before the new result is handled, even
                        // if that result turns out unsuccessful.
                        if (MelvivioApp.EVENT_ARR != null && MelvivioApp.EVENT_ARR.size() > 0)
                            MelvivioApp.EVENT_ARR.clear();

                        // Exceptions from the result handling are caught here and only printed.
                        requestServerEventBannerResult(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Banner> call, Throwable t) {

            }
        });
    }

    /**
     * 메인 화면 데이터를 서버에 요청합니다.
     */
    private void requestServer() {
        if (isFinishing())
            return;

        // Each call shows the progress indicator, and every response and failure path hides it.
        showProgress(MainActivity.this);

        currentY = 0;

        Call<Main> call = ServerUtil.service.getMain("0");

        call.enqueue(new retrofit2.Callback<Main>() {
            @Override
            public void onResponse(@NonNull Call<Main> call, @NonNull Response<Main> response) {
                try {
                    // Successful HTTP responses go to requestServerResult, which also checks the
                    // server's own result and retcode values.
                    if (response.isSuccessful()) {
                        requestServerResult(response.body());
                        hideProgress();
                    } else {
                        hideProgress();
                        actBinding.swipeLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Main> call, @NonNull Throwable t) {
                // On a network failure, both the progress indicator and the pull-to-refresh
                // spinner are stopped before the connection check.
                hideProgress();
                actBinding.swipeLayout.setRefreshing(false);

                try {
                    checkNetworkConnection(MainActivity.this, false, t);

                    Log.e(TAG, "onFailure : " + t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 서버에서 받아온 데이터를 처리합니다.
     * 1. 처리결과 확인
     * 2. 배너와 본문 화면 설정
     *
     * @param mainData
     */
    private void requestServerResult(Main mainData) {
        try {
            // Success needs both an integer result of 0 and the retcode "00"; any other case only
            // shows the server message, and only when it is non-empty.
            if (mainData.getResult() == 0) {
                if ("00".equals(mainData.getRetcode())) {
                    setMainBannerView(mainData.getBanner());
                    setMainContentView(mainData);
                } else {
                    if (!"".equals(mainData.getMsg())) {
                        CommonUtil.showToast(mainData.getMsg(), MainActivity.this);
                    }
                }
            } else {
                if (!"".equals(mainData.getMsg())) {
                    CommonUtil.showToast(mainData.getMsg(), MainActivity.this);
                }
            }

            // The refresh spinner stops on both outcomes, so a pull-to-refresh ends even when the
            // server rejects the request.
            actBinding.swipeLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 메인 content fragment를 설정합니다.
     * @param main
     */
    private void setMainContentView(Main main) {
        // A new holder map on each call, so only the latest fragment is registered, under key 0.
        scrollTabHolders = new SparseArrayCompat<>();

        mMainFragment = new MainFragment(main);
        scrollTabHolders.put(0, mMainFragment);

        // Registering this activity as the fragment's ScrollTabHolder is what routes its scrolling
        // into onScrollView.
        mMainFragment.setScrollTabHolder(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.main_fragment, mMainFragment);
        // commitAllowingStateLoss lets the replace go through even when the response arrives after
        // the activity state was saved; in that case the change may be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    private void requestServerEventBannerResult(Banner result) {
        try {
            // The banner result is compared as the string "0", unlike the integer result check for
            // the main data.
            if ("0".equals(result.getResult())) {
                if ("00".equals(result.getRetcode())) {
                    MelvivioApp.EVENT_ARR = result.getBanner();

                    Intent intent = new Intent(context, EventActivity.class);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestUserData() {
        if (isFinishing())
            return;

        Call<Login> call = ServerUtil.service.getUserInfo();

        call.enqueue(new retrofit2.Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                try {
                    // Any failure, non-zero result or retcode other than "00" leaves the stored
                    // and shown balances untouched.
                    if ((response == null || !response.isSuccessful()) || response.body().getResult() != 0 || !"00".equals(response.body().getRetcode())) {

                    } else {
                        String coin = response.body().getCoin();
                        String point = response.body().getPoint();
                        response.body().getIsfixedUser();

                        // Each value is checked for empty and null, then stored and shown on its
                        // own, so a response carrying only coin still updates coin.
                        if (!"".equals(coin) && coin != null) {
                            CommonUtil.write(context, CODE.LOCAL_coin, coin);
                            String cash = CommonUtil.toNumFormat(Integer.parseInt(coin));

                            if (actBinding.sideNavLayout.tvCoin != null)
                                actBinding.sideNavLayout.tvCoin.setText(cash + " " + getString(R.string.str_coin));
                        }

                        if (!"".equals(point) && point != null) {
                            CommonUtil.write(context, CODE.LOCAL_point, point);
                            String cash = CommonUtil.toNumFormat(Integer.parseInt(point));

                            if (actBinding.sideNavLayout.tvPoint != null)
                                actBinding.sideNavLayout.tvPoint.setText(cash + " " + getString(R.string.str_point));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 로그아웃
     */
    public void logout() {
        // Clears the stored login through CommonUtil, then redraws the drawer as logged out and
        // reloads the main data for that state.
        CommonUtil.logout(context);
        refreshNavUi();
        requestServer();
    }


    private void clearApplicationCache(File dir){

        // A null argument means the app's cache directory; recursive calls pass subdirectories,
        // whose files are deleted while the directories themselves stay.
        if(dir==null){
            /**
             * 캐시 디렉터리 가져오기
             */
            dir = getCacheDir();
        }
        if(dir==null)
            return;

        File [] children = dir.listFiles(); // 추출
        try{

            // If listFiles returns null for a directory that cannot be listed, the exception is
            // caught and that directory is skipped.
            for(int i=0;i<children.length;i++){

                if(children[i].isDirectory()){

                    clearApplicationCache(children[i]);
                }else children[i].delete();
            }
        }catch(Exception e){}
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures of the auto-managed invitation client are only logged.
        Log.e(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * 클릭 이벤트 등록
     *
     * @param v
     */
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;

        // Click dispatch by view id. Drawer entries close the drawer afterwards; the protected
        // entries check the stored login flag and show goLoginAlert instead when it is not "Y".
        switch (v.getId()) {
            case R.id.lay_coin:
            case R.id.btn_go_charge:
            case R.id.btn_charge_coin:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, CoinActivity.class);
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                // The drawer is closed in both cases, so a login alert appears over the main
                // screen rather than over the drawer.
                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_zzim:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, MyBookActivity.class);
                    intent.putExtra("sel_num", 1);
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_mybook:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, MyBookActivity.class);
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_gift:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, GiftBoxActivity.class);
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_exchange_point:
            case R.id.btn_go_exchange_point:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, PointToCoinActivity.class);
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_coupon:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, WebViewCsActivity.class);
                    intent.putExtra("title", getString(R.string.str_coupon_use));
                    // Web view URLs are built from getWebUrl plus a fixed path and the device
                    // code, e.g. the coupon page passes type=coupon and device=LOGIN_DEVICE as
                    // query values.
                    intent.putExtra("url", MelvivioApp.getWebUrl() + "payment/webview.asp?type=coupon&device=" + CODE.LOGIN_DEVICE);
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_help:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, WebViewCsActivity.class);
                    intent.putExtra("title", getString(R.string.str_customer_service_center));
                    intent.putExtra("url", MelvivioApp.getWebUrl() + "cs/webview.asp?device=" + CODE.LOGIN_DEVICE + "&type=help");
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_invite:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, WebViewCsActivity.class);
                    intent.putExtra("title", getString(R.string.str_invite_friend));
                    intent.putExtra("url", MelvivioApp.getWebUrl() + "payment/webview.asp?type=invite&device=" + CODE.LOGIN_DEVICE);
                    startActivity(intent);
                } else {
                    goLoginAlert(MainActivity.this);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_notice:
                intent = new Intent(context, WebViewCsActivity.class);
                intent.putExtra("title", getString(R.string.str_customer_service_center));
                intent.putExtra("url", MelvivioApp.getWebUrl() + "cs/webview.asp?device=" + CODE.LOGIN_DEVICE + "&type=notice");
                startActivity(intent);

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_login:
                intent = new Intent(context, LoginActivity.class);
                bundle = new Bundle();
                bundle.putString("pageType", getString(R.string.str_login));
                intent.putExtras(bundle);
                startActivity(intent);

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_join:
                intent = new Intent(context, LoginActivity.class);
                bundle = new Bundle();
                bundle.putString("pageType", getString(R.string.str_signup));
                intent.putExtras(bundle);
                startActivity(intent);

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_setting:
                intent = new Intent(context, SettingActivity.class);
                startActivity(intent);

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.btn_logout:
                logout();

                actBinding.drawerLayout.closeDrawers();
                break;
            case R.id.ll_my_info:
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.str_myinfo));
                    intent.putExtra("url", MelvivioApp.getWebUrl() + "account/info/webview.asp?device=" + CODE.LOGIN_DEVICE);
                    startActivity(intent);
                } else {
                    // When not logged in, the my-info entry opens the login page directly instead
                    // of showing the alert that the other entries use.
                    intent = new Intent(MainActivity.this, LoginActivity.class);

                    bundle = new Bundle();
                    bundle.putString("pageType", getString(R.string.str_login));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                actBinding.drawerLayout.closeDrawers();
                break;
            // The tab entries open their screens without touching the drawer.
            case R.id.tv_tab1:

                intent = new Intent(context, WebtoonComicsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tab2:
                intent = new Intent(context, WaitFreeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tab3:
                intent = new Intent(context, RankingActivity.class);
                startActivity(intent);
                break;
            // The title image reloads the main data just as pull-to-refresh does.
            case R.id.iv_title:
                requestServer();
                break;
            case R.id.iv_close:
                // Stores the same millisecond close time as the floating banner's own close
                // listener, so the banner stays hidden for the next 24 hours.
                long ms = new Date().getTime();
                CommonUtil.write(context, CODE.FLOATING_BANNER_CLOSE_TIME, String.valueOf(ms));

                actBinding.flFloating.setVisibility(View.GONE);
                break;
        }
    }
}
