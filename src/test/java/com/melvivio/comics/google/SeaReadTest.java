package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.melvivio.comics.google.sea.page.CommentActivitySea;
import com.melvivio.comics.google.sea.page.ShowActivitySea;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SEA reading: the viewer (sea.page.ShowActivitySea), episode likes, comments (CommentActivitySea) and sharing. */
@RunWith(RobolectricTestRunner.class)
public class SeaReadTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
        MelvivioApp.ENDING_ARRAY = new ArrayList<>();
        MelvivioApp.EVENT_ARR = null;
        MelvivioApp.SEA_WHATSAPP_IMG_BOTTOM_NEW = "";
    }

    @Test
    public void anOwnedEpisodeShowsItsImages() {
        ShowActivitySea viewer = openEpisode("reader@example.com", 2);   // 20503, bought (seed)
        RecyclerView list = viewer.actBinding.listViewRecycler;
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 8000));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(AppDriver.texts(viewer).contains("Episode 3"));
        layout(list);
        // Robolectric gives the views no visibility events: attach the page views' image requests as the window would
        for (int i = 1; i <= 3; i++) ((com.facebook.drawee.view.DraweeView) list.getChildAt(i).findViewById(R.id.draweeview)).getController().onAttach();
        assertTrue("the page images are fetched from the server",
                AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("/img/page/20503_1.png"), 8000));
    }

    @Test
    public void thePagesFillTheScreenAndTheAutoscrollTutorialShowsOnlyWhenAsked() {
        CommonUtil.write(org.robolectric.RuntimeEnvironment.getApplication(), CODE.IS_SHOW_AUTUSCROLL, "false");
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        RecyclerView list = viewer.actBinding.listViewRecycler;
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null, 8000));
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int h = viewer.getWindow().getDecorView().getHeight();
        assertTrue(at[1] + " " + list.getHeight() + " of " + h, at[1] < h / 10 && list.getHeight() > h * 8 / 10);
        assertFalse(viewer.findViewById(R.id.auto_dont_show).isShown());
    }

    @Test
    public void theNextButtonOpensTheNextEpisode() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);   // 20501, free
        assertTrue(AppDriver.waitUntil(() -> viewer.actBinding.listViewRecycler.getAdapter() != null, 8000));
        viewer.actBinding.layRight.performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(viewer).contains("Episode 2"), 8000));
        String reqs = AppDriver.admin("/__admin/requests");
        assertTrue(reqs.contains("episode/check/20502/") && reqs.contains("epview/20502/"));
    }

    @Test
    public void theNextPaidEpisodeIsBoughtWithCoinsAndTooFewCoinsAskForACharge() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 1);   // 20502, free; 20503 costs 2 of the 5 coins
        assertTrue(AppDriver.waitUntil(() -> viewer.actBinding.listViewRecycler.getAdapter() != null, 8000));
        viewer.actBinding.layRight.performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_coin) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_coin).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog, 5000));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(viewer).contains("Episode 3"), 8000));
        String user = AppDriver.admin("/__admin/user?user_no=1002");
        assertTrue(user, user.contains("\"coin\":3") && user.contains("\"owned\":[\"20503\"]"));
        assertEquals("3", CommonUtil.read(viewer, CODE.LOCAL_coin, ""));

        AppDriver.admin("/__admin/user?user_no=1002&coin=0");
        ShadowDialog.reset();
        viewer.actBinding.layRight.performClick();   // 20504
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_coin).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog, 5000));
        assertEquals("Anda perlu koin untuk membaca episode ini.\nIngin langsung isi koin?", ((android.widget.TextView)
                ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppDriver.admin("/__admin/requests").contains("episode/purchase/20504"));
    }

    @Test
    public void aLikeIsCountedOnceAndCancelTakesItBack() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        RecyclerView list = viewer.actBinding.listViewRecycler;
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null, 8000));
        viewer.actBinding.ivLike.performClick();
        assertTrue(AppDriver.waitUntil(() -> likes("20501") == 1, 5000));
        // the footer's heart still shows the state it opened with and asks again: the server counts it once
        footer(list).findViewById(R.id.lay_like).performClick();
        assertTrue(AppDriver.waitUntil(() -> "already liked".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, likes("20501"));
        viewer.actBinding.ivLike.performClick();
        assertTrue(AppDriver.waitUntil(() -> likes("20501") == 0, 5000));
    }

    @Test
    public void aCommentWrittenShowsInTheListAndOnlyItsWriterMayDeleteIt() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        Activity comments = postComment(viewer, "Seru sekali!");
        ListView lv = comments.findViewById(R.id.listView);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(comments).contains("Seru sekali!"), 5000));
        assertEquals(View.VISIBLE, row(lv).findViewById(R.id.ll_footer).getVisibility());

        // another reader sees it without the edit and delete buttons
        relogin(comments, "reader@example.com");
        Activity other = AppDriver.launch(new Intent(comments.getIntent()));
        ListView lv2 = other.findViewById(R.id.listView);
        assertTrue(AppDriver.waitUntil(() -> lv2.getCount() == 1, 5000));
        assertEquals(View.GONE, row(lv2).findViewById(R.id.ll_footer).getVisibility());

        // its writer deletes it
        relogin(comments, "sea@example.com");
        Activity mine = AppDriver.launch(new Intent(comments.getIntent()));
        ListView lv3 = mine.findViewById(R.id.listView);
        assertTrue(AppDriver.waitUntil(() -> lv3.getCount() == 1, 5000));
        row(lv3).findViewById(R.id.btn_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        boolean gone = AppDriver.waitUntil(() -> lv3.getCount() == 0, 5000);
        assertTrue(AppDriver.admin("/__admin/requests") + ShadowToast.getTextOfLatestToast(), gone);
        String st = AppDriver.admin("/__admin/state");
        assertTrue(st, st.contains("\"comments\":0"));
    }

    @Test
    public void anEmptyCommentIsRefusedAndABlankOneByTheServer() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        Activity comments = openComments(viewer);
        comments.findViewById(R.id.btn_post).performClick();
        assertEquals("Silakan tulis komentar!", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.admin("/__admin/requests").contains("comment/add"));
        // only "" is refused on the device: blank text goes to the server, which refuses it
        ((EditText) comments.findViewById(R.id.et_comment)).setText("   ");
        comments.findViewById(R.id.btn_post).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("comment/add"), 5000));
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(AppDriver.admin("/__admin/state").contains("\"comments\":0"));
        assertEquals(0, ((ListView) comments.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void theWhatsappShareAsksTheServerForALinkTokenAndRewardsOnce() {
        MelvivioApp.SEA_WHATSAPP_IMG_BOTTOM_NEW = AppDriver.SERVER + "/img/banner/whatsapp.png";   // remote config
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        RecyclerView list = viewer.actBinding.listViewRecycler;
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null, 8000));
        drain();
        int before = point(1002);
        footer(list).findViewById(R.id.iv_whatsapp).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("/api/contents/share"), 5000));
        final Intent[] sent = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (sent[0] = AppDriver.nextStarted()) != null, 5000));
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.whatsapp", sent[0].getPackage());
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT).endsWith("/webtoon/episode/205?share=INV1002"));
        assertEquals(before + 5, point(1002));
        footer(list).findViewById(R.id.iv_whatsapp).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.nextStarted() != null, 5000));
        assertEquals("the point is given once", before + 5, point(1002));
    }

    @Test
    public void anEventEpisodeShowsTheEventIconAndItsPointsComeOnce() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 1);   // 20502, marked in the seed: event 31, 30 points
        assertTrue(AppDriver.waitUntil(() -> viewer.actBinding.listViewRecycler.getAdapter() != null, 8000));
        assertEquals(View.VISIBLE, viewer.actBinding.ivEvent.getVisibility());
        int before = point(1002);
        viewer.actBinding.ivEvent.performClick();
        assertTrue(AppDriver.waitUntil(() -> point(1002) == before + 30, 5000));
        assertEquals("30", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_point1)).getText().toString());
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(before + 30).equals(CommonUtil.read(viewer, CODE.LOCAL_point, "")), 5000));
        assertEquals(View.GONE, viewer.actBinding.ivEvent.getVisibility());

        // opened again, the claimed event shows no icon
        ShowActivitySea again = (ShowActivitySea) AppDriver.launch(new Intent(viewer.getIntent()));
        assertTrue(AppDriver.waitUntil(() -> again.actBinding.listViewRecycler.getAdapter() != null, 8000));
        assertEquals(View.GONE, again.actBinding.ivEvent.getVisibility());
        assertEquals(before + 30, point(1002));
    }

    @Test
    public void aCommentIsEditedLikedOnceAndPagedInTheViewerAndALoggedOutTapAsksForLogin() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        Activity comments = postComment(viewer, "Seru sekali!");
        ListView lv = comments.findViewById(R.id.listView);
        // edit: the dialog puts the text in the row, the row's save sends it
        row(lv).findViewById(R.id.btn_edit).performClick();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_modify_comment)).setText("Keren banget!");
        edit.findViewById(R.id.btn_send).performClick();
        View editing = row(lv);
        assertEquals(View.VISIBLE, editing.findViewById(R.id.ll_edit).getVisibility());
        editing.findViewById(R.id.btn_save).performClick();
        assertTrue(AppDriver.waitUntil(() -> "Komentar berhasil diedit.".equals(ShadowToast.getTextOfLatestToast())
                && row(lv).findViewById(R.id.ll_edit).getVisibility() == View.GONE, 5000));
        assertTrue(AppDriver.texts(comments).contains("Keren banget!"));
        assertTrue(AppDriver.admin("/__admin/requests").contains("comment/update/20501"));

        // the viewer's footer shows the first page of 10, newest first
        for (int i = 2; i <= 11; i++) {
            final int n = i;
            ((EditText) comments.findViewById(R.id.et_comment)).setText("Komentar " + i);
            comments.findViewById(R.id.btn_post).performClick();
            assertTrue(AppDriver.waitUntil(() -> lv.getCount() == n, 5000));
        }
        ShowActivitySea again = (ShowActivitySea) AppDriver.launch(new Intent(viewer.getIntent()));
        assertTrue(AppDriver.waitUntil(() -> again.actBinding.listViewRecycler.getAdapter() != null, 8000));
        AppDriver.waitUntil(() -> false, 500);
        ListView firstPage = footer(again.actBinding.listViewRecycler).findViewById(R.id.listview_comment);
        assertEquals(10, firstPage.getAdapter().getCount());
        assertEquals("Komentar 11", ((com.melvivio.comics.google.data.DataComment) firstPage.getAdapter().getItem(0)).comment);

        // another reader likes the newest; a second like from the row as it was is refused, and the like is taken back
        relogin(comments, "reader@example.com");
        Activity other = AppDriver.launch(new Intent(comments.getIntent()));
        ListView lv2 = other.findViewById(R.id.listView);
        assertTrue(AppDriver.waitUntil(() -> lv2.getCount() == 11, 5000));
        View before = row(lv2);
        before.findViewById(R.id.tv_like_count).performClick();
        assertTrue(AppDriver.waitUntil(() -> "1".contentEquals(((android.widget.TextView) row(lv2).findViewById(R.id.tv_like_count)).getText()), 5000));
        before.findViewById(R.id.tv_like_count).performClick();
        assertTrue(AppDriver.waitUntil(() -> "already liked".equals(ShadowToast.getTextOfLatestToast()), 5000));
        row(lv2).findViewById(R.id.tv_like_count).performClick();
        assertTrue(AppDriver.waitUntil(() -> "0".contentEquals(((android.widget.TextView) row(lv2).findViewById(R.id.tv_like_count)).getText()), 5000));

        // logged out, a like asks for login and leads to the login screen
        CommonUtil.write(other, CODE.LOCAL_loginYn, "N");
        ShadowDialog.reset();
        row(lv2).findViewById(R.id.tv_like_count).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Anda belum login~Silakan login terlebih dahulu!", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        drain();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(AppDriver.follow(com.melvivio.comics.google.page.LoginActivity.class, 3000));
    }

    @Test
    public void aCommentLikedInTheViewersFooterKeepsItsCountWhenItsRowIsShownAgain() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        Activity comments = postComment(viewer, "Seru sekali!");
        relogin(comments, "reader@example.com");
        ShowActivitySea again = (ShowActivitySea) AppDriver.launch(new Intent(viewer.getIntent()));
        assertTrue(AppDriver.waitUntil(() -> again.actBinding.listViewRecycler.getAdapter() != null, 8000));
        AppDriver.waitUntil(() -> false, 500);
        ListView footerComments = footer(again.actBinding.listViewRecycler).findViewById(R.id.listview_comment);
        row(footerComments).findViewById(R.id.tv_like_count).performClick();
        ((android.widget.BaseAdapter) footerComments.getAdapter()).notifyDataSetChanged();
        row(footerComments);
        AppDriver.waitUntil(() -> false, 300);
        assertEquals("the row shown again counts the like", "1",
                ((android.widget.TextView) row(footerComments).findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void theNextPaidEpisodeIsBoughtWithAnAdTicket() {
        AppDriver.admin("/__admin/user?user_no=1002&ad_count=1");
        ShowActivitySea viewer = openEpisode("sea@example.com", 1);   // 20502, free; 20503 is paid
        assertTrue(AppDriver.waitUntil(() -> viewer.actBinding.listViewRecycler.getAdapter() != null, 8000));
        viewer.actBinding.layRight.performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ticket) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ticket).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_remain_ticket) != null, 5000));
        assertEquals("Jumlah tiket yang dimiliki : 1 buah", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_remain_ticket)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(viewer).contains("Episode 3"), 8000));
        String user = AppDriver.admin("/__admin/user?user_no=1002");
        assertTrue(user, user.contains("\"coin\":5") && user.contains("\"ad_count\":0") && user.contains("20503"));
    }

    @Test
    public void aComicEpisodeShowsItsPagesInThePagerAndASideTapTurnsThem() {
        ShowActivitySea viewer = openEpisode("sea@example.com", R.id.ll_comic_content, "Rumah Sunyi", 0);   // 20401, free, 3 pages
        android.support.v4.view.ViewPager pager = viewer.actBinding.pagerView;
        assertTrue(AppDriver.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 8000));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, viewer.actBinding.listViewRecycler.getVisibility());
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        int width = CommonUtil.getDeviceWidth(viewer);
        tap(page(pager), width - 5);   // the right edge: the next page
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppDriver.texts(viewer).contains("2/3"));
        tap(page(pager), 5);           // the left edge: back
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        tap(page(pager), width - 5);   // past the last page: the next episode is checked
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("episode/check/20402/"), 5000));
    }

    @Test
    public void theAutoscrollPopupSetsASpeedAndTheViewerScrollsByItself() {
        ShowActivitySea viewer = openEpisode("sea@example.com", 0);
        RecyclerView list = viewer.actBinding.listViewRecycler;
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null, 8000));
        layout(list);
        drain();
        viewer.actBinding.ivAutoscroll.performClick();
        Activity popup = AppDriver.follow(com.melvivio.comics.google.widget.GoAutoScrollPopupActivity.class, 3000);
        assertNotNull(popup);
        popup.findViewById(R.id.autoscroll_2x).performClick();
        assertTrue(popup.isFinishing());
        // the popup closes and the viewer comes back to the front
        android.app.Instrumentation inst = new android.app.Instrumentation();
        inst.callActivityOnPause(viewer);
        inst.callActivityOnResume(viewer);
        assertTrue(AppDriver.waitUntil(() -> list.computeVerticalScrollOffset() > 0, 3000));
        assertEquals(0, MelvivioApp.autoscroll);
        // opened again, the popup shows the speed in use
        viewer.actBinding.ivAutoscroll.performClick();
        Intent again = AppDriver.nextStarted();
        assertEquals("2", again.getStringExtra("autoscroll"));
    }

    // ---------------------------------------------------------------- helpers

    /** SEA home -> the new webtoon Naga Terakhir (205) -> its episode at the given list index -> the viewer. */
    private static ShowActivitySea openEpisode(String email, int index) {
        return openEpisode(email, R.id.ll_webtoon_content, "Naga Terakhir", index);
    }

    /** SEA home -> the title shown in the given home section -> its episode at the given list index -> the viewer. */
    private static ShowActivitySea openEpisode(String email, int section, String title, int index) {
        Activity home = AppDriver.startApp("SEA");
        if (email != null) assertTrue(AppDriver.login(home, email, "test1234"));
        drain();
        ViewGroup webtoons = home.findViewById(section);
        for (int i = 0; i < webtoons.getChildCount(); i++)
            if (shows(webtoons.getChildAt(i), title)) { webtoons.getChildAt(i).performClick(); break; }
        Activity book = AppDriver.follow(BookActivitySea.class, 3000);
        ListView lv = book.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + index, 8000));
        int pos = lv.getHeaderViewsCount() + index;
        lv.performItemClick(null, pos, pos);
        ShowActivitySea viewer = (ShowActivitySea) AppDriver.follow(ShowActivitySea.class, 8000);
        assertNotNull(viewer);
        return viewer;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof android.widget.TextView) return text.contentEquals(((android.widget.TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The viewer's comment button -> CommentActivitySea with its list loaded. */
    /** Opens the viewer's comments and posts the first one there, waiting until the list holds it. */
    private static Activity postComment(ShowActivitySea viewer, String text) {
        Activity comments = openComments(viewer);
        ((EditText) comments.findViewById(R.id.et_comment)).setText(text);
        comments.findViewById(R.id.btn_post).performClick();
        assertTrue(AppDriver.waitUntil(() -> ((ListView) comments.findViewById(R.id.listView)).getCount() == 1, 5000));
        return comments;
    }

    private static Activity openComments(ShowActivitySea viewer) {
        assertTrue(AppDriver.waitUntil(() -> viewer.actBinding.listViewRecycler.getAdapter() != null, 8000));
        drain();
        viewer.actBinding.ivComment.performClick();
        Activity comments = AppDriver.follow(CommentActivitySea.class, 3000);
        assertNotNull(comments);
        AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("comment/list/20501/v1.8.5"), 5000);
        AppDriver.waitUntil(() -> false, 300);
        return comments;
    }

    private static void relogin(Activity activity, String email) {
        CommonUtil.write(activity, CODE.LOCAL_loginYn, "N");
        assertTrue(AppDriver.login(activity, email, "test1234"));
    }

    private static int likes(String epNo) {
        String state = AppDriver.admin("/__admin/state");
        int n = 0;
        for (int i = state.indexOf("\"liked_eps\""); i >= 0; i = state.indexOf("\"liked_eps\"", i + 1)) {
            int end = state.indexOf(']', i);
            if (state.substring(i, end).contains("\"" + epNo + "\"")) n++;
        }
        return n;
    }

    private static int point(int userNo) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"point\":(\\d+)").matcher(AppDriver.admin("/__admin/user?user_no=" + userNo));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** The footer row of the webtoon list (likes, shares, comments), scrolled into place. */
    private static View footer(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        layout(list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout(list);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(last);
        assertNotNull("footer shown", h);
        return h.itemView;
    }

    private static View row(ListView lv) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv.getChildAt(0);
    }

    /** The zoomable image of the pager's current page. */
    private static View page(android.support.v4.view.ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (((android.support.v4.view.ViewPager.LayoutParams) v.getLayoutParams()).isDecor) continue;
            if (v.getLeft() - pager.getScrollX() == 0) return v.findViewById(R.id.draweeview);
        }
        throw new AssertionError("no page shown");
    }

    private static void tap(View v, float x) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 100, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void drain() {
        while (AppDriver.nextStarted() != null) { }
    }
}
