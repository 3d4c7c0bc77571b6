package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.BookTab1Fragment;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.CoinChargePopupActivity;
import com.melvivio.comics.google.page.ShowActivity;
import com.melvivio.comics.google.page.ShowAniActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** KR reading: the viewer, animated episodes, buying and renting with coins, sharing. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class KrReadTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void aFreeEpisodeOpensWithItsImages() {
        ShowActivity show = openEpisode("kr@example.com", "102", "webtoon", "철의 기사", "10201");
        RecyclerView list = show.actBinding.listViewRecycler;
        assertTrue("the pages and the footer are listed", AppDriver.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0, 10000));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(AppDriver.admin("/__admin/requests").contains("\"ep_no\":\"10201\",\"opt\":\"1\""));
        assertTrue("the page images are fetched from the server", showImages(show, "/img/page/10201_1.png"));
        View page = list.getChildAt(0).findViewById(R.id.draweeview);
        assertTrue("the first page is drawn from the fetched image", AppDriver.waitUntil(() -> {
            android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            page.draw(new android.graphics.Canvas(bm)); // the image fades in over the draws
            return android.graphics.Color.alpha(bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2)) == 255;
        }, 10000));
    }

    @Test
    public void buyingSpendsThePriceOnceAndOpensTheEpisode() {
        ShowActivity show = openEpisode("kr@example.com", "102", "webtoon", "철의 기사", "10203");
        Dialog dialog = tapNextAndGetDialog(show);
        tap(dialog.findViewById(R.id.have_single).findViewById(R.id.rb));
        tap(dialog.findViewById(R.id.btn_confirm));
        assertTrue("the bought episode opens", AppDriver.waitUntil(() -> viewed("10204") == 1, 10000));
        JsonObject u = user("1001");
        assertEquals(18, u.get("coin").getAsInt());
        assertTrue(u.get("owned").toString().contains("10204"));

        tap(show.actBinding.layLeft);
        AppDriver.waitUntil(() -> viewed("10203") == 2, 10000);
        tap(show.actBinding.layRight);
        assertTrue("a second open reads without a dialog", AppDriver.waitUntil(() -> viewed("10204") == 2, 10000));
        assertEquals(18, user("1001").get("coin").getAsInt());
    }

    @Test
    public void rentingGivesAccessForTheRentalPeriodOnly() {
        ShowActivity show = openEpisode("kr@example.com", "102", "webtoon", "철의 기사", "10203");
        Dialog dialog = tapNextAndGetDialog(show);
        assertTrue("rent is the default choice", ((android.widget.RadioButton) dialog.findViewById(R.id.rent_single)
                .findViewById(R.id.rb)).isChecked());
        tap(dialog.findViewById(R.id.btn_confirm));
        assertTrue(AppDriver.waitUntil(() -> viewed("10204") == 1, 10000));
        JsonObject u = user("1001");
        assertEquals(19, u.get("coin").getAsInt());
        assertTrue(u.getAsJsonObject("rentals").has("10204"));

        AppDriver.admin("/__admin/time?advance_hours=73");
        tap(show.actBinding.layLeft);
        AppDriver.waitUntil(() -> viewed("10203") == 2, 10000);
        Dialog again = tapNextAndGetDialog(show);
        assertTrue("after the rental period the episode must be bought or rented again", again.isShowing());
        assertEquals(1, viewed("10204"));
    }

    @Test
    public void buyingWithTooFewCoinsLeadsToTheChargeScreen() {
        Activity book = seriesAs("poor@example.com", "102", "webtoon", "철의 기사");
        tapEpisode(book, "10204");
        Activity popup = AppDriver.follow(CoinChargePopupActivity.class, 10000);
        assertNotNull("the coin charge popup opens", popup);
        tap(popup.findViewById(R.id.fl_have_single));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_charge));
        Intent charge = AppDriver.nextStarted();
        assertEquals(CoinActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("redirect", charge.getStringExtra("callType"));
        assertEquals(0, user("1003").get("coin").getAsInt());
    }

    @Test
    public void inTheViewerTooFewCoinsOpenTheChargePopupAndTheShopOffersThePackageItNames() {
        ShowActivity show = openEpisode("poor@example.com", "102", "webtoon", "철의 기사", "10203");
        tap(show.actBinding.layRight);
        Activity popup = AppDriver.follow(CoinChargePopupActivity.class, 10000);
        assertNotNull("the coin charge popup opens", popup);
        assertEquals("not a wait-free title", View.GONE, popup.findViewById(R.id.ll_term_wait_free).getVisibility());
        tap(popup.findViewById(R.id.fl_have_single));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_charge));
        Activity shop = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(shop).contains("11냥"), 5000));
    }

    @Test
    public void anAnimatedEpisodeStartsItsPlayer() {
        Activity book = seriesAs("kr@example.com", "108", "anitoon", "바람의 노래");
        tapEpisode(book, "10801");
        ShowAniActivity ani = (ShowAniActivity) AppDriver.follow(ShowAniActivity.class, 10000);
        assertNotNull(ani);
        assertTrue("the stream is prepared", AppDriver.waitUntil(() -> ani.videoSource != null, 10000));
        assertEquals(View.VISIBLE, ani.findViewById(R.id.videoView).getVisibility());
        Object player = ReflectionHelpers.getField(ani, "exoPlayer");
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(player, "getPlayWhenReady"));
    }

    @Test
    public void aShareRecordsTheShareOnTheServer() {
        ShowActivity show = openEpisode("kr@example.com", "101", "webtoon", "달빛 정원", "10103");
        assertTrue("an owned share-to-read episode shows the share bar",
                AppDriver.waitUntil(() -> show.isShareViewEnable && show.actBinding.rlShareView.getVisibility() == View.VISIBLE, 10000));
        int points = user("1001").get("point").getAsInt();
        tap(show.actBinding.actionUrl);
        assertTrue(AppDriver.waitUntil(() -> user("1001").get("shares").toString().contains("shared:10103:08"), 10000));
        assertEquals("the first share of an episode gives the share points", points + 5, user("1001").get("point").getAsInt());
        ClipboardManager cb = (ClipboardManager) show.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cb.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/101/10103"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void theShareButtonStaysClearOfTheBottomBarsButtons() {
        ShowActivity show = openEpisode("kr@example.com", "101", "webtoon", "달빛 정원", "10103");
        assertTrue(AppDriver.waitUntil(() -> show.isShareViewEnable, 10000));
        if (!show.actBinding.toolbar.isShown()) show.toggleToolBar();
        View share = show.actBinding.btnFloatingMenu;
        assertTrue(AppDriver.waitUntil(() -> share.isShown() && share.getHeight() > 0 && show.actBinding.layBottom.isShown(), 5000));
        for (View v : new View[] {show.actBinding.layLeft, show.actBinding.layRight, show.actBinding.rlComment, show.actBinding.ivEpList})
            assertFalse(v.getResources().getResourceEntryName(v.getId()) + " is covered", Rect.intersects(AppDriver.inWindow(share), AppDriver.inWindow(v)));
        tap(share);   // the opened share menu stands above the button, its entries below the top bar
        int topBar = AppDriver.inWindow(show.actBinding.showAppbar).bottom;
        for (View v : new View[] {show.actBinding.actionUrl, show.actBinding.actionBand, show.actBinding.actionNaver, show.actBinding.actionTwitter,
                show.actBinding.actionFacebook, show.actBinding.actionKstroy, show.actBinding.actionKakako})
            assertTrue(v.getResources().getResourceEntryName(v.getId()) + " is under the top bar", AppDriver.waitUntil(() -> v.isShown() && AppDriver.inWindow(v).top >= topBar, 2000));
    }

    @Test
    public void theChargePopupCountsTheHoursToTheNextTicketAndNamesTheFirstEpisodeTicketsSkip() {
        Activity book = seriesAs("poor@example.com", "106", "webtoon", "별의 노래");
        tapEpisode(book, "10602");   // the wait-free ticket of 별의 노래 (episodes 2-4; 5 is the latest)
        assertNotNull(AppDriver.follow(ShowActivity.class, 10000));
        tapEpisode(book, "10603");
        Activity popup = AppDriver.follow(CoinChargePopupActivity.class, 10000);
        assertNotNull("too few coins open the charge popup", popup);
        String remain = ((TextView) popup.findViewById(R.id.tv_remain_time)).getText().toString();
        assertTrue(remain, remain.matches("신규 대여권 생성 : \\d+시간 남음"));
        tap(popup.findViewById(R.id.btn_question));
        String notice = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice3)).getText().toString();
        assertTrue(notice, notice.startsWith("5화부터는"));
    }

    @Test
    public void aSharedEpisodeLinkOpensTheEpisodesPage() {
        ShowActivity show = openEpisode("kr@example.com", "101", "webtoon", "달빛 정원", "10103");
        AppDriver.waitUntil(() -> show.isShareViewEnable, 10000);
        tap(show.actBinding.actionUrl);
        ClipboardManager cb = (ClipboardManager) show.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppDriver.waitUntil(() -> cb.getPrimaryClip() != null, 10000));
        String link = cb.getPrimaryClip().getItemAt(0).getText().toString();
        String page = AppDriver.admin(link.replace(AppDriver.SERVER, "")); // throws unless 200
        assertTrue(page, page.contains("<h2>달빛 정원</h2>") && page.contains("<h3 id=\"episode\">3화</h3>"));
    }

    @Test
    public void aSelectionOfEpisodesIsBoughtAtOnce() {
        Activity book = seriesAs("kr@example.com", "102", "webtoon", "철의 기사");
        View header = episodeList(book).getRootView();
        tap(header.findViewById(R.id.cb_allbuy));
        assertEquals("the selection bar shows", View.VISIBLE, header.findViewById(R.id.ll_allbuy_top).getVisibility());
        tap(header.findViewById(R.id.btn_allbuy_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.rb_have));
        tap(dialog.findViewById(R.id.btn_confirm));
        assertNotNull("the first bought episode opens", AppDriver.follow(ShowActivity.class, 10000));
        JsonObject u = user("1001");
        assertEquals("the two episodes cost their price once", 16, u.get("coin").getAsInt());
        assertTrue(u.get("owned").toString().contains("10204") && u.get("owned").toString().contains("10205"));
    }

    @Test
    public void aWebAnimatedEpisodeOpensItsLinkInTheWebView() {
        Activity book = seriesAs("kr@example.com", "160", "anitoon", "숲의 소리");
        tapEpisode(book, "16001");
        ShowAniActivity ani = (ShowAniActivity) AppDriver.follow(ShowAniActivity.class, 10000);
        assertNotNull(ani);
        android.webkit.WebView web = ani.findViewById(R.id.webView);
        assertTrue("the embedded player's link is loaded", AppDriver.waitUntil(() -> String.valueOf(
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).endsWith("/web/ani/16001.html"), 10000));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, ani.findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void theAutoscrollPopupHandsItsSpeedBackToTheViewer() {
        ShowActivity show = openEpisode("kr@example.com", "102", "webtoon", "철의 기사", "10201");
        tap(show.actBinding.ivAutoscroll);
        Activity popup = AppDriver.follow(com.melvivio.comics.google.widget.GoAutoScrollPopupActivity.class, 10000);
        assertNotNull("the speed popup opens", popup);
        tap(popup.findViewById(R.id.autoscroll_2x));
        assertTrue(popup.isFinishing());
        android.app.Instrumentation in = ReflectionHelpers.getField(show, "mInstrumentation");
        in.callActivityOnPause(show);
        in.callActivityOnResume(show); // the viewer comes back when the popup closes
        RecyclerView list = show.actBinding.listViewRecycler;
        assertTrue("the viewer scrolls by itself", AppDriver.waitUntil(() -> list.computeVerticalScrollOffset() > 0, 10000));
        assertEquals(35, (int) ReflectionHelpers.<Integer>getField(show, "heightToScroll"));
        assertEquals(0, MelvivioApp.autoscroll);
    }

    @Test
    public void theFavouriteAndUpdateAlarmButtonsAreKeptOnTheServer() {
        ShowActivity show = openEpisode("kr@example.com", "102", "webtoon", "철의 기사", "10201");
        tap(show.actBinding.ivZzim);
        assertTrue(AppDriver.waitUntil(() -> user("1001").get("bookmarks").toString().contains("\"102\""), 10000));
        tap(show.actBinding.ivUpNoti);
        assertTrue(AppDriver.waitUntil(() -> user("1001").get("noti").toString().contains("\"102\""), 10000));
        tap(show.actBinding.ivZzim);
        assertTrue("a second tap removes the favourite", AppDriver.waitUntil(
                () -> !user("1001").get("bookmarks").toString().contains("\"102\""), 10000));
        assertTrue(user("1001").get("noti").toString().contains("\"102\""));
        // closing the viewer lets go of its footer's buttons
        show.actBinding.listViewRecycler.scrollToPosition(show.actBinding.listViewRecycler.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.waitUntil(() -> com.melvivio.comics.google.adapter.ShowListImageRecyclerAdapter.zzimButton != null, 5000));
        ReflectionHelpers.<android.app.Instrumentation>getField(show, "mInstrumentation").callActivityOnDestroy(show);
        assertNull(com.melvivio.comics.google.adapter.ShowListImageRecyclerAdapter.zzimButton);
    }

    @Test
    public void anEpisodeWithMusicPlaysItOnTheBgmButton() {
        ShowActivity show = openEpisode("kr@example.com", "161", "webtoon", "밤의 선율", "16101");
        assertTrue("the BGM button shows", AppDriver.waitUntil(() -> show.actBinding.ivBgm.getVisibility() == View.VISIBLE, 10000));
        assertTrue(ReflectionHelpers.<String>getField(show, "bgm_url").endsWith("/media/bgm/161.mp3"));
        Object player = ReflectionHelpers.getField(show, "exoPlayer");
        assertTrue(!ReflectionHelpers.<Boolean>callInstanceMethod(player, "getPlayWhenReady"));
        tap(show.actBinding.ivBgm);
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(player, "getPlayWhenReady"));
        tap(show.actBinding.ivBgm);
        assertTrue(!ReflectionHelpers.<Boolean>callInstanceMethod(player, "getPlayWhenReady"));
    }

    @Test
    public void theRotateMenuLocksAndFreesTheOrientation() {
        ShowActivity show = openEpisode("kr@example.com", "102", "webtoon", "철의 기사", "10201");
        android.view.Menu menu = ReflectionHelpers.getField(show, "menu");
        assertNotNull("the viewer's menu is made", menu);
        menu.performIdentifierAction(R.id.item_rotate, 0);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, show.getRequestedOrientation());
        assertEquals(show.getString(R.string.str_auto_rotate_on), menu.findItem(R.id.item_rotate).getTitle().toString());
        menu.performIdentifierAction(R.id.item_rotate, 0);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, show.getRequestedOrientation());
    }

    @Test
    public void aFooterBannerOpensItsSeries() {
        ShowActivity show = openEpisode("kr@example.com", "102", "webtoon", "철의 기사", "10201");
        RecyclerView list = show.actBinding.listViewRecycler;
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 10000));
        list.scrollToPosition(4);
        View[] banner = new View[1];
        assertTrue("the footer shows the recommended series", AppDriver.waitUntil(() -> {
            for (int k = 0; k < list.getChildCount(); k++) {
                android.view.ViewGroup pager = list.getChildAt(k).findViewById(R.id.pager_banner);
                for (int c = 0; pager != null && c < pager.getChildCount(); c++) // the page shown first
                    if (ReflectionHelpers.<Integer>getField(pager.getChildAt(c).getLayoutParams(), "position") == 0)
                        banner[0] = pager.getChildAt(c).findViewById(R.id.iv_main);
            }
            return banner[0] != null;
        }, 10000));
        String cno = ShowActivity.listRecommend.get(0).cno;
        tap(banner[0]);
        Intent book = AppDriver.nextStarted();
        assertNotNull(book);
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(cno, book.getStringExtra("cid"));
    }

    @Test
    public void theSeriesPageAndViewerControlsCarryTheirWordsAndHaveASize() {
        Activity book = seriesAs("kr@example.com", "102", "webtoon", "철의 기사");
        for (int id : new int[] {R.id.iv_up_noti, R.id.iv_zzim, R.id.btn_share}) assertWordOn(book.findViewById(id));
        tapEpisode(book, "10201");
        ShowActivity show = (ShowActivity) AppDriver.follow(ShowActivity.class, 10000);
        assertNotNull(show);
        AppDriver.waitUntil(() -> viewed("10201") == 1, 10000);
        show.toggleToolBar();
        for (View v : new View[] {show.actBinding.ivUpNoti, show.actBinding.ivZzim, show.actBinding.ivAutoscroll,
                show.actBinding.ivEpList, show.actBinding.ivComment}) assertWordOn(v);
        assertEquals("a hidden control's word hides with it", View.GONE, show.actBinding.ivBgm.getVisibility());
        assertTrue(wordOn(show.actBinding.ivBgm).getWidth() == 0);
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app as a logged-in user and opens a series page, waiting for its episode list. */
    private static Activity seriesAs(String email, String cno, String ctype, String title) {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, email, "test1234"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class);
        i.putExtra("cid", cno);
        i.putExtra("ctype", ctype);
        i.putExtra("title", title);
        Activity book = AppDriver.launch(i);
        assertTrue("the episode list loads", AppDriver.waitUntil(() -> episodeList(book) != null
                && episodeList(book).getCount() > episodeList(book).getHeaderViewsCount(), 10000));
        return book;
    }

    /** Opens an episode from its series page's list, as a reader taps it, and returns the viewer. */
    private static ShowActivity openEpisode(String email, String cno, String ctype, String title, String epNo) {
        Activity book = seriesAs(email, cno, ctype, title);
        tapEpisode(book, epNo);
        ShowActivity show = (ShowActivity) AppDriver.follow(ShowActivity.class, 10000);
        assertNotNull("the viewer opens", show);
        assertTrue(AppDriver.waitUntil(() -> viewed(epNo) == 1, 10000));
        return show;
    }

    /** The word laid on an icon-only control: a shown text inside the control's bounds, beside it in its group. */
    private static TextView wordOn(View icon) {
        android.view.ViewGroup g = (android.view.ViewGroup) icon.getParent();
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof TextView && g.getChildAt(i).getId() == View.NO_ID) return (TextView) g.getChildAt(i);
        throw new AssertionError("no word beside " + icon);
    }

    private static void assertWordOn(View icon) {
        String name = icon.getResources().getResourceEntryName(icon.getId());
        assertTrue(name + " is drawn", AppDriver.waitUntil(() -> icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0, 5000));
        TextView word = wordOn(icon);
        assertTrue(name + " has a word", word.isShown() && word.getText().toString().trim().length() > 0);
        assertTrue(name + "'s word lies on it", word.getWidth() > 0 && word.getLeft() >= icon.getLeft() - 1
                && word.getRight() <= icon.getRight() + 1 && word.getBottom() <= icon.getBottom() + 1);
    }

    private static ListView episodeList(Activity book) {
        for (Fragment f : ((FragmentActivity) book).getSupportFragmentManager().getFragments()) {
            if (f instanceof BookTab1Fragment && f.getView() != null) return f.getView().findViewById(R.id.listview);
        }
        return null;
    }

    /** Taps an episode row of BookTab1Fragment's list (its click checks the episode and opens it). */
    private static void tapEpisode(Activity book, String epNo) {
        ListView list = episodeList(book);
        for (int pos = list.getHeaderViewsCount(); pos < list.getCount(); pos++) {
            Object item = list.getAdapter().getItem(pos);
            if (item instanceof DataEpisode && epNo.equals(((DataEpisode) item).ep_no)) {
                list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
                return;
            }
        }
        throw new AssertionError("no episode " + epNo + " in the list");
    }

    /** Taps the viewer's next-episode button and returns the purchase dialog it opens. */
    private static Dialog tapNextAndGetDialog(ShowActivity show) {
        tap(show.actBinding.layRight);
        assertTrue("the purchase dialog opens", AppDriver.waitUntil(() -> show.dialog != null && show.dialog.isShowing(), 10000));
        return show.dialog;
    }

    private static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        AppDriver.waitUntil(() -> false, 300);
    }

    /** How many times the viewer asked the server for an episode. */
    private static int viewed(String epNo) {
        int n = 0;
        for (com.google.gson.JsonElement e : new JsonParser().parse(AppDriver.admin("/__admin/requests"))
                .getAsJsonObject().getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("path").getAsString().equals("/v1710/episode/view")
                    && epNo.equals(r.getAsJsonObject("form").has("ep_no") ? r.getAsJsonObject("form").get("ep_no").getAsString() : "")) n++;
        }
        return n;
    }

    private static JsonObject user(String userNo) {
        return new JsonParser().parse(AppDriver.admin("/__admin/user?user_no=" + userNo)).getAsJsonObject().getAsJsonObject("user");
    }

    /**
     * Robolectric reports every activity window as GONE (ViewRootImpl.mAppVisible stays false), so
     * Fresco's DraweeHolder never sees its drawable shown and submits no request. This shows the
     * bound rows' drawables as a visible window would, then waits for the server to serve the image.
     */
    private static boolean showImages(ShowActivity show, String path) {
        RecyclerView list = show.actBinding.listViewRecycler;
        for (int k = 0; k < list.getChildCount(); k++) {
            View d = list.getChildAt(k).findViewById(R.id.draweeview);
            if (d instanceof DraweeView) ((DraweeView<?>) d).getTopLevelDrawable().setVisible(true, false);
        }
        return AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("\"path\":\"" + path + "\""), 10000);
    }
}
