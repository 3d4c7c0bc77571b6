package stubserver;

import java.util.*;

import static stubserver.Codes.*;
import static stubserver.Util.*;

/**
 * Test endpoints (any method):
 * /__admin/country?code=KR|SEA|ID|MY|SG  set (or, without code, read) the country the country check answers;
 * /__admin/reset                          start again from the seed (keeps the country);
 * /__admin/state                          counts and the users with their holdings;
 * /__admin/user?user_no=&coin=&point=&ad_count=  read or set a user's balances;
 * /__admin/ukey?user_no=                  the melvivio-ukey header value the app sends for a user;
 * /__admin/time?advance_hours=N | reset=1 move the server clock (wait-free and rental periods);
 * /__admin/requests                       the last 500 requests (path, form, matched);
 * /__admin/logs                           auto-login, billing, payment-page, inquiry and ad logs;
 * /__admin/bonus?login_coin=N&login_point=N set the daily login bonus (until reset);
 * /__admin/refuse?path=/version&status=503 answer that exact path with that HTTP status (no path: stop refusing).
 */
final class Admin {
    private Admin() {}

    static void register() {
        Main.route(null, "/__admin/country", r -> {
            Store s = Store.get();
            if (r.has("code")) s.country = Store.normCountry(r.p("code"));
            return ok("country", s.country, "is_sea", s.seaMode());
        });
        Main.route(null, "/__admin/reset", r -> {
            Store.reset();
            Users.reset();
            Social.reset();
            Draveza.reset();
            Main.REFUSED.clear();
            offset = 0;
            return ok("country", Store.get().country);
        });
        Main.route(null, "/__admin/state", r -> {
            Store s = Store.get();
            List<Object> users = new ArrayList<>();
            for (Store.User u : s.users.values()) users.add(user(u));
            int comments = 0;
            for (List<Store.Comment> l : s.comments.values()) comments += l.size();
            return ok("country", s.country, "now", dt(now()), "titles", s.titles.size(), "episodes", s.eps.size(),
                    "comments", comments, "push_tokens", s.pushTokens.size(), "orders", s.orders.size(), "users", users);
        });
        Main.route(null, "/__admin/user", r -> {
            Store.User u = Store.get().users.get(r.p("user_no"));
            if (u == null) return fail(NO_DATA, "no such user");
            if (r.has("coin")) u.coin = r.i("coin", u.coin);
            if (r.has("point")) u.point = r.i("point", u.point);
            if (r.has("ad_count")) u.adTickets = r.i("ad_count", u.adTickets);
            return ok("user", user(u));
        });
        Main.route(null, "/__admin/ukey", r -> ok("user_no", r.p("user_no"), "ukey", Store.encodeUkey(r.p("user_no"), r.p("key", Store.UKEY_KEYS[1]))));
        Main.route(null, "/__admin/time", r -> {
            if (r.has("reset")) offset = 0;
            if (r.has("advance_hours")) offset += r.i("advance_hours", 0) * HOUR;
            return ok("now", dt(now()), "offset_hours", offset / HOUR);
        });
        Main.route(null, "/__admin/requests", r -> {
            Store s = Store.get();
            synchronized (s.requests) { return ok("requests", new ArrayList<>(s.requests)); }
        });
        Main.route(null, "/__admin/logs", r -> ok("logs", Store.get().logs));
        Main.route(null, "/__admin/bonus", r -> {
            Store s = Store.get();
            s.seed.login_coin = r.i("login_coin", s.seed.login_coin);
            s.seed.login_point = r.i("login_point", s.seed.login_point);
            return ok("login_coin", s.seed.login_coin, "login_point", s.seed.login_point);
        });
        Main.route(null, "/__admin/refuse", r -> {
            if (r.has("path")) Main.REFUSED.put(r.p("path"), r.i("status", 503));
            else Main.REFUSED.clear();
            return ok("refused", Main.REFUSED);
        });
    }

    private static Map<String, Object> user(Store.User u) {
        List<Object> gifts = new ArrayList<>();
        for (Store.Gift g : u.gifts) gifts.add(m("seq", g.seq, "gift_type", g.gift_type, "quantity", g.quantity, "got", g.got));
        Map<String, String> rentals = new LinkedHashMap<>();
        u.rentals.forEach((k, v) -> rentals.put(k, dt(v)));
        return m("user_no", u.user_no, "email", u.email, "login_type", u.login_type, "openid", u.openid, "nickname", u.nickname,
                "login_token", u.login_token, "coin", u.coin, "point", u.point, "attendance", u.attendance, "ad_count", u.adTickets,
                "owned", u.owned.keySet(), "rentals", rentals, "bookmarks", u.bookmarks, "noti", u.notiTitles,
                "waitfree_noti", u.waitfreeNoti, "liked_titles", u.likedTitles, "liked_eps", u.likedEps,
                "reads", u.reads.keySet(), "downloads", u.downloads, "gifts", gifts, "pays", u.pays, "spends", u.spends,
                "push_token", u.push_token, "push_allow", u.pushAllow,
                "shares", u.flags.stream().filter(f -> f.startsWith("shared:")).sorted().toList());
    }
}
