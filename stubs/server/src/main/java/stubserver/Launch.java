package stubserver;

import java.util.*;

import static stubserver.Codes.*;
import static stubserver.Util.*;

/** Start path: country check, app version, push token registration, auto-login logs (server-api 4.1). */
final class Launch {
    private Launch() {}

    static void register() {
        // Country check: the SplashRequest asks it on the SEA base with no headers; the answer is this server's setting.
        Main.Handler country = r -> {
            String c = Store.get().country;
            return Models.fill("Country", ok("country", c));
        };
        Main.sea("pay/country/v1.4.0", country);
        Main.kr("pay/country/v1.4.0", country);

        Main.kr("version", r -> version(r, false));
        Main.sea("version/v1.4.0", r -> version(r, true));

        Main.kr("v170/token", r -> token(r, r.p("deviceid")));
        Main.sea("token/v1.4.6", r -> token(r, r.p("device_id")));

        Main.Handler autoLog = r -> {
            Store.get().log("autologin", r);
            return Models.fill("Default", ok());
        };
        Main.kr("autologin.log.2017020800.asp", autoLog);
        Main.sea("autologin.log.2017020800.asp", autoLog);

        // Declared by the app, never called: the running KR events as banners.
        Main.kr("noti.event.asp", r -> {
            Store s = Store.get();
            List<Object> l = new ArrayList<>();
            for (Store.Banner b : s.banners("KR", "popup")) l.add(Store.banner(r, b, s));
            return Models.fill("Result", ok("event", l));
        });
    }

    private static Object version(Req r, boolean sea) {
        Store s = Store.get();
        Store.Seed d = s.seed;
        return Models.fill("Version", ok("server_version", d.server_version, "version", d.app_version,
                "version_code", d.app_version_code, "force_update", d.force_update, "market_url", d.market_url,
                "storebox_noti_date", sea ? date(now()) : ""));
    }

    /** Registers a push token for a device (and for the user when one is known). */
    private static Object token(Req r, String deviceId) {
        Store s = Store.get();
        String token = r.p("token");
        if (token.isEmpty()) return Models.fill("Result", fail(MISSING, "token required"));
        s.pushTokens.put(token, deviceId);
        Store.User u = r.user();
        if (u != null) { u.push_token = token; u.device_id = deviceId; }
        return Models.fill("Result", ok());
    }
}
