package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.melvivio.comics.google.sea.page.CoinActivitySea;
import com.melvivio.comics.google.sea.page.ComicActivitySea;
import com.melvivio.comics.google.sea.page.DailyWebtoonActivitySea;
import com.melvivio.comics.google.sea.page.FreeSaleActivity;
import com.melvivio.comics.google.sea.page.GenreActivity;
import com.melvivio.comics.google.sea.page.SearchActivitySea;
import com.melvivio.comics.google.sea.page.ShowActivitySea;
import com.melvivio.comics.google.sea.page.WebViewSeaActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.CommingSoonPopupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SEA browsing from the drawer and the SEA series page: lists, search, buying with coins or a ticket, likes. */
@RunWith(RobolectricTestRunner.class)
public class SeaBrowseTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void aWeekdayListsItsTitles() {
        Activity daily = fromDrawer(AppDriver.startApp("SEA"), R.id.ll_webtoon, DailyWebtoonActivitySea.class);
        AdapterView<?> list = daily.findViewById(R.id.listview);
        // Friday's and Saturday's lists are empty, so the week's lists count as loaded once Monday shows.
        assertTrue("the week's lists load", AppDriver.waitUntil(() -> {
            daily.findViewById(R.id.txt_mon).performClick();
            return list.getCount() > 0;
        }, 10000));
        assertEquals("Bulan Merah", ((DataBook) list.getItemAtPosition(0)).title);
        assertEquals(1, list.getCount());
        daily.findViewById(R.id.txt_wed).performClick();
        assertEquals("Pedang Api", ((DataBook) list.getItemAtPosition(0)).title);
    }

    @Test
    public void aTitleNotYetOutOpensTheComingSoonNotice() {
        Activity daily = fromDrawer(AppDriver.startApp("SEA"), R.id.ll_webtoon, DailyWebtoonActivitySea.class);
        AdapterView<?> list = daily.findViewById(R.id.listview);
        AppDriver.waitUntil(() -> list.getCount() > 0, 10000);
        daily.findViewById(R.id.txt_thu).performClick();
        assertEquals("Taman Bintang", ((DataBook) list.getItemAtPosition(0)).title);
        list.performItemClick(null, 0, 0);
        assertNotNull(AppDriver.follow(CommingSoonPopupActivity.class, 2000));
    }

    @Test
    public void aGenreTabSortsByNewest() {
        GenreActivity genre = (GenreActivity) fromDrawer(AppDriver.startApp("SEA"), R.id.ll_genre, GenreActivity.class);
        assertTrue("by likes", AppDriver.waitUntil(() -> "Bulan Merah".equals(romans(genre)), 10000));
        genre.findViewById(R.id.tv_sort_new).performClick();
        assertTrue("by newest", AppDriver.waitUntil(() -> "Taman Bintang".equals(romans(genre)), 10000));
    }

    @Test
    public void theComicsListSortsByNewest() {
        Activity comics = fromDrawer(AppDriver.startApp("SEA"), R.id.ll_comic, ComicActivitySea.class);
        AdapterView<?> grid = comics.findViewById(R.id.gridView);
        assertTrue(AppDriver.waitUntil(() -> grid.getCount() == 2, 10000));
        assertEquals("Rumah Sunyi", ((DataBookSea) grid.getItemAtPosition(0)).title_id);
        comics.findViewById(R.id.tv_sort_new).performClick();
        assertTrue(AppDriver.waitUntil(() -> "Jalan Malam".equals(((DataBookSea) grid.getItemAtPosition(0)).title_id), 10000));
    }

    @Test
    public void aFreeOrSaleItemOpensItsTitleOrItsWebPage() {
        Activity free = fromDrawer(AppDriver.startApp("SEA"), R.id.ll_free, FreeSaleActivity.class);
        AdapterView<?> list = free.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getCount() > 0, 10000));
        int last = list.getCount() - 1;
        list.performItemClick(null, 0, 0);
        Intent title = AppDriver.nextStarted();
        assertEquals(BookActivitySea.class.getName(), title.getComponent().getClassName());
        assertEquals(((DataBookSea) list.getItemAtPosition(0)).cno, title.getStringExtra("cid"));
        assertEquals("0", ((DataBookSea) list.getItemAtPosition(last)).cno);
        list.performItemClick(null, last, last);
        Intent page = AppDriver.nextStarted();
        assertEquals(WebViewSeaActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(AppDriver.admin(page.getStringExtra("url").replace(AppDriver.SERVER, "")).contains("/img/cover/202.png"));
    }

    @Test
    public void aSearchFindsTitlesByAWord() {
        Activity search = fromDrawer(AppDriver.startApp("SEA"), R.id.ll_menu_search, SearchActivitySea.class);
        AdapterView<?> list = search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.ed_search)).setText("naga");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> list.getCount() > 0, 10000));
        assertEquals(1, list.getCount());
        assertEquals("Naga Terakhir", ((DataBookSea) list.getItemAtPosition(0)).title_id);
    }

    @Test
    public void buyingAnEpisodeWithCoinsSpendsThemAndOwnsIt() {
        BookActivitySea book = openTitle("sea@example.com", "bulan");
        tapEpisode(book, "20103");
        Dialog choice = waitDialog(null);
        click(choice, R.id.btn_pay_coin);
        Dialog confirm = waitDialog(choice);
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull("the owned episode opens in the viewer", AppDriver.follow(ShowActivitySea.class, 10000));
        String me = AppDriver.admin("/__admin/user?user_no=1002");
        assertTrue(me, me.contains("\"coin\":2") && me.contains("\"owned\":[\"20103\"]"));
        assertEquals("2", CommonUtil.read(book, CODE.LOCAL_coin, ""));
    }

    @Test
    public void tooFewCoinsLeadToTheChargeScreen() {
        BookActivitySea book = openTitle("poor@example.com", "bulan");
        tapEpisode(book, "20103");
        Dialog choice = waitDialog(null);
        click(choice, R.id.btn_pay_coin);
        Dialog alert = waitDialog(choice);
        ((android.support.v7.app.AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(AppDriver.follow(CoinActivitySea.class, 2000));
        assertTrue(AppDriver.admin("/__admin/user?user_no=1003").contains("\"owned\":[]"));
    }

    @Test
    public void aTicketBuysAnEpisodeWhenTheUserHasOne() {
        AppDriver.admin("/__admin/user?user_no=1002&ad_count=1");
        BookActivitySea book = openTitle("sea@example.com", "bulan");
        tapEpisode(book, "20103");
        Dialog choice = waitDialog(null);
        click(choice, R.id.btn_pay_ticket);
        click(waitDialog(choice), R.id.btn_confirm);
        assertNotNull(AppDriver.follow(ShowActivitySea.class, 10000));
        String me = AppDriver.admin("/__admin/user?user_no=1002");
        assertTrue(me, me.contains("\"ad_count\":0") && me.contains("\"coin\":5") && me.contains("\"20103\":"));
    }

    @Test
    public void theFreeTicketBannersSendTheReaderHomeToTheTicketPromptOrTheDrawerAndSeriesPagesOpenAgain() {
        BookActivitySea book = openTitle("sea@example.com", "bulan");
        int[] banners = {R.id.iv_banner_ad_noti_id_2, R.id.iv_banner_ad_noti_id_4};
        for (int banner : banners) {
            tapEpisode(book, "20103");
            Dialog choice = waitDialog(null);
            click(choice, R.id.btn_pay_ticket);  // no ticket yet, videos left: the free-ticket dialog
            click(waitDialog(choice), banner);
            assertTrue(book.isFinishing());
            Activity home = AppDriver.launch(new Intent(book, com.melvivio.comics.google.sea.MainActivitySea.class));
            assertEquals("false", CommonUtil.read(home, CODE.IS_SHOW_AD_POPUP, "false"));
            assertEquals("false", CommonUtil.read(home, CODE.IS_SHOW_AD_POPUP_MENU, "false"));
            if (banner == R.id.iv_banner_ad_noti_id_2) {
                assertTrue("the ticket prompt", AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wifi) != null, 5000));
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                assertTrue("the drawer with its Get a ticket", home.findViewById(R.id.btn_reward_ticket).isShown());
            }
            book = (BookActivitySea) AppDriver.launch(new Intent(home, BookActivitySea.class).putExtra("cid", book.getIntent().getStringExtra("cid")));
            assertFalse("a series page opens again", book.isFinishing());
            AdapterView<?> eps = book.findViewById(R.id.listview);
            assertTrue(AppDriver.waitUntil(() -> eps.getCount() > 1, 10000));
        }
    }

    @Test
    public void aLikeRaisesTheTitlesCountOnce() {
        BookActivitySea book = openTitle("sea@example.com", "bulan");
        TextView count = book.findViewById(R.id.tv_like);
        assertEquals("90", count.getText().toString());
        book.findViewById(R.id.ll_like).performClick();
        assertTrue(AppDriver.waitUntil(() -> "91".equals(count.getText().toString()), 5000));
        assertTrue(AppDriver.admin("/__admin/user?user_no=1002").contains("\"liked_titles\":[\"201\"]"));
        BookActivitySea again = (BookActivitySea) AppDriver.launch(book.getIntent());
        TextView count2 = again.findViewById(R.id.tv_like);
        assertTrue("the count stays raised once", AppDriver.waitUntil(() -> "91".equals(count2.getText().toString()), 5000));
        again.findViewById(R.id.ll_like).performClick();
        assertTrue("a liked title's heart takes the like back", AppDriver.waitUntil(() -> "90".equals(count2.getText().toString()), 5000));
    }

    @Test
    public void theEpisodeListSortsLatestFirstAndTheFirstButtonOpensEpisodeOne() {
        BookActivitySea book = openTitle(null, "bulan");
        AdapterView<?> eps = book.findViewById(R.id.listview);
        int first = eps.getCount() - 5;
        ((android.widget.RadioButton) book.findViewById(R.id.rb_latest)).setChecked(true);
        assertEquals("20105", ((DataEpisode) eps.getItemAtPosition(first)).ep_no);
        ((android.widget.RadioButton) book.findViewById(R.id.rb_first)).setChecked(true);
        assertEquals("20101", ((DataEpisode) eps.getItemAtPosition(first)).ep_no);
        book.findViewById(R.id.btn_first).performClick();
        Activity viewer = AppDriver.follow(ShowActivitySea.class, 10000);
        assertNotNull(viewer);
        assertEquals("20101", viewer.getIntent().getStringExtra("epno"));
    }

    @Test
    public void theFavouriteTogglesOnTheServer() {
        BookActivitySea book = openTitle("sea@example.com", "bulan");
        TextView fav = book.findViewById(R.id.tv_bookmark);
        assertEquals("Sedang Berlangganan", fav.getText().toString());
        book.findViewById(R.id.ll_subscribe).performClick();
        assertTrue(AppDriver.waitUntil(() -> "+ Favorit".equals(fav.getText().toString()), 5000));
        assertTrue(AppDriver.admin("/__admin/user?user_no=1002").contains("\"bookmarks\":[]"));
        book.findViewById(R.id.ll_subscribe).performClick();
        assertTrue(AppDriver.waitUntil(() -> "Sedang Berlangganan".equals(fav.getText().toString()), 5000));
        assertTrue(AppDriver.admin("/__admin/user?user_no=1002").contains("\"bookmarks\":[\"201\"]"));
    }

    @Test
    public void anAdultTitleWarnsAndAYoungerReaderLeaves() {
        BookActivitySea book = openTitle("sea@example.com", "jalan");
        Dialog warning = waitDialog(null);
        ((android.support.v7.app.AlertDialog) warning).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppDriver.waitUntil(book::isFinishing, 2000));
    }

    // ------------------------------------------------------------------ helpers

    private static Activity fromDrawer(Activity home, int item, Class<? extends Activity> screen) {
        assertNotNull("the SEA home opens", home);
        home.findViewById(item).performClick();
        Activity a = AppDriver.follow(screen, 5000);
        assertNotNull(screen.getSimpleName() + " opens from the drawer", a);
        return a;
    }

    @Test
    public void aGenreTabKeepsItsTitlesWhenTheScreenIsRecreated() {
        GenreActivity genre = (GenreActivity) fromDrawer(AppDriver.startApp("SEA"), R.id.ll_genre, GenreActivity.class);
        assertTrue(AppDriver.waitUntil(() -> "Bulan Merah".equals(romans(genre)), 10000));
        org.robolectric.android.controller.ActivityController<GenreActivity> again =
                org.robolectric.Robolectric.buildActivity(GenreActivity.class, genre.getIntent()).setup();
        AppDriver.waitUntil(() -> false, 1000);
        again.recreate();
        android.widget.GridView grid = again.get().findViewById(R.id.gridView);
        assertTrue("the grid shows the romance titles", AppDriver.waitUntil(() -> grid.getAdapter().getCount() > 0
                && "Bulan Merah".equals(((DataBookSea) grid.getAdapter().getItem(0)).title_id), 5000));
    }

    /** The first title of the first (romance) tab's grid as it shows, or null. */
    private static String romans(GenreActivity genre) {
        if (genre.pagerAdapter == null || genre.pagerAdapter.getItem(0).getView() == null) return null;
        AdapterView<?> grid = genre.pagerAdapter.getItem(0).getView().findViewById(R.id.gridView);
        android.widget.Adapter shown = grid.getAdapter();
        return shown.getCount() == 0 ? null : ((DataBookSea) shown.getItem(0)).title_id;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    public void atItsNarrowestTheSeriesPageShowsItsWholeTitleAndEachRowsDateAndLikes() {
        BookActivitySea book = openTitle("sea@example.com", "pedang");
        AppDriver.waitUntil(() -> false, 500);
        TextView title = book.findViewById(R.id.tv_title);
        assertEquals("Pedang Api", title.getText().toString());
        android.text.Layout tl = title.getLayout();
        assertEquals("the title is not cut", 0, tl.getEllipsisCount(tl.getLineCount() - 1));
        assertTrue(tl.getLineCount() <= title.getMaxLines());
        AdapterView<?> eps = book.findViewById(R.id.listview);
        View row = eps.getChildAt(eps.getChildCount() > 1 ? 1 : 0);
        TextView date = row.findViewById(R.id.txt_update), likes = row.findViewById(R.id.tv_like_count);
        // The second row is episode 1 of 4, dated (4 - 1) weeks before the last update, 4 days ago.
        assertEquals(java.time.LocalDate.now().minusDays(25).format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd")), date.getText().toString());
        assertEquals("the date keeps to one line", 1, date.getLineCount());
        Rect rowAt = AppDriver.inWindow(row), likesAt = AppDriver.inWindow(likes);
        assertTrue("the like count ends before the price pill", likesAt.right <= AppDriver.inWindow(row.findViewById(R.id.lay_coin)).left);
        assertTrue("the like count lies inside its row", likesAt.top >= rowAt.top && likesAt.bottom <= rowAt.bottom);
    }

    /** Logs in (unless email is null), searches a word from the drawer and opens the first result's series page. */
    private static BookActivitySea openTitle(String email, String word) {
        return AppDriver.openSeaTitle(AppDriver.startApp("SEA"), email, word);
    }

    private static void tapEpisode(BookActivitySea book, String epNo) {
        AdapterView<?> eps = book.findViewById(R.id.listview);
        for (int i = 0; i < eps.getCount(); i++) {
            Object o = eps.getItemAtPosition(i);
            if (o instanceof DataEpisode && epNo.equals(((DataEpisode) o).ep_no)) {
                eps.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no episode " + epNo);
    }

    /** Waits until the latest dialog is one other than the given one and shows, and returns it. */
    private static Dialog waitDialog(Dialog other) {
        final Dialog[] d = new Dialog[1];
        assertTrue("a dialog shows", AppDriver.waitUntil(() -> {
            d[0] = ShadowDialog.getLatestDialog();
            return d[0] != null && d[0] != other && d[0].isShowing();
        }, 10000));
        return d[0];
    }

    private static void click(Dialog d, int id) {
        View v = d.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }
}
