package com.melvivio.comics.google;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.melvivio.comics.google.databinding.ActivitySplashBinding;
import com.melvivio.comics.google.interfaces.BaseDataCallBack;
import com.melvivio.comics.google.model.Country;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.model.Version;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.page.PermissionActivity;
import com.melvivio.comics.google.page.TutorialActivity;
import com.melvivio.comics.google.restful.SplashRequest;
import com.melvivio.comics.google.sea.MainActivitySea;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.firebase.iid.FirebaseInstanceId;

/**********************************************************************************************************
 * ClassName  : SplashActivity.java
 * Description : 런처 화면. 국가 체크(KR/SEA 결정) -> 토큰 등록, 버전 체크 -> 자동 로그인 -> 트래킹 SDK 시작 -> 다음 화면.
 *               Every step waits for the previous Retrofit callback.
 ***********************************************************************************************************/
public class SplashActivity extends BaseActivity {
    private final String TAG = "SplashActivity";

    /** Tracking SDK key handed to MelvivioApp.startDraveZa: a placeholder, no real key. */
    private static final String DRAVEZA_API_KEY = "DRAVEZA_API_KEY_PLACEHOLDER";

    /** Countries answered by the country check that start the SEA mode (the ones CoinActivitySea prices). */
    private static final String[] SEA_COUNTRIES = {"ID", "MY", "SG"};

    private ActivitySplashBinding actBinding;
    private Context context;
    private SplashRequest splashRequest;

    private String pushType = "";   // 푸쉬 타입 (FirebaseListenerService extra)
    private String cno = "0";       // 푸쉬 작품 번호

    /** Set when the next screen is started, so it is started only once; requestLoginId answers at most once. */
    private boolean isNextStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        context = SplashActivity.this;
        splashRequest = new SplashRequest(this);

        setSplashImage(); // 원격 설정 스플래시 이미지
        setIntentData(); // 딥링크, 푸쉬 데이터
        if (CommonUtil.getNetworkInfo(context) == null) {
            startOffline(); // 네트워크가 없으면 국가 체크를 할 수 없습니다.
        } else {
            checkCountry(); // 국가 체크부터 시작합니다.
        }
    }

    /**
     * 네트워크 없이 시작: 마지막이 SEA 모드였으면 다운로드한 회차를 볼 수 있게 보관함을 오프라인으로 열고,
     * KR 모드면 네트워크 확인 팝업을 띄워 확인 시 앱을 닫습니다.
     */
    private void startOffline() {
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            Intent intent = new Intent(context, com.melvivio.comics.google.sea.page.StoreBoxActivity.class);
            intent.putExtra("state", "offline");
            startActivity(intent);
            finish();
        } else {
            checkNetworkConnection(context, true, null);
        }
    }

    /**
     * MainActivity가 원격 설정에서 저장한 스플래시 이미지가 있으면 보여줍니다.
     */
    private void setSplashImage() {
        String splashUrl = CommonUtil.read(context, CODE.SPLASH_URL, "");
        if (!"".equals(splashUrl)) {
            actBinding.ivSplash.setImageURI(Uri.parse(splashUrl));
        }
    }

    /**
     * 딥링크(인텐트 data URI 전체, ex. melvivio://episode?cno=1&epno=2)는 MelvivioApp.DEEPLINK_DATA에,
     * 푸쉬 extra(pushType, cno)는 MelvivioApp.PUSH_TYPE에 두고 메인 화면에 넘깁니다.
     */
    private void setIntentData() {
        Uri data = getIntent().getData();
        MelvivioApp.DEEPLINK_DATA = (data != null) ? data.toString() : "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("pushType") != null) {
            pushType = bundle.getString("pushType");
            cno = bundle.getString("cno", "0");
        }
        MelvivioApp.PUSH_TYPE = pushType;
    }

    /**
     * 국가 체크: 답의 국가 코드가 SEA 국가면 SEA 모드, 아니면 KR 모드.
     * Retrofit 클라이언트를 그 모드의 서버로 다시 만듭니다.
     * A failed or refused check answers null, which means KR.
     */
    private void checkCountry() {
        splashRequest.checkCountry(CODE.SERVER_SEA_URL, new BaseDataCallBack<Country>() {
            @Override
            public void onResultForData(@Nullable Country country) {
                if (isFinishing()) {
                    return;
                }

                boolean isSea = country != null && isSeaCountry(country.getCountry());
                CommonUtil.write(context, CODE.IS_SEA, isSea ? "true" : "false");
                if (isSea) {
                    CommonUtil.write(context, CODE.CONTRY_CODE, country.getCountry());
                }
                ServerUtil.setRetrofitServer(getApplicationContext());

                requestSetToken();
                requestAppVersion();
            }
        });
    }

    private boolean isSeaCountry(String country) {
        for (String c : SEA_COUNTRIES) {
            if (c.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 푸쉬 토큰을 저장하고 서버에 등록합니다. (응답을 기다리지 않습니다.)
     */
    private void requestSetToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            CommonUtil.write(context, CODE.LOCAL_token, token);
            splashRequest.requestSetToken(token);
        }
    }

    /**
     * 버전 체크: SEA는 서버 API 버전을 받고, 강제 업데이트면 마켓 이동 다이얼로그를 띄웁니다.
     */
    private void requestAppVersion() {
        splashRequest.requestAppVersion(new BaseDataCallBack<Version>() {
            @Override
            public void onResultForData(@Nullable Version version) {
                if (isFinishing()) {
                    return;
                }

                if (version != null) {
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                        if (version.getServer_version() != null && !"".equals(version.getServer_version())) {
                            MelvivioApp.SERVER_VERSION = version.getServer_version();
                        }
                        if (version.getStorebox_noti_date() != null) {
                            MelvivioApp.SEA_STOREBOX_NOTI_DATE = version.getStorebox_noti_date();
                        }
                    }

                    if ("1".equals(version.getForce_update()) && version.getVersion_code() > BuildConfig.VERSION_CODE) {
                        showUpdateDialog(version.getMarket_url());
                        return;
                    }
                }

                requestAutoLogin();
            }
        });
    }

    /**
     * 강제 업데이트 다이얼로그: 업데이트는 마켓으로, 취소는 앱 종료.
     */
    private void showUpdateDialog(String marketUrl) {
        final String url = (marketUrl == null || "".equals(marketUrl))
                ? "market://details?id=" + getPackageName() : marketUrl;

        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.msg_force_update))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 저장된 계정이 있으면 자동 로그인합니다. (실패 로그는 SplashRequest가 보냅니다.)
     */
    private void requestAutoLogin() {
        String id = CommonUtil.read(context, CODE.LOCAL_id, "");

        if ("Y".equalsIgnoreCase(CommonUtil.read(context, CODE.LOCAL_loginYn, "N")) && !"".equals(id)) {
            splashRequest.requestLoginId(id
                    , CommonUtil.read(context, CODE.LOCAL_pw, "")
                    , CommonUtil.read(context, CODE.LOCAL_loginType, "")
                    , new BaseDataCallBack<Login>() {
                        @Override
                        public void onResultForData(@Nullable Login login) {
                            startNextActivity();
                        }
                    });
        } else {
            startNextActivity();
        }
    }

    /**
     * 트래킹 SDK를 시작하고 다음 화면으로 이동합니다.
     * SEA: MainActivitySea. KR: 저장소 권한이 없으면 PermissionActivity, 있으면 MainActivity,
     * 첫 실행이면(LOCAL_IS_CHECK 없음) 그 위에 TutorialActivity.
     */
    private void startNextActivity() {
        if (isNextStarted || isFinishing()) {
            return;
        }
        isNextStarted = true;

        MelvivioApp.startDraveZa(DRAVEZA_API_KEY);

        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            startActivity(putPushData(new Intent(context, MainActivitySea.class)));
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(context, PermissionActivity.class));
            } else {
                startActivity(putPushData(new Intent(context, MainActivity.class)));
            }

            // 첫 실행: 잠금화면 설정값(LOCAL_IS_CHECK)이 아직 없으면 튜토리얼을 한 번 보여줍니다.
            // "1"(사용 안 함)로 두고, Tutorial4Fragment가 사용자의 선택으로 덮어씁니다.
            if ("".equals(CommonUtil.read(context, CODE.LOCAL_IS_CHECK, ""))) {
                CommonUtil.write(context, CODE.LOCAL_IS_CHECK, "1");
                startActivity(new Intent(context, TutorialActivity.class));
            }
        }

        finish();
    }

    /**
     * 푸쉬로 들어온 경우 메인 화면이 읽는 extra(pushType, cno)를 넘깁니다.
     */
    private Intent putPushData(Intent intent) {
        if (!"".equals(pushType)) {
            intent.putExtra("pushType", pushType);
            intent.putExtra("cno", cno);
        }
        return intent;
    }
}
