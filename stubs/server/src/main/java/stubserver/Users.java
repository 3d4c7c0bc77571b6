package stubserver;

import java.util.*;

import static stubserver.Codes.*;
import static stubserver.Util.*;

/**
 * Login, join, SNS login and user info, KR and SEA (server-api 4.2).
 * Retcodes (Codes): 00 success, 04 success of a first SNS login (account made), 01 missing field,
 * 32 no such account, 31 wrong password or wrong current password, 30 e-mail already joined (KR with a msg,
 * SEA with none), 21 KR not logged in, 52 SEA not logged in, 40 nickname taken, 81 join bonus already given.
 */
final class Users {
    private Users() {}
    private static final Set<String> bonusDevices = new HashSet<>();

    static void register() {
        Main.kr("v170/user/login", r -> r.has("openid") && !r.has("passwd") ? snsLogin(r) : idLogin(r, r.p("passwd")));
        Main.sea("auth/local/v1.4.6", r -> idLogin(r, r.p("password")));
        Main.sea("login/facebook/v1.4.6", Users::snsLogin);
        Main.sea("login/google/v1.4.6", Users::snsLogin);
        Main.kr("v170/user/join", Users::join);
        Main.sea("join/v1.4.6", Users::join);

        Main.kr("v1710/user", r -> {
            Store.User u = r.user();
            return u == null ? Models.fill("Login", fail(LOGIN, "로그인이 필요합니다.")) : login(u, OK, 0);
        });
        // Older screens: the KR user data literal (user_no form field).
        Main.kr("getuser.json.asp", r -> {
            Store.User u = r.user();
            return u == null ? Models.fill("Login", fail(LOGIN, "로그인이 필요합니다.")) : login(u, OK, 0);
        });
        Main.sea("my/info/{SV}", r -> {
            Store.User u = r.user();
            return u == null ? Models.fill("Login", fail(SEA_LOGIN, "login required")) : login(u, OK, 0);
        });
        Main.route(null, "/api/users/me", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("UserInfo", m("country", "", "email", ""));
            return Models.fill("UserInfo", m("country", u.country, "openid", u.openid, "oprofile", u.oprofile,
                    "birthday", u.birthday, "login_type", u.login_type, "nickname", u.nickname, "email", u.email,
                    "gender", u.gender, "apple_coin", String.valueOf(u.coin), "point", String.valueOf(u.point),
                    "isadult", "1", "showadult", "1"));
        });
        Main.sea("my/nickname/{SV}", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Default", fail(SEA_LOGIN, "login required"));
            String n = r.p("nickname").trim();
            if (n.isEmpty()) return Models.fill("Default", fail(MISSING, "nickname required"));
            return Models.fill("Default", taken(n, u) ? fail(NICKNAME_TAKEN, "nickname taken") : ok());
        });
        Main.sea("my/update/{SV}", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Default", fail(SEA_LOGIN, "login required"));
            String n = r.p("nickname").trim();
            if (!n.isEmpty() && taken(n, u)) return Models.fill("Default", fail(NICKNAME_TAKEN, "nickname taken"));
            if (!n.isEmpty()) u.nickname = n;
            if (r.has("gender")) u.gender = r.p("gender");
            if (r.has("birthday")) u.birthday = r.p("birthday");
            if (!r.p("country").isEmpty()) u.country = r.p("country");   // the app sends an empty country when none was chosen
            return Models.fill("Default", ok());
        });
        Main.sea("my/reset/{SV}", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Default", fail(SEA_LOGIN, "login required"));
            if (!u.passwd.equals(r.p("curpasswd"))) return Models.fill("Default", fail(WRONG_PASSWORD, "wrong password"));
            if (r.p("chgpasswd").length() < 4) return Models.fill("Default", fail(MISSING, "password too short"));
            u.passwd = r.p("chgpasswd");
            return Models.fill("Default", ok());
        });
        Main.sea("coin/add/join/{SV}", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            if (u == null) return Models.fill("Coin", fail(SEA_LOGIN, "login required"));
            String dev = r.p("device_id");
            if (u.joinBonus || (!dev.isEmpty() && bonusDevices.contains(dev))) return Models.fill("Coin", fail(GIFT_RECEIVED, "already given", "ucoin", String.valueOf(u.coin)));
            u.joinBonus = true;
            if (!dev.isEmpty()) bonusDevices.add(dev);
            u.coin += s.seed.sea_join_bonus;
            u.pays.add(0, m("date", date(now()), "type", "bonus", "order_type", "join", "coin", s.seed.sea_join_bonus, "device", r.p("device")));
            return Models.fill("Coin", ok("ucoin", String.valueOf(u.coin), "upoint", String.valueOf(u.point),
                    "coin", s.seed.sea_join_bonus, "point", u.point));
        });
    }

    static void reset() { bonusDevices.clear(); }

    private static boolean taken(String nick, Store.User me) {
        for (Store.User o : Store.get().users.values()) if (o != me && nick.equalsIgnoreCase(o.nickname)) return true;
        return false;
    }

    /** The Login answer for a user: balances, token, gift flag, attendance. */
    static Map<String, Object> login(Store.User u, String retcode, int pointGiven) {
        Store s = Store.get();
        if (u.login_token.isEmpty()) s.issueToken(u);
        Map<String, Object> m = ok("retcode", retcode, "user_no", u.user_no, "email", u.email.isEmpty() ? u.openid : u.email,
                "coin", String.valueOf(u.coin), "point", String.valueOf(u.point), "oprofile", u.oprofile,
                "login_token", u.login_token, "is_get_new_gift", s.hasNewGift(u) ? "1" : "0", "isfixed_user", "0",
                "is_login_point_get", pointGiven, "is_login_coin_get", u.loginCoinGiven, "attendance_count", u.attendance);
        return Models.fill("Login", m);
    }

    private static Object idLogin(Req r, String pw) {
        Store s = Store.get();
        String email = r.p("email").trim();
        if (email.isEmpty() || pw.isEmpty()) return Models.fill("Login", fail(MISSING, "이메일과 비밀번호를 입력해 주세요."));
        Store.User u = s.userByEmail(email);
        // SEA shows its own text for the retcode when msg is empty (MelvivioApp.getErrorMessage).
        if (u == null) return Models.fill("Login", fail(NO_ACCOUNT, r.sea() ? "" : "가입되지 않은 이메일입니다."));
        if (!u.passwd.equals(pw)) return Models.fill("Login", fail(WRONG_PASSWORD, r.sea() ? "" : "비밀번호가 일치하지 않습니다."));
        if (!r.p("token").isEmpty()) u.push_token = r.p("token");
        return login(u, OK, s.attend(u));
    }

    /** SNS login (KR v170/user/login with openid, SEA facebook/google): the first one makes the account. */
    private static Object snsLogin(Req r) {
        Store s = Store.get();
        String openid = r.p("openid").trim();
        String type = r.p("login_type", r.path.contains("facebook") ? "facebook" : r.path.contains("google") ? "google" : "sns");
        if (openid.isEmpty()) return Models.fill("Login", fail(MISSING, "openid required"));
        Store.User u = s.userByOpenid(type, openid);
        String code = OK;
        if (u == null) {
            u = s.newUser(openid.contains("@") ? openid : "", "", type, openid);
            code = OK_NEW_ACCOUNT;
        }
        if (!r.p("oprofile").isEmpty()) u.oprofile = r.p("oprofile");
        if (!r.p("token").isEmpty()) u.push_token = r.p("token");
        return login(u, code, s.attend(u));
    }

    private static Object join(Req r) {
        Store s = Store.get();
        String email = r.p("email").trim(), pw = r.p("passwd");
        if (email.isEmpty() || pw.isEmpty()) return Models.fill("Login", fail(MISSING, "이메일과 비밀번호를 입력해 주세요."));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Models.fill("Login", fail(MISSING, "이메일 형식이 올바르지 않습니다."));
        if (pw.length() < 4) return Models.fill("Login", fail(MISSING, "비밀번호는 4자 이상이어야 합니다."));
        if (s.userByEmail(email) != null) return Models.fill("Login", fail(EMAIL_TAKEN, r.sea() ? "" : "이미 가입된 이메일입니다."));
        Store.User u = s.newUser(email, pw, r.p("login_type", "melvivio"), "");
        if (!r.p("token").isEmpty()) u.push_token = r.p("token");
        u.country = r.sea() ? s.country : "KR";
        return login(u, OK, 0);
    }
}
