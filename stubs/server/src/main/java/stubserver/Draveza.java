package stubserver;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.GZIPInputStream;

import static stubserver.Util.*;

/**
 * The collection service of the in-app tracking SDK (io.draveza), at the paths its DravezaAPI names
 * (any host; tools/draveza-endpoints.md): session open (JSON) and close (multipart d = JSON, f = gzip
 * action file, unpacked to its action lines), screen info, screenshots, object shots, scroll shots and the app icon.
 * A session stays "open" until its close arrives (a close may name a session this run never opened).
 * The screen info reply lists the screens and objects already shot, with method 1 (shoot the others). A session's open, closes and
 * scroll shots are kept by its uuid, the other uploads (which name no session) in arrival order, so a test can read a session
 * back: GET /__admin/draveza/sessions. The open reply's transport setting
 * (t status, v send types) can be changed with /__admin/draveza/transport?t=&v=.
 */
final class Draveza {
    private Draveza() {}
    private static final Map<String, Map<String, Object>> SESSIONS = new LinkedHashMap<>();
    private static final List<Map<String, Object>> UPLOADS = new ArrayList<>();
    /** Every kind (sessions, app icon, screenshots) on any network. */
    private static final int DEFAULT_V = 21;
    private static int t = 0, v = DEFAULT_V;

    static void reset() { SESSIONS.clear(); UPLOADS.clear(); t = 0; v = DEFAULT_V; }

    private static Map<String, Object> session(String uuid) {
        return SESSIONS.computeIfAbsent(uuid, k -> m("session", k, "state", "unknown", "app_key", "", "opened", "", "open", null,
                "closes", new ArrayList<>(), "uploads", new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    static void register() {
        Main.route(null, "/__admin/draveza/sessions", r -> ok("sessions", new ArrayList<>(SESSIONS.values()), "uploads", UPLOADS));
        Main.route(null, "/__admin/draveza/transport", r -> {
            if (r.has("t")) t = r.i("t", 0);
            if (r.has("v")) v = r.i("v", DEFAULT_V);
            return ok("t", t, "v", v);
        });
        Main.route("POST", "/v1/apps/{app}/sessions/{uuid}/open", r -> {
            Map<String, Object> s = session(r.v("uuid"));
            s.put("app_key", r.v("app"));
            s.put("opened", dt(now()));
            s.put("open", json(r.body));
            s.put("state", "open");
            return m("syncTime", now(), "transportConst", m("t", t, "v", v), "transportMethod", m("d", r.base()));
        });
        Main.route("POST", "/v1/apps/{app}/sessions/{uuid}/close", r -> {
            Map<String, Object> s = session(r.v("uuid"));
            s.put("app_key", r.v("app"));
            ((List<Object>) s.get("closes")).add(multipart(r));
            s.put("state", "closed");
            return ok();
        });
        Main.route("POST", "/v1/sessions/{uuid}/scroll-shots", r -> {
            ((List<Object>) session(r.v("uuid")).get("uploads")).add(multipart(r));
            return ok();
        });
        Main.route("POST", "/v1/screens/info", r -> {
            UPLOADS.add(m("kind", "screen-info", "at", dt(now()), "body", json(r.body)));
            Set<Object> screens = new LinkedHashSet<>(), objects = new LinkedHashSet<>();
            for (Map<String, Object> up : UPLOADS) {
                if (!(up.get("d") instanceof Map<?, ?> d) || !(d.get("s") instanceof Map<?, ?> sc)) continue;
                if ("screens/shot".equals(up.get("kind"))) screens.add(m("a", sc.get("a"), "r", sc.get("r"), "f", sc.get("f")));
                if ("screens/object-shot".equals(up.get("kind")) && d.get("o") instanceof Map<?, ?> o)
                    objects.add(m("a", sc.get("a"), "f", sc.get("f"), "o", List.of(m("i", o.get("i")))));
            }
            return m("method", 1, "take", 3, "screenList", new ArrayList<>(screens), "screenObjectList", new ArrayList<>(objects));
        });
        for (String kind : List.of("screens/shot", "screens/object-shot", "apps/icon"))
            Main.route("POST", "/v1/" + kind, r -> {
                Map<String, Object> up = multipart(r);
                up.put("kind", kind);
                UPLOADS.add(up);
                return ok();
            });
    }

    private static Object json(String s) {
        try { return GSON.fromJson(JsonParser.parseString(s), Object.class); } catch (Exception e) { return s; }
    }

    /** The parts of a multipart body: text parts as JSON (or text), file parts by size (gzip text unpacked). */
    private static Map<String, Object> multipart(Req r) {
        Map<String, Object> out = m("at", dt(now()), "path", r.path, "bytes", r.raw.length);
        String ct = r.header("Content-Type");
        int bi = ct.indexOf("boundary=");
        if (bi < 0) { out.put("body", json(r.body)); return out; }
        byte[] boundary = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.raw;
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + boundary.length <= b.length; i++) {
            int j = 0;
            while (j < boundary.length && b[i + j] == boundary[j]) j++;
            if (j == boundary.length) { marks.add(i); i += j - 1; }
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int from = marks.get(k) + boundary.length, to = marks.get(k + 1);
            String head = new String(b, from, Math.min(to - from, 1024), StandardCharsets.ISO_8859_1);
            int hEnd = head.indexOf("\r\n\r\n");
            if (hEnd < 0) continue;
            int dataFrom = from + hEnd + 4, dataTo = Math.max(dataFrom, to - 2);
            String name = head.replaceAll("(?s).*?;\\s*name=\"([^\"]*)\".*", "$1");
            byte[] data = Arrays.copyOfRange(b, dataFrom, dataTo);
            if (!head.contains("filename=")) out.put(name, json(new String(data, StandardCharsets.UTF_8)));
            else {
                Map<String, Object> f = m("bytes", data.length);
                if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
                    try (GZIPInputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
                        List<Object> lines = new ArrayList<>();
                        for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) if (!line.isBlank()) lines.add(json(line));
                        f.put("lines", lines);
                    } catch (Exception e) { f.put("error", String.valueOf(e)); }
                }
                out.put(name, f);
            }
        }
        return out;
    }
}
