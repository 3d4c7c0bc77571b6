package com.melvivio.comics.google.sea;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.data.DataEvent;
import com.melvivio.comics.google.data.DataFree;
import com.melvivio.comics.google.data.DataLinkToken;
import com.melvivio.comics.google.data.DataNotice;
import com.melvivio.comics.google.databinding.ActivityMainSeaBinding;
import com.melvivio.comics.google.databinding.DialogChargeTicketSeaBinding;
import com.melvivio.comics.google.databinding.DialogPointEventSeaBinding;
import com.melvivio.comics.google.databinding.DialogWhasappPopupSeaBinding;
import com.melvivio.comics.google.databinding.ItemMainEventSeaBinding;
import com.melvivio.comics.google.databinding.ItemMainRectSeaBinding;
import com.melvivio.comics.google.databinding.ItemMainSquareSeaBinding;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.model.Ending;
import com.melvivio.comics.google.model.MainSea;
import com.melvivio.comics.google.model.RewardAd;
import com.melvivio.comics.google.model.ThemeSea;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.restful.InterfaceRestful;
import com.melvivio.comics.google.restful.MainActivityGetEvent;
import com.melvivio.comics.google.sea.adapter.TopRankListSeaAdapter;
import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.melvivio.comics.google.sea.page.CoinActivitySea;
import com.melvivio.comics.google.sea.page.ComicActivitySea;
import com.melvivio.comics.google.sea.page.DailyWebtoonActivitySea;
import com.melvivio.comics.google.sea.page.FreeSaleActivity;
import com.melvivio.comics.google.sea.page.GenreActivity;
import com.melvivio.comics.google.sea.page.NoticeActivity;
import com.melvivio.comics.google.sea.page.WebViewSeaActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.FinishDialog;
import com.app.pokktsdk.AdConfig;
import com.app.pokktsdk.PokktManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * SEA 메인 화면: 배너, 웹툰/만화/랭킹/이벤트/오늘의 웹툰/추천/무료&할인/공지 섹션, 이벤트 팝업,
 * 보상형 동영상 티켓, 출석, 앱 공유와 왓츠앱 팝업, 종료 팝업. 드로어는 SlideMenu position 0 입니다.
 */
public class MainActivitySea extends BaseActivity implements SlideMenuInterface {
    private final String TAG = "MainActivitySea";

    /**
     * 보상형 광고를 시작한 곳: "save" 티켓 적립(메인, 뷰어 티켓 버튼), "view" 회차 보기(뷰어 목록).
     */
    public static String mAdSelectType = "";
    /**
     * Pokkt 초기화 여부와 Pokkt 광고 설정. 뷰어가 PokktManager.showAd에 넘깁니다.
     * 초기화의 답(setRewardAds)으로 정해지며, 여기의 Pokkt 대역은 실패를 답하므로 false로 남습니다.
     */
    public static boolean isPokktInitialised = false;
    public static AdConfig videoAdConfig = new AdConfig();

    private static final String UNITY_PLACEMENT = "rewardedVideo";
    private static final String UNITY_GAME_ID = "UNITY_GAME_ID_PLACEHOLDER";
    private static final String POKKT_APP_ID = "POKKT_APP_ID_PLACEHOLDER";
    private static final String POKKT_SCREEN = "RewardVideo";

    public ActivityMainSeaBinding actBinding;
    private SlideMenu mSlidingMenu;
    private FinishDialog finishDialog;

    private String pushType = "";
    private String cno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.setLocale(MainActivitySea.this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_sea);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pushType = bundle.getString("pushType", "");
            cno = bundle.getString("cno", "");
        }

        mSlidingMenu = new SlideMenu(MainActivitySea.this, this, "");

        APIUtil.setTracker((MelvivioApp) getApplication(), "메인_ID");

        setRewardAds();
        setController();
    }

    /**
     * 보상형 광고 SDK를 시작합니다: 동영상을 끝까지 보면(보상) onRewardAdCompleted 로 티켓을 받습니다.
     */
    private void setRewardAds() {
        UnityAds.initialize(this, UNITY_GAME_ID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                if (result == UnityAds.FinishState.COMPLETED) {
                    onRewardAdCompleted("unity");
                }
            }
        });
        PokktManager.initialise(this, POKKT_APP_ID, new PokktManager.PokktAdDelegate() {
            @Override
            public void initialised(boolean success) {
                isPokktInitialised = success;
            }

            @Override
            public void adGratified(String screenName) {
                onRewardAdCompleted("pokkt");
            }
        });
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
    protected void onResume() {
        super.onResume();

        // 로그인 보너스 포인트 팝업과 출석 배너를 보여줍니다.
        if (MelvivioApp.LOGIN_POINT != 0) {
            showPointEventDialog(MelvivioApp.LOGIN_POINT);
            MelvivioApp.LOGIN_POINT = 0;
        }
        setAttendanceView();

        // 회차 화면의 무료 티켓 배너가 홈으로 보낸 요청: 티켓 받기 창, 또는 "Get a ticket"이 있는 드로어를 엽니다.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SHOW_AD_POPUP, "false"))) {
            CommonUtil.write(context, CODE.IS_SHOW_AD_POPUP, "false");
            actBinding.btnTicket.performClick();
        }
        if ("true".equals(CommonUtil.read(context, CODE.IS_SHOW_AD_POPUP_MENU, "false"))) {
            CommonUtil.write(context, CODE.IS_SHOW_AD_POPUP_MENU, "false");
            findViewById(R.id.ll_drawer).performClick();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * 백 버튼: 종료 작품 목록이 있으면 종료 팝업(그중 하나를 추천), 없으면 종료 확인 다이얼로그.
     */
    @Override
    public void onBackPressed() {
        if (isFinishing()) return;

        if (MelvivioApp.ENDING_ARRAY != null && MelvivioApp.ENDING_ARRAY.size() > 0) {
            showEndingDialog(MelvivioApp.ENDING_ARRAY.get(new Random().nextInt(MelvivioApp.ENDING_ARRAY.size())));
        } else {
            if (finishDialog == null) {
                finishDialog = new FinishDialog(MainActivitySea.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishDialog.dismiss();
                        finishApp();
                    }
                });
                finishDialog.setCancelable(true);
                finishDialog.setCanceledOnTouchOutside(true);
            }
            if (!finishDialog.isShowing()) finishDialog.show();
        }
    }

    private void setController() {
        mSlidingMenu.setNavigationDrawer(0);
        mSlidingMenu.setFireBaseConfig();
        setFirebaseConfig();
        setListeners();

        requestServer();
        requestEndingPopUp();

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_MAIN));

        // 1초 뒤에 이벤트 팝업을 요청합니다. (이벤트가 있으면 EventActivitySea)
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) new MainActivityGetEvent(MainActivitySea.this).get();
            }
        }, 1000);

        setPushAction();
    }

    private void setListeners() {
        actBinding.ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestServer();
            }
        });
        actBinding.btnTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(CommonUtil.read(context, CODE.LOCAL_user_no, ""))) {
                    goLoginAlert(MainActivitySea.this);
                } else {
                    mSlidingMenu.requestAdStatus(true);
                }
            }
        });
        actBinding.btnCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    startActivity(new Intent(context, CoinActivitySea.class));
                } else {
                    goLoginAlert(MainActivitySea.this);
                }
            }
        });
        setStartListener(actBinding.tvMoreWebtoon, DailyWebtoonActivitySea.class);
        setStartListener(actBinding.tvTodayWebtoonMore, DailyWebtoonActivitySea.class);
        setStartListener(actBinding.tvMoreComic, ComicActivitySea.class);
        setStartListener(actBinding.tvMoreRank, GenreActivity.class);
        setStartListener(actBinding.tvRecommend1More, GenreActivity.class);
        setStartListener(actBinding.tvRecommend2More, GenreActivity.class);
        setStartListener(actBinding.tvFreeSaleMore, FreeSaleActivity.class);
        setStartListener(actBinding.llMainNotice, NoticeActivity.class);

        View.OnClickListener moveTop = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actBinding.scrollviewMain.smoothScrollTo(0, 0);
            }
        };
        actBinding.llMoveTop.setOnClickListener(moveTop);
        actBinding.ivTop.setOnClickListener(moveTop);

        View.OnClickListener shareApp = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShareIntent();
            }
        };
        actBinding.llShareApp.setOnClickListener(shareApp);
        actBinding.rlShareApp.setOnClickListener(shareApp);

        actBinding.ivAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    goAttend();
                } else {
                    goLoginAlert(MainActivitySea.this);
                }
            }
        });
        actBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelvivioApp.ATTENDANCE_COUNT = 0;
                setAttendanceView();
            }
        });
    }

    private void setStartListener(View view, final Class<?> cls) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, cls));
            }
        });
    }

    private boolean isLogin() {
        return CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y");
    }

    /**
     * 푸쉬(pushType "1": 작품)와 딥링크(melvivio://episode?cno=..&epno=..)로 작품 화면을 엽니다.
     * 회차 번호는 BookActivitySea가 DEEPLINK_EP_NO로 읽습니다.
     */
    private void setPushAction() {
        String cid = "";
        if ("1".equals(pushType) && cno != null && !"".equals(cno) && !"0".equals(cno)) {
            cid = cno;
            CommonUtil.write(context, CODE.LOCAL_CNO, "0");
        } else if (MelvivioApp.DEEPLINK_DATA.startsWith("melvivio://episode?")) {
            for (String param : MelvivioApp.DEEPLINK_DATA.split("\\?")[1].split("&")) {
                String[] kv = param.split("=");
                if (kv.length == 2 && "cno".equals(kv[0])) MelvivioApp.DEEPLINK_CNO = kv[1];
                if (kv.length == 2 && "epno".equals(kv[0])) MelvivioApp.DEEPLINK_EP_NO = kv[1];
            }
            MelvivioApp.DEEPLINK_DATA = "";
            cid = MelvivioApp.DEEPLINK_CNO;
            MelvivioApp.DEEPLINK_CNO = "";
        }
        if (!"".equals(cid)) {
            Intent intent = new Intent(context, BookActivitySea.class);
            intent.putExtra("cid", cid);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * 왓츠앱 공유 팝업: remote config의 종료일 전이고 언어가 "in"일 때 한 번 보여줍니다.
     */
    private void setFirebaseConfig() {
        try {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().build());
            remoteConfig.setDefaults(R.xml.remote_config_defaults);
            remoteConfig.fetch(3600).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    remoteConfig.activateFetched();
                    showWhatsappPopup(remoteConfig.getString("sea_whatsapp_end_date"),
                            remoteConfig.getString("sea_whatsapp_popup_banner"),
                            remoteConfig.getString("sea_whatsapp_popup_button"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------
    // 메인 데이터
    // ------------------------------------------------------------------

    private void requestServer() {
        if (isFinishing()) return;
        showProgress(MainActivitySea.this);

        ServerUtil.service.getMainDataSea(CODE.LOGIN_DEVICE, "1", "id").enqueue(new Callback<MainSea>() {
            @Override
            public void onResponse(@NonNull Call<MainSea> call, @NonNull Response<MainSea> response) {
                try {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null && response.body().getResult() == 0) {
                        setMainView(response.body());
                    } else {
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", MainActivitySea.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainSea> call, @NonNull Throwable t) {
                hideProgress();
                t.printStackTrace();
                CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", MainActivitySea.this);
            }
        });
    }

    private void setMainView(MainSea main) {
        // 배너
        final ArrayList<DataBookSea> banner = main.getBanner() == null ? new ArrayList<DataBookSea>() : main.getBanner();
        actBinding.viewPager.setAdapter(new BannerPagerAdapter(banner));
        actBinding.indicator.setCount(banner.size());
        actBinding.indicator.setViewPager(actBinding.viewPager);

        // 웹툰(신작), 만화, 오늘의 웹툰(업데이트)
        setBookSection(main.getWebtoon_new(), actBinding.llWebtoonContent, true, actBinding.llWebtoonTitle, actBinding.hscrolviewWebtoon);
        setBookSection(main.getBook(), actBinding.llComicContent, false, actBinding.llComicTitle, actBinding.hscrolviewComic);
        setBookSection(main.getUpdate(), actBinding.llTodayWebtoonContent, true, actBinding.llTodayWebtoonTitle, actBinding.hscrolviewTodayWebtoon);

        // 랭킹
        ArrayList<DataBookSea> ranking = main.getRanking() == null ? new ArrayList<DataBookSea>() : main.getRanking();
        actBinding.recyclerTopRank.setLayoutManager(new LinearLayoutManager(context));
        actBinding.recyclerTopRank.setAdapter(new TopRankListSeaAdapter(context, R.layout.cell_main_ranking, ranking));
        actBinding.recyclerTopRank.setFocusable(false);
        setVisible(ranking.size() > 0, actBinding.llRankTitle, actBinding.recyclerTopRank);

        // 이벤트
        actBinding.llEventContent.removeAllViews();
        ArrayList<DataEvent> events = main.getEvent() == null ? new ArrayList<DataEvent>() : main.getEvent();
        for (final DataEvent event : events) {
            ItemMainEventSeaBinding item = ItemMainEventSeaBinding.inflate(getLayoutInflater(), actBinding.llEventContent, false);
            item.ivEvent.setImageURI(nvl(event.iamge_url_id, event.image_url));
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEvent(event);
                }
            });
            actBinding.llEventContent.addView(item.getRoot());
        }
        setVisible(events.size() > 0, actBinding.hscrolviewEvent, actBinding.llEventContent);

        // 추천 1, 2: theme_config의 제목/설명/아이콘, theme_content[0]의 theme_01, theme_02 목록
        ArrayList<DataBookSea> config = main.getTheme_config() == null ? new ArrayList<DataBookSea>() : main.getTheme_config();
        ThemeSea theme = main.getTheme_content() != null && main.getTheme_content().size() > 0 ? main.getTheme_content().get(0) : null;
        setBookSection(theme == null || config.size() < 1 ? null : theme.getTheme_01(), actBinding.llRecommend1Content, false, actBinding.llRecommend1Title, actBinding.hscrolviewRecommend1);
        setBookSection(theme == null || config.size() < 2 ? null : theme.getTheme_02(), actBinding.llRecommend2Content, false, actBinding.llRecommend2Title, actBinding.hscrolviewRecommend2);
        if (config.size() > 0) {
            actBinding.tvRecommend1Subject.setText(nvl(config.get(0).subject_id, config.get(0).subject));
            actBinding.tvRecommend1Comment.setText(nvl(config.get(0).comment_id, config.get(0).comment));
            actBinding.ivRecommend1Icon.setImageURI(nvl(config.get(0).icon, ""));
        }
        if (config.size() > 1) {
            actBinding.tvRecommend2Subject.setText(nvl(config.get(1).subject_id, config.get(1).subject));
            actBinding.tvRecommend2Comment.setText(nvl(config.get(1).comment_id, config.get(1).comment));
            actBinding.ivRecommend2Icon.setImageURI(nvl(config.get(1).icon, ""));
        }

        // 무료 & 할인
        actBinding.llFreeSaleContent.removeAllViews();
        ArrayList<DataFree> free = main.getFree() == null ? new ArrayList<DataFree>() : main.getFree();
        for (final DataFree data : free) {
            ItemMainRectSeaBinding item = ItemMainRectSeaBinding.inflate(getLayoutInflater(), actBinding.llFreeSaleContent, false);
            item.ivThumb.setController(APIUtil.getDraweeController(context, nvl(data.image_url_id, data.image_url), 200, 200));
            item.tvTitle.setText(nvl(data.contents_title_id, data.title_id));
            item.tvGenre.setText(nvl(data.title_id, ""));
            item.llLikeCount.setVisibility(View.GONE);
            item.tvLikeCount.setVisibility(View.GONE);
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFree(data);
                }
            });
            actBinding.llFreeSaleContent.addView(item.getRoot());
        }
        setVisible(free.size() > 0, actBinding.llFreeSale, actBinding.hscrolviewFreeSale, actBinding.llFreeSaleContent);

        // 공지
        ArrayList<DataNotice> notice = main.getNotice();
        if (notice != null && notice.size() > 0) {
            actBinding.tvNotice.setText(nvl(notice.get(0).subject_id, notice.get(0).subject));
        }
        setVisible(notice != null && notice.size() > 0, actBinding.llMainNotice, actBinding.tvNotice);
    }

    /**
     * 작품 목록 섹션: 웹툰 목록은 사각형(작가, 신작/업데이트 표시), 나머지는 직사각형 항목입니다.
     */
    private void setBookSection(ArrayList<DataBookSea> list, LinearLayout content, boolean square, View... sectionViews) {
        content.removeAllViews();
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            final DataBookSea book = list.get(i);
            View root;
            if (square) {
                ItemMainSquareSeaBinding item = ItemMainSquareSeaBinding.inflate(getLayoutInflater(), content, false);
                item.ivThumb.setController(APIUtil.getDraweeController(context, book.image_url, 200, 200));
                item.tvTitle.setText(book.title_id);
                item.tvAuthor.setText(book.getWriter());
                item.tvGenre.setText(book.genre_id);
                CommonUtil.setGenreTextColor(context, item.tvGenre, book.genre);
                item.tvNew.setVisibility("1".equals(book.isnew) ? View.VISIBLE : View.GONE);
                item.includeUp.getRoot().setVisibility("1".equals(book.isupdate) ? View.VISIBLE : View.GONE);
                item.tvLikeCount.setText(nvl(book.like_cnt, "0"));
                root = item.getRoot();
            } else {
                ItemMainRectSeaBinding item = ItemMainRectSeaBinding.inflate(getLayoutInflater(), content, false);
                item.ivThumb.setController(APIUtil.getDraweeController(context, book.image_url, 200, 200));
                item.tvTitle.setText(book.title_id);
                item.tvGenre.setText(book.genre_id);
                CommonUtil.setGenreTextColor(context, item.tvGenre, book.genre);
                item.tvLikeCount.setText(nvl(book.like_cnt, "0"));
                root = item.getRoot();
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBook(book);
                }
            });
            content.addView(root);
        }
        setVisible(size > 0, sectionViews);
        content.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    private void setVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static String nvl(String value, String defValue) {
        return value == null || "".equals(value) ? defValue : value;
    }

    /**
     * 작품(cno, 없으면 contents_no) 화면을 엽니다. 작품 번호가 없고 링크가 있으면 웹 페이지(link_id,
     * 상대 경로면 CODE.SEA_URL 기준)를 엽니다.
     */
    private void openBook(DataBookSea book) {
        String cid = nvl(book.cno, book.contents_no);
        if (cid != null && !"".equals(cid) && !"0".equals(cid)) {
            Intent intent = new Intent(context, BookActivitySea.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid", cid);
            bundle.putString("ctype", book.ctype);
            bundle.putString("title", book.title_id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (nvl(book.link_id, "").length() > 0) {
            openWeb(nvl(book.subject_id, nvl(book.title_id, "")), book.link_id.startsWith("http") ? book.link_id : CODE.SEA_URL + book.link_id);
        }
    }

    /**
     * FreeSaleActivity와 같이: cno "0"은 CODE.SEA_URL + link_id 웹 페이지, 그 외는 작품 화면.
     */
    private void openFree(DataFree data) {
        if ("0".equals(data.cno)) {
            if (data.link_id != null && !"".equals(data.link_id)) {
                openWeb("Gratis / Diskon", CODE.SEA_URL + data.link_id);
            }
        } else if (data.cno != null && !"".equals(data.cno)) {
            Intent intent = new Intent(context, BookActivitySea.class);
            intent.putExtra("cid", data.cno);
            intent.putExtra("title", data.contents_title_id);
            startActivity(intent);
        }
    }

    /**
     * 이벤트 팝업과 같은 etype: "1" 웹 페이지, "2" 작품(cno, 없으면 link_id), "3" 외부 브라우저.
     */
    private void openEvent(DataEvent event) {
        String link = nvl(event.link_id, event.link);
        if ("1".equals(event.etype)) {
            openWeb(nvl(event.title_id, "Event"), link);
        } else if ("2".equals(event.etype)) {
            Intent intent = new Intent(context, BookActivitySea.class);
            intent.putExtra("cid", nvl(event.cno, link));
            intent.putExtra("ctype", event.ctype);
            intent.putExtra("title", event.title_id);
            startActivity(intent);
        } else if ("3".equals(event.etype)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(context, WebViewSeaActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 배너: 한 장씩 작품 또는 웹 페이지로 이동합니다.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private final ArrayList<DataBookSea> list;

        BannerPagerAdapter(ArrayList<DataBookSea> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final DataBookSea book = list.get(position);
            SimpleDraweeView view = new SimpleDraweeView(MainActivitySea.this);
            view.setImageURI(nvl(book.image_url_id, book.image_url));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBook(book);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    // ------------------------------------------------------------------
    // 종료 팝업
    // ------------------------------------------------------------------

    private void requestEndingPopUp() {
        ServerUtil.service.getEndingPopUp().enqueue(new Callback<Ending>() {
            @Override
            public void onResponse(@NonNull Call<Ending> call, @NonNull Response<Ending> response) {
                Ending body = response.body();
                if (response.isSuccessful() && body != null && body.getResult() == 0
                        && "00".equals(body.getRetcode()) && body.getEnding() != null) {
                    MelvivioApp.ENDING_ARRAY = body.getEnding();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Ending> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void showEndingDialog(final DataBookSea book) {
        View view = getLayoutInflater().inflate(R.layout.dialog_finish_event, null);
        final Dialog dialog = showDialog(view);

        ((SimpleDraweeView) view.findViewById(R.id.iv_main)).setImageURI(nvl(book.image_url_id, book.image_url));
        Button btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setText(nvl(book.button_text_id, "Baca sekarang"));
        View.OnClickListener read = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openBook(book);
            }
        };
        btnLeft.setOnClickListener(read);
        view.findViewById(R.id.iv_main).setOnClickListener(read);

        Button btnFinish = (Button) view.findViewById(R.id.btn_finish);
        btnFinish.setText("Keluar");
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishApp();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void finishApp() {
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
    }

    private Dialog showDialog(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        return dialog;
    }

    // ------------------------------------------------------------------
    // 출석, 포인트 이벤트, 공유
    // ------------------------------------------------------------------

    /**
     * 로그인 때 받은 출석 횟수가 있으면 출석 배너를 보여줍니다.
     */
    private void setAttendanceView() {
        setVisible(isLogin() && MelvivioApp.ATTENDANCE_COUNT > 0, actBinding.flAttendance, actBinding.ivAttendance, actBinding.ivClose);
    }

    private void showPointEventDialog(int point) {
        try {
            DialogPointEventSeaBinding binding = DialogPointEventSeaBinding.inflate(getLayoutInflater());
            final Dialog dialog = showDialog(binding.getRoot());
            binding.tvPoint1.setText(CommonUtil.toNumFormat(point) + " Poin");
            binding.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWhatsappPopup(String endDate, String popup, String button) {
        if (isFinishing() || "".equals(endDate) || "".equals(popup)
                || !"in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) return;
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd").parse(endDate).getTime();
            if (new Date().getTime() - end >= 0) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        DialogWhasappPopupSeaBinding binding = DialogWhasappPopupSeaBinding.inflate(getLayoutInflater());
        final Dialog dialog = showDialog(binding.getRoot());
        binding.ivMain.setImageURI(popup);
        binding.ivShare.setImageURI(button);
        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isLogin()) {
                    requestLinkTokenSea();
                } else {
                    goLoginAlert(MainActivitySea.this);
                }
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 공유 링크 토큰은 로그인 서버(CODE.SERVER_SEA_LOGIN_URL)의 api/contents/share 에서 받습니다.
     */
    private void requestLinkTokenSea() {
        new Retrofit.Builder()
                .client(new OkHttpClient.Builder().build())
                .baseUrl(CODE.SERVER_SEA_LOGIN_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfaceRestful.class)
                .getLinkTokenSea(CommonUtil.read(context, CODE.LOCAL_login_token, ""))
                .enqueue(new Callback<DataLinkToken>() {
                    @Override
                    public void onResponse(@NonNull Call<DataLinkToken> call, @NonNull Response<DataLinkToken> response) {
                        DataLinkToken data = response.body();
                        if (response.isSuccessful() && data != null) {
                            if (data.getResult() == 0) {
                                createShareIntentWhatsapp(data.getShare_token());
                            } else {
                                CommonUtil.showToast(data.getMsg(), MainActivitySea.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataLinkToken> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void createShareIntent() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createShareIntentWhatsapp(String shareToken) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, CODE.SEA_URL + "?share=" + shareToken);
            startActivity(shareIntent);
        } catch (Exception e) {
            CommonUtil.showToast("WhatsApp tidak terpasang.", MainActivitySea.this);
        }
    }

    // ------------------------------------------------------------------
    // SlideMenuInterface
    // ------------------------------------------------------------------

    /**
     * 출석 페이지(웹)를 엽니다.
     */
    @Override
    public void goAttend() {
        openWeb("Absen", MelvivioApp.getWebUrl() + "sea/webview/attendance?webview&token="
                + CommonUtil.read(context, CODE.LOCAL_login_token, "") + "&lang=id&device=" + CODE.LOGIN_DEVICE);
    }

    @Override
    public void goLogin(Context context) {
        goLoginAlert(MainActivitySea.this);
    }

    /**
     * 티켓 충전 안내: 확인하면 adType("unity"/"pokkt")의 보상형 동영상을 재생합니다.
     */
    @Override
    public void showTicketAlert(final String adType) {
        mAdSelectType = "save";
        DialogChargeTicketSeaBinding binding = DialogChargeTicketSeaBinding.inflate(getLayoutInflater());
        final Dialog dialog = showDialog(binding.getRoot());
        binding.tvTitle.setText("Anda bisa mendapatkan tiket gratis dengan melihat video iklan.");
        binding.tvWifi.setText("* Penggunaan paket data mungkin berlaku\njika tidak menggunakan WIFI !!");
        binding.tvSubTitle.setText("Mendapatkan tiket maksimal 5 perhari");
        binding.btnConfirm.setText("OK");
        binding.btnCancel.setText("Batal");
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                runRewardAd(adType);
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        binding.btnCancel.setOnClickListener(close);
        binding.ivClose.setOnClickListener(close);
    }

    // ------------------------------------------------------------------
    // 보상형 동영상 (광고 SDK는 대역: 재생 가능한 동영상이 없습니다)
    // ------------------------------------------------------------------

    /**
     * adType의 광고를 먼저, 준비되지 않았으면 다른 광고를 재생합니다. 재생을 시작하면 ad/start를 보냅니다.
     */
    private void runRewardAd(String adType) {
        boolean unityReady = UnityAds.isReady(UNITY_PLACEMENT);
        if (isPokktInitialised && ("pokkt".equals(adType) || !unityReady)) {
            requestRewardAdStart("pokkt");
            PokktManager.showAd(context, videoAdConfig);
        } else if (unityReady) {
            requestRewardAdStart("unity");
            UnityAds.show(this, UNITY_PLACEMENT);
        } else {
            CommonUtil.showToast("Tidak dapat loading video karena jaringan bermasalah. Silakan coba lagi.", MainActivitySea.this);
        }
    }

    private Call<RewardAd> rewardAdCall(boolean start, String adType) {
        String token = CommonUtil.read(context, CODE.LOCAL_login_token, "0");
        String adId = "pokkt".equals(adType) ? POKKT_APP_ID : UNITY_GAME_ID;
        String unitId = "pokkt".equals(adType) ? POKKT_SCREEN : UNITY_PLACEMENT;
        return start ? ServerUtil.service.getRewardAdStart(token, CODE.LOGIN_DEVICE, adType, adId, unitId)
                : ServerUtil.service.getRewardAdFinish(token, CODE.LOGIN_DEVICE, adType, adId, unitId);
    }

    private void requestRewardAdStart(String adType) {
        rewardAdCall(true, adType).enqueue(new Callback<RewardAd>() {
            @Override
            public void onResponse(@NonNull Call<RewardAd> call, @NonNull Response<RewardAd> response) {
                RewardAd body = response.body();
                if (response.isSuccessful() && body != null && !"00".equals(body.getRetcode())) {
                    CommonUtil.showToast(MelvivioApp.getErrorMessage(MainActivitySea.this, body.getRetcode()), MainActivitySea.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RewardAd> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 광고 SDK가 동영상을 끝까지 재생했다고 알릴 때 부릅니다: ad/end 로 티켓을 받고 티켓 수와 잔액을 갱신합니다.
     */
    public void onRewardAdCompleted(String adType) {
        rewardAdCall(false, adType).enqueue(new Callback<RewardAd>() {
            @Override
            public void onResponse(@NonNull Call<RewardAd> call, @NonNull Response<RewardAd> response) {
                RewardAd body = response.body();
                if (!response.isSuccessful() || body == null) return;
                if (body.getResult() == 0 && "00".equals(body.getRetcode())) {
                    MelvivioApp.TICKET_COUNT = body.getAdCount();
                    mAdSelectType = "";
                    CommonUtil.showToast("Tiket berhasil ditambahkan. (" + body.getAdCount() + ")", MainActivitySea.this);
                    mSlidingMenu.requestAdStatus(false);
                } else {
                    CommonUtil.showToast(MelvivioApp.getErrorMessage(MainActivitySea.this, body.getRetcode()), MainActivitySea.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RewardAd> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            if (CODE.MSG_NAV_REFRESH.equalsIgnoreCase(message)) {
                mSlidingMenu.refreshNavUi();
                setAttendanceView();
            }
        }
    };
}
