package stubserver;

import java.util.*;
import java.util.function.Predicate;

import static stubserver.Codes.*;
import static stubserver.Util.*;

/**
 * KR home and lists (server-api 4.3, 4.8 KR, 4.9 KR): main, image set, banners, event details,
 * search, ranking, daily, genre, wait-free, VIP zone, recommendations. Lists are computed from the
 * titles and the users' reads, purchases, likes and favourites; adult titles only when showadult is "1".
 */
final class KrContent {
    private KrContent() {}
    private static final String[] DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    static List<Store.Title> kr(Req r, Predicate<Store.Title> p) {
        return Store.get().titles("KR", "1".equals(r.p("showadult")), p);
    }

    static void register() {
        registerComics();
        Main.kr("v170/main", KrContent::main);
        Main.kr("v170/imgset", r -> {
            Store s = Store.get();
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : List.of("floating", "ending", "login_popup", "first_charge", "menu", "logo", "charge")) {
                Map<String, Object> src = s.seed.imgset.get(k);
                Map<String, Object> d = new LinkedHashMap<>();
                if (src != null) d.putAll(src);
                else d.put("vf", "0");
                d.put("imgurl", Store.img(r, "imgset", k));
                if (d.get("link") instanceof String l) d.put("link", Store.abs(r, l));
                for (String n : List.of("width", "height")) if (d.get(n) instanceof Number x) d.put(n, x.intValue());
                out.put(k, Models.fill("DataImageSet", d));
            }
            return Models.fill("ImageSet", out);
        });
        Main.kr("v170/banner", r -> {
            Store s = Store.get();
            List<Object> l = new ArrayList<>();
            for (Store.Banner b : s.banners("KR", r.p("btype", "main"))) l.add(Store.banner(r, b, s));
            return Models.fill("Banner", ok("banner", l));
        });
        Main.kr("v170/toon/event", r -> {
            Store s = Store.get();
            List<Object> l = new ArrayList<>();
            for (Store.Banner b : s.banners("KR", "event")) l.add(Store.banner(r, b, s));
            return Models.fill("Banner", l.isEmpty() ? fail(NO_DATA, "진행중인 이벤트가 없습니다.") : ok("event", l));
        });
        Main.kr("v170/toon/theme", r -> {
            Store s = Store.get();
            for (Store.Event ev : s.seed.events) {
                if (!ev.event_seq.equals(r.p("event_seq"))) continue;
                List<Object> items = new ArrayList<>();
                for (Map<String, String> it : ev.items) {
                    Store.Title t = s.title(it.get("cno"));
                    if (t == null || (t.adult && !"1".equals(r.p("showadult")))) continue;
                    items.add(Models.fill("DataEventDetail", m("ctype", t.ctype, "cno", t.cno, "title", t.title,
                            "image_url", Store.img(r, "cover", t.cno), "rating", t.rating, "writer", t.writer,
                            "sub_title", it.getOrDefault("sub_title", ""), "sub_desc", it.getOrDefault("sub_desc", ""),
                            "right_text", it.getOrDefault("right_text", ""))));
                }
                return Models.fill("EventDetail", ok("top_image", Store.img(r, "event", ev.event_seq), "event", items));
            }
            return Models.fill("EventDetail", fail(NO_DATA, "종료된 이벤트입니다."));
        });
        Main.kr("v170/search", r -> {
            Store s = Store.get();
            List<Object> l = new ArrayList<>();
            for (Store.Banner b : s.banners("KR", "search")) l.add(Store.banner(r, b, s));
            if (s.seed.search_tags.isEmpty()) return Models.fill("Search", fail(NO_DATA, "", "banner", l));
            return Models.fill("Search", ok("tag_subject", "추천 검색어", "tag_list", String.join(",", s.seed.search_tags), "banner", l));
        });
        Main.kr("v170/search/result", r -> {
            String k = r.p("K").trim().toLowerCase(Locale.ROOT);
            List<Store.Title> l = Store.get().ranked(kr(r, t -> !k.isEmpty() && matches(t, k)));
            int page = r.i("page", 1);
            return Models.fill("SearchResult", ok("totalcnt", l.size(), "totalpage", pages(l.size(), 10),
                    "contents", Store.get().books(r, page(l, page, 10), r.user())));
        });
        Main.kr("v170/ranking", r -> {
            Store s = Store.get();
            String g = r.p("genre", "all");
            List<Store.Title> l = s.ranked(kr(r, t -> "all".equals(g) || g.isEmpty() || g.equals(t.genre)));
            List<Object> tabs = new ArrayList<>();
            tabs.add(m("title", "전체", "param", "all"));
            for (Store.Tab t : s.seed.kr_genres) tabs.add(m("title", t.title, "param", t.param));
            return Models.fill("Ranking", ok("rdate", dateDot(now()) + " 기준", "tabs", tabs, "ranking", s.books(r, l, r.user())));
        });
        Main.kr("v170/toon", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            Map<String, Object> out = ok("sysday", weekday(now()), "tabs", tabs());
            for (String d : DAYS) out.put(d, s.books(r, s.ranked(kr(r, t -> d.equals(t.day) && !"end".equals(t.state))), u));
            out.put("TEN", s.books(r, s.ranked(kr(r, t -> "TEN".equals(t.day) && !"end".equals(t.state))), u));
            out.put("END", s.books(r, s.ranked(kr(r, t -> "end".equals(t.state))), u));
            return Models.fill("DailyWebtoon", out);
        });
        Main.kr("v170/toon/genre", r -> {
            Store s = Store.get();
            String g = r.p("genre", "all");
            List<Store.Title> l = kr(r, t -> "all".equals(g) || g.equals(t.genre));
            sort(l, r.p("otype", "best"));
            int page = r.i("page", 1);
            return Models.fill("ToonGenre", ok("tabs", tabs(), "totalpage", pages(l.size(), 10),
                    "genre", s.books(r, page(l, page, 10), r.user()), "banner", bannerBooks(r, "genre")));
        });
        Main.kr("v170/waitfree", r -> {
            Store s = Store.get();
            List<Store.Title> l = s.ranked(kr(r, t -> t.waitfree));
            int page = r.i("page", 1);
            return Models.fill("WaitFree", ok("totalpage", pages(l.size(), 10), "waitfree", s.books(r, page(l, page, 10), r.user()),
                    "banner", bannerBooks(r, "waitfree")));
        });
        Main.kr("v1710/toon/fixed", r -> {
            Store s = Store.get();
            List<Store.Title> l = kr(r, t -> t.vip);
            sort(l, r.p("otype", "best"));
            int page = r.i("page", 1);
            return Models.fill("VIPZone", ok("isfixed_user", "0", "totalpage", pages(l.size(), 10),
                    "fixed", s.books(r, page(l, page, 10), r.user())));
        });
        Main.kr("v170/toon/recom", r -> {
            Store s = Store.get();
            Store.Title me = s.title(r.p("cno"));
            if (me == null) return Models.fill("Books", fail(NO_TITLE_DATA, ""));
            List<Store.Title> l = s.ranked(kr(r, t -> !t.cno.equals(me.cno)));
            l.sort(Comparator.comparing(t -> t.genre.equals(me.genre) ? 0 : 1));
            return Models.fill("Books", ok("contents", s.books(r, l.subList(0, Math.min(6, l.size())), r.user())));
        });
    }

    /** The older KR comics screens (ComicsActivity, DailyWebtoonActivity, FinishWebtoonActivity): comic-type titles. */
    private static void registerComics() {
        Main.kr("webtoon.json.asp", r -> {
            Store s = Store.get();
            if (r.has("gettype")) return Models.fill("FinishWebtoon", ok("complete", s.books(r, s.ranked(kr(r, t -> "end".equals(t.state))), r.user())));
            Map<String, Object> out = ok("sysday", weekday(now()), "tabs", tabs());
            for (String d : DAYS) out.put(d, s.books(r, s.ranked(kr(r, t -> d.equals(t.day) && !"end".equals(t.state))), r.user()));
            out.put("TEN", s.books(r, s.ranked(kr(r, t -> "TEN".equals(t.day))), r.user()));
            out.put("END", s.books(r, s.ranked(kr(r, t -> "end".equals(t.state))), r.user()));
            return Models.fill("DailyWebtoon", out);
        });
        Main.kr("main.json.asp", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            List<Store.Title> comics = s.ranked(kr(r, t -> "comic".equals(t.ctype)));
            List<Store.Title> nw = new ArrayList<>(comics);
            nw.sort((a, b) -> Long.compare(b.regDate, a.regDate));
            Map<String, Object> out = ok("banner", bannerBooks(r, "main"), "recom_subject", "추천 만화", "recom", s.books(r, comics, u),
                    "tag_subject", "추천 태그", "tag_list", String.join(",", s.seed.search_tags), "comic_new", s.books(r, nw, u),
                    "kor_banner", s.books(r, kr(r, t -> "comic".equals(t.ctype) && !t.tags.contains("해외")), u),
                    "foreign_banner", s.books(r, kr(r, t -> "comic".equals(t.ctype) && t.tags.contains("해외")), u),
                    "genre_banner", bannerBooks(r, "genre"));
            for (int i = 4; i <= 6; i++) {
                Store.Choice c = i - 4 < s.seed.choices.size() ? s.seed.choices.get(i - 4) : null;
                out.put("choice0" + i + "_subject", c == null ? "" : c.subject);
                out.put("choice0" + i + "_comment", c == null ? "" : c.comment);
                out.put("choice0" + i, c == null ? new ArrayList<>() : s.books(r, kr(r, t -> c.cnos.contains(t.cno)), u));
            }
            return Models.fill("ComicMain", out);
        });
        Main.Handler genre = r -> {
            Store s = Store.get();
            String g = r.p("genre", "all"), country = r.p("country");
            List<Store.Title> l = kr(r, t -> "comic".equals(t.ctype) && ("all".equals(g) || g.equals(t.genre))
                    && (country.isEmpty() || ("foreign".equals(country) == t.tags.contains("해외"))));
            sort(l, r.p("otype", "best"));
            int page = r.i("page", 1);
            return Models.fill("ComicGenre", ok("tabs", tabs(), "totalpage", pages(l.size(), 10), "comic", s.books(r, page(l, page, 10), r.user())));
        };
        Main.kr("comic.genre.json.asp", genre);
        Main.kr("comic.country.json.asp", genre);
    }

    static boolean matches(Store.Title t, String k) {
        for (String f : List.of(t.title, t.title_id, t.writer, t.painter, t.genre_name, t.tags))
            if (f.toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    static void sort(List<Store.Title> l, String otype) {
        if ("new".equals(otype)) l.sort((a, b) -> Long.compare(b.regDate, a.regDate));
        else Store.get().ranked(l);
    }

    private static List<Object> tabs() {
        List<Object> tabs = new ArrayList<>();
        for (Store.Tab t : Store.get().seed.kr_genres) tabs.add(m("title", t.title, "param", t.param));
        return tabs;
    }

    /** Seed banners of a type as DataBook items (the lists that carry banners as books). */
    static List<Map<String, Object>> bannerBooks(Req r, String btype) {
        Store s = Store.get();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Store.Banner b : s.banners("KR", btype)) {
            Store.Title t = s.title(b.cno);
            Map<String, Object> d = t == null ? new LinkedHashMap<>() : s.book(r, t, r.user());
            d.put("title", b.title);
            d.put("image_url", Store.img(r, "banner", b.id));
            d.put("etype", b.etype);
            d.put("link", Store.abs(r, b.link));
            d.put("link_url", Store.abs(r, b.link));
            d.put("event_seq", b.event_seq);
            d.put("bgcolor", b.bgcolor);
            d.put("cno", b.cno);
            l.add(Models.fill("DataBook", d));
        }
        return l;
    }

    private static Object main(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        Map<String, Object> out = ok();
        out.put("banner", bannerBooks(r, "main"));
        List<Store.Title> upd;
        if (u != null && !u.bookmarks.isEmpty()) upd = kr(r, t -> u.bookmarks.contains(t.cno) && s.updated(t));
        else upd = kr(r, s::updated);
        upd.sort((a, b) -> Long.compare(b.eps.get(b.eps.size() - 1).date, a.eps.get(a.eps.size() - 1).date));
        out.put("user_update", s.books(r, upd, u));
        out.put("ranking", s.books(r, s.ranked(kr(r, t -> true)), u));
        out.put("event", bannerBooks(r, "mainevent"));
        List<Store.Title> nw = kr(r, t -> true);
        nw.sort((a, b) -> Long.compare(b.regDate, a.regDate));
        out.put("toon_new", s.books(r, nw.subList(0, Math.min(10, nw.size())), u));
        for (int i = 1; i <= 3; i++) {
            String k = "choice0" + i;
            Store.Choice c = i <= s.seed.choices.size() ? s.seed.choices.get(i - 1) : null;
            out.put(k + "_subject", c == null ? "" : c.subject);
            out.put(k + "_comment", c == null ? "" : c.comment);
            out.put(k + "_icon", c == null || c.icon.isEmpty() ? "" : Store.img(r, "icon", k));
            out.put(k, c == null ? new ArrayList<>() : s.books(r, kr(r, t -> c.cnos.contains(t.cno)), u));
        }
        out.put("waitfree10", s.books(r, s.ranked(kr(r, t -> t.waitfree)).stream().limit(10).toList(), u));
        return Models.fill("Main", out);
    }
}
