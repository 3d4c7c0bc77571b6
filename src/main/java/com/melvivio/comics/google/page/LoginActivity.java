/*
 * Runs one Android screen that serves both email/password login and sign-up, plus sign-in through
 * Naver, Kakao, Facebook and Google. onCreate calls load_page, which reads the pageType, fromPage
 * and nextAction extras, binds the views for the chosen mode and registers each provider's
 * callback or click handler. Every provider result is reduced to an id and a profile value and
 * handed to idLogin; idLogin picks a server endpoint by login type and the IS_SEA preference, and
 * idLoginResult writes the account fields to local storage, broadcasts a navigation refresh and
 * closes the screen through delayBack. Sign-up (idJoin) chains into idLogin with the same
 * credentials once the join succeeds. The IS_SEA preference, stored as a string and reread at each
 * use, switches locale, web pages, the Facebook app id, the visible provider buttons and the
 * endpoints.
 */
package com.melvivio.comics.google.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataNaverLogin;
import com.melvivio.comics.google.model.Coin;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.model.NaverLoginInfo;
import com.melvivio.comics.google.restful.InterfaceRestful;
import com.melvivio.comics.google.util.AES256Cipher;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.Loading;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.ui.view.OAuthLoginButton;

import io.draveza.service.Draveza;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements OnConnectionFailedListener because setGooglePlus registers this activity, through
 * enableAutoManage, as the failure listener of its GoogleApiClient.
 */
public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {
    public static String LOGIN_YN = "N";
    /**
     * Request code given to startActivityForResult in signIn; onActivityResult matches it to route
     * the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 0;
	// page define
	private final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Mode label taken from the pageType extra; every mode check compares it with "로그인" (ignoring
     * case) or "Login", and any other value means sign-up mode.
     */
    private String mPageType = "회원가입";
    /**
     * Set to "회원가입" only by the join link in login mode, just before load_page runs again;
     * load_page then swaps mPageType for the sign-up string resource.
     */
    private String mPageType1 = "";
    private String mFromPage = "";
    /**
     * When this is "commentPage", a successful login outside IS_SEA reloads the WebViewActivity
     * instance before the screen closes.
     */
    private String mNextAction = "";
    private String mGoogleToken = "";
	
	// Layout
    private LinearLayout wrap_accept, wrap_join;
    private TextView tv_cs_mail;
    /**
     * Its text switches between the login and join SNS labels with the mode.
     */
    private TextView tv_sns_login;
    /**
     * Shown only in sign-up mode and only when IS_SEA is not "true".
     */
    private LinearLayout ll_access_notice;
	private TextView tv_title;
    private TextView tv_go_join;
	private TextView tv_find_pwd;
	private EditText ed_email;
	private EditText ed_pw;
    /**
     * Bound only in sign-up mode, so in login mode these can still be null; accept_all mirrors the
     * two item boxes and must be checked before a sign-up is sent.
     */
    private AppCompatCheckBox accept1, accept2, accept_all;
    private ImageView btn_google;
	/**
	 * Naver's own login button, kept on top but fully transparent, so it still receives taps while
	 * staying invisible.
	 */
	private OAuthLoginButton btn_naver;
    private ImageView btn_kakao;
    private ImageView btn_facebook;
    private Button btn_join;
    /**
     * Created lazily on the first Google click and reused afterwards.
     */
    private GoogleApiClient mGoogleApiClient;
    private TextView tvAccept1, tvAccept2;
    private Toolbar toolbar;
    /**
     * Container of the Naver button; hidden in IS_SEA mode together with the Kakao button.
     */
    private RelativeLayout rl_naver;
	
	// init
	private static OAuthLogin mOAuthLoginModule;
    /**
     * Kakao session callback. load_page removes the old one before adding a new one, and onDestroy
     * removes it, so repeated load_page passes never leave two callbacks on the session.
     */
    private SessionCallback callback;
    /**
     * Facebook callback manager, recreated on each load_page pass; onActivityResult forwards every
     * activity result to it.
     */
    private CallbackManager callbackManager;
	
	/**
	 * Applies the locale only when IS_SEA reads "true", using the stored CURRENT_LANGUAGE or "in"
	 * when none is stored. It then sends one analytics screen view and binds the screen through
	 * load_page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

        // The flag is compared with "true", so a missing preference (default "false") keeps the
        // device locale.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            CommonUtil.setLocale(LoginActivity.this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        }
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Sends one screen-view hit to the app tracker each time the activity is created.
        Tracker t = ((MelvivioApp)getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName("로그인/회원가입");
        t.send(new HitBuilders.ScreenViewBuilder().build());

		load_page();
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so Google Analytics tracks this activity's
        // visible lifetime.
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
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Rebinds the whole screen for the current mode. It can run a second time from the join link,
	 * so each pass reattaches listeners, replaces the Kakao callback and recreates the Facebook
	 * callback manager rather than assuming a fresh activity.
	 */
	public void load_page() {
        // The starting intent must carry extras with a pageType; getExtras() returns null when
        // there are none, and a null mode would throw at the first mode check.
        Bundle extras = getIntent().getExtras();
        mPageType = extras.getString("pageType");
        // On the second pass the extras are read again first, then this line overrides the mode
        // with the sign-up resource, so the sign-up branch runs unless that resource equals a
        // login label.
        if (mPageType1.equalsIgnoreCase("회원가입")) mPageType = getResources().getString(R.string.str_signup);
        mFromPage = extras.getString("fromPage");
        mNextAction = extras.getString("nextAction");

        wrap_accept = (LinearLayout)findViewById(R.id.wrap_accept);
        wrap_join = (LinearLayout)findViewById(R.id.wrap_join);
		tv_cs_mail = (TextView)findViewById(R.id.tv_cs_mail);
        tv_sns_login = (TextView)findViewById(R.id.tv_sns_login);
        ll_access_notice = (LinearLayout)findViewById(R.id.ll_access_notice);
        // The customer-service text is picked by the IS_SEA flag.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            tv_cs_mail.setText(getString(R.string.str_cs_mail_id));
        } else {
            tv_cs_mail.setText(getString(R.string.str_support_user));
        }

        ed_email = (EditText)findViewById(R.id.ed_email);
		ed_pw = (EditText)findViewById(R.id.ed_pw);
        // Login mode: hide the terms checkboxes and the access notice, show the join and
        // find-password row, and prefill the remembered id.
        if (mPageType.equalsIgnoreCase("로그인") || mPageType.equals("Login")) {
            wrap_accept.setVisibility(View.GONE);
            wrap_join.setVisibility(View.VISIBLE);
            ll_access_notice.setVisibility(View.GONE);
            tv_sns_login.setText(R.string.str_login_sns);
            // LOCAL_id holds the id last written by idLoginResult; after a Kakao or Facebook login
            // it is the provider's user id, not an email, so the field may be prefilled with that
            // id.
            if (!"".equals(CommonUtil.read(context, CODE.LOCAL_id, ""))) {
                ed_email.setText(CommonUtil.read(context, CODE.LOCAL_id, ""));
                // When the id is prefilled, focus moves straight to the password field.
                ed_pw.requestFocus();
            } else {
                ed_email.setHint(getString(R.string.str_input_email));
                ed_email.requestFocus();
            }

            tv_go_join = (TextView) findViewById(R.id.tv_go_join);
            tv_go_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Switches to sign-up in place by setting the marker and rebinding, rather
                    // than starting a new activity.
                    mPageType1 = "회원가입";
                    load_page();
                }
            });

            tv_find_pwd = (TextView) findViewById(R.id.tv_find_pwd);
            tv_find_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The find-password page depends on IS_SEA; the other variant passes
                    // CODE.LOGIN_DEVICE as its device parameter.
                    String url;
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                        url = "http://sea.webtoon.example/sea/webview/forgotpw?webview&lang=in";
                    } else {
                        url = "http://m.webtoon.example/account/findpass?device=" + CODE.LOGIN_DEVICE;
                    }
                    Intent it = new Intent(LoginActivity.this, WebViewActivity.class);
                    it.putExtra("title", context.getResources().getString(R.string.str_find_password));
                    it.putExtra("url", url);
                    startActivity(it);
                }
            });
        } else {
            // Sign-up mode: show the terms checkboxes and hide the join and find-password row.
            wrap_accept.setVisibility(View.VISIBLE);
            wrap_join.setVisibility(View.GONE);
            tv_sns_login.setText(R.string.str_join_sns);
            // Clears any id that a previous login-mode pass prefilled.
            ed_email.setText(null);
            ed_email.setHint(getString(R.string.str_input_email));
            ed_email.requestFocus();
            if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                ll_access_notice.setVisibility(View.GONE);
            } else {
                ll_access_notice.setVisibility(View.VISIBLE);
            }

            //체크
            accept_all = (AppCompatCheckBox)findViewById(R.id.accept_all);
            // The master box sets both item boxes to its own state. Its listener refers to accept1
            // and accept2 before they are looked up, which works because no click can run until
            // load_page has returned.
            accept_all.setText(R.string.str_agree_all);
            accept_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (accept_all.isChecked()) {
                        accept1.setChecked(true);
                        accept2.setChecked(true);
                    } else {
                        accept1.setChecked(false);
                        accept2.setChecked(false);
                    }
                }
            });
            accept1 = (AppCompatCheckBox)findViewById(R.id.accept1);
            accept1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each item box recomputes the master box: it is checked only when both items
                    // are checked; for example, checking accept1 while accept2 is off leaves
                    // accept_all off.
                    if (accept1.isChecked() && accept2.isChecked()) {
                        accept_all.setChecked(true);
                    } else {
                        accept_all.setChecked(false);
                    }
                }
            });
            accept2 = (AppCompatCheckBox)findViewById(R.id.accept2);
            accept2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (accept1.isChecked() && accept2.isChecked()) {
                        accept_all.setChecked(true);
                    } else {
                        accept_all.setChecked(false);
                    }
                }
            });

            tvAccept1 = (TextView)findViewById(R.id.link_accept1);
            tvAccept2 = (TextView)findViewById(R.id.link_accept2);

            // Both links show the same label, underlined through HTML.
            String value1 = getString(R.string.str_show_agree_detail);
            tvAccept1.setText(Html.fromHtml("<u>" + value1 + "</u>"));
            tvAccept2.setText(Html.fromHtml("<u>" + value1 + "</u>"));
            tvAccept1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(LoginActivity.this, WebViewActivity.class);
                    it.putExtra("title", getString(R.string.str_policy_terms));
                    // The terms page URL depends on IS_SEA; otherwise it is built relative to
                    // MelvivioApp.getWebUrl().
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                        it.putExtra("url", "http://sea.webtoon.example/sea/terms-policy/terms?webview");
                    } else {
                        it.putExtra("url", MelvivioApp.getWebUrl() + "policy/terms.html");
                    }
                    startActivity(it);
                }
            });
            tvAccept2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(LoginActivity.this, WebViewActivity.class);
                    it.putExtra("title", getString(R.string.str_policy_privacy));
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                        it.putExtra("url", "http://sea.webtoon.example/sea/terms-policy/policy?webview");
                    } else {
                        it.putExtra("url", MelvivioApp.getWebUrl() + "policy/privacy.html");
                    }
                    startActivity(it);
                }
            });
        }

        //네이버
		mOAuthLoginModule = OAuthLogin.getInstance();
		// Naver login results are delivered to mOAuthLoginHandler.
		btn_naver = (OAuthLoginButton) findViewById(R.id.btn_naver);
		btn_naver.setOAuthLoginHandler(mOAuthLoginHandler);
		btn_naver.bringToFront();
		btn_naver.invalidate();
        btn_naver.setAlpha(0f);

        //카카오
        if (callback != null) Session.getCurrentSession().removeCallback(callback);
        // A fresh callback is registered on each pass after the previous one was removed.
        callback = new SessionCallback();
        Session.getCurrentSession().addCallback(callback);
        btn_kakao = (ImageView)findViewById(R.id.btn_kakao);
        btn_kakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a Kakao session through KakaoTalk. The result returns through
                // onActivityResult to Session.handleActivityResult, then to
                // SessionCallback.onSessionOpened and finally to requestMe.
                Session.getCurrentSession().open(AuthType.KAKAO_TALK, LoginActivity.this);
            }
        });

        //Facebook
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            // The Facebook app id depends on IS_SEA and is set before the callback manager is
            // created and before any login starts.
            FacebookSdk.setApplicationId(getString(R.string.facebook_app_id_sea));
        } else {
            FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        }
        callbackManager = CallbackManager.Factory.create();
        btn_facebook = (ImageView)findViewById(R.id.btn_facebook);
        btn_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Facebook delivers the result through onActivityResult into callbackManager, so
                // registering the callback right after starting the login is still early enough to
                // receive it.
                LoginManager.getInstance().logInWithReadPermissions(
                    LoginActivity.this,
                    Arrays.asList("public_profile", "email"));
                LoginManager.getInstance().registerCallback(
                    callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // On success, a Graph "me" request fetches id, name and email
                            // asynchronously before the app's own login is called.
                            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    try {
                                        String id = "" + object.getString("id");
                                        String email = "";
                                        if (!object.isNull("email")) {
                                            email = "" + object.getString("email");
                                        }
                                        String oprofile = "" + object.getString("name");

                                        // Email is optional in the Graph response, so the profile
                                        // value falls back to the name while the id stays
                                        // Facebook's user id; for example {id:"123", name:"A"}
                                        // gives idLogin("123", "", FACEBOOK, "A").
                                        if ("".equals(email)) {
                                            idLogin(id, "", CODE.LOGIN_TYPE_FACEBOOK, oprofile);
                                        } else {
                                            idLogin(id, "", CODE.LOGIN_TYPE_FACEBOOK, email);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id,name,email");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {}

                        @Override
                        public void onError(FacebookException exception) {
                            // Only errors produce a toast; a cancelled login does nothing.
                            CommonUtil.showToast(getString(R.string.msg_fail_login), LoginActivity.this);
                        }
                    }
                );
            }
        });

        //공통
        ed_pw.setHint(getString(R.string.str_input_password));

		// Login/Join Button
        btn_join = (Button)findViewById(R.id.btn_join);
		// Validates in this order and stops at the first failure with its own toast: empty email,
		// bad email format, password shorter than 4 characters, and, in sign-up mode only, the
		// unchecked master agreement box.
		btn_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                if (ed_email.getText().toString().equalsIgnoreCase("")) {
                    CommonUtil.showToast(getString(R.string.msg_empty_email), LoginActivity.this);
                    return;
                }
                if (!CommonUtil.emailCheck(ed_email.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_fail_email_type), LoginActivity.this);
                    return;
                }
                if (ed_pw.getText().length() < 4) {
                    CommonUtil.showToast(getString(R.string.msg_fail_password_length), LoginActivity.this);
                    return;
                }
                // The agreement check is guarded by the mode because accept_all is bound only in
                // sign-up mode.
                if (!(mPageType.equalsIgnoreCase("로그인") || mPageType.equals("Login"))) {
                    if (!accept_all.isChecked()) {
                        CommonUtil.showToast(getString(R.string.msg_plz_policy_agree), LoginActivity.this);
                        return;
                    }
                }
				// Login mode sends the typed credentials as a normal account login; sign-up goes
				// through idJoin, which logs in afterwards.
				if (mPageType.equalsIgnoreCase("로그인") || mPageType.equals("Login")) {
					idLogin(ed_email.getText().toString(), ed_pw.getText().toString(), CODE.LOGIN_TYPE_MELVIVIO, "");
				} else {
					// 일반회원가입
					idJoin(ed_email.getText().toString(), ed_pw.getText().toString(), CODE.LOGIN_TYPE_MELVIVIO, "");
				}
				// 키보드 내리기
				CommonUtil.downKeyboard(context, ed_pw);
			}
		});
        // The button label follows the same mode test as the click handler.
        if (mPageType.equalsIgnoreCase("로그인") || mPageType.equals("Login"))
            btn_join.setText(getString(R.string.str_login));
        else
            btn_join.setText(getString(R.string.str_signup));

        tv_title = (TextView)findViewById(R.id.tv_title);
        btn_google = (ImageView)findViewById(R.id.btn_google);
        rl_naver = (RelativeLayout)findViewById(R.id.rl_naver);
        setActionbarTheme(toolbar, tv_title, mPageType);

        // IS_SEA shows only the Google button (Kakao and Naver hidden); otherwise Kakao and Naver
        // are shown and Google hidden. Facebook is shown in both, and the Google click handler is
        // attached only in IS_SEA mode.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            btn_kakao.setVisibility(View.GONE);
            rl_naver.setVisibility(View.GONE);
            btn_google.setVisibility(View.VISIBLE);
            btn_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setGooglePlus();
                }
            });
        } else {
            btn_kakao.setVisibility(View.VISIBLE);
            rl_naver.setVisibility(View.VISIBLE);
            btn_google.setVisibility(View.GONE);
        }

        Draveza.takeScreenshot(true);
	}

    /**
     * Ends every successful login path. It posts message 1 with a 400 ms delay and finishes the
     * activity when that message arrives. The no-argument Handler binds to the calling thread's
     * Looper, so it must be called on a thread that has one, such as the UI thread.
     */
    private void delayBack() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1 :
                        LoginActivity.this.finish();
                        break;
                }
            }
        }.sendEmptyMessageDelayed(1, 400L);
    }
	
	/**
	 * Every result goes to the Facebook manager first, then to the Kakao session; if Kakao handles
	 * it, processing stops, and otherwise request code RC_SIGN_IN is read as a Google sign-in
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is always set here because onCreate runs load_page before any result can
        // arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);

		// 카카오톡 결과 리턴
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        //구글 결과
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult ret = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(ret);
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Unregisters from the Kakao session so it no longer calls back into this finished
        // activity.
        Session.getCurrentSession().removeCallback(callback);
	}

    //구글 로그인
    private void handleSignInResult(GoogleSignInResult result) {
        // A successful result is passed to idLogin with the account's unique Google id as the
        // login id and the email as the profile value; getId() returns that id, not an ID token.
        try {
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                String email = account.getEmail();
                String idToken = account.getId();
                idLogin(idToken, "", CODE.LOGIN_TYPE_GOOGLE, email);
            } else {
                CommonUtil.showToast(getString(R.string.msg_google_fail), LoginActivity.this);
            }
        } catch (Exception e) {
            // Exceptions here, such as a null account, are only printed, so the screen stays open
            // with no message.
            e.printStackTrace();
        }
    }

    /**
     * Only logs the failure; the user sees no message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Kakao session callback: an opened session leads to requestMe, and a failure shows a toast
     * only when an exception is supplied.
     */
    private class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            requestMe();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if(exception != null) {
                CommonUtil.showToast(getString(R.string.msg_fail_recieve_kakao_session), LoginActivity.this);
            }
        }
    }
	
	/**
	 * Naver login result: on success it reads the access token from the shared OAuthLogin module
	 * and fetches the profile; on failure the user sees no message.
	 */
	private OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
		@Override
		public void run(boolean success) {
			if (success) {
				String accessToken = mOAuthLoginModule.getAccessToken(context);
				naverLoginInfo(accessToken);
			} else {
				String errorCode = mOAuthLoginModule.getLastErrorCode(context)
						.getCode();
				String errorDesc = mOAuthLoginModule.getLastErrorDesc(context);
			}
		};
	};
	
	/*******
	 * 카카오톡 로그인
	 *********************************************************************************************************************************************/
    private void requestMe() { // 사용자의 상태를 알아 보기 위해 me API 호출을 한다.
        // Calls Kakao's "me" API. On success the numeric user id becomes the login id and the
        // nickname the profile value; a closed session or a user who has not signed up leaves the
        // screen unchanged.
        UserManagement.getInstance().requestMe(new MeResponseCallback() {
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
            }

            @Override
            public void onNotSignedUp() {
            }

            @Override
            public void onSuccess(UserProfile userProfile) { // 성공 시 userProfile 형태로 반환

                String id = "" + userProfile.getId();
                String oprofile = "" + userProfile.getNickname();
                idLogin(id, "", CODE.LOGIN_TYPE_KAKAO,  oprofile);
            }
        });
    }
	
	/**
	 * Builds a new Retrofit client against the Naver open API with Gson conversion on each call;
	 * the path of the profile request comes from InterfaceRestful.getNaverLoginInfo.
	 */
	private InterfaceRestful setNaverRetrofit() {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://openapi.naver.com")
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		return retrofit.create(InterfaceRestful.class);
	}
	
	/**
	 * Does nothing if the activity is already finishing, because the callbacks would touch a
	 * closing screen.
	 */
	private void naverLoginInfo(String accessToken) {
		if (isFinishing()) return;
		InterfaceRestful res = setNaverRetrofit();
		Call<NaverLoginInfo> infoCall = res
				.getNaverLoginInfo("Bearer " + accessToken);
		infoCall.enqueue(new retrofit2.Callback<NaverLoginInfo>() {
			@Override
			public void onResponse(Call<NaverLoginInfo> call,
                                   Response<NaverLoginInfo> response) {
				try {
					if (response != null &&response.isSuccessful()) {
						NaverLoginInfo naverLoginInfo = response.body();
						// A resultcode of "00" marks success; the returned email is used as both
						// the id and the profile value, for example "a@b" gives idLogin("a@b", "",
						// NAVER, "a@b").
						if ("00".equalsIgnoreCase(naverLoginInfo.getResultcode()) == true) {
							DataNaverLogin item = naverLoginInfo.getResponse();
                            idLogin(item.email, "", CODE.LOGIN_TYPE_NAVER,  item.email);
						} else {
                            CommonUtil.showToast(getString(R.string.msg_fail_recieve_naver_userdata), LoginActivity.this);
						}
					} else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), LoginActivity.this);
					}
				} catch (Exception e) {
					// Failures while reading the body, such as a null body, are only printed.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<NaverLoginInfo> call, Throwable t) {
				t.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), LoginActivity.this);
			}
		});
	}
	
	/**
	 * Registers a new account, then logs in with the same credentials when the server accepts it.
	 * A loading indicator is shown first and hidden on every callback path.
	 */
	private void idJoin(final String id, final String pw, final String login_type, final String oprofile) {
		if (isFinishing()) return;
        Loading.showLoading(context);

        Call<Login> call;
        // Only the exact value "false", including the default when nothing is stored, selects the
        // overload that also sends the login type and the app version; any other value uses the
        // shorter IS_SEA call. Both send the stored LOCAL_token, or an empty string when none is
        // stored.
        if ("false".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            call = ServerUtil.service.setJoinMelvivio(id, pw, login_type, CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_token, ""), CommonUtil.getAppVersion(context));
        } else {
            call = ServerUtil.service.setJoinMelvivio(id, pw, CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_token, ""));
        }
        call.enqueue(new retrofit2.Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                try {
                    if (response !=null && response.isSuccessful()) {
                        Login item = response.body();
                        // Success requires result 0 and retcode "00". It stores the login token,
                        // records any rewards in MelvivioApp statics, then calls idLogin to finish
                        // the session; result 0 with another retcode only hides the loading
                        // indicator.
                        if (item.getResult() == 0) {
                            if ("00".equalsIgnoreCase(item.getRetcode()) == true) {
                                CommonUtil.write(context, CODE.LOCAL_login_token, item.getLogin_token());
                                // Only positive values overwrite the static reward counters, so a
                                // zero from the server never clears a value already set.
                                if (item.getIs_login_point_get() > 0) {
                                    MelvivioApp.LOGIN_POINT = item.getIs_login_point_get();
                                }
                                if (item.getIs_login_coin_get() > 0) {
                                    MelvivioApp.LOGIN_COIN = item.getIs_login_coin_get();
                                }
                                if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false")) && item.getAttendance_count() > 0) {
                                    MelvivioApp.ATTENDANCE_COUNT = item.getAttendance_count();
                                }
                                if (item.getIs_get_new_gift() != null && "1".equals(item.getIs_get_new_gift())) {
                                    MelvivioApp.IS_GET_NEW_GIFT = true;
                                }
                                idLogin(id, pw, login_type, "");
                            }
                        } else {
                            // Error text: the server message when it is not empty; otherwise
                            // IS_SEA maps the retcode through MelvivioApp.getErrorMessage, and
                            // other modes show a generic error.
                            if (!"".equals(item.getMsg())) {
                                CommonUtil.showToast(item.getMsg(), LoginActivity.this);
                            } else {
                                if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                                    CommonUtil.showToast(MelvivioApp.getErrorMessage(context, item.getRetcode()), LoginActivity.this);
                                } else {
                                    CommonUtil.showToast(getString(R.string.msg_error_common), LoginActivity.this);
                                }
                            }
                        }
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), LoginActivity.this);
                    }
                    Loading.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    Loading.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Loading.hideLoading();
                try {
                    t.printStackTrace();
                    checkNetworkConnection(LoginActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}

    /**
     * Central login for every provider. It shows loading, chooses the endpoint, then hands a
     * successful HTTP response to idLoginResult; an HTTP error shows the login-failure toast.
     */
    private void idLogin(final String id, final String pw, final String login_type, final String oprofile) {
        if (isFinishing()) return;
        Loading.showLoading(LoginActivity.this);

        // Endpoint choice: an own-account login goes to setLoginMelvivioSea or setLoginMelvivio by
        // IS_SEA. Social logins in IS_SEA mode go only to the Facebook or Google endpoint, and
        // outside IS_SEA to setLoginSNS with the type. Every request carries the stored
        // LOCAL_token.
        Call<Login> call = null;
        if (login_type.equalsIgnoreCase(CODE.LOGIN_TYPE_MELVIVIO)) {
            if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                call = ServerUtil.service.setLoginMelvivioSea(CODE.LOGIN_DEVICE, id, pw, CommonUtil.read(context, CODE.LOCAL_token, ""));
            } else {
                call = ServerUtil.service.setLoginMelvivio(login_type, id, pw, CommonUtil.getAppVersion(context), CommonUtil.read(context, CODE.LOCAL_token, ""));
            }
        } else {
            if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                if (login_type.equalsIgnoreCase(CODE.LOGIN_TYPE_FACEBOOK)) {
                    // Needs a current Facebook access token, which exists after the Facebook
                    // success path that leads here.
                    call = ServerUtil.service.setLoginFacebook(login_type, CODE.LOGIN_DEVICE, id, oprofile, AccessToken.getCurrentAccessToken().getToken(), CommonUtil.read(context, CODE.LOCAL_token, ""));
                } else if (login_type.equalsIgnoreCase(CODE.LOGIN_TYPE_GOOGLE)) {
                    call = ServerUtil.service.setLoginGoogle(login_type, CODE.LOGIN_DEVICE, id, oprofile, CommonUtil.read(context, CODE.LOCAL_token, ""));
                }
            } else {
                call = ServerUtil.service.setLoginSNS(login_type, id, oprofile, CommonUtil.getAppVersion(context), CommonUtil.read(context, CODE.LOCAL_token, ""));
            }
        }

        call.enqueue(new retrofit2.Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                try {
                    if (response !=null && response.isSuccessful()) {
                        Login item = response.body();
                        // The original arguments go along so the result handler can store the id,
                        // password and provider profile value.
                        idLoginResult(id, pw, login_type, oprofile, item);
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_login), LoginActivity.this);
                    }
                    Loading.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    Loading.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Loading.hideLoading();
                try {
                    t.printStackTrace();
                    checkNetworkConnection(LoginActivity.this, false, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies a login response. Result 0 with retcode "00" or "04" stores the session and closes
     * the screen; result 0 with any other retcode does nothing; a non-zero result shows an error
     * toast.
     */
    private void idLoginResult(String id, String pw, String login_type, String oprofile, Login item) {
        try {
            if (item.getResult() == 0) {
                String retcode = item.getRetcode();
                if ("00".equalsIgnoreCase(retcode) || "04".equalsIgnoreCase(retcode)) {
                    // 아이디저장
                    CommonUtil.write(context, CODE.LOCAL_id, id);
                    // 비밀번호 저장
                    CommonUtil.write(context, CODE.LOCAL_pw, pw);
                    // 로그인유형 저장
                    CommonUtil.write(context, CODE.LOCAL_loginType, login_type);
                    // 로그인여부 저장
                    CommonUtil.write(context, CODE.LOCAL_loginYn, "Y");
                    // user_no 저장
                    CommonUtil.write(context, CODE.LOCAL_user_no, item.getUser_no());
                    // Stores the email returned by the server, not the id argument, so SNS logins
                    // keep the server's email here.
                    CommonUtil.write(context, CODE.LOCAL_email, item.getEmail());
                    // 유료코인 저장
                    CommonUtil.write(context, CODE.LOCAL_coin, item.getCoin());
                    // 무료코인 저장
                    CommonUtil.write(context, CODE.LOCAL_point, item.getPoint());
                    // token
                    CommonUtil.write(context, CODE.LOCAL_login_token, item.getLogin_token());

                    // oprofile 저장
                    if (!"0".equals(item.getOprofile()) && !"".equals(item.getOprofile())) {
                        // The server's profile value wins unless it is "0" or empty; for example a
                        // server "0" with Kakao nickname "K" stores "K".
                        CommonUtil.write(context, CODE.Local_oprofile, item.getOprofile());
                    } else {
                        CommonUtil.write(context, CODE.Local_oprofile, oprofile);
                    }
                    CommonUtil.write(context, CODE.LOCAL_latest_email, item.getEmail());

                    //파라미터에 붙을 암호화된 values 용
                    if (item.getUser_no() != null) {
                        // The user number is stored encrypted with CODE.ENC_USER_NO_KEY and
                        // trimmed; ServerUtil.setRetrofitServer runs only after that write and
                        // only when a user number came back.
                        CommonUtil.write(context, CODE.LOCAL_ENC_USER_NO, AES256Cipher.AES_Encode(item.getUser_no(), CODE.ENC_USER_NO_KEY).trim());
                        ServerUtil.setRetrofitServer(context);
                    }
                    if (item.getIs_get_new_gift() != null && "1".equals(item.getIs_get_new_gift())) {
                        MelvivioApp.IS_GET_NEW_GIFT = true;
                    }
                    //로그인 성공 메세지 출력
                    CommonUtil.showToast(getString(R.string.msg_success_login), LoginActivity.this);
                    String user_no = CommonUtil.read(context, CODE.LOCAL_user_no, "");

                    // Local broadcast on CODE.LB_MAIN carrying MSG_NAV_REFRESH, so receivers
                    // inside the app can refresh their navigation for the new login.
                    Intent homeintent = new Intent(CODE.LB_MAIN);
                    homeintent.putExtra("message", CODE.MSG_NAV_REFRESH);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(homeintent);

                    if (item.getIs_login_point_get() > 0) {
                        MelvivioApp.LOGIN_POINT = item.getIs_login_point_get();
                    }
                    if (item.getIs_login_coin_get() > 0) {
                        MelvivioApp.LOGIN_COIN = item.getIs_login_coin_get();
                    }
                    // IS_SEA path: record the attendance count, then claim the bonus coin once.
                    // Any stored flag other than "false" means it was already received and the
                    // screen just closes; otherwise requestBonusCoin runs and closes the screen
                    // itself.
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                        if (item.getAttendance_count() > 0) {
                            MelvivioApp.ATTENDANCE_COUNT = item.getAttendance_count();
                        }

                        boolean flag = false;
                        if (!"false".equals(CommonUtil.read(context, CODE.IS_RECIEVE_BONUS_COIN, "false"))) {
                            flag = true;
                        }
                        if (flag) {
                            delayBack();
                        } else {
                            requestBonusCoin();
                        }
                    } else {
                        // WebViewActivity.getInstance() must return a live instance when the next
                        // action is "commentPage".
                        if ("commentPage".equals(mNextAction)) {
                            WebViewActivity.getInstance().reloadWebView();
                            finish();
                        }
                        delayBack();
                    }
                }
            } else {
                // Same error-text rule as idJoin: the server message first, then the IS_SEA
                // retcode mapping or the generic error.
                if (!"".equals(item.getMsg())) {
                    CommonUtil.showToast(item.getMsg(), LoginActivity.this);
                } else {
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, item.getRetcode()), LoginActivity.this);
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_error_common), LoginActivity.this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the bonus coin using the server version, the device's ANDROID_ID setting, the device
     * code and the stored login token. Result 0 sets the received flag to "true", stores the new
     * coin balance from ucoin and shows the granted amount; any other response or a network
     * failure closes the screen through delayBack.
     */
    private void requestBonusCoin() {
        if (isFinishing()) return;

        String version = MelvivioApp.SERVER_VERSION;
        String uniqueId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = CODE.LOGIN_DEVICE;
        String login_token = CommonUtil.read(context, CODE.LOCAL_login_token, "");
        Call<Coin> call = ServerUtil.service.getBonusCoin(version, uniqueId, device, login_token);
        call.enqueue(new retrofit2.Callback<Coin>() {
            @Override
            public void onResponse(Call<Coin> call, Response<Coin> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        Coin result = response.body();
                        if (result.getResult() == 0) {
                            CommonUtil.write(context, CODE.IS_RECIEVE_BONUS_COIN, "true");
                            CommonUtil.write(context, CODE.LOCAL_coin, result.getUcoin());

                            showBonusCoinDialog(result.getCoin());
                        } else {
                            delayBack();
                        }
                    } else {
                        delayBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Coin> call, Throwable t) {
                t.printStackTrace();
                delayBack();
            }
        });
    }

    //구글 로그인
    private void setGooglePlus() {
        // Sign-in options that request the account id, an ID token for the given web client id,
        // and the email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        // The client is built only once because enableAutoManage ties it to this activity's
        // lifecycle, and a second auto-managed client for the same activity fails. Later clicks
        // reuse it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this )
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        signIn();
    }

    private void signIn() {
        // The sign-in result returns to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Shows a non-cancelable dialog with the granted amount, for example coin 5 gives "... 5 koin"
     * on the second line. The screen closes only after the confirm button, which schedules
     * delayBack and then dismisses the dialog.
     */
    public void showBonusCoinDialog(final int coin) {
        if (isFinishing()) return;
        try {
            String msg = getResources().getString(R.string.msg_success_install_reward) + "\n" + getResources().getString(R.string.msg_recieve_coin) + " " + coin + " koin";

            new AlertDialog.Builder(LoginActivity.this)
                    .setMessage(msg)
                    .setNegativeButton(getString(R.string.str_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delayBack();
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
