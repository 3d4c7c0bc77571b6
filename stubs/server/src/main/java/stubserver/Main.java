package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement backend server for the comics app (a stand-in for its real servers).
 * java -jar stub-server.jar [--port 80] [--country KR|SEA|ID|MY|SG] [--seed stubs/server/seed.json]
 * KR API paths live at the root (base http://server.example/), SEA API paths under /api/application/,
 * the SEA login base at /api/users/me and /api/contents/share, web pages and /img/... images by path on any host.
 * Test endpoints under /__admin/ (see Admin).
 */
public final class Main {
    /** What a handler returns when it is not a JSON answer. */
    record Raw(int status, String type, byte[] body) {
        static Raw html(String s) { return new Raw(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, Pattern pattern, List<String> names, Handler h, boolean locked) {}

    private static final List<Route> ROUTES = new ArrayList<>();
    /** Paths that tests asked to fail (Admin /__admin/refuse), with the HTTP status to answer. */
    static final Map<String, Integer> REFUSED = new java.util.concurrent.ConcurrentHashMap<>();
    /** A version path segment such as v1.8.5 (the app's SERVER_VERSION): any dotted version matches. */
    private static final String VERSION = "v\\d+(?:\\.\\d+)+";

    /** KR API route, relative to the KR base (the root). Any method. */
    static void kr(String path, Handler h) { add(null, "/" + path, h, true); }

    /** SEA API route, relative to the SEA base /api/application/. */
    static void sea(String path, Handler h) { add(null, "/api/application/" + path, h, true); }

    /** Route on an exact path template (any method when method is null). */
    static void route(String method, String path, Handler h) { add(method, path, h, true); }

    /** Route whose handler runs without the state lock (images). */
    static void open(String path, Handler h) { add("GET", path, h, false); }

    private static void add(String method, String template, Handler h, boolean locked) {
        List<String> names = new ArrayList<>();
        StringBuilder re = new StringBuilder();
        for (String seg : template.replaceFirst("^/", "").split("/")) {
            re.append('/');
            if (seg.equals("**")) { re.append("(.*)"); names.add("rest"); }
            else if (seg.startsWith("{") && seg.endsWith("}")) {
                String n = seg.substring(1, seg.length() - 1);
                names.add(n);
                re.append(n.equals("SV") ? "(" + VERSION + ")" : "([^/]+)");
            } else if (seg.matches(VERSION)) re.append(VERSION);
            else re.append(Pattern.quote(seg));
        }
        String rx = re.toString();
        ROUTES.add(new Route(method, Pattern.compile(rx + "/?"), names, h, locked));
    }

    public static void main(String[] args) throws Exception {
        int port = 80;
        String country = "KR", seed = null, bind = "127.0.0.1";
        for (int i = 0; i < args.length - 1; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--country" -> country = args[++i];
                case "--seed" -> seed = args[++i];
                case "--bind" -> bind = args[++i];
                default -> { }
            }
        }
        Path seedPath = Store.findSeed(seed);
        Store.init(seedPath, country);
        Admin.register();
        Launch.register();
        Users.register();
        KrContent.register();
        Episodes.register();
        Shop.register();
        Social.register();
        SeaContent.register();
        Draveza.register();
        Web.register();
        Images.register();

        HttpServer server = HttpServer.create(new InetSocketAddress(bind, port), 64);
        server.createContext("/", Main::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stub server on http://" + bind + ":" + port + " country " + Store.get().country
                + " seed " + seedPath);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Integer refused = REFUSED.get(r.path);
            if (refused != null) { send(ex, refused, "text/plain", new byte[0]); return; }
            Object out = null;
            boolean found = false;
            for (Route rt : ROUTES) {
                if (rt.method != null && !rt.method.equals(r.method) && !("GET".equals(rt.method) && "HEAD".equals(r.method))) continue;
                Matcher m = rt.pattern.matcher(r.path);
                if (!m.matches()) continue;
                for (int i = 0; i < rt.names.size(); i++) r.vars.put(rt.names.get(i), Req.dec(m.group(i + 1)));
                found = true;
                if (rt.locked) { synchronized (Store.get()) { out = rt.h.handle(r); } }
                else out = rt.h.handle(r);
                break;
            }
            Store.get().log(r, found);
            if (!found) { send(ex, 404, "application/json; charset=utf-8", Util.GSON.toJson(Util.fail(Codes.NOT_HANDLED, "unknown path " + r.path)).getBytes(StandardCharsets.UTF_8)); return; }
            if (out instanceof Raw raw) send(ex, raw.status(), raw.type(), raw.body());
            else send(ex, 200, "application/json; charset=utf-8", Util.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Util.GSON.toJson(Util.fail(Codes.SERVER_ERROR, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
