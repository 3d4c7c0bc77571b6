package stubserver;

import java.util.*;
import java.util.function.Predicate;

import static stubserver.Util.*;

/**
 * SEA home and lists (server-api 4.3 SEA, 4.8 SEA, 4.9): main, ending popup, event popup, genre, book,
 * daily, search, free/sale, notices and FAQ (notices and FAQ also feed the KR web pages).
 */
final class SeaContent {
    private SeaContent() {}
    static final List<String> GENRES = List.of("romans", "drama", "comedy", "fantasy", "action", "horror");

    static List<Store.Title> sea(Req r, Predicate<Store.Title> p) {
        return Store.get().titles("SEA", !"0".equals(r.p("showadult", "1")), p);
    }

    static void sort(List<Store.Title> l, String sort) {
        Store s = Store.get();
        switch (sort) {
            case "new" -> l.sort((a, b) -> Long.compare(b.regDate, a.regDate));
            case "purchase" -> l.sort((a, b) -> s.sales.getOrDefault(b.cno, 0) - s.sales.getOrDefault(a.cno, 0));
            case "like" -> l.sort((a, b) -> s.likes(b) - s.likes(a));
            default -> s.ranked(l);
        }
    }

    static void register() {
        Main.sea("main/v1.8.5", SeaContent::main);
        Main.sea("ending/v1.4.6", r -> {
            Store s = Store.get();
            List<Store.Title> l = s.ranked(sea(r, t -> true));
            return Models.fill("Ending", ok("ending", s.booksSea(r, l.subList(0, Math.min(3, l.size())), r.user())));
        });
        Main.sea("event/v1.4.0", r -> {
            Store s = Store.get();
            List<Object> l = new ArrayList<>();
            for (Store.Banner b : s.banners("SEA", "popup")) l.add(Store.banner(r, b, s));
            return Models.fill("Result", ok("event", l));
        });
        Main.sea("genre/v1.6.1", r -> {
            Store s = Store.get();
            Map<String, Object> out = ok();
            for (String g : GENRES) {
                List<Store.Title> l = sea(r, t -> g.equals(t.genre));
                sort(l, r.p("sort", "like"));
                out.put(g, s.booksSea(r, l, r.user()));
            }
            List<Store.Title> all = sea(r, t -> true);
            sort(all, r.p("sort", "like"));
            out.put("genre", s.booksSea(r, all, r.user()));
            return Models.fill("Genre", out);
        });
        Main.sea("book/v1.8.5", r -> {
            Store s = Store.get();
            List<Store.Title> l = sea(r, t -> "comic".equals(t.ctype));
            sort(l, r.p("sort", "like"));
            return Models.fill("Genre", ok("book", s.booksSea(r, l, r.user())));
        });
        Main.sea("day/v1.6.1", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            Map<String, Object> out = ok("sysday", weekday(now()), "tabs", new ArrayList<>());
            for (String d : List.of("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"))
                out.put(d, s.books(r, s.ranked(sea(r, t -> d.equals(t.day) && !"end".equals(t.state) && !"comic".equals(t.ctype))), u));
            out.put("TEN", new ArrayList<>());
            out.put("END", s.books(r, s.ranked(sea(r, t -> "end".equals(t.state))), u));
            return Models.fill("DailyWebtoon", out);
        });
        Main.sea("search/v1.4.3", r -> {
            Store s = Store.get();
            String k = r.p("K").trim().toLowerCase(Locale.ROOT);
            List<Store.Title> l = s.ranked(sea(r, t -> !k.isEmpty() && KrContent.matches(t, k)));
            return Models.fill("EpisodeSea", ok("contents", s.booksSea(r, l, r.user())));
        });
        Main.sea("free/{SV}", r -> {
            Store s = Store.get();
            List<Object> l = new ArrayList<>();
            for (Store.Title t : s.ranked(sea(r, t -> t.free_count > 0))) {
                Map<String, Object> b = s.bookSea(r, t, r.user());
                b.put("type", "1");
                b.put("link", "/webtoon/episode/" + t.cno);
                b.put("link_id", "/webtoon/episode/" + t.cno);
                b.put("button_text", t.free_count + "화 무료");
                b.put("button_text_id", t.free_count + " episode gratis");
                l.add(b);
            }
            for (Store.Banner sb : s.banners("SEA", "sale")) {   // a sale page: cno "0", opened as a web page at SEA_URL + link_id
                String img = Store.img(r, "banner", sb.id);
                l.add(Models.fill("DataBookSea", m("cno", "0", "type", "2", "title", sb.title, "title_id", sb.title_id, "image_url", img,
                        "image_url_id", img, "link", sb.link, "link_id", sb.link_id.isEmpty() ? sb.link : sb.link_id)));
            }
            return Models.fill("DataResult", ok("data", l));
        });
        Main.sea("notice/{SV}", r -> {
            List<Map<String, Object>> all = notices(r, "SEA");
            int page = r.i("page", 1);
            return Models.fill("Notice", ok("notice", page(all, page, 10), "nextpage", page * 10 < all.size() ? String.valueOf(page + 1) : "0"));
        });
        Main.sea("faq/{SV}", r -> Models.fill("Faq", ok("faq", faq(r.p("cat_type")), "nextpage", "0")));
        Main.kr("faq.json.asp", r -> Models.fill("Faq", ok("faq", faq(r.p("cat")), "nextpage", "0")));
    }

    static List<Map<String, Object>> notices(Req r, String region) {
        List<Map<String, Object>> l = new ArrayList<>();
        List<Store.Notice> ns = new ArrayList<>(Store.get().seed.notices);
        ns.removeIf(n -> !"ALL".equals(n.region) && !region.equals(n.region));
        ns.sort(Comparator.comparingInt(n -> n.days_ago));
        int i = 1;
        for (Store.Notice n : ns) {
            l.add(Models.fill("DataNotice", m("rownum", String.valueOf(i++), "seq", n.seq, "subject", n.subject, "subject_id", n.subject_id,
                    "reg_date", dateDot(now() - n.days_ago * DAY), "content", n.content, "content_id", n.content_id, "contents_id", n.content_id,
                    "contents_url", r.base() + "/web/notice/" + n.seq + ".html", "contents_type", "text", "maxcnt", ns.size())));
        }
        return l;
    }

    static List<Map<String, Object>> faq(String cat) {
        List<Map<String, Object>> l = new ArrayList<>();
        int i = 1;
        for (Store.Faq f : Store.get().seed.faq) {
            if (!cat.isEmpty() && !cat.equals(f.cat_type)) continue;
            l.add(Models.fill("DataNotice", m("rownum", String.valueOf(i++), "seq", f.seq, "subject", f.subject, "subject_id", f.subject_id,
                    "content", f.content, "content_id", f.content_id, "contents_id", f.content_id, "contents_type", f.cat_type, "maxcnt", 0)));
        }
        for (Map<String, Object> x : l) x.put("maxcnt", l.size());
        return l;
    }

    private static Object main(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        Map<String, Object> out = ok();
        List<Object> banner = new ArrayList<>();
        for (Store.Banner b : s.banners("SEA", "main")) {
            Store.Title t = s.title(b.cno);
            Map<String, Object> d = t == null ? new LinkedHashMap<>() : s.bookSea(r, t, u);
            String img = Store.img(r, "banner", b.id);
            d.putAll(m("etype", b.etype, "etype_id", b.etype, "image_url", img, "image_url_id", img, "image", img, "image_id", img,
                    "link", Store.abs(r, b.link), "link_id", Store.abs(r, b.link_id.isEmpty() ? b.link : b.link_id),
                    "subject", b.title, "subject_id", b.title_id, "cno", b.cno));
            banner.add(Models.fill("DataBookSea", d));
        }
        out.put("banner", banner);
        out.put("update", s.booksSea(r, sea(r, s::updated), u));
        out.put("book", s.booksSea(r, s.ranked(sea(r, t -> "comic".equals(t.ctype))), u));
        out.put("ranking", s.booksSea(r, s.ranked(sea(r, t -> true)), u));
        List<Store.Title> nw = sea(r, t -> true);
        nw.sort((a, b) -> Long.compare(b.regDate, a.regDate));
        out.put("webtoon_new", s.booksSea(r, nw, u));
        List<Object> cfg = new ArrayList<>();
        Map<String, Object> content = new LinkedHashMap<>();
        int i = 1;
        for (Store.Choice c : s.seed.themes) {
            cfg.add(Models.fill("DataBookSea", m("seq", String.valueOf(i), "subject", c.subject, "subject_id", c.subject_id,
                    "subject_en", c.subject_id, "choice_type", c.choice_type, "comment", c.comment)));
            content.put(String.format("theme_%02d", i++), s.booksSea(r, sea(r, t -> c.cnos.contains(t.cno)), u));
        }
        out.put("theme_config", cfg);
        out.put("theme_content", List.of(content));
        List<Object> events = new ArrayList<>();
        for (Store.Banner b : s.banners("SEA", "mainevent")) {
            String img = Store.img(r, "banner", b.id);
            events.add(Models.fill("DataEvent", m("event_no", b.id, "cno", b.cno, "etype", b.etype, "event_type", "1",
                    "iamge_url", img, "iamge_url_id", img, "iamge_url_en", img, "img_url", img, "title", b.title, "title_id", b.title_id,
                    "title_en", b.title_id, "link", Store.abs(r, b.link), "link_id", Store.abs(r, b.link_id.isEmpty() ? b.link : b.link_id),
                    "event_link", Store.abs(r, b.link), "isevent", "1", "event_seq", b.event_seq)));
        }
        out.put("event", events);
        List<Object> free = new ArrayList<>();
        for (Store.Title t : s.ranked(sea(r, t -> t.free_count > 0))) {
            String img = Store.img(r, "cover", t.cno);
            free.add(Models.fill("DataFree", m("type", "1", "etype", "1", "image_url", img, "image_url_id", img, "title", t.title,
                    "title_id", t.title_id, "cno", t.cno, "contents_title", t.free_count + "화 무료",
                    "contents_title_id", t.free_count + " episode gratis", "link", "/webtoon/episode/" + t.cno, "link_id", "/webtoon/episode/" + t.cno)));
        }
        out.put("free", free);
        List<Map<String, Object>> ns = notices(r, "SEA");
        out.put("notice", ns.subList(0, Math.min(3, ns.size())));
        return Models.fill("MainSea", out);
    }
}
