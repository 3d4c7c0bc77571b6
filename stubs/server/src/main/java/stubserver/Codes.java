package stubserver;

/**
 * The one table of the retcodes this server answers. Each failure answers the code whose app text
 * says that failure (res/values/strings.xml err_msg_NN, which MelvivioApp.getErrorMessage shows for
 * code NN); where the app's own code checks a code by value, that check's meaning is the one kept.
 * The msg next to a code is the server's own text: KR screens show it, most SEA screens show the
 * code's text instead.
 */
final class Codes {
    private Codes() {}

    /** Success. */
    static final String OK = "00";
    /** Success of a first SNS login, the account was just made (LoginActivity, SplashRequest accept it). */
    static final String OK_NEW_ACCOUNT = "04";
    /** 01 "The request is missing required information": an empty field, a malformed one. */
    static final String MISSING = "01";
    /** 03 "The request could not be handled. Please try again": an unknown path, an ad end with no ad started. */
    static final String NOT_HANDLED = "03";
    /** 11 "No data was found": an empty list (KR events, search words; the app checks 11 as no data). */
    static final String NO_DATA = "11";
    /** 12 "You do not have enough coins": SEA episode check and buy (the app checks 12: coin prompt). */
    static final String SEA_TOO_FEW_COINS = "12";
    /** The same code 12 as the KR push settings read it (SettingActivity): the push token was refused, register anew. */
    static final String PUSH_TOKEN_REFUSED = SEA_TOO_FEW_COINS;
    /** 13 "This content is not available": no such title, episode, event or product. */
    static final String NOT_AVAILABLE = "13";
    /** 14 "This is a paid episode": SEA episode check with coins enough (the app checks 14: buy prompt). */
    static final String SEA_PAID_EPISODE = "14";
    /** 21 "Please log in first": KR not logged in, and the SEA favourite and alarm buttons (the app checks 21). */
    static final String LOGIN = "21";
    /** 22 "You do not have enough coins. Please charge coins": KR episode check and buy (the app checks 22: charge). */
    static final String TOO_FEW_COINS = "22";
    /** 24 "This episode cannot be opened now": KR no such episode (the app checks 24 and shows msg). */
    static final String EPISODE_CLOSED = "24";
    /** 25 "Please buy or rent this episode to read it": KR episode check (the app checks 25: buy/rent dialog). */
    static final String BUY_OR_RENT = "25";
    /** 30 "This e-mail address is already registered". */
    static final String EMAIL_TAKEN = "30";
    /** 31 "The e-mail address or password is incorrect": wrong login password, wrong current password. */
    static final String WRONG_PASSWORD = "31";
    /** 32 "This account could not be found": unknown e-mail. */
    static final String NO_ACCOUNT = "32";
    /** 40 "This nickname is already in use". */
    static final String NICKNAME_TAKEN = "40";
    /** 50 "The payment could not be confirmed": a payload not issued to the user, an unfinished purchase. */
    static final String PAYMENT_UNCONFIRMED = "50";
    /** 51 "The purchase could not be completed": an order already credited, an episode ticket purchase with no ticket. */
    static final String PURCHASE_FAILED = "51";
    /** 52 "Please log in to continue": SEA not logged in (the app checks 52: login prompt). */
    static final String SEA_LOGIN = "52";
    /** 53 "This coupon code is not valid". */
    static final String COUPON_INVALID = "53";
    /** 54 "This coupon has already been used". */
    static final String COUPON_USED = "54";
    /** 60 "The comment could not be saved": an edit of another user's comment. */
    static final String COMMENT_NOT_SAVED = "60";
    /** 62 "The comment could not be found": no such comment, or none of the user's own to delete. */
    static final String COMMENT_NOT_FOUND = "62";
    /** 70 "You do not have enough points": a point exchange beyond the balance. */
    static final String TOO_FEW_POINTS = "70";
    /** 72 "The daily limit has been reached": no reward ad left today. */
    static final String DAILY_LIMIT = "72";
    /** 80 "The gift could not be received": no such gift, expired, nothing left to give with it. */
    static final String GIFT_NOT_RECEIVABLE = "80";
    /** 81 "This gift has already been received": a gift or the join bonus taken before. */
    static final String GIFT_RECEIVED = "81";
    /** 90 "A server error occurred. Please try again later": the server failed on the request. */
    static final String SERVER_ERROR = "90";
    /** 91 "The data could not be loaded": KR title data missing (the app checks 91 on the series tabs). */
    static final String NO_TITLE_DATA = "91";

    /** The not-logged-in code of the request's region. */
    static String loginCode(Req r) { return r.sea() ? SEA_LOGIN : LOGIN; }
}
