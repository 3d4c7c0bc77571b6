package com.melvivio.comics.google.util;

import com.melvivio.comics.google.BuildConfig;

/**
 * App-wide constants: server and web base URLs, preference keys (read and written through
 * CommonUtil.read/write, values always Strings), local broadcast actions and messages, login types.
 * Keys, secrets and the IV are plain placeholders.
 */
public final class CODE {
    private CODE() {}

    // ---- servers and web pages (host mapped to this machine) ----
    /** KR API base; Retrofit and loopj paths are relative to it. */
    public static final String SERVER_URL = "http://server.example/";
    public static final String SERVER_SEA_URL = BuildConfig.SERVER_SEA_URL;
    public static final String SERVER_SEA_LOGIN_URL = BuildConfig.SERVER_SEA_LOGIN_URL;
    /** KR web pages opened in WebViews; ends with "/". */
    public static final String WEB_URL = "http://server.example/web/";
    /** SEA web pages; no trailing "/" (callers append "/webtoon/episode/..." or a link). */
    public static final String SEA_URL = "http://server.example/web/sea";
    /** Share text used when a title has no share URL of its own. */
    public static final String MELVIVIO_URL = "http://server.example/web/";
    public static final String CSFORM = "http://server.example/web/cs/form.asp";

    // ---- placeholders (no real keys) ----
    public static final String AUTH_KEY = "AUTH_KEY_PLACEHOLDER";
    /** 32 characters: AES-256 key of the user key header (melvivio-ukey), see AES256Cipher. */
    public static final String ENC_USER_NO_KEY = "USER_NO_ENCRYPTION_KEY_PLACEHOLD";
    /** Password from which FileUtils.generateKey makes the key of downloaded episode files. */
    public static final String ENC_PASSWORD = "ENC_PASSWORD_PLACEHOLDER";
    /** 16-byte AES IV (all zero) for AES256Cipher and the downloaded files. */
    public static final byte[] ivBytes = new byte[16];
    public static final String base64EncodedPublicKey = "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER";

    // ---- device and login types ----
    public static final String LOGIN_DEVICE = "google";
    public static final String LOGIN_TYPE_MELVIVIO = "melvivio";
    public static final String LOGIN_TYPE_FACEBOOK = "facebook";
    public static final String LOGIN_TYPE_GOOGLE = "google";
    public static final String LOGIN_TYPE_KAKAO = "kakao";
    public static final String LOGIN_TYPE_NAVER = "naver";

    // ---- local broadcasts (Intent actions) and their "message" extras ----
    public static final String LB_MAIN = "com.melvivio.comics.google.LB_MAIN";
    public static final String LB_CHARGE_COIN = "com.melvivio.comics.google.LB_CHARGE_COIN";
    public static final String LB_GIFTBOX = "com.melvivio.comics.google.LB_GIFTBOX";
    public static final String LB_TUTORIAL = "com.melvivio.comics.google.LB_TUTORIAL";
    public static final String MSG_NAV_REFRESH = "nav_refresh";
    public static final String MSG_SUCCESS_FIXCHARGE = "success_fixcharge";

    // ---- preference keys ----
    /** "true" in SEA mode, "false" (default) in KR mode; the start writes it after the country check. */
    public static final String IS_SEA = "IS_SEA";
    public static final String CONTRY_CODE = "CONTRY_CODE";
    public static final String CURRENT_LANGUAGE = "CURRENT_LANGUAGE";
    public static final String FLOATING_BANNER_CLOSE_TIME = "FLOATING_BANNER_CLOSE_TIME";
    public static final String IS_IMAGE_OPT = "IS_IMAGE_OPT";
    public static final String IS_RECIEVE_BONUS_COIN = "IS_RECIEVE_BONUS_COIN";
    public static final String IS_SHOW_AD_POPUP = "IS_SHOW_AD_POPUP";
    public static final String IS_SHOW_AD_POPUP_MENU = "IS_SHOW_AD_POPUP_MENU";
    public static final String IS_SHOW_AUTUSCROLL = "IS_SHOW_AUTUSCROLL";
    public static final String IS_SHOW_BGMPOPUP_DATE = "IS_SHOW_BGMPOPUP_DATE";
    public static final String SHARE_EPISODE_URL = "SHARE_EPISODE_URL";
    public static final String SPLASH_URL = "SPLASH_URL";
    public static final String LOCAL_CNO = "LOCAL_CNO";
    public static final String LOCAL_ENC_USER_NO = "LOCAL_ENC_USER_NO";
    public static final String LOCAL_Google_token = "LOCAL_Google_token";
    public static final String LOCAL_IS_CHECK = "LOCAL_IS_CHECK";
    public static final String LOCAL_IS_UPDATE_COIN = "LOCAL_IS_UPDATE_COIN";
    public static final String LOCAL_IS_UPDATE_POINT = "LOCAL_IS_UPDATE_POINT";
    public static final String LOCAL_Nickname = "LOCAL_Nickname";
    public static final String LOCAL_RECIEVE_PUSH = "LOCAL_RECIEVE_PUSH";
    public static final String LOCAL_SHARE_VIEW_COUNT = "LOCAL_SHARE_VIEW_COUNT";
    public static final String LOCAL_coin = "LOCAL_coin";
    public static final String LOCAL_point = "LOCAL_point";
    public static final String LOCAL_email = "LOCAL_email";
    public static final String LOCAL_id = "LOCAL_id";
    public static final String LOCAL_pw = "LOCAL_pw";
    public static final String LOCAL_latest_email = "LOCAL_latest_email";
    public static final String LOCAL_loginType = "LOCAL_loginType";
    public static final String LOCAL_loginYn = "LOCAL_loginYn";
    public static final String LOCAL_login_token = "LOCAL_login_token";
    public static final String LOCAL_user_no = "LOCAL_user_no";
    public static final String LOCAL_token = "LOCAL_token";
    public static final String LOCAL_token_type = "LOCAL_token_type";
    public static final String Local_oprofile = "Local_oprofile";
}
