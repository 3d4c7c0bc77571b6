package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.MyBookActivity;
import com.melvivio.comics.google.page.MyBookTab1Fragment;
import com.melvivio.comics.google.page.MyBookTab2Fragment;
import com.melvivio.comics.google.page.MyBookTab3Fragment;
import com.melvivio.comics.google.page.SettingActivity;
import com.melvivio.comics.google.util.ServerUtil;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** KR library (recent, favourites with alarms, owned titles) and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class KrLibraryTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void aTitleReadShowsInRecentAndCanBeDeleted() throws IOException {
        Activity home = loggedInHome();
        assertEquals(0, ServerUtil.service.getEpisodeViewer("10201", "1").execute().body().getResult());

        home.findViewById(R.id.btn_mybook).performClick();
        Activity lib = AppDriver.follow(MyBookActivity.class, 3000);
        View tab = tab(lib, MyBookTab1Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> titles(tab).contains("철의 기사"), 5000));

        tab.findViewById(R.id.btn_edit).performClick();
        clickItem(tab, 0);
        tab.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        assertTrue(AppDriver.waitUntil(() -> tab.findViewById(R.id.ll_empty_content).getVisibility() == View.VISIBLE, 5000));
        assertTrue(user("reads").equals("[]"));
    }

    @Test
    public void aFavouriteShowsWithItsAlarmAndTheBellTogglesIt() throws IOException {
        Activity home = loggedInHome();
        assertEquals(0, ServerUtil.service.setNotiUpdate("106", "i").execute().body().getResult());

        home.findViewById(R.id.btn_zzim).performClick();
        Activity lib = AppDriver.follow(MyBookActivity.class, 3000);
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
        lib.findViewById(R.id.btn_tab3).performClick();
        View tab = tab(lib, MyBookTab3Fragment.class);
        assertTrue(AppDriver.waitUntil(() -> titles(tab).contains("검은 숲") && titles(tab).contains("달빛 정원"), 5000));
    }

    @Test
    public void pushOffIsStoredOnTheServerAndTheSwitchShowsIt() {
        Activity home = loggedInHome();
        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = AppDriver.follow(SettingActivity.class, 3000);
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

    // ------------------------------------------------------------------ helpers

    private static Activity loggedInHome() {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        return home;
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
