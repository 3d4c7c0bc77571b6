package stubserver;

import java.util.*;

import static stubserver.Codes.*;
import static stubserver.Util.*;

/**
 * Series, episode lists, episode checks, the viewer and its pages, buying and renting episodes,
 * KR and SEA (server-api 4.4, 4.5 episode part, 4.12 downloads).
 * KR check retcodes (Codes): 21 not logged in, 22 too few coins, 24 no such episode (msg shown),
 * 25 purchase/rent dialog (enough coins), 91 no such title. SEA: 52 not logged in, 12 too few coins,
 * 14 enough coins, 13 no such title or episode, 51 no ad ticket to rent with. A wait-free episode whose wait is over is rented free for the title's rent term
 * when it is checked or opened, and the title's next free read is set term_waitfree hours later.
 */
final class Episodes {
    private Episodes() {}

    static void register() {
        Main.kr("v1710/episode", Episodes::series);
        Main.kr("v170/episode/check", Episodes::checkKr);
        Main.kr("v1710/episode/view", Episodes::viewKr);
        Main.kr("v170/toon/purchase", r -> buyKr(r, List.of(r.p("ep_no")), false));
        Main.kr("v170/toon/rent", r -> buyKr(r, List.of(r.p("ep_no")), true));
        Main.kr("v170/toon/purchase/select", r -> buyKr(r, splitList(r.p("ep_list")), false));
        Main.kr("v170/toon/rent/select", r -> buyKr(r, splitList(r.p("ep_list")), true));
        Main.kr("v170/library/episode", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            Store.Title t = s.title(r.p("cno"));
            if (t == null) return Models.fill("AllEpisodes", fail(NO_TITLE_DATA, ""));
            List<Object> l = new ArrayList<>();
            int paid = 0, owned = 0;
            for (Store.Ep e : t.eps) {
                if (!e.free) { paid++; if (s.have(u, e) == 1) owned++; }
                l.add(s.epItem(r, e, u));
            }
            if (l.isEmpty()) return Models.fill("AllEpisodes", fail(NO_TITLE_DATA, ""));
            return Models.fill("AllEpisodes", ok("service_state", "end".equals(t.state) ? "05" : "01", "episode", l,
                    "complete", paid == 0 ? 100 : owned * 100 / paid));
        });
        Main.kr("v170/episode/share", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            if (u == null) return Models.fill("DataLinkToken", fail(LOGIN, "로그인이 필요합니다."));
            Store.Title t = s.title(r.p("cno"));
            if (t == null) return Models.fill("DataLinkToken", fail(NOT_AVAILABLE, "없는 작품입니다."));
            int pt = 0;
            if (u.flags.add("share:" + r.p("ep_no"))) { pt = s.seed.share_point; u.point += pt; }
            u.flags.add("shared:" + r.p("ep_no") + ":" + r.p("sns"));
            return Models.fill("DataLinkToken", ok("share_token", r.base() + "/share/" + t.cno, "share", t.title, "share_point", pt));
        });
        Main.route("GET", "/api/contents/share", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("DataLinkToken", fail(SEA_LOGIN, "login required"));
            // The user's invite token (the code the invite page shows); the first share earns share_point points, once.
            boolean first = u.flags.add("link-share");
            int pt = first ? Store.get().seed.share_point : 0;
            u.point += pt;
            return Models.fill("DataLinkToken", ok("share_token", "INV" + u.user_no, "share", first ? "y" : "n", "share_point", pt));
        });

        Main.sea("eplist/{cno}/v1.8.5", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            Store.Title t = s.title(r.v("cno"));
            if (t == null) return Models.fill("EpisodeSea", fail(NOT_AVAILABLE, "no such title"));
            Map<String, Object> info = s.bookSea(r, t, u);
            if ("".equals(info.get("read_ep")) && !t.eps.isEmpty()) info.put("read_ep", t.eps.get(0).ep_no);   // btn_first opens read_ep: the first episode until one is read
            return Models.fill("EpisodeSea", ok("epinfo", List.of(info), "episode", s.epItems(r, t, u),
                    "is_like", u != null && u.likedTitles.contains(t.cno)));
        });
        Main.sea("episode/check/{ep}/v1.5.3", r -> checkSea(r, Store.get().ep(r.v("ep"))));
        Main.sea("epview/{ep}/v1.8.5", Episodes::viewSea);
        Main.sea("episode/purchase/{ep}/{SV}", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            Store.Ep e = s.ep(r.v("ep"));
            if (e == null) return Models.fill("PurchaseEpisode", fail(NOT_AVAILABLE, "no such episode"));
            if (u == null) return Models.fill("PurchaseEpisode", fail(SEA_LOGIN, "login required"));
            if (s.have(u, e) != 1 && !e.free) {
                if (!s.spend(u, e, e.price)) return Models.fill("PurchaseEpisode", fail(SEA_TOO_FEW_COINS, "not enough coins", "coin", String.valueOf(u.coin)));
                s.buy(u, e);
            }
            return Models.fill("PurchaseEpisode", ok("ctype", e.t.ctype, "ani_type", e.t.ani_type, "ep_no", e.ep_no,
                    "ep_show_seq", String.valueOf(e.seq), "coin", String.valueOf(u.coin)));
        });
        Main.sea("episode/purchase/{ep}/ad/v1.5.3", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            Store.Ep e = s.ep(r.v("ep"));
            if (u == null) return Models.fill("RewardAd", fail(SEA_LOGIN, "login required"));
            if (e == null) return Models.fill("RewardAd", fail(NOT_AVAILABLE, "no such episode"));
            if (s.have(u, e) == 0 && !e.free) {
                if (u.adTickets <= 0) return Models.fill("RewardAd", Shop.adStatus(u, fail(PURCHASE_FAILED, "no ticket")));
                u.adTickets--;
                s.rent(u, e, e.t.term_rent);
            }
            return Models.fill("RewardAd", Shop.adStatus(u, ok()));
        });
        Main.sea("christmas/v1.4.8", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("EpisodeSea", fail(SEA_LOGIN, "login required"));
            String seq = r.p("seq");
            Store.Title t = Store.get().viewerEventTitle(seq);
            if (t == null) return Models.fill("EpisodeSea", fail(NOT_AVAILABLE, "no such event"));
            boolean given = u.flags.add("viewer-event:" + seq);
            if (given) u.point += t.viewer_event_point;
            Map<String, Object> d = Models.fill("DataEpisode", m("user_point", String.valueOf(u.point), "christmas_view", given ? "1" : "0",
                    "christmas_point", String.valueOf(given ? t.viewer_event_point : 0)));
            return Models.fill("EpisodeSea", ok("data", List.of(d)));
        });
        Main.sea("eplist/bookmark/{cno}/v1.4.9", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            if (u == null) return Models.fill("Default", fail(LOGIN, "login required"));
            if (s.title(r.v("cno")) == null) return Models.fill("Default", fail(NOT_AVAILABLE, "no such title"));
            if ("true".equals(r.p("bookmark")) || "1".equals(r.p("bookmark"))) u.bookmarks.add(r.v("cno"));
            else u.bookmarks.remove(r.v("cno"));
            return Models.fill("Default", ok());
        });
    }

    /** Grants a wait-free read when the title's wait is over. True when the user may read now. */
    static boolean tryWaitfree(Store s, Store.User u, Store.Ep e) {
        if (u == null || !e.waitfree || s.have(u, e) > 0 || s.waitfreeAt(u, e.t) > 0) return false;
        s.rent(u, e, e.t.term_rent);
        u.waitfreeNext.put(e.cno, now() + e.t.term_waitfree * HOUR);
        return true;
    }

    private static Object series(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        Store.Title t = s.title(r.p("cno"));
        if (t == null || (t.adult && !"1".equals(r.p("showadult")))) return Models.fill("Episode", fail(NO_TITLE_DATA, "작품 정보가 없습니다."));
        Store.Read rd = u == null ? null : u.reads.get(t.cno);
        long wf = s.waitfreeAt(u, t);
        Map<String, Object> ev = new LinkedHashMap<>();
        for (Store.Banner b : s.banners("KR", "title")) {
            if (!b.cno.equals(t.cno)) continue;
            ev = m("event_no", b.id, "cno", b.cno, "ctype", t.ctype, "etype", b.etype, "event_type", "1",
                    "iamge_url", Store.img(r, "banner", b.id), "img_url", Store.img(r, "banner", b.id), "title", b.title,
                    "link", Store.abs(r, b.link), "event_link", Store.abs(r, b.link), "event_seq", b.event_seq, "isevent", "1");
        }
        int gifts = Math.max(0, t.gift_tokens - (u == null ? 0 : u.giftTokensTaken.getOrDefault(t.cno, 0)));
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : s.banners("KR", "title")) if (b.cno.equals(t.cno)) banners.add(Store.banner(r, b, s));
        Map<String, Object> out = ok("cno", t.cno, "title", t.title, "ctype", t.ctype, "ani_type", t.ani_type,
                "ctypenm", Store.ctypenm(t.ctype), "title_image_url", Store.img(r, "title", t.cno), "desc", t.desc,
                "pd_comment", t.pd_comment, "pub_date", "end".equals(t.state) ? "완결" : dayName(t.day) + " 연재",
                "con_url", r.base() + "/share/" + t.cno, "title_type", "0", "tag", t.tags, "ep_text", "총 " + t.eps.size() + "화",
                "isbookmark", u != null && u.bookmarks.contains(t.cno) ? "1" : "0",
                "isnoti", u != null && u.notiTitles.contains(t.cno) ? "1" : "0",
                "isnoti_waitfree", u != null && u.waitfreeNoti.contains(t.cno) ? "1" : "0",
                "genre", t.genre_name, "writer", t.writer + " / " + t.painter, "s_state", t.state,
                "service_state", "end".equals(t.state) ? "05" : "01", "ispurchase", "1", "isrent", t.rent_price > 0 ? "1" : "0",
                "ep_purchase_price", t.price + "냥", "ep_rent_price", t.rent_price + "냥",
                "iswaitfree", t.waitfree ? "1" : "0", "term_rent", String.valueOf(t.term_rent),
                "term_waitfree", termWaitfree(t), "isshareread", t.shareread ? "1" : "0",
                "remain_time", remainTime(wf), "except_show_seq", exceptShowSeq(t),
                "gift_cnt", String.valueOf(gifts), "rent_cnt", "0", "able_comment", "1",
                "comment_cnt", String.valueOf(s.comments.getOrDefault("c" + t.cno, List.of()).size()),
                "isfixed", t.vip ? "1" : "0", "isfixed_user", "0", "sort", "a",
                "read_ep", rd == null ? "" : rd.ep_no, "next_ep", nextEp(t, rd), "next_seq", "",
                "episode", s.epItems(r, t, u), "event_banner", ev, "banner", banners, "recommend", new ArrayList<>());
        return Models.fill("Episode", out);
    }

    private static String nextEp(Store.Title t, Store.Read rd) {
        if (rd == null) return t.eps.isEmpty() ? "" : t.eps.get(0).ep_no;
        for (Store.Ep e : t.eps) if (e.ep_no.compareTo(rd.ep_no) > 0) return e.ep_no;
        return "";
    }

    static String dayName(String d) {
        return switch (d) {
            case "MON" -> "월요일"; case "TUE" -> "화요일"; case "WED" -> "수요일"; case "THU" -> "목요일";
            case "FRI" -> "금요일"; case "SAT" -> "토요일"; case "SUN" -> "일요일"; default -> "열흘마다";
        };
    }

    /** The KR viewer's horizontal type: "00" scrolls top to bottom, "01" pages left to right. */
    static String krHviewer(Store.Title t) {
        return "comic".equals(t.ctype) ? "01" : "00";
    }

    /** The price part of a KR check answer. */
    private static Map<String, Object> priceInfo(Store.Ep e, Store.User u) {
        Store.Title t = e.t;
        return m("cno", t.cno, "ep_no", e.ep_no, "ep_seq", String.valueOf(e.seq), "ep_show_seq", String.valueOf(e.seq),
                "ctype", t.ctype, "ani_type", t.ani_type, "ep_view_type", Store.viewType(e), "viewer_type", "01", "hviewer_type", krHviewer(t),
                "ep_purchase_price", String.valueOf(e.price), "ep_rent_price", String.valueOf(e.rent), "ep_price", String.valueOf(e.price),
                "ispurchase", "1", "isrent", e.rent > 0 ? "1" : "0", "ischarge", "1",
                "coin", u == null ? "0" : String.valueOf(u.coin), "tot_coin", u == null ? "0" : String.valueOf(u.coin),
                "usefreecoin", "0", "vdesc", "", "except_show_seq", exceptShowSeq(t), "rent_cnt", "0",
                "purchase_cnt", "0", "iswaitfree", t.waitfree ? "1" : "0",
                "term_rent", String.valueOf(t.term_rent), "term_waitfree", termWaitfree(t));
    }

    /** The wait-free term as the app shows it ("3일"), or "" for a title that is not wait-free. */
    private static String termWaitfree(Store.Title t) {
        return !t.waitfree ? "" : t.term_waitfree % 24 == 0 ? t.term_waitfree / 24 + "일" : t.term_waitfree + "시간";
    }

    /** The time until the next wait-free ticket as the app shows it ("71시간"), or "" when none is pending. */
    private static String remainTime(long waitfreeAt) {
        return waitfreeAt == 0 ? "" : Math.max(1, (waitfreeAt - now()) / HOUR) + "시간";
    }

    /** The first episode number that wait-free tickets do not cover (the latest t.except), or "" when they cover all. */
    private static String exceptShowSeq(Store.Title t) {
        return t.waitfree && t.except > 0 ? String.valueOf(t.ep_count - t.except + 1) : "";
    }

    private static Object checkKr(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        Store.Ep e = s.ep(r.p("ep_no"));
        if (e == null) return Models.fill("Episode", fail(EPISODE_CLOSED, "없는 회차입니다."));
        Map<String, Object> info = priceInfo(e, u);
        if (s.canRead(u, e) || tryWaitfree(s, u, e)) { Map<String, Object> o = ok(); o.putAll(info); return Models.fill("Episode", o); }
        long wf = s.waitfreeAt(u, e.t);
        info.put("remain_time", remainTime(wf));
        if (u == null) { Map<String, Object> o = fail(LOGIN, "로그인이 필요합니다."); o.putAll(info); return Models.fill("Episode", o); }
        int cheapest = e.rent > 0 ? Math.min(e.rent, e.price) : e.price;
        Map<String, Object> o = u.coin < cheapest ? fail(TOO_FEW_COINS, "코인이 부족합니다.") : fail(BUY_OR_RENT, "");
        o.putAll(info);
        return Models.fill("Episode", o);
    }

    /** KR buy or rent of one or more episodes of a title; all or nothing. */
    private static Object buyKr(Req r, List<String> epNos, boolean rent) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return Models.fill("PurchaseEpisode", fail(LOGIN, "로그인이 필요합니다."));
        List<Store.Ep> todo = new ArrayList<>();
        for (String no : epNos) {
            Store.Ep e = s.ep(no);
            if (e == null || (r.has("cno") && !e.cno.equals(r.p("cno")))) return Models.fill("PurchaseEpisode", fail(EPISODE_CLOSED, "없는 회차입니다."));
            if (!e.free && s.have(u, e) != 1 && (!rent || s.have(u, e) == 0)) todo.add(e);
        }
        if (epNos.isEmpty()) return Models.fill("PurchaseEpisode", fail(MISSING, "선택된 회차가 없습니다."));
        int cost = 0;
        for (Store.Ep e : todo) cost += rent ? (e.rent > 0 ? e.rent : e.price) : e.price;
        if (u.coin < cost) return Models.fill("PurchaseEpisode", fail(TOO_FEW_COINS, "코인이 부족합니다.", "coin", String.valueOf(u.coin)));
        for (Store.Ep e : todo) {
            s.spend(u, e, rent ? (e.rent > 0 ? e.rent : e.price) : e.price);
            if (rent && e.rent > 0) s.rent(u, e, e.t.term_rent);
            else s.buy(u, e);
        }
        Store.Ep first = s.ep(epNos.get(0));
        return Models.fill("PurchaseEpisode", ok("msg", todo.isEmpty() ? "" : (rent ? "대여" : "구매") + "가 완료되었습니다.",
                "ctype", first.t.ctype, "ani_type", first.t.ani_type, "ep_no", first.ep_no,
                "ep_show_seq", String.valueOf(first.seq), "coin", String.valueOf(u.coin)));
    }

    /** What the viewer gets to show: page URLs, a video URL, or an embed snippet (anitoon types 01/03). */
    static String contents(Req r, Store.Ep e) {
        if (!"anitoon".equals(e.t.ctype)) return Store.pages(r, e);
        return switch (e.t.ani_type) {
            case "01" -> r.base() + "/media/" + e.ep_no + ".mp4";
            case "03" -> "<iframe src=\"" + r.base() + "/web/ani/" + e.ep_no + ".html\"></iframe>";
            default -> Store.pages(r, e);
        };
    }

    private static Object viewKr(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        Store.Ep e = s.ep(r.p("ep_no"));
        if (e == null) return Models.fill("Episode", fail(EPISODE_CLOSED, "없는 회차입니다."));
        if (!s.canRead(u, e) && !tryWaitfree(s, u, e)) {
            Map<String, Object> o = u == null ? fail(LOGIN, "로그인이 필요합니다.") : fail(BUY_OR_RENT, "구매 또는 대여 후 볼 수 있습니다.");
            o.putAll(priceInfo(e, u));
            return Models.fill("Episode", o);
        }
        s.markRead(u, e);
        Store.Title t = e.t;
        Map<String, Object> item = s.epItem(r, e, u);
        Map<String, Object> out = ok();
        for (String k : List.of("cno", "ep_no", "ep_show_seq", "ep_title", "title", "ctype", "ani_type", "viewer_type", "hviewer_type",
                "prev", "next", "haveprev", "havenext", "prev_price", "next_price", "prev_type", "next_type", "service_state", "isbgm"))
            out.put(k, item.get(k));
        // KR viewer: none is "0"; webtoons scroll (horizontal type "00"), comics page left to right; the list is newest first.
        if ("".equals(out.get("prev"))) out.put("prev", "0");
        if ("".equals(out.get("next"))) out.put("next", "0");
        out.put("viewer_type", "01");
        out.put("hviewer_type", krHviewer(t));
        out.put("ep_seq", String.valueOf(e.seq));
        out.put("ep_cnt", String.valueOf(t.eps.size()));
        out.put("contents_url", contents(r, e));
        out.put("bgm_url", t.bgm ? r.base() + "/media/bgm/" + t.cno + ".mp3" : "");
        out.put("havethis", "1");
        out.put("havethisep", "1");
        out.put("isthishave", s.have(u, e) > 0 ? "1" : "0");
        out.put("isshareread", t.shareread ? "1" : "0");
        out.put("able_comment", "1");
        out.put("comment_cnt", String.valueOf(s.comments.getOrDefault(e.ep_no, List.of()).size()));
        out.put("isnoti", u != null && u.notiTitles.contains(t.cno) ? "1" : "0");
        out.put("isnoti_waitfree", u != null && u.waitfreeNoti.contains(t.cno) ? "1" : "0");
        out.put("isbookmark", u != null && u.bookmarks.contains(t.cno) ? "1" : "0");
        out.put("iswaitfree", t.waitfree ? "1" : "0");
        out.put("con_url", r.base() + "/share/" + t.cno);
        out.put("title_image_url", Store.img(r, "title", t.cno));
        List<Map<String, Object>> list = s.epItems(r, t, u);
        Collections.reverse(list);
        out.put("episode", list);
        List<Store.Title> rec = s.ranked(KrContent.kr(r, x -> !x.cno.equals(t.cno)));
        out.put("recommend", s.books(r, rec.subList(0, Math.min(4, rec.size())), u));
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : s.banners("KR", "viewer")) banners.add(Store.banner(r, b, s));
        out.put("banner", banners);
        return Models.fill("Episode", out);
    }

    private static Map<String, Object> checkSea(Req r, Store.Ep e) {
        Store s = Store.get();
        Store.User u = r.user();
        if (e == null) return Models.fill("EpisodeSea", fail(NOT_AVAILABLE, "no such episode"));
        Map<String, Object> d = Models.fill("DataEpisode", m("cno", e.cno, "ep_no", e.ep_no, "ep_seq", e.seq,
                "ep_show_seq", String.valueOf(e.seq), "ep_view_type", Store.viewType(e), "ep_price", String.valueOf(e.price),
                "ctype", e.t.ctype, "ani_type", e.t.ani_type));
        Map<String, Object> o;
        if (s.canRead(u, e) || tryWaitfree(s, u, e)) o = ok();
        else if (u == null) o = fail(SEA_LOGIN, "login required");
        else o = u.coin < e.price ? fail(SEA_TOO_FEW_COINS, "not enough coins") : fail(SEA_PAID_EPISODE, "purchase needed");
        o.put("data", List.of(d));
        if (u != null) Shop.adStatus(u, o);
        return Models.fill("EpisodeSea", o);
    }

    private static Object viewSea(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        Store.Ep e = s.ep(r.v("ep"));
        if (e == null || !s.canRead(u, e) && !tryWaitfree(s, u, e)) return checkSea(r, e);
        boolean download = !r.form.isEmpty() && r.form.keySet().iterator().next().equals("showadult");
        if (download && u != null) u.downloads.add(e.ep_no);
        else s.markRead(u, e);
        Map<String, Object> d = s.epItem(r, e, u);
        String c = contents(r, e);
        d.put("contents_url", c);
        d.put("contents_url_id", c);
        d.put("havethis", "1");
        d.put("hviewer_type", "webtoon".equals(e.t.ctype) ? "00" : "01");   // SEA viewer: 01 + 00 scrolls, 01 + 01 pages
        for (String k : List.of("prev", "next")) if ("".equals(d.get(k))) d.put(k, "0");   // "0": no such episode
        return Models.fill("EpisodeSea", ok("data", List.of(d), "episode", s.epItems(r, e.t, u),
                "is_like", u != null && u.likedEps.contains(e.ep_no)));
    }
}
