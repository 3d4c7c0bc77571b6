package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.BookTab1Fragment;
import com.melvivio.comics.google.page.ShowActivity;
import com.melvivio.comics.google.page.MyBookActivity;
import com.melvivio.comics.google.page.MyBookTab1Fragment;
import com.melvivio.comics.google.page.MyBookTab2Fragment;
import com.melvivio.comics.google.page.MyBookTab3Fragment;
import com.melvivio.comics.google.page.SettingActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** KR library (recent, favourites with alarms, owned titles) and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class KrLibraryTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void aTitleReadShowsInRecentAndCanBeDeleted() throws IOException {
        View tab = recentTabInEditMode();
        clickItem(tab, 0);
        tab.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        assertTrue(AppDriver.waitUntil(() -> tab.findViewById(R.id.ll_empty_content).getVisibility() == View.VISIBLE, 5000));
        assertEquals("[]", user("reads"));
    }

    @Test
    public void aFavouriteShowsWithItsAlarmAndTheBellTogglesIt() throws IOException {
        Activity home = loggedInHome();
        assertEquals(0, ServerUtil.service.setNotiUpdate("106", "i").execute().body().getResult());

        home.findViewById(R.id.btn_zzim).performClick();
        Activity lib = AppDriver.follow(MyBookActivity.class, 3000);
        assertEquals(1, page(lib));
        View tab = tab(lib, MyBookTab2Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> titles(tab).contains("별의 노래") && titles(tab).contains("달빛 정원"), 5000));
        View row = row(tab, "별의 노래");
        assertEquals(R.drawable.ic_alram_on_bg_purple, icon(row));
        assertEquals(R.drawable.ic_alram_off_bg_gray, icon(row(tab, "달빛 정원")));

        row.findViewById(R.id.iv_noti).performClick();
        assertTrue(AppDriver.waitUntil(() -> icon(row(tab, "별의 노래")) == R.drawable.ic_alram_off_bg_gray, 5000));
        assertEquals("[]", user("noti"));
    }

    @Test
    public void aBoughtTitleShowsAmongOwnedOnes() throws IOException {
        Activity home = loggedInHome();
        assertEquals("0", ServerUtil.service.setPurchaseEpisode("10404", "0").execute().body().getResult());

        home.findViewById(R.id.tv_myBook).performClick();
        Activity lib = AppDriver.follow(MyBookActivity.class, 3000);
        assertEquals(0, page(lib));
        lib.findViewById(R.id.btn_tab3).performClick();
        assertEquals(2, page(lib));
        View tab = tab(lib, MyBookTab3Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> titles(tab).contains("검은 숲") && titles(tab).contains("달빛 정원"), 5000));
    }

    @Test
    public void pushOffIsStoredOnTheServerAndTheSwitchShowsIt() {
        Activity home = loggedInHome();
        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = AppDriver.follow(SettingActivity.class, 3000);
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) settings.findViewById(R.id.txt_ver)).getText().toString());
        View sw = settings.findViewById(R.id.btn_sw_push);
        assertEquals(R.drawable.sw_on, background(sw));

        sw.performClick();
        assertTrue(AppDriver.waitUntil(() -> background(sw) == R.drawable.sw_off, 5000));
        assertEquals("false", user("push_allow"));

        home.findViewById(R.id.btn_setting).performClick();
        Activity again = AppDriver.follow(SettingActivity.class, 3000);
        assertEquals(R.drawable.sw_off, background(again.findViewById(R.id.btn_sw_push)));
    }

    @Test
    public void cacheClearEmptiesTheCacheFolder() throws IOException {
        Activity home = AppDriver.startApp("KR");
        File dir = new File(home.getCacheDir(), "images");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        assertTrue(new File(dir, "a.png").createNewFile());
        assertTrue(new File(home.getCacheDir(), "b.tmp").createNewFile());

        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = AppDriver.follow(SettingActivity.class, 3000);
        settings.findViewById(R.id.btn_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.waitUntil(() -> !new File(dir, "a.png").exists(), 3000));
        assertFalse(new File(home.getCacheDir(), "b.tmp").exists());
    }

    @Test
    public void theSeriesPageBroadcastReloadsTheLibraryOnItsTab() {
        Activity home = loggedInHome();
        home.findViewById(R.id.btn_zzim).performClick();
        Activity lib = AppDriver.follow(MyBookActivity.class, 3000);
        View tab = tab(lib, MyBookTab2Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> titles(tab).contains("달빛 정원"), 5000));

        clickItem(tab, titles(tab).split("\\|").length - 1);
        Activity series = AppDriver.follow(BookActivity.class, 3000);
        assertTrue(AppDriver.waitUntil(() -> BookTab1Fragment.isbookmark, 5000));
        series.findViewById(R.id.iv_zzim).performClick();

        assertTrue(AppDriver.waitUntil(() -> {
            View t = tab(lib, MyBookTab2Fragment.class);
            return !titles(t).contains("달빛 정원") && titles(t).contains("별의 노래");
        }, 5000));
        assertEquals(1, page(lib));
    }

    @Test
    public void deletingWithNothingSelectedAsksForASelectionAndSendsNothing() {
        View tab = recentTabInEditMode();
        tab.findViewById(R.id.btn_delete).performClick();
        assertEquals("삭제할 컨텐츠를 선택해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.admin("/__admin/requests").contains("/v170/read/delete"));
        assertEquals("[102]", user("reads"));
    }

    @Test
    public void aBookUncheckedAfterSelectAllIsNoLongerSelected() {
        View tab = recentTabInEditMode();
        clickItem(tab, 0);
        tab.findViewById(R.id.cb_select_all).performClick();
        clickItem(tab, 0);   // unchecked again: nothing is selected
        tab.findViewById(R.id.btn_delete).performClick();
        assertEquals("삭제할 컨텐츠를 선택해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.admin("/__admin/requests").contains("/v170/read/delete"));
    }

    @Test
    public void ownedTitlesCanBeDeletedAndARentalShowsOnlyUntilItEnds() throws IOException {
        Activity home = loggedInHome();
        assertEquals("0", ServerUtil.service.setRentEpisode("10204").execute().body().getResult());
        home.findViewById(R.id.btn_mybook).performClick();
        Activity lib = AppDriver.follow(MyBookActivity.class, 3000);
        View tab = tab(lib, MyBookTab3Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> titles(tab).contains("철의 기사") && titles(tab).contains("달빛 정원"), 5000));

        tab.findViewById(R.id.btn_edit).performClick();
        clickItem(tab, titles(tab).split("\\|")[0].equals("달빛 정원") ? 0 : 1);
        tab.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.waitUntil(() -> "철의 기사|".equals(titles(tab)), 5000));

        AppDriver.admin("/__admin/time?advance_hours=73");   // past the 72-hour rental
        home.findViewById(R.id.btn_mybook).performClick();
        View again = tab(AppDriver.follow(MyBookActivity.class, 3000), MyBookTab3Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> again.findViewById(R.id.ll_empty_content).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void imageOptimisationOffReachesTheViewer() {
        Activity home = loggedInHome();
        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = AppDriver.follow(SettingActivity.class, 3000);
        View sw = settings.findViewById(R.id.btn_sw_data);
        assertEquals(R.drawable.sw_on, background(sw));
        openViewer(settings, "10201");
        assertTrue(viewed("10201").contains("\"opt\":\"1\""));

        sw.performClick();
        assertEquals(R.drawable.sw_off, background(sw));
        openViewer(settings, "10202");
        assertTrue(viewed("10202").contains("\"opt\":\"0\""));
    }

    @Test
    public void anUnknownPushTokenIsRegisteredAgainAndTheSettingResent() {
        Activity home = loggedInHome();
        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = AppDriver.follow(SettingActivity.class, 3000);
        AppDriver.admin("/__admin/reset");   // the server forgets the device's token

        View sw = settings.findViewById(R.id.btn_sw_push);
        sw.performClick();
        assertTrue(AppDriver.waitUntil(() -> background(sw) == R.drawable.sw_off, 5000));
        String req = AppDriver.admin("/__admin/requests");
        int first = req.indexOf("/v170/noti/all");
        assertTrue(first >= 0 && req.indexOf("/v170/token", first) > first && req.indexOf("/v170/noti/all", req.indexOf("/v170/token", first)) > 0);
        assertEquals("false", user("push_allow"));
        assertEquals("0", CommonUtil.read(settings, CODE.LOCAL_RECIEVE_PUSH, ""));
    }

    @Test
    public void aRefusedPushAnswerLeavesTheSwitchAndTheServerAsTheyWere() {
        Activity home = loggedInHome();
        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = AppDriver.follow(SettingActivity.class, 3000);
        AppDriver.admin("/__admin/refuse?path=/v170/noti/all&status=503");

        settings.findViewById(R.id.btn_sw_push).performClick();
        String failed = settings.getString(R.string.msg_fail_dataloading);
        assertTrue(AppDriver.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(R.drawable.sw_on, background(settings.findViewById(R.id.btn_sw_push)));
        assertEquals("true", user("push_allow"));
        assertEquals("1", CommonUtil.read(settings, CODE.LOCAL_RECIEVE_PUSH, "1"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the KR viewer on an episode with the extras the series page gives it, until it has asked for the episode. */
    /** Logs in, reads 10201 and opens the library's recent tab, 철의 기사 listed, in edit mode. */
    private static View recentTabInEditMode() {
        Activity home = loggedInHome();
        openViewer(home, "10201");
        home.findViewById(R.id.btn_mybook).performClick();
        Activity lib = AppDriver.follow(MyBookActivity.class, 3000);
        View tab = tab(lib, MyBookTab1Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> titles(tab).contains("철의 기사"), 5000));
        tab.findViewById(R.id.btn_edit).performClick();
        return tab;
    }

    private static void openViewer(Activity from, String epNo) {
        Intent i = new Intent(from, ShowActivity.class);
        i.putExtra("title", "");
        i.putExtra("epno", epNo);
        i.putExtra("ctype", "webtoon");
        i.putExtra("ep_show_seq", String.valueOf(Integer.parseInt(epNo.substring(3))));
        i.putExtra("ep_view_type", "01");
        AppDriver.launch(i);
        assertTrue(AppDriver.waitUntil(() -> viewed(epNo) != null, 5000));
    }

    /** The form of the last viewer request for an episode, or null. */
    private static String viewed(String epNo) {
        String req = AppDriver.admin("/__admin/requests");
        int at = req.lastIndexOf("\"ep_no\":\"" + epNo + "\"");
        if (at < 0 || req.lastIndexOf("/v1710/episode/view", at) < req.lastIndexOf("\"path\"", at)) return null;
        return req.substring(req.lastIndexOf('{', at), req.indexOf('}', at) + 1);
    }

    private static Activity loggedInHome() {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        return home;
    }

    /** The library's shown tab. */
    private static int page(Activity lib) {
        return ((android.support.v4.view.ViewPager) lib.findViewById("VP".hashCode())).getCurrentItem();
    }

    /** The root view of the library tab fragment of the given class. */
    private static View tab(Activity lib, Class<? extends Fragment> cls) {
        final View[] v = new View[1];
        AppDriver.waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) lib).getSupportFragmentManager().getFragments())
                if (cls.isInstance(f) && f.getView() != null) { v[0] = f.getView(); return true; }
            return false;
        }, 3000);
        assertNotNull(cls.getSimpleName(), v[0]);
        return v[0];
    }

    /** The titles the tab's grid shows, each row bound by the grid's adapter. */
    private static String titles(View tab) {
        StringBuilder b = new StringBuilder();
        GridView g = tab.findViewById(R.id.gridView);
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            b.append(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.txt_title)).getText()).append('|');
        return b.toString();
    }

    private static View row(View tab, String title) {
        GridView g = tab.findViewById(R.id.gridView);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View row = g.getAdapter().getView(i, null, g);
            if (title.contentEquals(((TextView) row.findViewById(R.id.txt_title)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static void clickItem(View tab, int position) {
        GridView g = tab.findViewById(R.id.gridView);
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
    }

    private static int icon(View row) {
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_noti)).getDrawable()).getCreatedFromResId();
    }

    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** A field of kr@example.com in the server's state, as its JSON text. */
    private static String user(String field) {
        String state = AppDriver.admin("/__admin/state");
        int at = state.indexOf("\"kr@example.com\"");
        int start = state.lastIndexOf('{', at);
        String u = state.substring(start);
        int f = u.indexOf("\"" + field + "\":") + field.length() + 3;
        int end = f;
        int depth = 0;
        while (end < u.length()) {
            char c = u.charAt(end);
            if (c == '[' || c == '{') depth++;
            else if (c == ']' || c == '}') { if (depth == 0) break; depth--; if (depth == 0) { end++; break; } }
            else if (c == ',' && depth == 0) break;
            end++;
        }
        return u.substring(f, end).replace("\"", "");
    }
}
