package stubserver;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Predicate;

import static stubserver.Util.*;

/**
 * All server state, in memory, started from the seed file: titles and their episodes, banners,
 * events, gifts, notices, FAQ, products, and the users with their tokens, coins, points, purchases,
 * rentals, favourites, likes, comments, gifts, recent reads and downloads. Handlers run under this
 * object's lock. Also builds the list items (DataBook, DataBookSea, DataEpisode) the app reads.
 */
final class Store {
    private static Store instance;
    private static Path seedPath;

    static Store get() { return instance; }

    // ---------------------------------------------------------------- seed shapes
    static final class Seed {
        String server_version = "v1.8.5", app_version = "1.9.1", market_url = "", force_update = "0";
        int app_version_code = 191, join_coin = 0, join_point = 0, sea_join_bonus = 10, login_point = 10, login_coin = 0, ad_daily_limit = 5;
        int term_rent = 72, term_waitfree = 72, share_point = 5;
        List<Title> titles = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        List<GiftT> gifts = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Faq> faq = new ArrayList<>();
        Map<String, List<Product>> products = new HashMap<>();
        List<PointProd> point_products = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        Map<String, Map<String, Object>> imgset = new LinkedHashMap<>();
        List<Choice> choices = new ArrayList<>();
        List<Choice> themes = new ArrayList<>();
        List<Tab> kr_genres = new ArrayList<>();
        List<String> search_tags = new ArrayList<>();
        List<UserSeed> users = new ArrayList<>();
    }

    static final class Title {
        String cno, region = "KR", title = "", title_id = "", title_en = "", ctype = "webtoon", ani_type = "02";
        String genre = "", genre_name = "", genre_name_id = "", day = "MON", state = "ing", writer = "", writer_id = "", painter = "";
        String rating = "0", desc = "", desc_id = "", pd_comment = "", pd_comment_id = "", tags = "", color = "#88aacc";
        boolean waitfree, vip, adult, isnew, bgm;
        /** Share-to-read: an owner may share the episode (KR viewer share bar). */
        boolean shareread;
        int base_likes, base_views, reg_days_ago = 30, update_days_ago = 2, ep_count = 3, free_count = 1, price = 2, rent_price = 1;
        int pages = 3, gift_tokens = 1, except = 1, term_rent, term_waitfree;
        int viewer_event_ep, viewer_event_seq, viewer_event_point;   // the episode (seq) where the viewer shows the event icon, its event seq and points
        transient List<Ep> eps = new ArrayList<>();
        transient long regDate;
    }

    static final class Ep {
        String ep_no, cno, title, title_id;
        int seq, price, rent, pages;
        boolean free, waitfree;
        long date;
        transient Title t;
    }

    static final class Banner {
        String id = "", region = "KR", btype = "main", etype = "1", title = "", title_id = "", cno = "", link = "", link_id = "", event_seq = "", bgcolor = "#cccccc";
    }

    static final class Event {
        String event_seq = "", title = "";
        List<Map<String, String>> items = new ArrayList<>();
    }

    static final class GiftT { String gift_type = "00", subject = "", cno = ""; int quantity, days = 30; }

    static final class Notice { String seq = "", region = "ALL", subject = "", subject_id = "", content = "", content_id = ""; int days_ago; }

    static final class Faq { String seq = "", cat_type = "01", subject = "", subject_id = "", content = "", content_id = ""; }

    static final class Product { String prod_id = "", prod_name = "", prod_name_id = "", amount = "", currency = "", coin_first = "", coin_first_id = ""; int coin, point, sale_percent; }

    static final class PointProd { String point_id = ""; int point, coin, bonus_coin; }

    static final class Coupon { String code = "", coupon_type = "01", ep_no = "", msg = ""; int coin; boolean point; }

    static final class Choice { String subject = "", subject_id = "", comment = "", icon = "", choice_type = "01"; List<String> cnos = new ArrayList<>(); }

    static final class Tab { String title = "", param = ""; }

    static final class UserSeed {
        String user_no, email = "", passwd = "", login_type = "", openid = "", nickname = "", country = "ID";
        int coin, point;
        List<String> owned = new ArrayList<>(), bookmarks = new ArrayList<>();
    }

    // ---------------------------------------------------------------- runtime shapes
    static final class User {
        String user_no, email = "", passwd = "", login_type = "", openid = "", oprofile = "", nickname = "", gender = "", birthday = "", country = "ID";
        String login_token = "", push_token = "", device_id = "", lastLoginDay = "";
        int loginCoinGiven;
        int coin, point, attendance, adTickets, adToday;
        String adDay = "";
        boolean pushAllow = true, joinBonus;
        final Set<String> bookmarks = new LinkedHashSet<>(), notiTitles = new LinkedHashSet<>(), waitfreeNoti = new LinkedHashSet<>(), likedTitles = new HashSet<>(), likedEps = new HashSet<>();
        final Map<String, Long> owned = new LinkedHashMap<>(), rentals = new HashMap<>(), waitfreeNext = new HashMap<>();
        final Map<String, Read> reads = new LinkedHashMap<>();
        final Set<String> libraryHidden = new HashSet<>();
        final List<Gift> gifts = new ArrayList<>();
        final List<Map<String, Object>> pays = new ArrayList<>(), spends = new ArrayList<>();
        final Map<String, Integer> giftTokensTaken = new HashMap<>();
        final Set<String> downloads = new LinkedHashSet<>();
        /** One-time rewards already taken (share points, viewer event points, coupons). */
        final Set<String> flags = new HashSet<>();
    }

    static final class Read { String cno, ep_no; long at; }

    static final class Gift { String seq, gift_type, subject, cno; int quantity; long sent, due; boolean got; }

    static final class Comment { String ep_no, user_no, user_name, text, reg_date; long at; final Set<String> likes = new HashSet<>(); }

    // ---------------------------------------------------------------- state
    Seed seed;
    String country;
    final Map<String, Title> titles = new LinkedHashMap<>();
    final Map<String, Ep> eps = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, List<Comment>> comments = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>(), sales = new HashMap<>();
    final Map<String, Map<String, Object>> payloads = new HashMap<>();
    final Set<String> orders = new HashSet<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>();
    final List<Map<String, Object>> logs = new ArrayList<>();
    final Deque<Map<String, Object>> requests = new ArrayDeque<>();
    final Map<String, String> ukeyCache = new HashMap<>();
    int nextUser = 5000, nextGift = 1, nextPayload = 1;
    private final SecureRandom rnd = new SecureRandom();

    static Path findSeed(String given) {
        if (given != null) return Path.of(given);
        for (Path p : List.of(Path.of("stubs/server/seed.json"), Path.of("seed.json"))) if (Files.exists(p)) return p;
        try {
            Path jar = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path p = jar.getParent().resolveSibling("seed.json");
            if (Files.exists(p)) return p;
        } catch (Exception ignored) { }
        return null;
    }

    static synchronized void init(Path seed, String country) throws Exception {
        seedPath = seed;
        Store s = new Store();
        String json;
        if (seed != null) json = Files.readString(seed, StandardCharsets.UTF_8);
        else try (InputStream in = Main.class.getResourceAsStream("/seed.json")) { json = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        s.seed = GSON.fromJson(json, Seed.class);
        s.country = normCountry(country);
        s.load();
        instance = s;
    }

    /** Starts again from the seed (keeps the country setting). */
    static synchronized void reset() throws Exception { init(seedPath, instance.country); }

    /** KR stays "KR"; SEA (or any SEA country) answers its ISO code, "ID" for plain "SEA". */
    static String normCountry(String c) {
        c = c == null ? "KR" : c.trim().toUpperCase(Locale.ROOT);
        return switch (c) { case "SEA", "" -> "ID"; default -> c; };
    }

    boolean seaMode() { return !"KR".equals(country); }

    private void load() {
        long now = now();
        for (Title t : seed.titles) {
            titles.put(t.cno, t);
            if (t.term_rent == 0) t.term_rent = seed.term_rent;
            if (t.term_waitfree == 0) t.term_waitfree = seed.term_waitfree;
            t.regDate = now - t.reg_days_ago * DAY;
            for (int i = 1; i <= t.ep_count; i++) {
                Ep e = new Ep();
                e.t = t;
                e.cno = t.cno;
                e.seq = i;
                e.ep_no = t.cno + String.format("%02d", i);
                e.title = i + "화";
                e.title_id = "Episode " + i;
                e.free = i <= t.free_count;
                e.price = e.free ? 0 : t.price;
                e.rent = e.free ? 0 : t.rent_price;
                e.waitfree = t.waitfree && !e.free && i <= t.ep_count - t.except;
                e.pages = t.pages;
                e.date = now - (t.update_days_ago + (long) (t.ep_count - i) * 7) * DAY;
                t.eps.add(e);
                eps.put(e.ep_no, e);
            }
        }
        for (UserSeed us : seed.users) {
            User u = newUser(us.email, us.passwd, us.login_type, us.openid);
            users.remove(u.user_no);
            u.user_no = us.user_no;
            users.put(u.user_no, u);
            u.nickname = us.nickname;
            u.country = us.country;
            u.coin = us.coin;
            u.point = us.point;
            for (String ep : us.owned) if (eps.containsKey(ep)) u.owned.put(ep, now - DAY);
            u.bookmarks.addAll(us.bookmarks);
        }
    }

    // ---------------------------------------------------------------- users and tokens
    User newUser(String email, String passwd, String loginType, String openid) {
        User u = new User();
        u.user_no = String.valueOf(nextUser++);
        u.email = email == null ? "" : email;
        u.passwd = passwd == null ? "" : passwd;
        u.login_type = loginType == null ? "" : loginType;
        u.openid = openid == null ? "" : openid;
        u.nickname = u.email.contains("@") ? u.email.substring(0, u.email.indexOf('@')) : "user" + u.user_no;
        u.coin = seed.join_coin;
        u.point = seed.join_point;
        for (GiftT g : seed.gifts) giveGift(u, g.gift_type, g.subject, g.cno, g.quantity, g.days);
        users.put(u.user_no, u);
        return u;
    }

    Gift giveGift(User u, String type, String subject, String cno, int qty, int days) {
        Gift g = new Gift();
        g.seq = String.valueOf(nextGift++);
        g.gift_type = type;
        g.subject = subject;
        g.cno = cno == null ? "" : cno;
        g.quantity = qty;
        g.sent = now();
        g.due = g.sent + days * DAY;
        u.gifts.add(g);
        return g;
    }

    String issueToken(User u) {
        if (!u.login_token.isEmpty()) tokens.remove(u.login_token);
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        u.login_token = HexFormat.of().formatHex(b);
        tokens.put(u.login_token, u.user_no);
        return u.login_token;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String no = tokens.get(token);
        return no == null ? null : users.get(no);
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && email.equalsIgnoreCase(u.email) && !u.passwd.isEmpty()) return u;
        return null;
    }

    User userByOpenid(String type, String openid) {
        for (User u : users.values()) if (!openid.isEmpty() && openid.equals(u.openid) && type.equalsIgnoreCase(u.login_type)) return u;
        return null;
    }

    /** The two literal keys the app encrypts the user number with (LoginActivity, SplashRequest). */
    static final String[] UKEY_KEYS = {"REPLACE_WITH_32_BYTE_SECRET_KEY!", "USER_NO_ENCRYPTION_KEY_PLACEHOLD"};

    /**
     * The user named by a melvivio-ukey header. The app sends AES256Cipher.AES_Encode(user_no, key):
     * accepted are Base64 of AES-256 (CBC with the key's first 16 bytes as IV, CBC with a zero IV,
     * or ECB; PKCS5 padding) under either key, and a plain user number.
     */
    User userByUkey(String ukey) {
        if (ukey == null || ukey.isBlank()) return null;
        String k = ukey.trim();
        String no = ukeyCache.get(k);
        if (no == null) {
            if (users.containsKey(k)) no = k;
            else no = decodeUkey(k);
            if (no != null) ukeyCache.put(k, no);
        }
        return no == null ? null : users.get(no);
    }

    private String decodeUkey(String k) {
        byte[] data;
        try { data = Base64.getMimeDecoder().decode(k.replace('-', '+').replace('_', '/')); } catch (Exception e) { return null; }
        for (String key : UKEY_KEYS) {
            byte[] kb = key.getBytes(StandardCharsets.UTF_8);
            for (int mode = 0; mode < 3; mode++) {
                try {
                    Cipher c = Cipher.getInstance(mode == 2 ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
                    SecretKeySpec ks = new SecretKeySpec(kb, "AES");
                    if (mode == 2) c.init(Cipher.DECRYPT_MODE, ks);
                    else c.init(Cipher.DECRYPT_MODE, ks, new IvParameterSpec(mode == 0 ? Arrays.copyOf(kb, 16) : new byte[16]));
                    String plain = new String(c.doFinal(data), StandardCharsets.UTF_8).trim();
                    if (users.containsKey(plain)) return plain;
                } catch (Exception ignored) { }
            }
        }
        return null;
    }

    /** The header value the app sends for a user (tools/aes-scheme.md: AES-256-CBC, zero IV, Base64). */
    static String encodeUkey(String userNo, String key) throws Exception {
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(kb, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(c.doFinal(userNo.getBytes(StandardCharsets.UTF_8)));
    }

    /** Daily attendance: the first login of a day gives the seed's login points (and login coins). Returns the points given. */
    int attend(User u) {
        String today = date(now());
        u.loginCoinGiven = 0;
        if (today.equals(u.lastLoginDay)) return 0;
        u.lastLoginDay = today;
        u.attendance++;
        u.loginCoinGiven = seed.login_coin;
        u.coin += seed.login_coin;
        u.point += seed.login_point;
        return seed.login_point;
    }

    boolean hasNewGift(User u) {
        for (Gift g : u.gifts) if (!g.got && g.due > now()) return true;
        return false;
    }

    // ---------------------------------------------------------------- access to episodes
    /** 1 owned, 2 rented (unexpired), 0 neither. */
    int have(User u, Ep e) {
        if (u == null) return 0;
        if (u.owned.containsKey(e.ep_no)) return 1;
        Long until = u.rentals.get(e.ep_no);
        return until != null && until > now() ? 2 : 0;
    }

    /** When the user may next read a wait-free episode of this title free (0 = now). */
    long waitfreeAt(User u, Title t) {
        if (u == null) return 0;
        long at = u.waitfreeNext.getOrDefault(t.cno, 0L);
        return at > now() ? at : 0;
    }

    boolean canRead(User u, Ep e) { return e.free || have(u, e) > 0; }

    /** "01" free, "02" wait-free, "03" paid. */
    static String viewType(Ep e) { return e.free ? "01" : e.waitfree ? "02" : "03"; }

    void rent(User u, Ep e, int hours) {
        u.rentals.put(e.ep_no, now() + hours * HOUR);
        u.libraryHidden.remove(e.cno);
    }

    void buy(User u, Ep e) {
        u.owned.put(e.ep_no, now());
        u.libraryHidden.remove(e.cno);
        sales.merge(e.cno, 1, Integer::sum);
    }

    /** Takes coins for an episode and records the spending. False when too few coins. */
    boolean spend(User u, Ep e, int coins) {
        if (u.coin < coins) return false;
        u.coin -= coins;
        u.spends.add(0, m("reg_date", date(now()), "reg_time", time(now()), "title", e.t.title + " " + e.title,
                "title_id", e.t.title_id + " " + e.title_id, "coin", String.valueOf(coins)));
        return true;
    }

    void markRead(User u, Ep e) {
        views.merge(e.cno, 1, Integer::sum);
        if (u == null) return;
        Read rd = new Read();
        rd.cno = e.cno;
        rd.ep_no = e.ep_no;
        rd.at = now();
        u.reads.remove(e.cno);
        u.reads.put(e.cno, rd);
    }

    int likes(Title t) {
        int n = t.base_likes;
        for (User u : users.values()) if (u.likedTitles.contains(t.cno)) n++;
        return n;
    }

    int epLikes(Ep e) {
        int n = 0;
        for (User u : users.values()) if (u.likedEps.contains(e.ep_no)) n++;
        return n;
    }

    /** Popularity used for rankings: likes, views, sales and favourites. */
    int score(Title t) {
        int n = likes(t) + t.base_views + views.getOrDefault(t.cno, 0) + 3 * sales.getOrDefault(t.cno, 0);
        for (User u : users.values()) if (u.bookmarks.contains(t.cno)) n += 2;
        return n;
    }

    List<Title> titles(String region, boolean adult, Predicate<Title> p) {
        List<Title> r = new ArrayList<>();
        for (Title t : titles.values()) if (t.region.equals(region) && (adult || !t.adult) && p.test(t)) r.add(t);
        return r;
    }

    List<Title> ranked(List<Title> l) {
        l.sort((a, b) -> score(b) - score(a));
        return l;
    }

    Title title(String cno) { return titles.get(cno); }

    Ep ep(String epNo) { return eps.get(epNo); }

    boolean updated(Title t) { return !t.eps.isEmpty() && t.eps.get(t.eps.size() - 1).date > now() - 7 * DAY; }

    boolean isNew(Title t) { return t.isnew || t.regDate > now() - 14 * DAY; }

    // ---------------------------------------------------------------- item builders
    static String img(Req r, String kind, String id) { return r.base() + "/img/" + kind + "/" + id + ".png"; }

    static String ctypenm(String ctype) {
        return switch (ctype) { case "comic" -> "만화"; case "anitoon" -> "애니툰"; default -> "웹툰"; };
    }

    static String abs(Req r, String link) { return link != null && link.startsWith("/") ? r.base() + link : link == null ? "" : link; }

    /** A title as DataBook (KR lists). */
    Map<String, Object> book(Req r, Title t, User u) {
        Read rd = u == null ? null : u.reads.get(t.cno);
        Map<String, Object> b = m("cno", t.cno, "contents_no", t.cno, "title", t.title, "title_id", t.title_id,
                "image_url", img(r, "cover", t.cno), "image_url_square", img(r, "square", t.cno), "ctype", t.ctype,
                "ctypenm", ctypenm(t.ctype), "isnew", isNew(t) ? "1" : "0", "isupdate", updated(t) ? "1" : "0",
                "rating", t.rating, "p_no", "p" + t.cno, "p_name", t.painter, "p_name_id", t.painter,
                "w_no", "w" + t.cno, "w_name", t.writer, "w_name_id", t.writer_id.isEmpty() ? t.writer : t.writer_id,
                "genre", t.genre_name, "genre_id", t.genre_name_id, "pd_comment", t.pd_comment, "pd_comment_id", t.pd_comment_id,
                "state", t.state, "s_state", t.state, "service_state", "end".equals(t.state) ? "05" : "01",
                "ep_text", "총 " + t.eps.size() + "화", "age", t.adult ? "19" : t.rating, "like_cnt", String.valueOf(likes(t)),
                "reg_date", date(t.regDate), "etype", "1", "rtype", "all", "bgcolor", t.color, "fluctuation", "0",
                "iswaitfree", t.waitfree ? "1" : "0", "isevent", "0", "isshareread", t.shareread ? "1" : "0",
                "read_date", rd == null ? "" : dateDot(rd.at),
                "up_noti", u != null && u.notiTitles.contains(t.cno) ? "1" : "0");
        return Models.fill("DataBook", b);
    }

    List<Map<String, Object>> books(Req r, List<Title> l, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        int rank = 1;
        for (Title t : l) {
            Map<String, Object> b = book(r, t, u);
            b.put("t_rank", String.valueOf(rank++));
            out.add(b);
        }
        return out;
    }

    /** A title as DataBookSea (SEA lists and headers). */
    Map<String, Object> bookSea(Req r, Title t, User u) {
        Read rd = u == null ? null : u.reads.get(t.cno);
        String cover = img(r, "cover", t.cno);
        Map<String, Object> b = m("cno", t.cno, "cno_id", t.cno, "contents_no", t.cno, "seq", t.cno,
                "title", t.title, "title_id", t.title_id, "title_en", t.title_en, "contents_title", t.title,
                "contents_title_id", t.title_id, "contents_title_en", t.title_en, "subject", t.title, "subject_id", t.title_id,
                "subject_en", t.title_en, "genre", t.genre_name, "genre_id", t.genre_name_id, "genre_1", t.genre,
                "writer", t.writer, "writer_id", t.writer_id, "w_name", t.writer, "w_name_id", t.writer_id, "w_name_en", t.writer_id,
                "painter", t.painter, "p_name", t.painter, "p_name_id", t.painter, "p_name_en", t.painter,
                "description", t.desc, "desc", t.desc, "desc_id", t.desc_id, "comment", t.desc, "comment_id", t.desc_id,
                "pd_comment", t.pd_comment, "pd_comment_id", t.pd_comment_id, "pd_comment_en", t.pd_comment_id,
                "isnew", isNew(t) ? "1" : "0", "isupdate", updated(t) ? "1" : "0",
                "image_url", cover, "image_url_id", cover, "image", cover, "image_id", cover, "image_en", cover,
                "title_image_url", img(r, "title", t.cno), "title_image1", img(r, "title", t.cno), "thumbnail2", img(r, "square", t.cno),
                "icon", "", "hviewer_type", "01", "viewer_type", "comic".equals(t.ctype) ? "02" : "01", "rating", t.rating,
                "isbookmark", u != null && u.bookmarks.contains(t.cno) ? "1" : "0", "ctype", t.ctype, "contents_type", t.ctype,
                "type", t.ctype, "rtype", "all", "etype", "1", "like_cnt", String.valueOf(likes(t)),
                "contents_no_like_cnt", String.valueOf(likes(t)), "is_like", u != null && u.likedTitles.contains(t.cno),
                "isread", rd == null ? "0" : "1", "read_ep", rd == null ? "" : rd.ep_no, "first_ep", t.eps.isEmpty() ? "" : t.eps.get(0).ep_no,
                "pub_day", t.day, "pub_type", "end".equals(t.state) ? "end" : "ing", "s_state", t.state, "isshare", "1",
                "language", "id", "isshowhome", "1", "p_no", "p" + t.cno, "w_no", "w" + t.cno,
                "purchase_free", t.free_count > 0 ? "1" : "0", "purchase_ep_free", String.valueOf(t.free_count));
        return Models.fill("DataBookSea", b);
    }

    List<Map<String, Object>> booksSea(Req r, List<Title> l, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Title t : l) out.add(bookSea(r, t, u));
        return out;
    }

    /** Page image URLs of an episode, comma-separated. */
    static String pages(Req r, Ep e) {
        StringJoiner j = new StringJoiner(",");
        for (int i = 1; i <= e.pages; i++) j.add(r.base() + "/img/page/" + e.ep_no + "_" + i + ".png");
        return j.toString();
    }

    /** An episode as DataEpisode, with what the user holds of it. */
    Map<String, Object> epItem(Req r, Ep e, User u) {
        Title t = e.t;
        int have = have(u, e);
        long wf = e.waitfree ? waitfreeAt(u, t) : 0;
        Long until = u == null ? null : u.rentals.get(e.ep_no);
        Ep prev = e.seq > 1 ? t.eps.get(e.seq - 2) : null, next = e.seq < t.eps.size() ? t.eps.get(e.seq) : null;
        Map<String, Object> m = m("cno", t.cno, "ep_no", e.ep_no, "ep_title", e.title, "ep_title_id", e.title_id, "ep_title_en", e.title_id,
                "ep_image_url", img(r, "ep", e.ep_no), "ep_seq", e.seq, "ep_show_seq", String.valueOf(e.seq),
                "ep_cnt", String.valueOf(t.eps.size()), "ep_rating", t.rating, "ep_price", String.valueOf(e.price),
                "ep_rent_price", String.valueOf(e.rent), "ep_update_date", dateDot(e.date), "ep_view_type", viewType(e),
                "ep_view_date", dateDot(e.date), "ep_remain_date", wf == 0 ? "" : String.valueOf((wf - now() + DAY - 1) / DAY),
                "remain_time", have == 2 ? String.valueOf(Math.max(1, (until - now()) / HOUR)) : "",
                "ishave", String.valueOf(have), "ep_ishave", String.valueOf(have), "havethis", have > 0 || e.free ? "1" : "0",
                "isrent", have == 2 ? "1" : "0", "view_type", viewType(e), "ctype", t.ctype, "ani_type", t.ani_type,
                "anitype", t.ani_type, "title", t.title, "title_id", t.title_id, "title_en", t.title_en,
                "p_name", t.painter, "p_name_id", t.painter, "w_name", t.writer, "w_name_id", t.writer_id, "writer", t.writer, "painter", t.painter,
                "isnew", e.date > now() - 7 * DAY ? "1" : "0", "isupdate", e.date > now() - 7 * DAY ? "1" : "0",
                "is_like", u != null && u.likedEps.contains(e.ep_no), "like_cnt", String.valueOf(epLikes(e)),
                "prev", prev == null ? "" : prev.ep_no, "next", next == null ? "" : next.ep_no,
                "haveprev", prev == null ? "0" : "1", "havenext", next == null ? "0" : "1",
                "prev_price", prev == null ? "0" : String.valueOf(prev.price), "next_price", next == null ? "0" : String.valueOf(next.price),
                "prev_type", prev == null ? "" : viewType(prev), "next_type", next == null ? "" : viewType(next),
                "prev_rent_price", prev == null ? "0" : String.valueOf(prev.rent), "next_rent_price", next == null ? "0" : String.valueOf(next.rent),
                "hviewer_type", "01", "viewer_type", "comic".equals(t.ctype) ? "02" : "01", "service_state", "end".equals(t.state) ? "05" : "01",
                "isbookmark", u != null && u.bookmarks.contains(t.cno) ? "01" : "00", "isshare", "1", "isbgm", t.bgm ? "1" : "0",
                "title_image1", img(r, "title", t.cno), "desc", t.desc, "desc_id", t.desc_id, "christmas_view", String.valueOf(viewerEvent(e, u)), "christmas_point", String.valueOf(viewerEvent(e, u) > 0 ? t.viewer_event_point : 0),
                "ad_type", "01");
        return Models.fill("DataEpisode", m);
    }

    /** The event seq the viewer shows for this episode while the user hasn't claimed it, else 0. */
    static int viewerEvent(Ep e, User u) {
        Title t = e.t;
        if (u == null || t.viewer_event_seq <= 0 || t.viewer_event_ep != e.seq || u.flags.contains("viewer-event:" + t.viewer_event_seq)) return 0;
        return t.viewer_event_seq;
    }

    /** The title whose episode carries the viewer event with this seq, or null. */
    Title viewerEventTitle(String seq) {
        for (Title t : seed.titles) if (t.viewer_event_seq > 0 && String.valueOf(t.viewer_event_seq).equals(seq)) return t;
        return null;
    }

    List<Map<String, Object>> epItems(Req r, Title t, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Ep e : t.eps) out.add(epItem(r, e, u));
        return out;
    }

    /** A seed banner as DataBanner. */
    static Map<String, Object> banner(Req r, Banner b, Store s) {
        Title t = s.title(b.cno);
        String image = img(r, "banner", b.id);
        return Models.fill("DataBanner", m("title", b.title, "title_id", b.title_id, "title_en", b.title_id,
                "image_url", image, "image_url_id", image, "image_url_en", image, "link", abs(r, b.link),
                "link_id", abs(r, b.link_id.isEmpty() ? b.link : b.link_id), "link_en", abs(r, b.link), "event_seq", b.event_seq,
                "event_no", b.id, "etype", b.etype, "cno", b.cno, "ctype", t == null ? "" : t.ctype,
                "ctypenm", t == null ? "" : ctypenm(t.ctype), "isnew", "0", "isupdate", "0", "ratinig", t == null ? "" : t.rating,
                "p_name", t == null ? "" : t.painter, "w_name", t == null ? "" : t.writer));
    }

    List<Banner> banners(String region, String btype) {
        List<Banner> l = new ArrayList<>();
        for (Banner b : seed.banners) if (b.region.equals(region) && b.btype.equals(btype)) l.add(b);
        return l;
    }

    // ---------------------------------------------------------------- logs
    void log(String kind, Req r) {
        Map<String, Object> e = m("kind", kind, "at", dt(now()), "path", r.path);
        e.putAll(r.form);
        logs.add(e);
    }

    void log(Req r, boolean found) {
        synchronized (requests) {
            requests.addLast(m("at", dt(now()), "method", r.method, "path", r.path, "found", found, "form", new LinkedHashMap<>(r.form)));
            while (requests.size() > 500) requests.removeFirst();
        }
    }
}
