package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** Small helpers shared by the handlers: maps, numbers, dates, JSON. */
final class Util {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DTMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DDOT = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter T = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    private Util() {}

    /** An ordered map from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** The success envelope: result 0, retcode "00" (Codes.OK). */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("result", 0, "retcode", Codes.OK, "msg", "");
        r.putAll(m(kv));
        return r;
    }

    /** A refusal: HTTP 200 with result 1 and the given retcode (one of Codes) and message. */
    static Map<String, Object> fail(String retcode, String msg, Object... kv) {
        Map<String, Object> r = m("result", 1, "retcode", retcode, "msg", msg);
        r.putAll(m(kv));
        return r;
    }

    static boolean isOk(Map<String, Object> r) {
        return Codes.OK.equals(r.get("retcode")) || Codes.OK_NEW_ACCOUNT.equals(r.get("retcode"));
    }

    static int toInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    /** Clock offset set by the admin endpoint /__admin/time (to test wait-free and rental periods). */
    static volatile long offset;

    static long now() { return System.currentTimeMillis() + offset; }

    private static LocalDateTime at(long ms) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZONE);
    }

    static String dt(long ms) { return at(ms).format(DT); }
    static String dtms(long ms) { return at(ms).format(DTMS); }
    static String date(long ms) { return at(ms).format(D); }
    static String dateDot(long ms) { return at(ms).format(DDOT); }
    static String time(long ms) { return at(ms).format(T); }

    /** Weekday token "SUN".."SAT" of a time. */
    static String weekday(long ms) {
        return new String[]{"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"}[at(ms).getDayOfWeek().getValue() - 1];
    }

    static List<String> splitList(String s) {
        List<String> r = new ArrayList<>();
        if (s == null) return r;
        for (String p : s.split("[,|]")) if (!p.isBlank()) r.add(p.trim());
        return r;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int pages(int n, int size) { return Math.max(1, (n + size - 1) / size); }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
