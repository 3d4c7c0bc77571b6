package stubserver;

import java.util.*;

import static stubserver.Util.*;

/**
 * The web pages the app's WebViews open (server-api 7.1), served by path on any host, with or without
 * a leading /web: terms, notices, help, account, comments, coupons, invitations, password help,
 * share landings, and the payment pages (which complete no payment). Pages that show data are built
 * from the state; the user is found as for the API (melvivio-ukey header, token/access_token/ukey/uno query).
 * A WebView sends the header only with its first load, so the forms carry the key on as a ukey field.
 * A payment page reports its end by going to payment/webview/result.asp?status=fail&type=coin|fixcharge
 * (WebViewPayActivity.RESULT_URL); it never reports status=paid.
 */
final class Web {
    private Web() {}

    private static void page(String path, Main.Handler h) {
        Main.route(null, "/web/" + path, h);
        Main.route(null, "/" + path, h);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}li{margin:6px 0}</style></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static Main.Raw out(String title, String body) { return Main.Raw.html(html(title, body)); }

    private static Store.User user(Req r) {
        Store.User u = r.user();
        if (u == null && !r.p("uno").isEmpty()) u = Store.get().users.get(r.p("uno"));
        return u;
    }

    static void register() {
        page("policy/terms.html", r -> out("이용약관", "<p>서비스 이용약관입니다. 본 서비스는 웹툰과 만화를 제공합니다.</p>"));
        page("policy/privacy.html", r -> out("개인정보처리방침", "<p>수집하는 정보: 이메일, 기기 정보. 목적: 서비스 제공.</p>"));
        page("policy/company.asp", r -> out("회사 정보", "<p>Comics service. Contact: help@server.example</p>"));
        page("sea/terms-policy/terms", r -> out("Syarat dan Ketentuan", "<p>Syarat penggunaan layanan komik.</p>"));
        page("sea/terms-policy/policy", r -> out("Kebijakan Privasi", "<p>Data yang dikumpulkan: email, perangkat.</p>"));

        page("cs/webview.asp", r -> {
            Store s = Store.get();
            if ("notice".equals(r.p("type"))) {
                StringBuilder b = new StringBuilder("<ul>");
                for (Map<String, Object> n : SeaContent.notices(r, "KR"))
                    b.append("<li><a href=\"").append(esc((String) n.get("contents_url"))).append("\">").append(esc((String) n.get("subject")))
                            .append("</a> <small>").append(n.get("reg_date")).append("</small></li>");
                return out("공지사항", b.append("</ul>").toString());
            }
            StringBuilder b = new StringBuilder("<h3>자주 묻는 질문</h3><ul>");
            for (Map<String, Object> f : SeaContent.faq("")) b.append("<li><b>").append(esc((String) f.get("subject"))).append("</b><br>").append(esc((String) f.get("content"))).append("</li>");
            b.append("</ul><h3>1:1 문의</h3><form method=\"post\"><textarea name=\"inquiry\"></textarea><button>보내기</button></form>");
            if (!r.p("inquiry").isEmpty()) { s.log("inquiry", r); b.append("<p id=\"result\">문의가 접수되었습니다.</p>"); }
            return out("고객센터", b.toString());
        });
        Main.route(null, "/web/notice/{f}", r -> {
            for (Store.Notice n : Store.get().seed.notices)
                if ((n.seq + ".html").equals(r.v("f"))) return out(n.subject.isEmpty() ? n.subject_id : n.subject, "<p>" + esc(n.content.isEmpty() ? n.content_id : n.content) + "</p>");
            return new Main.Raw(404, "text/html; charset=utf-8", html("없는 공지", "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        Main.route(null, "/web/event/{f}", r -> {
            Store s = Store.get();
            String seq = r.v("f").replace(".html", "");
            StringBuilder b = new StringBuilder("<img src=\"" + Store.img(r, "event", seq) + "\" width=\"100%\"><ul>");
            for (Store.Event ev : s.seed.events) if (ev.event_seq.equals(seq))
                for (Map<String, String> it : ev.items) { Store.Title t = s.title(it.get("cno")); if (t != null) b.append("<li>").append(esc(t.title)).append(" - ").append(esc(it.getOrDefault("sub_title", ""))).append("</li>"); }
            return out("이벤트", b.append("</ul>").toString());
        });
        Main.route(null, "/web/ani/{f}", r -> out("animation", "<p>" + esc(r.v("f").replace(".html", "")) + "</p>"));

        page("account/info/webview.asp", r -> {
            Store.User u = user(r);
            if (u == null) return out("내 정보", "<p id=\"login\">로그인이 필요합니다.</p>");
            return out("내 정보", "<ul><li>회원번호: " + u.user_no + "</li><li>이메일: " + esc(u.email) + "</li><li>로그인: " + esc(u.login_type)
                    + "</li><li>코인: <span id=\"coin\">" + u.coin + "</span></li><li>포인트: <span id=\"point\">" + u.point + "</span></li></ul>");
        });
        page("account/findpass", r -> help(r, "비밀번호 찾기", "가입된 이메일로 안내를 보냈습니다.", "가입되지 않은 이메일입니다."));
        page("sea/webview/forgotpw", r -> help(r, "Lupa kata sandi", "Petunjuk telah dikirim ke email Anda.", "Email tidak terdaftar."));

        page("comment/webview", Web::comments);

        page("payment/webview.asp", r -> {
            Store.User u = user(r);
            if ("invite".equals(r.p("type"))) {
                if (u == null) return out("친구 초대", "<p id=\"login\">로그인이 필요합니다.</p>");
                return out("친구 초대", "<p>초대 코드: <b id=\"code\">INV" + u.user_no + "</b></p><p>링크: " + r.base() + "/share/u/" + u.user_no + "</p>");
            }
            return couponPage(r, u, "쿠폰 등록", "등록");
        });
        page("sea/webview/coupon", r -> couponPage(r, user(r), "Kupon", "Daftar"));
        page("sea/webview/attendance", r -> {
            Store s = Store.get();
            Store.User u = user(r);
            if (u == null) return out("Absen", "<p id=\"login\">Silakan login terlebih dahulu!</p>");
            if (r.has("check")) s.attend(u);
            boolean today = date(now()).equals(u.lastLoginDay);
            return out("Absen", "<p>Hari absen: <b id=\"attendance\">" + u.attendance + "</b></p><p>Poin: <span id=\"point\">" + u.point + "</span></p>"
                    + (today ? "<p id=\"today\">Sudah absen hari ini (+" + s.seed.login_point + " poin)</p>"
                    : "<form method=\"post\"><button name=\"check\" value=\"1\">Absen</button></form>"));
        });
        page("payment/webview/{name}", r -> {
            Store s = Store.get();
            Store.User u = user(r);
            String pid = r.p("product_id", r.p("product_id1"));
            Store.Product prod = null;
            for (Store.Product p : s.seed.products.getOrDefault("KR", List.of())) if (p.prod_id.equals(pid)) prod = p;
            s.log("payment-page", r);
            StringBuilder b = new StringBuilder();
            b.append("<p>결제 수단: ").append(esc(r.v("name"))).append(" (otype ").append(esc(r.p("otype", r.p("otype1")))).append(")</p>");
            if (prod != null) b.append("<p>상품: ").append(esc(prod.prod_name)).append(" / ").append(esc(prod.amount)).append(" ").append(esc(prod.currency)).append("</p>");
            else if (r.v("name").contains("fixcharge")) b.append("<p>정액제 가입</p>");
            if (u == null) b.append("<p id=\"login\">로그인이 필요합니다.</p>");
            b.append("<form method=\"post\">").append(keep(r)).append("<button name=\"pay\" value=\"1\">결제하기</button></form>");
            if (r.has("pay")) {
                String end = r.base() + "/web/payment/webview/result.asp?status=fail&type=" + (r.v("name").contains("fixcharge") ? "fixcharge" : "coin");
                b.append("<p id=\"result\">결제를 진행할 수 없습니다. 결제가 완료되지 않았습니다.</p><p><a id=\"end\" href=\"").append(esc(end))
                        .append("\">확인</a></p><script>location.replace(document.getElementById('end').href)</script>");
            }
            return out("결제", b.toString());
        });

        Main.route(null, "/share/{cno}", r -> titlePage(r, Store.get().title(r.v("cno"))));
        Main.route(null, "/share/u/{user}", r -> out("초대", "<p>회원 " + esc(r.v("user")) + "님의 초대입니다.</p>"));
        Main.route(null, "/share/{cno}/{ep}", r -> {
            Store.Ep e = Store.get().ep(r.v("ep"));
            if (e == null || !e.cno.equals(r.v("cno"))) return titlePage(r, null);
            return out(e.t.title.isEmpty() ? e.t.title_id : e.t.title, "<img src=\"" + Store.img(r, "cover", e.cno) + "\" width=\"150\"><h3 id=\"episode\">"
                    + esc(e.title.isEmpty() ? e.title_id : e.title) + "</h3><p>" + (e.free ? "무료" : e.price + "코인") + "</p>");
        });
        page("sea/webtoon/episode/{cno}", r -> titlePage(r, Store.get().title(r.v("cno"))));
        page("webtoon/episode/{cno}", r -> titlePage(r, Store.get().title(r.v("cno"))));
        page("sea/webtoon/episode/view/{ep}", r -> {
            Store.Ep e = Store.get().ep(r.v("ep"));
            return e == null ? titlePage(r, null) : titlePage(r, e.t);
        });
    }

    /** A hidden ukey field with the key the page was loaded with, for the page's form. */
    private static String keep(Req r) {
        String k = r.header("melvivio-ukey").isEmpty() ? r.p("ukey") : r.header("melvivio-ukey");
        return k.isEmpty() ? "" : "<input type=\"hidden\" name=\"ukey\" value=\"" + esc(k) + "\">";
    }

    private static Main.Raw help(Req r, String title, String sent, String unknown) {
        String email = r.p("email").trim();
        String body = "<form method=\"post\"><input name=\"email\" type=\"email\"><button>OK</button></form>";
        if (!email.isEmpty()) body += "<p id=\"result\">" + esc(Store.get().userByEmail(email) != null ? sent : unknown) + "</p>";
        return out(title, body);
    }

    private static Main.Raw titlePage(Req r, Store.Title t) {
        if (t == null) return new Main.Raw(404, "text/html; charset=utf-8", html("없는 작품", "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder("<img src=\"" + Store.img(r, "cover", t.cno) + "\" width=\"150\"><p>" + esc(t.desc) + "</p><ul>");
        for (Store.Ep e : t.eps) b.append("<li>").append(esc(e.title)).append(e.free ? " (무료)" : " (" + e.price + "코인)").append("</li>");
        return out(t.title.isEmpty() ? t.title_id : t.title, b.append("</ul>").toString());
    }

    private static Main.Raw couponPage(Req r, Store.User u, String title, String button) {
        StringBuilder b = new StringBuilder();
        if (u == null) b.append("<p id=\"login\">로그인이 필요합니다.</p>");
        b.append("<form method=\"post\">").append(keep(r)).append("<input name=\"coupon\"><button>").append(esc(button)).append("</button></form>");
        if (!r.p("coupon").isEmpty()) {
            Map<String, Object> res = Shop.coupon(u, r.p("coupon"), Codes.loginCode(r));
            b.append("<p id=\"result\" data-retcode=\"").append(res.get("retcode")).append("\">")
                    .append(esc(isOk(res) ? "쿠폰이 등록되었습니다. " + res.getOrDefault("cmsg", "") : String.valueOf(res.get("msg")))).append("</p>");
        }
        if (u != null) b.append("<p>코인: <span id=\"coin\">").append(u.coin).append("</span></p>");
        return out(title, b.toString());
    }

    /** KR comments: a list and a form for a title (cmmt_type=content) or an episode (cmmt_type=episode). */
    private static Main.Raw comments(Req r) {
        Store s = Store.get();
        Store.User u = user(r);
        boolean ep = "episode".equals(r.p("cmmt_type"));
        String key = ep ? r.p("epno") : "c" + r.p("cno");
        if ((ep && s.ep(key) == null) || (!ep && s.title(r.p("cno")) == null)) return out("댓글", "<p>없는 작품입니다.</p>");
        StringBuilder b = new StringBuilder();
        String text = r.p("comment").trim();
        if ("POST".equals(r.method) && !text.isEmpty()) {
            if (u == null) b.append("<p id=\"result\">로그인이 필요합니다.</p>");
            else { Social.add(key, u, "", text); b.append("<p id=\"result\">댓글이 등록되었습니다.</p>"); }
        }
        List<Store.Comment> l = new ArrayList<>(s.comments.getOrDefault(key, List.of()));
        Collections.reverse(l);
        b.append("<p>댓글 <span id=\"count\">").append(l.size()).append("</span></p><ul>");
        for (Store.Comment c : l) b.append("<li><b>").append(esc(c.user_name)).append("</b> ").append(esc(c.text)).append(" <small>").append(dateDot(c.at)).append("</small></li>");
        b.append("</ul>");
        b.append(u == null ? "<p id=\"login\">댓글을 쓰려면 로그인하세요.</p>" : "<form method=\"post\">" + keep(r) + "<input name=\"comment\"><button>등록</button></form>");
        return out("댓글", b.toString());
    }
}
