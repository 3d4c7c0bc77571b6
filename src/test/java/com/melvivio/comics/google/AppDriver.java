package com.melvivio.comics.google;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.melvivio.comics.google.sea.page.SearchActivitySea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part under Robolectric: runs the main looper while the app's network calls finish,
 * launches the activities the app starts as the system would, and reads what a screen shows.
 */
public final class AppDriver {
    /** The replacement server (stubs/server), at the address stubs/hosts gives server.example, as the app reaches it. */
    public static final String SERVER = "http://server.example";

    private AppDriver() {}

    /**
     * Starts the app from its launcher activity, as a returning user whose device holds the storage
     * permission and who saw the tutorial, against the given country answer; returns the home screen
     * (MainActivity or sea.MainActivitySea) once it is up, or null.
     */
    public static Activity startApp(String country) {
        admin("/__admin/country?code=" + country);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.melvivio.comics.google.util.CommonUtil.write(RuntimeEnvironment.getApplication(),
                com.melvivio.comics.google.util.CODE.LOCAL_IS_CHECK, "1");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Class<? extends Activity> home = "KR".equals(country)
                ? MainActivity.class : com.melvivio.comics.google.sea.MainActivitySea.class;
        Activity a = follow(home, 15000);
        waitUntil(() -> false, 1500);
        return a;
    }

    /** Stores an e-mail account as a returning user's device holds it, for the start's auto-login. */
    public static void storeAccount(String email, String password) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.melvivio.comics.google.util.CommonUtil.write(app, com.melvivio.comics.google.util.CODE.LOCAL_id, email);
        com.melvivio.comics.google.util.CommonUtil.write(app, com.melvivio.comics.google.util.CODE.LOCAL_pw, password);
        com.melvivio.comics.google.util.CommonUtil.write(app, com.melvivio.comics.google.util.CODE.LOCAL_loginType,
                com.melvivio.comics.google.util.CODE.LOGIN_TYPE_MELVIVIO);
        com.melvivio.comics.google.util.CommonUtil.write(app, com.melvivio.comics.google.util.CODE.LOCAL_loginYn, "Y");
    }

    /**
     * Logs in with an e-mail account through the app's own login request (SplashRequest, as the
     * auto-login does), which stores what the app stores; true once logged in.
     */
    public static boolean login(Activity activity, String email, String password) {
        new com.melvivio.comics.google.restful.SplashRequest(activity).requestLoginId(email, password,
                com.melvivio.comics.google.util.CODE.LOGIN_TYPE_MELVIVIO, data -> { });
        return waitUntil(() -> "Y".equals(com.melvivio.comics.google.util.CommonUtil.read(activity,
                com.melvivio.comics.google.util.CODE.LOCAL_loginYn, "")), 10000);
    }

    /** Calls the replacement server's admin API (reset, country, user balances...). */
    public static String admin(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + pathAndQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("replacement server not reachable: " + e, e);
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; false on time-out. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** A view's bounds in its window's coordinates, where a touch reaches it. */
    public static Rect inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches the activity an intent names: created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity of the given class (skipping others) and launches it. */
    public static Activity follow(Class<? extends Activity> cls, long timeoutMs) {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        return found[0] == null ? null : launch(found[0]);
    }

    /**
     * From the SEA home: logs in (unless email is null), searches a word from the drawer and opens
     * the first result's series page, its episodes loaded.
     */
    public static BookActivitySea openSeaTitle(Activity home, String email, String word) {
        assertNotNull("the SEA home opens", home);
        if (email != null) assertTrue(login(home, email, "test1234"));
        home.findViewById(R.id.ll_menu_search).performClick();
        Activity search = follow(SearchActivitySea.class, 5000);
        assertNotNull("SearchActivitySea opens from the drawer", search);
        AdapterView<?> found = search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.ed_search)).setText(word);
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(waitUntil(() -> found.getCount() > 0, 10000));
        found.performItemClick(null, 0, 0);
        BookActivitySea book = (BookActivitySea) follow(BookActivitySea.class, 5000);
        AdapterView<?> eps = book.findViewById(R.id.listview);
        assertTrue(waitUntil(() -> eps.getCount() > 1, 10000));
        return book;
    }

    /** The texts of the shown TextViews (buttons included) of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /**
     * Draws a screen into a PNG file. Fresco starts an image's fade-in at the first frame that draws
     * it, so the screen is drawn a few frames apart, the main looper running between them, and the
     * last frame is saved.
     */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 3; frame++) {
            waitUntil(() -> false, 500);
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
