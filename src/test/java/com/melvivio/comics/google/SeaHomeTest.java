package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.sea.MainActivitySea;
import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.melvivio.comics.google.sea.page.CoinActivitySea;
import com.melvivio.comics.google.sea.page.ComicActivitySea;
import com.melvivio.comics.google.sea.page.DailyWebtoonActivitySea;
import com.melvivio.comics.google.sea.page.EventActivitySea;
import com.melvivio.comics.google.sea.page.FreeSaleActivity;
import com.melvivio.comics.google.sea.page.GenreActivity;
import com.melvivio.comics.google.sea.page.HelpDeskActivity;
import com.melvivio.comics.google.sea.page.MyInfoActivity;
import com.melvivio.comics.google.sea.page.NoticeActivity;
import com.melvivio.comics.google.sea.page.PointToCoinActivitySea;
import com.melvivio.comics.google.sea.page.SearchActivitySea;
import com.melvivio.comics.google.sea.page.SettingActivitySea;
import com.melvivio.comics.google.sea.page.StoreBoxActivity;
import com.melvivio.comics.google.sea.page.WebViewSeaActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SEA home (sea.MainActivitySea) and its drawer (SlideMenu): sections, events popup, tickets, attendance, sharing, back. */
@RunWith(RobolectricTestRunner.class)
public class SeaHomeTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
        MelvivioApp.ENDING_ARRAY = new ArrayList<>();
        MelvivioApp.EVENT_ARR = null;
        MelvivioApp.LOGIN_POINT = 0;
        MelvivioApp.ATTENDANCE_COUNT = 0;
    }

    @Test
    public void theHomeShowsTheServersSectionsAndATapOpensTheSeries() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home).containsAll(List.of(
                "Naga Terakhir", "Rumah Sunyi", "Romansa pilihan", "Fantasi dan aksi", "2 episode gratis", "Pemeliharaan rutin")), 5000));
        drain();
        ViewGroup webtoons = home.findViewById(R.id.ll_webtoon_content);
        webtoons.getChildAt(0).performClick();
        Intent series = AppDriver.nextStarted();
        assertEquals(BookActivitySea.class.getName(), series.getComponent().getClassName());
        assertEquals("207", series.getStringExtra("cid")); // the newest webtoon of the seed
        RecyclerView rank = home.findViewById(R.id.recycler_top_rank);
        rank.measure(0, 0);
        rank.layout(0, 0, 480, 2000);
        rank.getChildAt(0).findViewById(R.id.ll_rank_view).performClick();
        assertEquals("201", AppDriver.nextStarted().getStringExtra("cid"));
        ViewGroup banner = home.findViewById(R.id.viewPager);
        banner.getChildAt(0).performClick();
        assertEquals(BookActivitySea.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        ((ViewGroup) home.findViewById(R.id.ll_event_content)).getChildAt(0).performClick();
        Intent event = AppDriver.nextStarted();
        assertEquals(WebViewSeaActivity.class.getName(), event.getComponent().getClassName());
        assertTrue(event.getStringExtra("url").endsWith("/web/event/2.html"));
        home.findViewById(R.id.tv_more_comic).performClick();
        assertEquals(ComicActivitySea.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.ll_main_notice).performClick();
        assertEquals(NoticeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        Activity page = AppDriver.launch(series);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page).contains("Taman Bintang"), 5000));
    }

    @Test
    public void theEventsPopupShowsAfterTheStartAndOpensItsSeries() {
        AppDriver.startApp("SEA");
        Activity popup = AppDriver.follow(EventActivitySea.class, 5000);
        assertNotNull("the server has a popup event", popup);
        assertFalse(popup.isFinishing());
        ViewGroup pager = popup.findViewById(R.id.pager);
        pager.getChildAt(0).findViewById(R.id.iv_event_page).performClick();
        Intent series = AppDriver.nextStarted();
        assertEquals(BookActivitySea.class.getName(), series.getComponent().getClassName());
        assertEquals("202", series.getStringExtra("cid"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.ll_webtoon, DailyWebtoonActivitySea.class);
        entries.put(R.id.ll_comic, ComicActivitySea.class);
        entries.put(R.id.ll_genre, GenreActivity.class);
        entries.put(R.id.ll_free, FreeSaleActivity.class);
        entries.put(R.id.ll_menu_search, SearchActivitySea.class);
        entries.put(R.id.ll_menu_store, StoreBoxActivity.class);
        entries.put(R.id.ll_my_info, MyInfoActivity.class);
        entries.put(R.id.ll_charge, CoinActivitySea.class);
        entries.put(R.id.tv_charge_coin, CoinActivitySea.class);
        entries.put(R.id.ll_point_exchange, PointToCoinActivitySea.class);
        entries.put(R.id.tv_charge_free, PointToCoinActivitySea.class);
        entries.put(R.id.ll_reg_coupon, WebViewSeaActivity.class);
        entries.put(R.id.ll_help, HelpDeskActivity.class);
        entries.put(R.id.ll_setup, SettingActivitySea.class);
        entries.put(R.id.iv_side_banner, WebViewSeaActivity.class);
        drain();
        for (Map.Entry<Integer, Class<?>> e : entries.entrySet()) {
            openDrawer(home);
            home.findViewById(e.getKey()).performClick();
            Intent next = AppDriver.nextStarted();
            assertNotNull(home.getResources().getResourceEntryName(e.getKey()), next);
            assertEquals(home.getResources().getResourceEntryName(e.getKey()), e.getValue().getName(), next.getComponent().getClassName());
        }
        // another SEA screen's drawer: home goes back by finishing it
        Activity genre = AppDriver.launch(new Intent(home, GenreActivity.class));
        openDrawer(genre);
        genre.findViewById(R.id.ll_menu_home).performClick();
        assertTrue(genre.isFinishing());
    }

    @Test
    public void theDrawerLogsInAndOutAndShowsTheBalances() {
        Activity home = AppDriver.startApp("SEA");
        openDrawer(home);
        assertEquals("Silakan masuk terlebih dahulu!", text(home, R.id.txt_nav_top));
        drain();
        home.findViewById(R.id.btn_login).performClick();
        Intent login = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Login", login.getStringExtra("pageType"));
        openDrawer(home);
        home.findViewById(R.id.btn_join).performClick();
        assertEquals("Daftar", AppDriver.nextStarted().getStringExtra("pageType"));

        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        AppDriver.admin("/__admin/user?user_no=1002&coin=42&ad_count=2");
        openDrawer(home);
        assertTrue(AppDriver.waitUntil(() -> "42".equals(text(home, R.id.txt_mycoin)), 5000));
        assertEquals("20", text(home, R.id.txt_mypoint));
        assertEquals("2", text(home, R.id.tv_ticket_count));
        assertEquals("sea@example.com", text(home, R.id.txt_nav_top));

        home.findViewById(R.id.btn_logout).performClick();
        assertEquals("N", CommonUtil.read(home, CODE.LOCAL_loginYn, ""));
        openDrawer(home);
        assertEquals("Silakan masuk terlebih dahulu!", text(home, R.id.txt_nav_top));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void theControlsThatTheCodeListensToHaveASizeAndLoggedOutTheBalancesHide() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home).contains("Pemeliharaan rutin"), 5000));
        openDrawer(home);
        for (int id : new int[] {R.id.btn_ticket, R.id.btn_coin, R.id.ll_share_app, R.id.rl_share_app, R.id.ll_main_notice,
                R.id.ll_menu_home, R.id.ll_menu_store, R.id.ll_menu_search, R.id.ll_webtoon, R.id.ll_genre, R.id.ll_comic,
                R.id.ll_free, R.id.ll_my_info, R.id.ll_charge, R.id.ll_point_exchange, R.id.ll_reg_coupon, R.id.ll_help, R.id.ll_setup}) {
            View v = home.findViewById(id);
            assertTrue(home.getResources().getResourceEntryName(id), v.getWidth() > 0 && v.getHeight() > 0);
        }
        for (int id : new int[] {R.id.txt_mycoin, R.id.txt_mypoint, R.id.tv_ticket_count, R.id.btn_logout}) {
            assertFalse(home.getResources().getResourceEntryName(id), home.findViewById(id).isShown());
        }
        assertTrue(home.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void theToolbarsIconControlsCarryDistinctWordsThatTapThem() {
        Activity home = AppDriver.startApp("SEA");
        List<String> words = new ArrayList<>();
        for (int id : new int[] {R.id.ll_drawer, R.id.btn_ticket, R.id.btn_coin, R.id.btn_search}) {
            View control = home.findViewById(id);
            // The word sits in the control's group, or beside an icon in a cell the icon covers.
            ViewGroup cell = control instanceof ViewGroup ? (ViewGroup) control : (ViewGroup) control.getParent();
            android.widget.TextView word = null;
            for (int i = 0; i < cell.getChildCount(); i++)
                if (cell.getChildAt(i) instanceof android.widget.TextView) word = (android.widget.TextView) cell.getChildAt(i);
            String name = home.getResources().getResourceEntryName(id);
            assertTrue(name, word != null && word.isShown() && word.getText().length() > 0);
            assertTrue(name + " covers its word", control == cell
                    || control.getWidth() == cell.getWidth() && control.getHeight() == cell.getHeight());
            words.add(word.getText().toString());
        }
        assertEquals("[Menu, Ticket, Koin, Cari]", words.toString());
    }

    @Test
    public void loggedOutTheTicketButtonAsksForALogin() {
        Activity home = AppDriver.startApp("SEA");
        drain();
        home.findViewById(R.id.btn_ticket).performClick();
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Anda belum login~Silakan login terlebih dahulu!",
                ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        String reqs = AppDriver.admin("/__admin/requests");
        assertFalse(reqs, reqs.contains("ad/status"));
    }

    @Test
    public void theRewardTicketFlowEndsWithNoVideoReady() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        home.findViewById(R.id.btn_ticket).performClick();
        assertTrue("the ticket prompt shows", AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("Tidak dapat loading video karena jaringan bermasalah. Silakan coba lagi.", ShadowToast.getTextOfLatestToast());
        assertFalse("no ad started", AppDriver.admin("/__admin/requests").contains("ad/start"));
        assertTrue(AppDriver.admin("/__admin/state").contains("\"ad_count\":0"));
    }

    @Test
    public void aVideoWatchedToItsRewardGivesATicketThroughTheHomesListener() throws Exception {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        java.lang.reflect.Field f = com.unity3d.ads.UnityAds.class.getDeclaredField("listener");
        f.setAccessible(true);
        com.unity3d.ads.IUnityAdsListener sdk = (com.unity3d.ads.IUnityAdsListener) f.get(null);
        // A reward the server refuses (no ad was started) says why.
        sdk.onUnityAdsFinish("rewardedVideo", com.unity3d.ads.UnityAds.FinishState.COMPLETED);
        assertTrue(AppDriver.waitUntil(() -> MelvivioApp.getErrorMessage(home, "03").equals(ShadowToast.getTextOfLatestToast()), 5000));
        post("/api/application/ad/start/v1.5.3", CommonUtil.read(home, CODE.LOCAL_login_token, ""));
        // The SDK's part: the video the app started was watched to its end.
        sdk.onUnityAdsFinish("rewardedVideo", com.unity3d.ads.UnityAds.FinishState.COMPLETED);
        assertTrue(AppDriver.waitUntil(() -> "Tiket berhasil ditambahkan. (1)".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppDriver.admin("/__admin/state").contains("\"ad_count\":1"));
        assertFalse("Pokkt answered it could not start", com.melvivio.comics.google.sea.MainActivitySea.isPokktInitialised);
    }

    @Test
    public void afterTodaysVideosTheTicketButtonTellsTheDailyLimit() throws IOException {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        String token = CommonUtil.read(home, CODE.LOCAL_login_token, "");
        assertFalse("no ticket without a started ad", post("/api/application/ad/end/v1.5.3", token).contains("\"retcode\":\"00\""));
        for (int i = 0; i < 5; i++) {
            post("/api/application/ad/start/v1.5.3", token);
            assertTrue(post("/api/application/ad/end/v1.5.3", token).contains("\"ad_count\":" + (i + 1)));
        }
        home.findViewById(R.id.btn_ticket).performClick();
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Hari ini Anda telah menonton"), 5000));
        assertTrue(post("/api/application/ad/start/v1.5.3", token).contains("\"retcode\":\"72\""));
    }

    @Test
    public void aStoredAccountGetsThePointPopupAndTheAttendancePage() throws IOException {
        AppDriver.storeAccount("sea@example.com", "test1234");
        Activity home = AppDriver.startApp("SEA");
        Dialog points = ShadowDialog.getLatestDialog();
        assertNotNull("the login points popup shows", points);
        assertTrue(((android.widget.TextView) points.findViewById(R.id.tv_point1)).getText().toString().startsWith("10"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_attendance).getVisibility());
        drain();
        home.findViewById(R.id.iv_attendance).performClick();
        Intent web = AppDriver.nextStarted();
        assertEquals(WebViewSeaActivity.class.getName(), web.getComponent().getClassName());
        String page = get(web.getStringExtra("url"));
        assertTrue(page, page.contains("id=\"attendance\">1<"));
    }

    @Test
    public void shareAppOffersTheStoreLink() {
        Activity home = AppDriver.startApp("SEA");
        drain();
        home.findViewById(R.id.ll_share_app).performClick();
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
    }

    @Test
    public void backFromTheHomeRecommendsAnEndingTitleOrAsksToQuit() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.waitUntil(() -> MelvivioApp.ENDING_ARRAY.size() == 3, 5000));
        drain();
        home.onBackPressed();
        Dialog ending = ShadowDialog.getLatestDialog();
        ending.findViewById(R.id.btn_left).performClick();
        Intent series = AppDriver.nextStarted();
        assertEquals(BookActivitySea.class.getName(), series.getComponent().getClassName());
        assertTrue(List.of("201", "202", "206", "205", "203", "204").contains(series.getStringExtra("cid")));

        AppDriver.admin("/__admin/refuse?path=/api/application/ending/v1.4.6&status=503");
        MelvivioApp.ENDING_ARRAY = new ArrayList<>();
        Activity again = AppDriver.launch(new Intent(home, MainActivitySea.class));
        AppDriver.waitUntil(() -> false, 1500);
        again.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.melvivio.comics.google.widget.FinishDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------- helpers

    private static void openDrawer(Activity activity) {
        View drawer = activity.findViewById(R.id.btn_join);
        while (!(drawer.getParent() instanceof com.navdrawer.SimpleSideDrawer)) drawer = (View) drawer.getParent();
        if (drawer.getVisibility() != View.VISIBLE) activity.findViewById(R.id.ll_drawer).performClick();
        AppDriver.waitUntil(() -> false, 300);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static void drain() {
        while (AppDriver.nextStarted() != null) { }
    }

    private static String post(String path, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.SERVER + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("access_token=" + token + "&device=android&ad_type=unity").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
