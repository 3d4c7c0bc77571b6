package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.data.DataBook;

import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.SearchActivity;
import com.melvivio.comics.google.page.WaitFreeActivity;
import com.melvivio.comics.google.page.WebtoonComicsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** KR browsing: weekday, event and genre lists, wait-free, ranking, search and the series page. */
@RunWith(RobolectricTestRunner.class)
public class KrBrowseTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    private static Activity fromHome(int tabId, Class<? extends Activity> cls) {
        Activity home = AppDriver.startApp("KR");
        assertNotNull(home);
        home.findViewById(tabId).performClick();
        Activity a = AppDriver.follow(cls, 5000);
        assertNotNull(cls.getSimpleName() + " opens", a);
        return a;
    }

    private static boolean shows(Activity a, String text) {
        return AppDriver.waitUntil(() -> AppDriver.texts(a).contains(text), 5000);
    }

    /** Scrolls a list to its end and lets it stop there, as a person's fling does. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int giftTokens() {
        return AppDriver.admin("/__admin/state").split("\"gift_type\":\"04\"", -1).length - 1;
    }

    private static int searchResults() {
        String log = AppDriver.admin("/__admin/requests");
        return log.split("v170/search/result", -1).length - 1;
    }

    @Test
    public void aWeekdayTabListsThatDaysTitles() {
        Activity a = fromHome(R.id.tv_tab1, WebtoonComicsActivity.class);
        assertTrue("the daily lists are in", shows(a, "연재"));
        a.findViewById(R.id.rl_tue).performClick();
        assertTrue(shows(a, "철의 기사"));
        assertFalse(AppDriver.texts(a).contains("달빛 정원"));
        a.findViewById(R.id.rl_mon).performClick();
        assertTrue(shows(a, "달빛 정원"));
        assertFalse(AppDriver.texts(a).contains("철의 기사"));
        a.findViewById(R.id.rl_ten).performClick();
        assertTrue(shows(a, "열흘의 약속"));
    }

    /** Taps a row of a list as a person would; the position counts the list's header rows. */
    private static void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DataBook && title.equals(((DataBook) item).title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static ViewGroup tab(Activity a, int rowId, String title) {
        ViewGroup row = a.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup t = (ViewGroup) row.getChildAt(i);
            if (title.equals(((TextView) t.findViewById(R.id.tv_title)).getText().toString())) return t;
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void theEventsTabListsTheEventBanners() {
        Activity a = fromHome(R.id.tv_tab1, WebtoonComicsActivity.class);
        assertTrue(shows(a, "연재"));
        tab(a, R.id.ll_tab, "이벤트").performClick();
        ListView banners = a.findViewById(R.id.listview_banner);
        assertTrue(AppDriver.waitUntil(() -> banners.getAdapter().getCount() == 2, 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_banner).getVisibility());
        banners.performItemClick(banners.getAdapter().getView(1, null, banners), 1, 1);
        Activity book = AppDriver.follow(BookActivity.class, 5000);
        assertNotNull("a title banner opens its series", book);
        assertEquals("102", book.getIntent().getStringExtra("cid"));
    }

    @Test
    public void theSpinnerCrossesToRanking() {
        Activity a = fromHome(R.id.tv_tab1, WebtoonComicsActivity.class);
        ((android.widget.Spinner) a.findViewById(R.id.spinner)).setSelection(3);
        assertNotNull(AppDriver.follow(RankingActivity.class, 3000));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theGenreListPagesOn() {
        Activity a = fromHome(R.id.tv_tab1, WebtoonComicsActivity.class);
        assertTrue(shows(a, "로맨스"));
        tab(a, R.id.ll_tab, "로맨스").performClick();
        ListView list = a.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 10 + 2, 5000));
        scrollToEnd(list);
        assertTrue("the second page is appended", AppDriver.waitUntil(() -> list.getAdapter().getCount() == 11 + 2, 5000));
        assertTrue(AppDriver.admin("/__admin/requests").contains("\"page\":\"2\""));
    }

    @Test
    public void theWaitFreeListShowsTheWaitFreeTitles() {
        Activity a = fromHome(R.id.tv_tab2, WaitFreeActivity.class);
        ListView list = a.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> titles(list).size() == 2, 5000));
        assertTrue(titles(list).containsAll(java.util.List.of("달빛 정원", "별의 노래")));
    }

    @Test
    public void rankingSwitchesGenre() {
        Activity a = fromHome(R.id.tv_tab3, RankingActivity.class);
        assertTrue(shows(a, "철의 기사"));
        tab(a, R.id.ll_ranking, "액션").performClick();
        ListView list = a.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1 + 1, 5000));
        assertTrue(shows(a, "철의 기사"));
        assertFalse(AppDriver.texts(a).contains("달빛 정원"));
    }

    @Test
    public void tappingTheRankingFooterOrTheSeriesHeaderOpensNothing() {
        Activity a = fromHome(R.id.tv_tab3, RankingActivity.class);
        assertTrue(shows(a, "철의 기사"));
        ListView ranking = a.findViewById(R.id.listview);
        int footer = ranking.getAdapter().getCount() - 1;
        ranking.performItemClick(ranking.getAdapter().getView(footer, null, ranking), footer, footer);
        assertNull("the footer opens no series", AppDriver.follow(BookActivity.class, 500));
        tapRow(ranking, "철의 기사");
        Activity book = AppDriver.follow(BookActivity.class, 5000);
        ListView episodes = book.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> episodes.getAdapter().getCount() > 2, 5000));
        episodes.performItemClick(episodes.getAdapter().getView(0, null, episodes), 0, 0);
        assertNull("the header opens no episode", AppDriver.follow(com.melvivio.comics.google.page.ShowActivity.class, 1000));
    }

    @Test
    public void aSearchFindsTheTitlesContainingTheWord() {
        Activity a = fromHome(R.id.btn_search, SearchActivity.class);
        assertTrue(shows(a, "기다리면무료"));
        ((EditText) a.findViewById(R.id.ed_search)).setText("기사");
        a.findViewById(R.id.btn_search).performClick();
        assertTrue(shows(a, "철의 기사"));
        assertFalse(AppDriver.texts(a).contains("달빛 정원"));
    }

    @Test
    public void aRefusedSearchSaysTheDataDidNotLoad() {
        Activity a = fromHome(R.id.btn_search, SearchActivity.class);
        assertTrue(shows(a, "기다리면무료"));
        AppDriver.admin("/__admin/refuse?path=/v170/search/result&status=503");
        ((EditText) a.findViewById(R.id.ed_search)).setText("기사");
        a.findViewById(R.id.btn_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> a.getString(R.string.msg_fail_dataloading).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(titles(a.findViewById(R.id.listview)).isEmpty());
    }

    @Test
    public void anEmptySearchAsksForAWordAndSendsNothing() {
        Activity a = fromHome(R.id.btn_search, SearchActivity.class);
        assertTrue(shows(a, "기다리면무료"));
        ((EditText) a.findViewById(R.id.ed_search)).setText("  ");
        a.findViewById(R.id.btn_search).performClick();
        AppDriver.waitUntil(() -> false, 500);
        assertEquals(a.getString(R.string.msg_empty_search_word), ShadowToast.getTextOfLatestToast());
        assertEquals(0, searchResults());
    }

    @Test
    public void theSeriesPageListsTheEpisodesWithTheirStates() {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        // the user owns episode 3 of 달빛 정원 (seed) and reads episode 4 free by waiting, which rents it
        AppDriver.admin("/v170/episode/check?user_no=1001&ep_no=10104");
        Activity book = openSeries(home, R.id.rl_mon, "달빛 정원");
        ListView list = book.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1 + 6 + 1, 5000));
        String free = book.getString(R.string.str_pay_free), owned = book.getString(R.string.str_have_episode);
        assertTrue(row(list, 1).contains(free));
        assertTrue(row(list, 2).contains(free));
        assertTrue(row(list, 3).contains(owned));
        assertTrue("rented: no price, no state", java.util.Collections.disjoint(row(list, 4), List.of(free, owned, "보기")));
        assertTrue("waiting for the next free one", row(list, 5).containsAll(List.of("3" + book.getString(R.string.str_pay_free_day1), "보기")));
        assertTrue(row(list, 6).contains("보기"));
        String share = book.getString(R.string.str_have_text1) + " 25" + book.getString(R.string.str_have_text2);
        assertTrue("the tabs have loaded", AppDriver.waitUntil(() -> AppDriver.texts(book).containsAll(List.of(share, "열흘의 약속")), 5000));
        List<String> texts = AppDriver.texts(book);
        assertTrue("the wait-free timer", texts.stream().anyMatch(t -> t.matches("\\d+시간 남음")));
        assertTrue("the owned share on the all-episodes tab", texts.contains(share));
        assertTrue("recommendations of the same genre first", texts.contains("열흘의 약속"));
        assertTrue("the share-to-read mark", row(list, 0).contains(book.getString(R.string.str_kr2_share_to_read)));
    }

    @Test
    public void aWaitFreeTitleNotYetReadShowsItsFreeTerm() {
        Activity book = openSeries(AppDriver.startApp("KR"), R.id.rl_sun, "별의 노래");
        assertTrue(shows(book, "3일마다 무료"));
        ListView list = book.findViewById(R.id.listview);
        assertTrue(row(list, 2).contains(book.getString(R.string.str_pay_free)));
    }

    @Test
    public void anEndedTitleFromTheLibraryShowsOnlyAllEpisodes() {
        AppDriver.admin("/v170/toon/purchase?user_no=1001&ep_no=10304");
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        home.findViewById(R.id.tv_myBook).performClick();
        Activity library = AppDriver.follow(com.melvivio.comics.google.page.MyBookActivity.class, 5000);
        library.findViewById(R.id.btn_tab3).performClick();
        assertTrue("the owned ended title is in the library", AppDriver.waitUntil(() -> tapGridRow(library.getWindow().getDecorView(), "웃음 공장"), 5000));
        Activity book = AppDriver.follow(BookActivity.class, 5000);
        assertNotNull(book);
        assertTrue(shows(book, book.getString(R.string.str_have_text1) + " 100" + book.getString(R.string.str_have_text2)));
        assertEquals(View.GONE, book.findViewById(R.id.ll_tab).getVisibility());
        assertEquals(1, ((android.support.v4.view.ViewPager) book.findViewById("VP".hashCode())).getAdapter().getCount());
    }

    @Test
    public void aTagChipOnTheSeriesPageSearchesThatTag() {
        Activity book = openSeries(AppDriver.startApp("KR"), R.id.rl_tue, "철의 기사");
        assertTrue(shows(book, "액션"));
        ViewGroup tags = book.findViewById(R.id.ll_tag_content1);
        assertTrue(AppDriver.waitUntil(() -> tags.getChildCount() == 2, 5000));
        tags.getChildAt(0).performClick();
        Activity search = AppDriver.follow(SearchActivity.class, 5000);
        assertTrue(shows(search, "#액션 태그"));
        assertEquals(List.of("철의 기사"), titles(search.findViewById(R.id.listview)));
    }

    @Test
    public void theShareButtonSendsTheSeriesLink() {
        Activity book = openSeries(AppDriver.startApp("KR"), R.id.rl_tue, "철의 기사");
        assertTrue(AppDriver.waitUntil(() -> ((ListView) book.findViewById(R.id.listview)).getAdapter().getCount() > 2, 5000));
        book.findViewById(R.id.btn_share).performClick();
        Intent share = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppDriver.SERVER + "/share/102", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aDeepLinkedEpisodeOpensTheSeriesAndHandsOnToTheViewer() {
        Activity home = AppDriver.startApp("KR");
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "kakaolink?cno=102&ep=10201&id=x");
        new com.melvivio.comics.google.receiver.InstallReferrerReceiver().onReceive(home.getApplicationContext(), referrer);
        Activity book = AppDriver.follow(BookActivity.class, 5000);
        assertNotNull(book);
        assertTrue(shows(book, "철의 기사"));
        Intent viewer = null;
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) viewer = i;
        assertNotNull(viewer);
        assertEquals(com.melvivio.comics.google.page.ShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("10201", viewer.getStringExtra("epno"));
    }

    @Test
    public void theSeriesPageTabsAndSelectionButtonsAreLabelledAndShown() {
        Activity book = loggedInSeriesPage();
        book.findViewById(R.id.cb_allbuy).performClick();
        for (int id : new int[] {R.id.btn_tab1, R.id.btn_tab2, R.id.btn_tab3, R.id.btn_allbuy_cancle, R.id.btn_allbuy_buy, R.id.btn_allbuy_charge}) {
            TextView b = book.findViewById(id);
            assertFalse(b.getText().toString(), b.getText().toString().matches("(?i)\\s*|tab \\d|buy all.*"));
            if (b.getVisibility() == View.VISIBLE) assertTrue(AppDriver.waitUntil(() -> b.getWidth() > 0 && b.getHeight() > 0, 3000));
        }
    }

    /** Logs in as kr@example.com and opens 철의 기사's series page once its episodes are listed. */
    private static Activity loggedInSeriesPage() {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        Activity book = openSeries(home, R.id.rl_tue, "철의 기사");
        assertTrue(AppDriver.waitUntil(() -> ((ListView) book.findViewById(R.id.listview)).getAdapter().getCount() > 2, 5000));
        return book;
    }

    private static Activity openSeries(Activity home, int dayId, String title) {
        home.findViewById(R.id.tv_tab1).performClick();
        Activity list = AppDriver.follow(WebtoonComicsActivity.class, 5000);
        assertTrue("the daily lists are in", shows(list, "연재"));
        list.findViewById(dayId).performClick();
        assertTrue(shows(list, title));
        tapRow(list.findViewById(R.id.listview), title);
        Activity book = AppDriver.follow(BookActivity.class, 5000);
        assertNotNull(book);
        return book;
    }

    /** The shown texts of one row of a list, drawn by its adapter. */
    private static List<String> row(ListView list, int position) {
        List<String> out = new ArrayList<>();
        collect(list.getAdapter().getView(position, null, list), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the row of a grid (the library's) whose texts hold the title; false when no grid shows it yet. */
    private static boolean tapGridRow(View v, String title) {
        if (v instanceof android.widget.GridView) {
            android.widget.GridView g = (android.widget.GridView) v;
            for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(g.getAdapter().getView(i, null, g), texts);
                if (texts.contains(title)) {
                    g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapGridRow(((ViewGroup) v).getChildAt(i), title)) return true;
        return false;
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DataBook) out.add(((DataBook) item).title);
        }
        return out;
    }

    @Test
    public void aFavouriteToggledOnTheSeriesPageIsKeptForTheUser() {
        Activity book = loggedInSeriesPage();
        book.findViewById(R.id.iv_zzim).performClick();
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(book.getString(R.string.msg_do_favorite)), 5000));
        assertTrue(AppDriver.admin("/__admin/state").contains("\"bookmarks\":[\"101\",\"106\",\"102\"]"));
        book.findViewById(R.id.iv_zzim).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/state").contains("\"bookmarks\":[\"101\",\"106\"]"), 5000));
    }

    @Test
    public void theUpdateAlarmToggledOnTheSeriesPageIsKeptForTheUser() {
        Activity book = loggedInSeriesPage();
        book.findViewById(R.id.iv_up_noti).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/state").contains("\"noti\":[\"102\"]"), 5000));
    }

    @Test
    public void theSeriesGiftGoesToTheGiftBoxOnce() {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        Activity book = openSeries(home, R.id.rl_mon, "달빛 정원");
        View gift = book.findViewById(R.id.ll_recieve_gift);
        assertTrue(AppDriver.waitUntil(() -> gift.getVisibility() == View.VISIBLE, 5000));
        int before = giftTokens();
        gift.performClick();
        assertTrue("the last token taken hides the button", AppDriver.waitUntil(() -> gift.getVisibility() == View.GONE, 5000));
        assertEquals(before + 1, giftTokens());
    }

    @Test
    public void theFixChargeBannerOfAVipTitleLeadsToTheSubscription() {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        Activity book = openSeries(home, R.id.rl_thu, "검은 숲");
        assertTrue(AppDriver.waitUntil(() -> book.findViewById(R.id.fl_banner_fixcharge).getVisibility() == View.VISIBLE, 5000));
        book.findViewById(R.id.iv_banner_fixcharge).performClick();
        Intent coin = AppDriver.nextStarted();
        assertEquals(com.melvivio.comics.google.page.CoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals("show_fixcharge", coin.getStringExtra("nextAction"));
    }

    @Test
    public void aLoggedOutFavouriteTapAsksToLogInAndSendsNothing() {
        Activity book = openSeries(AppDriver.startApp("KR"), R.id.rl_tue, "철의 기사");
        assertTrue(AppDriver.waitUntil(() -> ((ListView) book.findViewById(R.id.listview)).getAdapter().getCount() > 2, 5000));
        book.findViewById(R.id.iv_zzim).performClick();
        assertNotNull("the login prompt", AppDriver.follow(com.melvivio.comics.google.widget.GoLoginPopupActivity.class, 2000));
        assertFalse(AppDriver.admin("/__admin/requests").contains("bookmark/update"));
    }
}
