package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** One request: method, path, query and form fields, path variables, and who sent it. */
final class Req {
    final HttpExchange ex;
    final String method, path, body;
    final byte[] raw;
    final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
    final Map<String, String> vars = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        parse(ex.getRequestURI().getRawQuery(), query);
        raw = ex.getRequestBody().readAllBytes();
        body = new String(raw, StandardCharsets.UTF_8);
        String ct = header("Content-Type").toLowerCase(Locale.ROOT);
        if (!body.isEmpty() && !ct.contains("json") && !ct.contains("multipart")) parse(body, form);
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(dec(k), dec(v));
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (Exception e) { return s; }
    }

    /** A field from the form body, else the query string, else "". */
    String p(String k) { return p(k, ""); }

    String p(String k, String def) {
        String v = form.get(k);
        if (v == null) v = query.get(k);
        return v == null ? def : v;
    }

    boolean has(String k) { return form.containsKey(k) || query.containsKey(k); }

    int i(String k, int def) { return Util.toInt(p(k), def); }

    String v(String k) { return vars.getOrDefault(k, ""); }

    String header(String k) {
        String v = ex.getRequestHeaders().getFirst(k);
        return v == null ? "" : v;
    }

    /** http://host of this request (the Host header), used to make absolute image and page URLs. */
    String base() {
        String h = header("Host");
        return "http://" + (h.isEmpty() ? "server.example" : h);
    }

    boolean sea() { return path.startsWith("/api/"); }

    /**
     * The user who sent this request: the KR user key header (melvivio-ukey), a login_token or
     * access_token field (SEA login token), or a user_no field (old form calls). Null when logged out.
     */
    Store.User user() {
        Store st = Store.get();
        Store.User u = st.userByToken(p("access_token"));
        if (u == null) u = st.userByToken(p("login_token"));
        if (u == null) u = st.userByToken(p("token").length() > 20 ? p("token") : "");
        if (u == null) u = st.userByUkey(header("melvivio-ukey"));
        if (u == null) u = st.userByUkey(p("ukey"));
        if (u == null && !p("user_no").isEmpty() && !sea()) u = st.users.get(p("user_no"));
        return u;
    }
}
