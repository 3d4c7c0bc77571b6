package stubserver;

import java.util.*;

import static stubserver.Codes.*;
import static stubserver.Util.*;

/**
 * Comments and likes (SEA), favourites, title alarms, recent reads and library (KR and SEA),
 * push settings (server-api 4.6, 4.7, 4.11). Comment and like answers carry a boolean result.
 * Retcodes (Codes): 21 (KR, and SEA alarms) / 52 (SEA) not logged in, 01 empty comment or SEA push token,
 * 13 no such title or episode, 62 no such comment (or another's to delete), 60 another's comment to edit,
 * 12 KR push token unknown.
 */
final class Social {
    private Social() {}
    /** Push allowance of tokens that belong to no user. */
    private static final Map<String, Boolean> tokenAllow = new HashMap<>();

    static void register() {
        Main.sea("comment/list/{ep}/{SV}", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            List<Store.Comment> l = new ArrayList<>(s.comments.getOrDefault(r.v("ep"), List.of()));
            Collections.reverse(l);
            if (r.has("page_size")) l = page(l, r.i("page", 1), Math.max(1, r.i("page_size", 10)));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : l) out.add(item(c, u));
            return Models.fill("Comment", m("result", true, "retcode", OK, "data", out));
        });
        Main.sea("comment/my/{SV}", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            if (u == null) return Models.fill("Comment", m("result", false, "retcode", SEA_LOGIN));
            List<Store.Comment> mine = new ArrayList<>();
            for (List<Store.Comment> l : s.comments.values()) for (Store.Comment c : l) if (c.user_no.equals(u.user_no)) mine.add(c);
            mine.sort((a, b) -> Long.compare(b.at, a.at));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : mine) out.add(item(c, u));
            return Models.fill("Comment", m("result", true, "retcode", OK, "data", out));
        });
        Main.sea("comment/add/{ep}/v1.5.8", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            if (u == null) return Models.fill("Comment2", m("result", false, "retcode", SEA_LOGIN));
            Store.Ep e = s.ep(r.v("ep"));
            if (e == null) return Models.fill("Comment2", m("result", false, "retcode", NOT_AVAILABLE));
            String text = r.p("comment").trim();
            if (text.isEmpty()) return Models.fill("Comment2", m("result", false, "retcode", MISSING));
            Store.Comment c = add(e.ep_no, u, r.p("user_name"), text);
            return Models.fill("Comment2", m("result", true, "retcode", OK, "data", List.of(item(c, u))));
        });
        Main.sea("comment/update/{ep}/v1.5.8", r -> editComment(r, false));
        Main.sea("comment/delete/{ep}/v1.5.8", r -> editComment(r, true));
        Main.sea("comment/like/{ep}/v1.5.8", r -> likeComment(r, true));
        Main.sea("comment/like/cancle/{ep}/v1.5.8", r -> likeComment(r, false));
        Main.sea("like/episode/add/{ep}/v1.4.9", r -> likeEp(r, true));
        Main.sea("like/episode/cancle/{ep}/v1.4.9", r -> likeEp(r, false));
        Main.sea("like/content/add/{cno}/v1.4.9", r -> likeTitle(r, true));
        Main.sea("like/content/cancle/{cno}/v1.4.9", r -> likeTitle(r, false));

        Main.kr("v170/bookmark/update", r -> toggle(r, u -> u.bookmarks, "i".equals(r.p("proc"))));
        Main.kr("v170/noti/update", r -> toggle(r, u -> u.notiTitles, "i".equals(r.p("proc"))));
        Main.kr("updatenoti.proc.json.asp", r -> toggle(r, u -> u.notiTitles, "i".equals(r.p("proc"))));
        Main.kr("v170/noti/waitfree", r -> toggle(r, u -> u.waitfreeNoti, "i".equals(r.p("proc")) || "1".equals(r.p("proc"))));
        Main.sea("token/content/{SV}", r -> toggle(r, u -> u.notiTitles, "true".equals(r.p("proc")) || "1".equals(r.p("proc"))));

        Main.kr("v170/bookmark", r -> bookmarks(r));
        Main.sea("my/bookmark/{SV}", r -> bookmarks(r));
        Main.kr("v170/read", r -> reads(r));
        Main.sea("my/read/{SV}", r -> reads(r));
        Main.kr("v170/read/delete", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Default", fail(LOGIN, "로그인이 필요합니다."));
            for (String c : splitList(r.p("contents_list"))) u.reads.remove(c);
            return Models.fill("Default", ok());
        });
        Main.kr("v170/library", r -> {
            Store s = Store.get();
            Store.User u = r.user();
            if (u == null) return Models.fill("Books", fail(LOGIN, "로그인이 필요합니다."));
            Set<String> cnos = new LinkedHashSet<>();
            List<String> held = new ArrayList<>(u.owned.keySet());
            for (Map.Entry<String, Long> e : u.rentals.entrySet()) if (e.getValue() > now()) held.add(e.getKey());
            for (String ep : held) { Store.Ep e = s.ep(ep); if (e != null && !u.libraryHidden.contains(e.cno)) cnos.add(e.cno); }
            List<Store.Title> l = new ArrayList<>();
            for (String c : cnos) { Store.Title t = s.title(c); if (t != null && (!t.adult || "1".equals(r.p("showadult")))) l.add(t); }
            return Models.fill("Books", ok("contents", s.books(r, l, u)));
        });
        Main.kr("v170/library/delete", r -> {
            Store.User u = r.user();
            if (u == null) return Models.fill("Default", fail(LOGIN, "로그인이 필요합니다."));
            u.libraryHidden.addAll(splitList(r.p("contents_list")));
            return Models.fill("Default", ok());
        });

        Main.kr("v170/noti/all", r -> pushAllow(r, true));
        Main.sea("token/allownoti/v1.4.6", r -> pushAllow(r, false));
    }

    static void reset() { tokenAllow.clear(); }

    static Store.Comment add(String key, Store.User u, String name, String text) {
        Store s = Store.get();
        Store.Comment c = new Store.Comment();
        c.ep_no = key;
        c.user_no = u.user_no;
        c.user_name = name == null || name.isBlank() ? (u.nickname.isEmpty() ? "user" + u.user_no : u.nickname) : name;
        c.text = text;
        c.at = now();
        List<Store.Comment> l = s.comments.computeIfAbsent(key, k -> new ArrayList<>());
        for (Store.Comment o : l) if (o.at >= c.at) c.at = o.at + 1;
        c.reg_date = dtms(c.at);
        l.add(c);
        return c;
    }

    static Map<String, Object> item(Store.Comment c, Store.User u) {
        Store.Ep e = Store.get().ep(c.ep_no);
        return Models.fill("DataComment", m("title", e == null ? "" : e.t.title, "title_id", e == null ? "" : e.t.title_id,
                "episode", c.ep_no, "ep_title", e == null ? "" : e.title, "ep_title_id", e == null ? "" : e.title_id,
                "comment", c.text, "user_name", c.user_name, "date", dateDot(c.at), "reg_date", c.reg_date, "user_no", c.user_no,
                "like", String.valueOf(c.likes.size()), "is_like", u != null && c.likes.contains(u.user_no),
                "is_user", u != null && u.user_no.equals(c.user_no)));
    }

    private static Store.Comment find(String ep, String regDate) {
        for (Store.Comment c : Store.get().comments.getOrDefault(ep, List.of())) if (c.reg_date.equals(regDate)) return c;
        return null;
    }

    private static Object editComment(Req r, boolean delete) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return Models.fill("Comment2", m("result", false, "retcode", SEA_LOGIN));
        Store.Comment c = find(r.v("ep"), r.p("reg_date"));
        if (c == null) return Models.fill("Comment2", m("result", false, "retcode", COMMENT_NOT_FOUND));
        if (!c.user_no.equals(u.user_no)) return Models.fill("Comment2", m("result", false, "retcode", delete ? COMMENT_NOT_FOUND : COMMENT_NOT_SAVED));
        if (delete) s.comments.get(r.v("ep")).remove(c);
        else {
            if (r.p("comment").isBlank()) return Models.fill("Comment2", m("result", false, "retcode", MISSING));
            c.text = r.p("comment").trim();
        }
        return Models.fill("Comment2", m("result", true, "retcode", OK, "data", delete ? List.of() : List.of(item(c, u))));
    }

    private static Map<String, Object> like(boolean ok, String msg, int n) {
        return m("result", ok, "msg", msg, "data", m("Attributes", m("like", n)));
    }

    private static Object likeComment(Req r, boolean add) {
        Store.User u = r.user();
        if (u == null) return like(false, "login required", 0);
        Store.Comment c = find(r.v("ep"), r.p("reg_date"));
        if (c == null) return like(false, "no such comment", 0);
        boolean changed = add ? c.likes.add(u.user_no) : c.likes.remove(u.user_no);
        return like(changed, changed ? "" : add ? "already liked" : "not liked", c.likes.size());
    }

    private static Object likeEp(Req r, boolean add) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return like(false, "login required", 0);
        Store.Ep e = s.ep(r.v("ep"));
        if (e == null) return like(false, "no such episode", 0);
        boolean changed = add ? u.likedEps.add(e.ep_no) : u.likedEps.remove(e.ep_no);
        return like(changed, changed ? "" : add ? "already liked" : "not liked", s.epLikes(e));
    }

    private static Object likeTitle(Req r, boolean add) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return like(false, "login required", 0);
        Store.Title t = s.title(r.v("cno"));
        if (t == null) return like(false, "no such title", 0);
        boolean changed = add ? u.likedTitles.add(t.cno) : u.likedTitles.remove(t.cno);
        return like(changed, changed ? "" : add ? "already liked" : "not liked", s.likes(t));
    }

    private static Object toggle(Req r, java.util.function.Function<Store.User, Set<String>> set, boolean on) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return Models.fill("Default", fail(LOGIN, "로그인이 필요합니다."));
        String cno = r.p("cno");
        if (s.title(cno) == null) return Models.fill("Default", fail(NOT_AVAILABLE, "없는 작품입니다."));
        if (on) set.apply(u).add(cno); else set.apply(u).remove(cno);
        return Models.fill("Default", ok());
    }

    private static Object bookmarks(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return Models.fill("Books", fail(loginCode(r), "로그인이 필요합니다."));
        List<Store.Title> l = new ArrayList<>();
        int upd = 0;
        for (String c : u.bookmarks) {
            Store.Title t = s.title(c);
            if (t == null || (t.adult && !"1".equals(r.p("showadult")))) continue;
            l.add(t);
            if (s.updated(t)) upd++;
        }
        Collections.reverse(l);
        return Models.fill("Books", ok("contents", s.books(r, l, u), "update_cnt", upd));
    }

    private static Object reads(Req r) {
        Store s = Store.get();
        Store.User u = r.user();
        if (u == null) return Models.fill("Books", fail(loginCode(r), "로그인이 필요합니다."));
        List<Store.Read> rs = new ArrayList<>(u.reads.values());
        rs.sort((a, b) -> Long.compare(b.at, a.at));
        List<Object> out = new ArrayList<>();
        for (Store.Read rd : rs) {
            Store.Title t = s.title(rd.cno);
            if (t == null || (t.adult && !"1".equals(r.p("showadult")))) continue;
            Map<String, Object> b = s.book(r, t, u);
            Store.Ep e = s.ep(rd.ep_no);
            b.put("ep_text", e == null ? "" : e.title);
            b.put("link", rd.ep_no);
            out.add(b);
        }
        return Models.fill("Books", ok("contents", out));
    }

    private static Object pushAllow(Req r, boolean kr) {
        Store s = Store.get();
        String token = r.p("token");
        boolean allow = "1".equals(r.p("proc")) || "true".equals(r.p("proc")) || "Y".equalsIgnoreCase(r.p("proc"));
        if (token.isEmpty() || (kr && !s.pushTokens.containsKey(token))) return Models.fill("Default", fail(kr ? PUSH_TOKEN_REFUSED : MISSING, "등록되지 않은 기기입니다."));
        tokenAllow.put(token, allow);
        Store.User u = r.user();
        if (u != null) u.pushAllow = allow;
        for (Store.User o : s.users.values()) if (token.equals(o.push_token)) o.pushAllow = allow;
        return Models.fill("Default", ok());
    }
}
