package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvivio.comics.google.data.DataImageSet;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.EventActivity;
import com.melvivio.comics.google.page.EventDetailActivity;
import com.melvivio.comics.google.page.GiftBoxActivity;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.page.MyBookActivity;
import com.melvivio.comics.google.page.PointToCoinActivity;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.SettingActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.page.WebViewCsActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.FinishDialog;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The KR home: lists and banners, banner targets, event popup and detail, drawer, exit, login bonus. */
@RunWith(RobolectricTestRunner.class)
public class KrHomeTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
        // A new process: the app's statics as they start (the JVM keeps them between tests).
        MelvivioApp.ENDING_POPUP_OBJECT = new DataImageSet();
        MelvivioApp.BONUS_COIN_POPUP_OBJECT = new DataImageSet();
        MelvivioApp.EVENT_ARR = new ArrayList<>();
        MelvivioApp.LOGIN_COIN = 0;
        MelvivioApp.LOGIN_POINT = 0;
        MelvivioApp.IS_GET_NEW_GIFT = false;
    }

    @Test
    public void theHomeShowsTheServersListsBannersAndRemoteConfig() throws Exception {
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        JSONObject main = new JSONObject(AppDriver.admin("/v170/main?showadult=0"));
        List<String> texts = AppDriver.texts(home);
        for (String k : new String[] {"user_update", "waitfree10", "toon_new", "choice01"})
            assertTrue(k, texts.contains(main.getJSONArray(k).getJSONObject(0).getString("title")));
        assertTrue(texts.contains(main.getString("choice01_subject")));
        assertTrue(texts.contains(main.getString("choice03_comment")));
        assertEquals(main.getJSONArray("event").length(), ((ViewGroup) home.findViewById(R.id.lay_event)).getChildCount());
        RecyclerView rank = home.findViewById(R.id.list_top_rank);
        assertEquals(5, rank.getAdapter().getItemCount()); // the top five of the server's ranking
        rank.getChildAt(0).findViewById(R.id.ll_rank_view).performClick();
        assertEquals(main.getJSONArray("ranking").getJSONObject(0).getString("cno"), started(BookActivity.class).getStringExtra("cid"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_floating).getVisibility());
        assertEquals(View.VISIBLE, home.actBinding.sideNavLayout.ivSideBanner.getVisibility());
        assertEquals("http://server.example/img/kr_fixcharge_img_coin.png", MelvivioApp.KR_FIXCHARGE_IMG_COIN);
        assertTrue(CommonUtil.read(home, CODE.SPLASH_URL, "").startsWith("http://server.example/img/kr_splash"));
        assertEquals("http://server.example/img/kr_pop_finish.png", MelvivioApp.KR_POP_FINISH);
    }

    @Test
    public void pullToRefreshAsksTheServerForTheHomeAgain() throws Exception {
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        int before = count("/v170/main");
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        home.actBinding.swipeLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(home.actBinding.swipeLayout)).onRefresh();
        assertTrue(AppDriver.waitUntil(() -> !home.actBinding.swipeLayout.isRefreshing(), 5000));
        assertEquals(before + 1, count("/v170/main"));
        assertTrue(AppDriver.texts(home).contains("편안한 일상"));
    }

    @Test
    public void eachKindOfBannerTargetOpensItsScreen() {
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        drain();
        ViewPager pager = home.actBinding.pagerBanner;
        pager.setCurrentItem(1);
        AppDriver.waitUntil(() -> pager.getChildCount() >= 3, 2000);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.iv_main).performClick();
            opened.add(drain().get(0).getComponent().getClassName());
        }
        assertEquals(Set.of(BookActivity.class.getName(), EventDetailActivity.class.getName(),
                GoLoginPopupActivity.class.getName()), opened); // title, event, coin shop (logged out)
        home.findViewById(R.id.iv_floating).performClick(); // floating: coin shop, logged out
        assertNotNull(started(GoLoginPopupActivity.class));
        home.actBinding.sideNavLayout.ivSideBanner.performClick(); // side: its web page
        assertEquals("http://server.example/web/event/1.html", started(WebViewActivity.class).getStringExtra("url"));
        ((ViewGroup) home.findViewById(R.id.lay_event)).getChildAt(1).performClick(); // event list: ranking
        assertNotNull(started(RankingActivity.class));
    }

    @Test
    public void popupBannersOpenTheEventPopupAndAnEventItsDetailList() {
        AppDriver.startApp("KR");
        Activity popup = AppDriver.follow(EventActivity.class, 3000);
        assertNotNull("the popup banners open the event popup", popup);
        ViewPager pager = popup.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(1).findViewById(R.id.iv_event_page).performClick();
        assertTrue(popup.isFinishing());
        Activity detail = AppDriver.follow(EventDetailActivity.class, 2000);
        assertNotNull("an etype 6 popup opens its event", detail);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4, 5000));
        assertTrue(AppDriver.texts(detail).contains("별의 목소리"));
        assertTrue("the card that takes the tap holds its row", AppDriver.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i).findViewById(R.id.cardview);
                if (card != null && card.getHeight() > 0 && card.findViewById(R.id.tv_title).getHeight() > 0) return true;
            }
            return false;
        }, 3000));
        View go = null;
        for (int i = 0; go == null && i < list.getChildCount(); i++) go = list.getChildAt(i).findViewById(R.id.iv_go);
        go.performClick();
        assertEquals("106", started(BookActivity.class).getStringExtra("cid"));
    }

    @Test
    public void theWebPopupOpensItsPageAndAnEndedEventShowsTheServersMessage() {
        AppDriver.startApp("KR");
        Activity popup = AppDriver.follow(EventActivity.class, 3000);
        ((ViewPager) popup.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.iv_event_page).performClick();
        assertEquals("http://server.example/web/event/1.html", started(WebViewActivity.class).getStringExtra("url"));
        Intent gone = new Intent(popup, EventDetailActivity.class).putExtra("event_seq", "99").putExtra("title", "x");
        AppDriver.launch(gone);
        assertTrue(AppDriver.waitUntil(() -> "종료된 이벤트입니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aPopupHiddenForTheDayStaysHiddenOnTheNextStart() {
        AppDriver.startApp("KR");
        Activity popup = AppDriver.follow(EventActivity.class, 3000);
        ((CheckBox) popup.findViewById(R.id.cb_dont_show)).setChecked(true); // the first popup
        popup.findViewById(R.id.btn_close).performClick();
        AppDriver.startApp("KR");
        Activity again = AppDriver.follow(EventActivity.class, 3000);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void drawerEntriesThatNeedALoginShowTheLoginPromptWhenLoggedOut() {
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        drain();
        for (int id : new int[] {R.id.btn_gift, R.id.btn_mybook, R.id.btn_charge_coin, R.id.btn_coupon, R.id.tv_giftbox}) {
            home.findViewById(id).performClick();
            assertNotNull(started(GoLoginPopupActivity.class));
        }
        home.findViewById(R.id.ll_my_info).performClick();
        assertNotNull(started(LoginActivity.class));
        home.findViewById(R.id.btn_setting).performClick(); // no login needed
        assertNotNull(started(SettingActivity.class));
        home.findViewById(R.id.tv_tab1).performClick(); // the tabs need none either
        assertNotNull(started(com.melvivio.comics.google.page.WebtoonComicsActivity.class));
        home.findViewById(R.id.tv_tab2).performClick();
        assertNotNull(started(com.melvivio.comics.google.page.WaitFreeActivity.class));
    }

    @Test
    public void everyDrawerEntryOpensItsScreenWhenLoggedIn() {
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        Object[][] entries = {{R.id.btn_charge_coin, CoinActivity.class}, {R.id.btn_go_charge, CoinActivity.class},
                {R.id.btn_exchange_point, PointToCoinActivity.class}, {R.id.btn_go_exchange_point, PointToCoinActivity.class},
                {R.id.btn_gift, GiftBoxActivity.class}, {R.id.btn_mybook, MyBookActivity.class}, {R.id.btn_zzim, MyBookActivity.class},
                {R.id.btn_coupon, WebViewCsActivity.class}, {R.id.btn_help, WebViewCsActivity.class},
                {R.id.btn_invite, WebViewCsActivity.class}, {R.id.btn_notice, WebViewCsActivity.class},
                {R.id.btn_login, LoginActivity.class}, {R.id.btn_join, LoginActivity.class},
                {R.id.btn_setting, SettingActivity.class}, {R.id.ll_my_info, WebViewActivity.class}};
        drain();
        Set<Class<?>> launched = new HashSet<>();
        for (Object[] e : entries) {
            home.findViewById((Integer) e[0]).performClick();
            Intent i = started((Class<?>) e[1]);
            assertNotNull(home.getResources().getResourceEntryName((Integer) e[0]), i);
            if (launched.add((Class<?>) e[1])) assertFalse(AppDriver.launch(i).isFinishing());
        }
        home.findViewById(R.id.btn_logout).performClick();
        assertEquals("N", CommonUtil.read(home, CODE.LOCAL_loginYn, ""));
        assertEquals(View.VISIBLE, home.actBinding.sideNavLayout.btnLogin.getVisibility());
    }

    @Test
    public void theKrWebScreensLoadTheServersPagesWithTheUsersKey() throws Exception {
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, "kr@example.com", "test1234"));
        drain();
        String key = CommonUtil.read(home, CODE.LOCAL_ENC_USER_NO, "");
        String[][] pages = {{"" + R.id.ll_my_info, "회원번호: 1001"}, {"" + R.id.btn_coupon, "<span id=\"coin\">20</span>"},
                {"" + R.id.btn_invite, "INV1001"}};
        for (String[] p : pages) {
            home.findViewById(Integer.parseInt(p[0])).performClick();
            Activity page = AppDriver.launch(drain().get(0));
            ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf((WebView) root.getChildAt(root.getChildCount() - 1));
            assertEquals(key, web.getLastAdditionalHttpHeaders().get("melvivio-ukey"));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(web.getLastLoadedUrl()).openConnection();
            c.setRequestProperty("melvivio-ukey", key);
            String html = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html, html.contains(p[1]) && !html.contains("로그인이 필요합니다"));
        }
    }

    @Test
    public void theDrawerShowsTheBalanceOnlyWhenLoggedInAndTheGiftBoxItsEditButtonsOnlyInEditMode() {
        AppDriver.storeAccount("kr@example.com", "test1234");
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        View nav = home.actBinding.sideNavLayout.getRoot();
        assertTrue(shows(home.actBinding.sideNavLayout.tvCoin, nav) && home.actBinding.sideNavLayout.llMyInfo.getHeight() > 0);
        home.findViewById(R.id.btn_gift).performClick();
        Activity box = AppDriver.follow(GiftBoxActivity.class, 5000);
        View root = box.getWindow().getDecorView();
        assertTrue(shows(box.findViewById(R.id.btn_edit), root));
        assertFalse(shows(box.findViewById(R.id.btn_cancel), root) || shows(box.findViewById(R.id.btn_delete), root));
        home.findViewById(R.id.btn_logout).performClick();
        AppDriver.waitUntil(() -> false, 500);
        assertFalse(shows(home.actBinding.sideNavLayout.tvCoin, nav) || shows(home.actBinding.sideNavLayout.tvPoint, nav));
        assertTrue(home.actBinding.sideNavLayout.llMyInfo.getHeight() > 0);
    }

    @Test
    public void backOffersTheEndingImageWhoseButtonOpensItsTitle() {
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        drain();
        home.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing() && d.findViewById(R.id.btn_finish) != null);
        d.findViewById(R.id.btn_left).performClick();
        assertEquals("106", started(BookActivity.class).getStringExtra("cid"));
        assertFalse(d.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withoutAnEndingImageBackOffersTheFinishDialog() {
        AppDriver.admin("/__admin/refuse?path=/v170/imgset&status=503");
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        home.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof FinishDialog && d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("앱을 종료하시겠습니까?"));
        assertEquals(View.GONE, home.findViewById(R.id.fl_floating).getVisibility());
    }

    @Test
    public void theFirstLoginOfTheDayShowsThePointBonusAndTheGiftNotice() {
        AppDriver.storeAccount("kr@example.com", "test1234");
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().size() >= 2, 3000);
        List<String> shown = new ArrayList<>();
        Dialog gift = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown.addAll(texts(d.getWindow().getDecorView()));
            if (d.findViewById(R.id.btn_go_giftbox) != null) gift = d;
        }
        assertTrue(shown.toString(), shown.contains("10" + home.getString(R.string.msg_attendance_complete_point2)));
        assertEquals(View.VISIBLE, home.actBinding.icToolbar.ivGiftNew.getVisibility());
        assertNotNull("the gift notice shows", gift);
        gift.findViewById(R.id.btn_go_giftbox).performClick();
        assertNotNull(started(GiftBoxActivity.class));
    }

    @Test
    public void theGiftNoticeShowsWhenTheHomesIntentCarriesAnExtraThatIsNotAPush() {
        AppDriver.storeAccount("kr@example.com", "test1234");
        AppDriver.startApp("KR");   // logs in; a gift waits
        ShadowDialog.reset();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        i.putExtra("_fbSourceApplicationHasBeenSet", true);   // as the Facebook SDK marks it
        AppDriver.launch(i);
        assertTrue("the gift notice shows", AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_giftbox) != null, 3000));
    }

    @Test
    public void aLoginCoinBonusShowsTheCoinDialog() {
        AppDriver.admin("/__admin/bonus?login_coin=3&login_point=0");
        AppDriver.storeAccount("kr@example.com", "test1234");
        MainActivity home = (MainActivity) AppDriver.startApp("KR");
        List<String> shown = new ArrayList<>();
        AppDriver.waitUntil(() -> {
            shown.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) shown.addAll(texts(d.getWindow().getDecorView()));
            return shown.contains("3" + home.getString(R.string.msg_attendance_complete2));
        }, 3000);
        assertTrue(shown.toString(), shown.contains("3" + home.getString(R.string.msg_attendance_complete2)));
    }

    // ---------------------------------------------------------------- helpers

    /** Whether v and every group up to top are visible. */
    private static boolean shows(View v, View top) {
        for (; v != top; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return top.getVisibility() == View.VISIBLE;
    }

    /** The started intents so far (and forgets them). */
    private static List<Intent> drain() {
        List<Intent> l = new ArrayList<>();
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) l.add(i);
        return l;
    }

    /** The last started intent for that class, or null. */
    private static Intent started(Class<?> cls) {
        Intent found = null;
        for (Intent i : drain())
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found = i;
        return found;
    }

    private static int count(String path) throws Exception {
        JSONArray l = new JSONObject(AppDriver.admin("/__admin/requests")).getJSONArray("requests");
        int n = 0;
        for (int i = 0; i < l.length(); i++) if (path.equals(l.getJSONObject(i).getString("path"))) n++;
        return n;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
