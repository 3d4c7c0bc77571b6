/*
 * Application subclass that, when the process starts, records itself as the shared instance and
 * then sets up Firebase, the Kakao and Facebook SDKs, Naver login, the Fresco image pipeline with
 * a disk cache, the Retrofit server and Crashlytics, in that order. It also acts as a global
 * store: many public static fields hold share, deep-link, popup, event and download state that
 * other code writes and reads. A stored IS_SEA flag, read through CommonUtil, selects between two
 * server base URLs, several request path variants and two sets of analytics trackers. getTracker
 * builds and caches one tracker per TrackerName, and getErrorMessage turns server error codes into
 * localized strings.
 */
package com.melvivio.comics.google;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melvivio.comics.google.adapter.KakaoSDKAdapter;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.data.DataImageSet;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.firebase.FirebaseApp;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.kakao.auth.KakaoSDK;
import com.nhn.android.naverlogin.OAuthLogin;

import io.fabric.sdk.android.Fabric;
import io.draveza.service.Draveza;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class MelvivioApp extends MultiDexApplication {

    /**
     * Process-wide mutable state shared with the rest of the app; these strings start empty, so a
     * read before any write yields "" rather than null.
     */
    public static String SHARE_TITLE = "";
    public static String SHARE_CNO = "";
    public static String SHARE_EP_NO = "";
    public static String SHARE_IMAGE_URL = "";
    public static String SHARE_PD_COMMENT = "";
    public static String SEA_WHATSAPP_IMG_TOP = "";
    public static String NEOBAZAR_MENU1 = "", NEOBAZAR_MENU1_TITLE = "", NEOBAZAR_MENU1_LINK = "";
    public static String NEOBAZAR_MENU2 = "", NEOBAZAR_MENU2_TITLE = "", NEOBAZAR_MENU2_LINK = "";
    public static boolean IS_CHANGE_LANGUAGE = false;
    public static String PUSH_TYPE = "";
    public static String CURRENT_ACTIVITY_NAME = "";

    //딥링크
    public static String DEEPLINK_CNO = "";
    public static String DEEPLINK_EP_NO = "";

    public static String DEEPLINK_DATA = "";

    //event viewer ad
    public static String SEA_EVENT_VIEWER_ICON_KR = "";
    public static String SEA_EVENT_VIEWER_ICON_ID = "";

    public static String SEA_EVENT_VIEWER_POPUP_KR = "";
    public static String SEA_EVENT_VIEWER_POPUP_ID = "";

    //event popup
    public static String SEA_AD_IMG_BOTTOM = "";
    /**
     * These start as empty JSONObject instances rather than null, so callers can query them before
     * anything has been stored.
     */
    public static JSONObject COIN_POPUP_CHARGE_OBJECT = new JSONObject();
    public static JSONObject COIN_POPUP_FIRST_CHARGE_OBJECT = new JSONObject();

    public static int autoscroll;

    /**
     * Both lists start empty and are shared across the process without synchronisation.
     */
    public static ArrayList<DataBanner> EVENT_ARR = new ArrayList<DataBanner>();
    public static ArrayList<DataBookSea> ENDING_ARRAY = new ArrayList<DataBookSea>();


    /**
     * Selects which tracker getTracker builds: APP_TRACKER uses a property id string and the other
     * two use XML tracker configs, each with a separate variant when IS_SEA is set.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public static String SEA_WHATSAPP_IMG_TOP_NEW = "";
    public static String SEA_WHATSAPP_IMG_BOTTOM_NEW = "";

    public static String SEA_WHATSAPP_POPUP = "";
    public static String SEA_WHATSAPP_POPUP_BUTTON = "";
    public static String SEA_WHATSAPP_END_DATE = "";

    public static boolean IS_CHAGE_COMPLETED = false;

    public static String KR_POP_COIN = "";
    public static String KR_POP_FINISH = "";
    public static String KR_POP_LOGIN = "";
    public static String KR_POP_PURCHASE = "";

    public static String KR_INAPP = "";
    public static String KR_FIXCHARGE_IMG_COIN = "";
    public static String KR_FIXCHARGE_IMG_EPISODE = "";
    public static String KR_FIXCHARGE_IMG_VIPZONE = "";

    /**
     * Appended to many request paths below; because it is a mutable static, changing it changes
     * every path built from it, e.g. getFaqUrl gives "faq/v1.4.0" with this default.
     */
    public static String SERVER_VERSION = "v1.4.0";
    public static String SEA_BOOK_BANNER_URL = "";
    public static String SEA_STOREBOX_NOTI_DATE = "";
    /**
     * Read only by getTracker for APP_TRACKER; the _SEA id is used when the stored IS_SEA flag is
     * exactly "true".
     */
    private static final String PROPERTY_ID = "UA-00000000-1";
    private static final String PROPERTY_ID_SEA = "UA-00000000-2";

    public static int LOGIN_COIN = 0;
    public static int LOGIN_POINT = 0;
    public static boolean IS_GET_NEW_GIFT = false;

    /**
     * Default instances are created when the class loads, so these fields are non-null until
     * something reassigns them.
     */
    public static DataImageSet ENDING_POPUP_OBJECT = new DataImageSet();
    public static DataImageSet BONUS_COIN_POPUP_OBJECT = new DataImageSet();

    public static DataEpisode DATA_EPISODE = new DataEpisode();



    /**
     * Volatile so that the value written in onCreate is visible to other threads that read it.
     */
    private static volatile MelvivioApp instance;
    private static volatile Activity currentActivity = null;
    /**
     * Can return null, which is the field's initial value; callers must handle that.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static MelvivioApp getGlobalApplicationContext() {
        // instance is set only in onCreate, so a call made before then throws
        // IllegalStateException instead of returning null.
        if(instance == null)
            throw new IllegalStateException("this application does not inherit com.kakao.GlobalApplication");
        return instance;
    }

    // 다운로드 관련
    public static int DOWNLOAD_COUNT = 0;
    public static int TICKET_COUNT = 0;


    public static String DOWNLOAD_FILE_NAME = "imagefile";
    /**
     * Computed once when the class loads, as the external storage root plus "/Melvivio/"; for
     * example, a root of /sdcard gives /sdcard/Melvivio/.
     */
    public static String DOWNLOAD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Melvivio/";

    // attendance
    public static int ATTENDANCE_COUNT;
    /**
     * Unlike most strings in this class, these start as null, and ATTENDANCE_COUNT starts as 0.
     */
    public static String ATTENDANCE_DATE_ID;
    public static String ATTENDANCE_DATE;

    /**
     * Holds one cached Tracker per TrackerName and is touched only inside the synchronized
     * getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup, so getGlobalApplicationContext and startDraveZa work for any
        // code that runs from the init calls below.
        instance = this;

        // These three calls sit outside any try, so an exception here leaves onCreate and none of
        // the later setup steps run.
        FirebaseApp.initializeApp(this);
        KakaoSDK.init(new KakaoSDKAdapter());
        FacebookSdk.sdkInitialize(getApplicationContext());

        //네이버 로그인 설정 값 초기화 하기
        try{
            // Each setup step has its own catch, so a step that throws does not skip the later
            // steps.
            OAuthLogin.getInstance().init(
                    getApplicationContext()
                    ,getString(R.string.naver_oauth_id)
                    ,getString(R.string.naver_oauth_secret)
                    ,"네이버 ID 로그인"
            );
        }catch(Exception e){
            e.printStackTrace();
        }

        try{


            // The cache ends up at <external storage>/melvivio/melvivio and is capped at 200L * 1024 *
            // 1024 = 209,715,200 bytes. The L suffix makes the product a long.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                    .setBaseDirectoryPath(
                            new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "melvivio"))  /* path */
                    .setBaseDirectoryName("melvivio")
                    .setMaxCacheSize( 200L * 1024 * 1024 )
                    .build();
            Set<RequestListener> listeners = new HashSet<>();
            listeners.add(new RequestLoggingListener());

            // Reads the default display's pixel size to decide whether the image pipeline should
            // downsample.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            final ImagePipelineConfig.Builder builder =
                    ImagePipelineConfig.newBuilder(this).setMainDiskCacheConfig(diskCacheConfig);
            // Screens narrower than 720 px get downsampling: a 480-pixel-wide display turns it on,
            // while a 720-pixel-wide one does not.
            if( outMetrics.widthPixels < 720 )
                builder.setDownsampleEnabled(true);



            // Must run before any Fresco-backed view loads an image. It runs only if the
            // disk-cache setup above did not throw.
            Fresco.initialize(this, builder.build());
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            // A failure here is only logged, and the Crashlytics step below still runs.
            ServerUtil.setRetrofitServer(this);//Retrofit 초기화
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            setCrashlytics();

        }catch(Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Builds each tracker lazily on first request and returns the cached one afterwards; it is
     * synchronized so that two threads asking for the same TrackerName at once cannot both create
     * and store one.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;

            // The region flag is read only when a tracker is first built, so changing IS_SEA later
            // does not replace trackers that are already cached.
            String isSea = CommonUtil.read(getApplicationContext(), CODE.IS_SEA, "false");

            if ("true".equals(isSea)) {
                if (trackerId == TrackerName.APP_TRACKER) {
                    t = analytics.newTracker(PROPERTY_ID_SEA);
                } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                    t = analytics.newTracker(R.xml.global_tracker_sea);
                } else {
                    // This branch handles ECOMMERCE_TRACKER and also a null trackerId, which
                    // HashMap accepts as a key, so a null id yields a cached ecommerce tracker.
                    t = analytics.newTracker(R.xml.ecommerce_tracker_sea);
                }


            } else {

                if (trackerId == TrackerName.APP_TRACKER) {
                    t = analytics.newTracker(PROPERTY_ID);
                } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                    t = analytics.newTracker(R.xml.global_tracker);
                } else {
                    t = analytics.newTracker(R.xml.ecommerce_tracker);
                }

            }

            // Once stored, later calls for the same key skip the flag read and the GoogleAnalytics
            // lookup entirely.
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Only the exact stored value "true" selects CODE.SERVER_SEA_URL; a missing flag defaults to
     * "false" and gives CODE.SERVER_URL.
     */
    public static String getServerUrl(Context context) {
        String isSea = CommonUtil.read(context, CODE.IS_SEA, "false");
        if ("true".equals(isSea)) {
            return CODE.SERVER_SEA_URL;
        } else {
            return CODE.SERVER_URL;
        }
    }

    /**
     * Returns the same URL whatever the IS_SEA flag says.
     */
    public static String getWebUrl() {
        return CODE.WEB_URL;
    }

    // Paths of the loopj calls, relative to getServerUrl (getUserInfoUrl: to CODE.SERVER_SEA_LOGIN_URL).
    private static boolean isSea(Context c) { return "true".equals(CommonUtil.read(c, CODE.IS_SEA, "false")); }
    /**
     * In sea mode the path carries SERVER_VERSION, e.g. "my/info/v1.4.0"; otherwise it is the
     * fixed "getuser.json.asp".
     */
    public static String getUserDataUrl(Context c) { return isSea(c) ? "my/info/" + SERVER_VERSION : "getuser.json.asp"; }
    public static String getCouponUrl(Context c) { return isSea(c) ? "coupon/" + SERVER_VERSION : "v170/coupon"; }
    /**
     * These paths carry a fixed version suffix instead of SERVER_VERSION, so changing
     * SERVER_VERSION does not affect them.
     */
    public static String getAllowNotiUrl(Context c) { return "token/allownoti/v1.4.6"; }
    public static String getDailyWebtoonUrl(Context c) { return "day/v1.6.1"; }
    public static String getFaqUrl(Context c) { return "faq/" + SERVER_VERSION; }
    public static String getNoticeUrl(Context c) { return "notice/" + SERVER_VERSION; }
    public static String getPointUrl(Context c) { return "point/" + SERVER_VERSION; }
    public static String getPointExchangeUrl(Context c) { return "point/exchange/" + SERVER_VERSION; }
    public static String getSearcUrl(Context c) { return "search/v1.4.3"; }
    /**
     * The episode number is inserted as given, with no encoding: getViewerUrl("123", c) gives
     * "epview/123/v1.8.5".
     */
    public static String getViewerUrl(String epNo, Context c) { return "epview/" + epNo + "/v1.8.5"; }
    public static String getCheckEpisodeUrl(String epNo, Context c) { return "episode/check/" + epNo + "/v1.5.3"; }
    /**
     * Outside sea mode the episode number is not part of the path, so any epNo gives
     * "v170/toon/purchase".
     */
    public static String getBuyEpisodeUrl(String epNo, Context c) { return isSea(c) ? "episode/purchase/" + epNo + "/" + SERVER_VERSION : "v170/toon/purchase"; }
    public static String getBookmarkUrl(String cno, Context c) { return "eplist/bookmark/" + cno + "/v1.4.9"; }
    /**
     * The comment list follows SERVER_VERSION, while add, update, delete and like use the fixed
     * v1.5.8 suffix.
     */
    public static String getCommentUrl(String epNo) { return "comment/list/" + epNo + "/" + SERVER_VERSION; }
    public static String getSendCommentUrl(String epNo) { return "comment/add/" + epNo + "/v1.5.8"; }
    public static String getUpdateCommentUrl(String epNo) { return "comment/update/" + epNo + "/v1.5.8"; }
    public static String getDeleteCommentUrl(String epNo) { return "comment/delete/" + epNo + "/v1.5.8"; }
    public static String getLikeCommentUrl(String epNo) { return "comment/like/" + epNo + "/v1.5.8"; }
    public static String getLikeCancelCommentUrl(String epNo) { return "comment/like/cancle/" + epNo + "/v1.5.8"; }
    public static String getEpisodeLikeUrl(String epNo) { return "like/episode/add/" + epNo + "/v1.4.9"; }
    public static String getEpisodeLikeCancelUrl(String epNo) { return "like/episode/cancle/" + epNo + "/v1.4.9"; }
    /**
     * The remaining paths take no Context and ignore IS_SEA; each returns one fixed path apart
     * from any SERVER_VERSION part.
     */
    public static String getMyCommentUrl() { return "comment/my/" + SERVER_VERSION; }
    public static String getChangePasswordUrl() { return "my/reset/" + SERVER_VERSION; }
    public static String getNicknameUrl() { return "my/nickname/" + SERVER_VERSION; }
    public static String getUpdateUserInfoUrl() { return "my/update/" + SERVER_VERSION; }
    public static String getUserInfoUrl() { return "api/users/me"; }
    public static String getFreeSaleUrl() { return "free/" + SERVER_VERSION; }
    public static String getPayListUrl() { return "my/pay/" + SERVER_VERSION; }
    public static String getPurchaseListUrl() { return "my/purchase/" + SERVER_VERSION; }
    public static String getViewerEventUrl() { return "christmas/v1.4.8"; }


    /**
     * Turns Draveza debug off, excludes TedPermissionActivity and GoogleApiActivity through
     * setExcludingClasses, then starts it with the application instance, which is null until
     * onCreate runs.
     */
    public static void startDraveZa(String code) {
        Draveza.setDebug(false);

        ArrayList excludingClasses = new ArrayList<>();
        excludingClasses.add(TedPermissionActivity.class);
        excludingClasses.add(GoogleApiActivity.class);

        Draveza.setExcludingClasses(excludingClasses);
        Draveza.start(instance, code);
    }


    /**
     * Maps a two-character server code to its string resource. Matching is exact, so "1" does not
     * match "01". An unknown code returns "", and a null code throws NullPointerException from the
     * String switch.
     */
    public static String getErrorMessage(Context context, String errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case "90":
                errorMsg = context.getString(R.string.err_msg_90);
                break;
            case "91":
                errorMsg = context.getString(R.string.err_msg_91);
                break;
            case "92":
                errorMsg = context.getString(R.string.err_msg_92);
                break;
            case "30":
                errorMsg = context.getString(R.string.err_msg_30);
                break;
            case "31":
                errorMsg = context.getString(R.string.err_msg_31);
                break;
            case "32":
                errorMsg = context.getString(R.string.err_msg_32);
                break;
            case "40":
                errorMsg = context.getString(R.string.err_msg_40);
                break;
            case "41":
                errorMsg = context.getString(R.string.err_msg_41);
                break;
            case "50":
                errorMsg = context.getString(R.string.err_msg_50);
                break;
            case "51":
                errorMsg = context.getString(R.string.err_msg_51);
                break;
            case "52":
                errorMsg = context.getString(R.string.err_msg_52);
                break;
            case "53":
                errorMsg = context.getString(R.string.err_msg_53);
                break;
            case "54":
                errorMsg = context.getString(R.string.err_msg_54);
                break;
            case "55":
                errorMsg = context.getString(R.string.err_msg_55);
                break;
            case "60":
                errorMsg = context.getString(R.string.err_msg_60);
                break;
            case "62":
                errorMsg = context.getString(R.string.err_msg_62);
                break;
            case "63":
                errorMsg = context.getString(R.string.err_msg_63);
                break;
            case "70":
                errorMsg = context.getString(R.string.err_msg_70);
                break;
            case "71":
                errorMsg = context.getString(R.string.err_msg_71);
                break;
            case "72":
                errorMsg = context.getString(R.string.err_msg_72);
                break;
            case "80":
                errorMsg = context.getString(R.string.err_msg_80);
                break;
            case "81":
                errorMsg = context.getString(R.string.err_msg_81);
                break;
            case "10":
                errorMsg = context.getString(R.string.err_msg_10);
                break;
            case "11":
                errorMsg = context.getString(R.string.err_msg_11);
                break;
            case "12":
                errorMsg = context.getString(R.string.err_msg_12);
                break;
            case "13":
                errorMsg = context.getString(R.string.err_msg_13);
                break;
            case "14":
                errorMsg = context.getString(R.string.err_msg_14);
                break;
            case "20":
                errorMsg = context.getString(R.string.err_msg_20);
                break;
            case "21":
                errorMsg = context.getString(R.string.err_msg_21);
                break;
            case "22":
                errorMsg = context.getString(R.string.err_msg_22);
                break;
            case "23":
                errorMsg = context.getString(R.string.err_msg_23);
                break;
            case "24":
                errorMsg = context.getString(R.string.err_msg_24);
                break;
            case "25":
                errorMsg = context.getString(R.string.err_msg_25);
                break;
            case "26":
                errorMsg = context.getString(R.string.err_msg_26);
                break;
            case "27":
                errorMsg = context.getString(R.string.err_msg_27);
                break;
            case "28":
                errorMsg = context.getString(R.string.err_msg_28);
                break;
            case "03":
                errorMsg = context.getString(R.string.err_msg_03);
                break;
            case "01":
                errorMsg = context.getString(R.string.err_msg_01);
                break;
        }
        return errorMsg;
    }

    /**
     * Builds a Crashlytics kit whose core is disabled when BuildConfig.DEBUG is true and registers
     * it with Fabric for this application; with DEBUG false, reporting is on. It runs as the last
     * step of onCreate.
     */
    private void setCrashlytics() {
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build())
                .build());
    }

}
