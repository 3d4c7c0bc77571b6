package stubserver;

import java.util.*;

import static stubserver.Codes.*;
import static stubserver.Util.*;

/**
 * Coins, points, store billing receipts and their logs, gifts, coupons, reward-ad tickets,
 * purchase and payment histories (server-api 4.5, 4.10).
 * A store purchase is credited only for a payload this server issued to that user, a known product,
 * and an order id and purchase token not seen before (no real store verification is possible).
 * Retcodes (Codes): 13 unknown product or title, 21/52 not logged in, 53 unknown coupon, 54 coupon used,
 * 80 no such gift, expired, nothing left to rent with it or no gift ticket left, 81 gift already taken, 72 no reward
 * ad left today, 03 ad end with no ad started, 70 too few points, 50 payload mismatch or unfinished, 51 order already credited.
 */
final class Shop {
    private Shop() {}

    static void register() {
        Main.kr("v1710/product/coin", r -> products(r, "KR"));
        Main.sea("pay/product/v1.4.4", r -> products(r, "SEA"));
        Main.kr("v170/iab/payload", r -> {
            Map<String, Object> p = payload(r);
            if (!isOk(p)) return Models.fill("InappPurchase", p);
            p.put("payload_no", Integer.parseInt((String) p.get("payload_no")));
            return Models.fill("InappPurchase", p);
        });
        Main.sea("pay/payload/{SV}", r -> Models.fill("Payload", payload(r)));
        Main.kr("v170/iab/purchase", Shop::purchase);
        Main.sea("pay/purchase/{SV}", Shop::purchase);
        Main.Handler log = r -> { Store.get().log(r.path.contains("fail") ? "iab-fail" : "iab-log", r); return Models.fill("Default", ok()); };
        Main.kr("v170/iab/log", log);
        Main.kr("v170/iab/fail", log);
        Main.sea("pay/fail/{SV}", log);

        Main.kr("v170/product/point", r -> pointProducts());
        Main.sea("point/{SV}", r -> pointProducts());
        Main.kr("v170/point/exchange", r -> {
            Map<String, Object> x = exchange(r);
            return Models.fill("Login", x);
        });
        Main.sea("point/exchange/{SV}", r -> Models.fill("Coin", exchange(r)));

        Main.kr("v170/gift", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Gift", fail(LOGIN, "로그인이 필요합니다."));
            List<Object> l = new ArrayList<>();
            for (Store.Gift g : u.gifts) if (g.due > now() || g.got) l.add(giftItem(r, g));
            return Models.fill("Gift", ok("totalpage", 1, "gift", l, "remain_cnt", l.size()));
        });
        Main.kr("v170/gift/get", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Login", fail(LOGIN, "로그인이 필요합니다."));
            Store.Gift g = find(u, r.p("seq"));
            if (g == null || (!g.got && g.due <= now())) return Models.fill("Login", fail(GIFT_NOT_RECEIVABLE, "받을 수 없는 선물입니다."));
            if (g.got) return Models.fill("Login", fail(GIFT_RECEIVED, "이미 받은 선물입니다."));
            String msg = apply(u, g);
            if (msg == null) return Models.fill("Login", fail(GIFT_NOT_RECEIVABLE, "대여할 회차가 없습니다."));
            Map<String, Object> out = Users.login(u, OK, 0);
            out.put("msg", msg);
            return out;
        });
        Main.kr("v170/gift/delete", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Default", fail(LOGIN, "로그인이 필요합니다."));
            List<String> seqs = splitList(r.p("gift_list"));
            u.gifts.removeIf(g -> seqs.contains(g.seq));
            return Models.fill("Default", ok());
        });
        Main.kr("v170/gift/get/token", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            if (u == null) return Models.fill("Gift", fail(LOGIN, "로그인이 필요합니다."));
            Store.Title t = s.title(r.p("cno"));
            if (t == null) return Models.fill("Gift", fail(NOT_AVAILABLE, "없는 작품입니다."));
            int taken = u.giftTokensTaken.getOrDefault(t.cno, 0);
            if (taken >= t.gift_tokens) return Models.fill("Gift", fail(GIFT_NOT_RECEIVABLE, "받을 수 있는 대여권이 없습니다.", "remain_cnt", 0));
            u.giftTokensTaken.put(t.cno, taken + 1);
            s.giveGift(u, "04", t.title + " 무료 대여권", t.cno, 1, 7);
            return Models.fill("Gift", ok("msg", "선물함에 대여권이 도착했습니다.", "gift_type", "04", "remain_cnt", t.gift_tokens - taken - 1));
        });

        Main.sea("my/purchase/{SV}", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("MyPurchaseList", fail(SEA_LOGIN, "login required"));
            return Models.fill("MyPurchaseList", ok("data", new ArrayList<>(u.spends)));
        });
        Main.kr("my/pay/{SV}", Shop::payList);
        Main.sea("my/pay/{SV}", Shop::payList);
        registerAds();
    }

    private static Object payList(Req r) {
        Store.User u = r.user();
        if (u == null) return Models.fill("MyPayList", fail(loginCode(r), "login required"));
        int size = Math.max(1, r.i("pagesize", 10));
        List<Object> l = new ArrayList<>();
        int n = 1;
        for (Map<String, Object> p : u.pays) {
            Map<String, Object> d = new LinkedHashMap<>(p);
            d.put("rownum", String.valueOf(n++));
            d.put("maxcnt", u.pays.size());
            l.add(d);
        }
        return Models.fill("MyPayList", ok("data", page(l, r.i("page", 1), size)));
    }

    private static void registerAds() {
        Main.sea("ad/status/v1.8.5", r -> {
            Store.User u = r.user();
            return Models.fill("RewardAd", u == null ? fail(SEA_LOGIN, "login required") : adStatus(u, ok()));
        });
        Main.sea("ad/start/v1.5.3", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("RewardAd", fail(SEA_LOGIN, "login required"));
            Store.get().log("ad-start", r);
            Map<String, Object> o = adStatus(u, ok());
            if ((int) o.get("ad_today_count") > 0) u.flags.add("ad-started");
            return Models.fill("RewardAd", (int) o.get("ad_today_count") > 0 ? o : adStatus(u, fail(DAILY_LIMIT, "no ad left today")));
        });
        Main.sea("ad/end/v1.5.3", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("RewardAd", fail(SEA_LOGIN, "login required"));
            if ((int) adStatus(u, ok()).get("ad_today_count") <= 0) return Models.fill("RewardAd", adStatus(u, fail(DAILY_LIMIT, "no ad left today")));
            // A ticket is given for an ad that ad/start reported playing.
            if (!u.flags.remove("ad-started")) return Models.fill("RewardAd", adStatus(u, fail(NOT_HANDLED, "no ad started")));
            u.adToday++;
            u.adTickets++;
            return Models.fill("RewardAd", adStatus(u, ok()));
        });

        // Coupons: the app's live code opens the coupon web pages (Web); these JSON forms are for its older screens.
        Main.kr("v170/coupon", r -> Models.fill("Coupon", coupon(r.user(), r.p("coupon"), LOGIN)));
        Main.sea("coupon/{SV}", r -> Models.fill("Coupon", coupon(r.user(), r.p("coupon"), SEA_LOGIN)));
    }

    /** The reward-ad ticket fields (ad_today_count = ads left today, ad_count = tickets held) and balances. */
    static Map<String, Object> adStatus(Store.User u, Map<String, Object> into) {
        String today = date(now());
        if (!today.equals(u.adDay)) { u.adDay = today; u.adToday = 0; }
        into.put("ad_today_count", Math.max(0, Store.get().seed.ad_daily_limit - u.adToday));
        into.put("ad_count", u.adTickets);
        into.put("ad_type", "unity");  // the SEA code plays "unity" or "pokkt" ads
        into.put("coin", String.valueOf(u.coin));
        into.put("point", String.valueOf(u.point));
        return into;
    }

    private static Object products(Req r, String region) {
        Store s = Store.get();
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        String currency = switch (r.p("country", s.country)) { case "MY" -> "MYR"; case "SG" -> "SGD"; default -> "SEA".equals(region) ? "IDR" : "KRW"; };
        for (Store.Product p : s.seed.products.getOrDefault(region, List.of())) {
            if (!p.currency.equals(currency)) continue;
            l.add(Models.fill("DataCoin", m("prod_id", p.prod_id, "prod_name", p.prod_name, "prod_name_id", p.prod_name_id,
                    "img_url", Store.img(r, "coin", p.prod_id), "title", p.prod_name, "amount", p.amount, "currency", p.currency,
                    "point", p.point, "coin", String.valueOf(p.coin), "reward_point", String.valueOf(p.point), "reward_coin", "0",
                    "sale_state", p.sale_percent > 0 ? "1" : "0", "sale_percent", p.sale_percent, "coin_first", p.coin_first,
                    "coin_first_id", p.coin_first_id, "link_url", "")));
        }
        int orders = 0;
        if (u != null) for (Map<String, Object> p : u.pays) if ("store".equals(p.get("type"))) orders++;
        return Models.fill("Coin", ok("product", l, "isfixed_user", "0", "coin", u == null ? 0 : u.coin, "point", u == null ? 0 : u.point,
                "ucoin", u == null ? "0" : String.valueOf(u.coin), "upoint", u == null ? "0" : String.valueOf(u.point),
                "order_cnt", orders, "first_order_image", orders == 0 ? Store.img(r, "banner", "first_order") : "",
                "first_order_image_id", orders == 0 ? Store.img(r, "banner", "first_order_id") : ""));
    }

    private static Map<String, Object> payload(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return fail(loginCode(r), "로그인이 필요합니다.");
        String no = String.valueOf(s.nextPayload++);
        String dev = "pl-" + u.user_no + "-" + no + "-" + Long.toHexString(now());
        s.payloads.put(no, m("user_no", u.user_no, "developerpayload", dev, "used", false));
        return ok("payload_no", no, "developerpayload", dev);
    }

    private static Object purchase(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        String region = r.sea() ? "SEA" : "KR";
        if (u == null) return Models.fill("Coin", fail(loginCode(r), "로그인이 필요합니다."));
        Map<String, Object> pl = s.payloads.get(r.p("payload_no"));
        String dev = r.p("developerpayload"), dev2 = Req.dec(dev);
        if (pl == null || !u.user_no.equals(pl.get("user_no")) || !(pl.get("developerpayload").equals(dev) || pl.get("developerpayload").equals(dev2)))
            return Models.fill("Coin", fail(PAYMENT_UNCONFIRMED, "결제 정보가 일치하지 않습니다."));
        Store.Product prod = null;
        for (Store.Product p : s.seed.products.getOrDefault(region, List.of())) if (p.prod_id.equals(r.p("productid"))) prod = p;
        if (prod == null) return Models.fill("Coin", fail(NOT_AVAILABLE, "없는 상품입니다."));
        String order = r.p("orderid"), token = r.p("purchasetoken");
        if (Boolean.TRUE.equals(pl.get("used")) || order.isEmpty() || s.orders.contains("o:" + order) || (!token.isEmpty() && s.orders.contains("t:" + token)))
            return Models.fill("Coin", fail(PURCHASE_FAILED, "이미 처리된 결제입니다."));
        if (!"0".equals(r.p("purchasestate", "0"))) return Models.fill("Coin", fail(PAYMENT_UNCONFIRMED, "결제가 완료되지 않았습니다."));
        pl.put("used", true);
        s.orders.add("o:" + order);
        if (!token.isEmpty()) s.orders.add("t:" + token);
        u.coin += prod.coin;
        u.point += prod.point;
        u.pays.add(0, m("date", date(now()), "type", "store", "order_type", prod.prod_id, "coin", prod.coin, "device", r.p("device", "google")));
        return Models.fill("Coin", ok("coin", u.coin, "point", u.point, "ucoin", String.valueOf(u.coin), "upoint", String.valueOf(u.point)));
    }

    private static Object pointProducts() {
        List<Object> l = new ArrayList<>();
        for (Store.PointProd p : Store.get().seed.point_products)
            l.add(Models.fill("DataPoint", m("seq", p.point_id, "point_id", p.point_id, "point", String.valueOf(p.point),
                    "coin", String.valueOf(p.coin), "bonus_coin", String.valueOf(p.bonus_coin), "state", "1")));
        return Models.fill("PointToCoin", ok("pointid", l));
    }

    private static Map<String, Object> exchange(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return fail(loginCode(r), "로그인이 필요합니다.");
        Store.PointProd prod = null;
        for (Store.PointProd p : s.seed.point_products) if (p.point_id.equals(r.p("point_id"))) prod = p;
        if (prod == null) return fail(NOT_AVAILABLE, "없는 상품입니다.");
        if (u.point < prod.point) return fail(TOO_FEW_POINTS, "포인트가 부족합니다.", "coin", String.valueOf(u.coin), "point", String.valueOf(u.point));
        u.point -= prod.point;
        u.coin += prod.coin + prod.bonus_coin;
        u.pays.add(0, m("date", date(now()), "type", "point", "order_type", prod.point_id, "coin", prod.coin + prod.bonus_coin, "device", r.p("device", "")));
        return ok("coin", String.valueOf(u.coin), "point", String.valueOf(u.point), "ucoin", String.valueOf(u.coin), "upoint", String.valueOf(u.point));
    }

    private static Store.Gift find(Store.User u, String seq) {
        for (Store.Gift g : u.gifts) if (g.seq.equals(seq)) return g;
        return null;
    }

    private static Map<String, Object> giftItem(Req r, Store.Gift g) {
        Store.Title t = Store.get().title(g.cno);
        String typeName = switch (g.gift_type) {
            case "00" -> "메시지"; case "03" -> "유료 대여권"; case "04" -> "무료 대여권";
            case "05" -> "코인"; case "06" -> "무료 코인"; case "07" -> "기간한정 코인"; default -> "선물";
        };
        return Models.fill("DataGift", m("seq", g.seq, "gift_type_string", typeName, "gift_type", g.gift_type,
                "quantity", String.valueOf(g.quantity), "contents", t == null ? "" : t.title,
                "image_url", t == null ? Store.img(r, "gift", g.gift_type) : Store.img(r, "cover", t.cno),
                "subject", g.subject, "page", "1", "rating", t == null ? "" : t.rating, "p_name", t == null ? "" : t.painter,
                "w_name", t == null ? "" : t.writer, "contents_no", g.cno, "send_datetime", dt(g.sent), "due_datetime", dt(g.due),
                "isget", g.got ? "1" : "0"));
    }

    /** Takes a gift: coins, points, or a rental of the title's first paid episode not yet held (null when none is left). */
    static String apply(Store.User u, Store.Gift g) {
        Store s = Store.get();
        g.got = true;
        switch (g.gift_type) {
            case "05", "06", "07" -> { u.coin += g.quantity; return g.quantity + "코인을 받았습니다."; }
            case "08" -> { u.point += g.quantity; return g.quantity + "포인트를 받았습니다."; }
            case "03", "04" -> {
                Store.Title t = s.title(g.cno);
                if (t != null) for (Store.Ep e : t.eps)
                    if (!e.free && s.have(u, e) == 0) { s.rent(u, e, t.term_rent); return t.title + " " + e.title + " 대여권을 사용했습니다."; }
                g.got = false;
                return null;
            }
            default -> { return "선물을 받았습니다."; }
        }
    }

    /** Applies a coupon code (seed coupons): coin types 01/02/05/06, episode types 03/04. */
    static Map<String, Object> coupon(Store.User u, String code, String loginCode) {
        Store s = Store.get();
        if (u == null) return fail(loginCode, "로그인이 필요합니다.");
        Store.Coupon c = null;
        for (Store.Coupon x : s.seed.coupons) if (x.code.equalsIgnoreCase(code.trim())) c = x;
        if (c == null) return fail(COUPON_INVALID, "없는 쿠폰 번호입니다.");
        if (!u.flags.add("coupon:" + c.code)) return fail(COUPON_USED, "이미 사용한 쿠폰입니다.");
        Store.Ep e = s.ep(c.ep_no);
        if (("03".equals(c.coupon_type) || "04".equals(c.coupon_type)) && e != null) {
            if ("03".equals(c.coupon_type)) s.buy(u, e); else s.rent(u, e, e.t.term_rent);
            return ok("coupon_type", c.coupon_type, "ep_no", e.ep_no, "cmsg", c.msg.isEmpty() ? e.t.title + " " + e.title : c.msg, "ucoin", String.valueOf(u.coin));
        }
        if (c.point) u.point += c.coin; else u.coin += c.coin;
        u.pays.add(0, m("date", date(now()), "type", "coupon", "order_type", c.code, "coin", c.coin, "device", ""));
        return ok("coupon_type", c.coupon_type, "coin", c.coin, "ucoin", String.valueOf(u.coin), "cmsg", c.msg);
    }
}
