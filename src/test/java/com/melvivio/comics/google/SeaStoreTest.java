package com.melvivio.comics.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.sea.page.DownLoadEpisodeListActivity;
import com.melvivio.comics.google.sea.page.DownloadViewerActivity;
import com.melvivio.comics.google.sea.page.HelpDeskActivity;
import com.melvivio.comics.google.sea.page.MyInfoActivity;
import com.melvivio.comics.google.sea.page.NoticeActivity;
import com.melvivio.comics.google.sea.page.PointToCoinActivitySea;
import com.melvivio.comics.google.sea.page.SettingActivitySea;
import com.melvivio.comics.google.sea.page.ShowActivitySea;
import com.melvivio.comics.google.sea.page.StoreBoxActivity;
import com.melvivio.comics.google.sea.page.WebViewSeaActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.scottyab.aescrypt.AESCrypt;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SEA store box, downloads and the offline viewer, my info, settings, notices and the help desk, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SeaStoreTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void aDownloadedEpisodeIsStoredEncryptedAndOpensOffline() throws Exception {
        Activity home = AppDriver.startApp("SEA");
        download(home, "20101");
        List<File> pages = files(new File(home.getFilesDir(), "Melvivio"));
        assertEquals(3, pages.size());
        byte[] stored = Files.readAllBytes(pages.get(0).toPath());
        assertFalse("stored encrypted", Arrays.equals(PNG, Arrays.copyOf(stored, 4)));
        byte[] plain = AESCrypt.decrypt(FileUtils.generateKey(CODE.ENC_PASSWORD), CODE.ivBytes, stored);
        assertArrayEquals(PNG, Arrays.copyOf(plain, 4));
        assertTrue(AppDriver.admin("/__admin/state").contains("\"downloads\":[\"20101\"]"));

        noNetwork();
        StoreBoxActivity box = (StoreBoxActivity) fromDrawer(home, R.id.ll_menu_store, StoreBoxActivity.class);
        assertEquals("download tab only", 1, box.pagerAdapter.getCount());
        ListView titles = tab(box, 0).findViewById(R.id.listview);
        assertEquals(1, titles.getCount());
        titles.performItemClick(null, 0, 0);
        Activity eps = AppDriver.follow(DownLoadEpisodeListActivity.class, 3000);
        ListView epList = eps.findViewById(R.id.listview);
        assertEquals(1, epList.getCount());
        epList.performItemClick(null, 0, 0);
        DownloadViewerActivity viewer = (DownloadViewerActivity) AppDriver.follow(DownloadViewerActivity.class, 3000);
        // The series' viewer type decides the list (vertical) or the pager (comic) viewer.
        assertTrue(AppDriver.waitUntil(() -> (viewer.actBinding.listview.getAdapter() != null
                ? viewer.actBinding.listview.getAdapter().getCount() : viewer.actBinding.pagerView.getAdapter() != null
                ? viewer.actBinding.pagerView.getAdapter().getCount() : 0) == 3, 10000));
        File dec = new File(viewer.getFilesDir(), "decFile/imagefile0.png");
        assertArrayEquals(PNG, Arrays.copyOf(Files.readAllBytes(dec.toPath()), 4));

        // closed again before its decoding runs: the decoding stops with the screen
        List<Runnable> decoding = new ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(decoding::add);
        org.robolectric.Robolectric.buildActivity(DownloadViewerActivity.class, viewer.getIntent()).setup().pause().stop().destroy();
        decoding.forEach(Runnable::run);
        AppDriver.waitUntil(() -> false, 500);
        assertEquals("no decoded page is left", 0, files(new File(viewer.getFilesDir(), "decFile")).size());
    }

    @Test
    public void aDownloadFromTheViewerLeavesItsPagesCounted() {
        Activity home = AppDriver.startApp("SEA");
        ListView eps = AppDriver.openSeaTitle(home, "sea@example.com", "rumah").findViewById(R.id.listview);   // Rumah Sunyi (204), a comic: 20401 has 3 pages
        eps.performItemClick(null, eps.getHeaderViewsCount(), 0);
        ShowActivitySea viewer = (ShowActivitySea) AppDriver.follow(ShowActivitySea.class, 8000);
        android.support.v4.view.ViewPager pager = viewer.actBinding.pagerView;
        assertTrue(AppDriver.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 8000));
        shadowOf(viewer).clickMenuItem(R.id.item_download);
        confirm();
        String done = viewer.getString(R.string.msg_success_download);
        assertTrue(AppDriver.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 15000));
        pager.setCurrentItem(1);
        assertEquals("2/3", viewer.actBinding.tvProgress.getText().toString());
    }

    @Test
    public void anExpiredDownloadIsDeletedWhenTapped() {
        Activity home = AppDriver.startApp("SEA");
        download(home, "20101");
        File title = new File(home.getFilesDir(), "Melvivio").listFiles()[0];
        File episode = title.listFiles()[0];
        assertTrue(episode.getName(), episode.getName().startsWith("1_Episode 1_30_"));
        assertTrue(episode.setLastModified(System.currentTimeMillis() - 31 * 24 * 3600_000L));
        Activity eps = AppDriver.launch(new android.content.Intent(home, DownLoadEpisodeListActivity.class)
                .putExtra("title", title.getName()).putExtra("path", title.getAbsolutePath()));
        ListView epList = eps.findViewById(R.id.listview);
        epList.performItemClick(null, 0, 0);
        assertEquals("Waktu Anda untuk bisa menikmati karya ini telah lewat. File akan dihapus.", message());
        confirm();
        assertEquals(0, epList.getCount());
        assertFalse(episode.exists());
        for (android.content.Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted())
            assertFalse(DownloadViewerActivity.class.getName().equals(i.getComponent().getClassName()));
    }

    @Test
    public void theStoreBoxShowsFavouritesRecentReadsAndPurchasesAndTogglesTheUpdateAlarm() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        String token = CommonUtil.read(home, CODE.LOCAL_login_token, "");
        AppDriver.admin("/api/application/epview/20101/v1.8.5?device=android&access_token=" + token);
        AppDriver.admin("/api/application/episode/purchase/20103/v1.8.5?access_token=" + token);
        StoreBoxActivity box = (StoreBoxActivity) fromDrawer(home, R.id.ll_menu_store, StoreBoxActivity.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue("storage notice", notice != null && notice.isShowing()
                && ((TextView) notice.findViewById(R.id.tv_content2)).getText().toString().contains(MelvivioApp.SEA_STOREBOX_NOTI_DATE));
        assertEquals(4, box.pagerAdapter.getCount());
        AdapterView<?> favourites = tab(box, 1).findViewById(R.id.gridView);
        assertTrue(AppDriver.waitUntil(() -> favourites.getCount() == 1, 10000));
        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.iv_noti).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/user?user_no=1002").contains("\"noti\":[\"201\"]"), 10000));
        AdapterView<?> recent = tab(box, 2).findViewById(R.id.gridView);
        assertTrue(AppDriver.waitUntil(() -> recent.getCount() == 1, 10000));
        ListView bought = tab(box, 3).findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> bought.getCount() == 1, 10000));
        assertTrue(text(bought.getAdapter().getView(0, null, bought), R.id.tv_title).startsWith("Bulan Merah"));
    }

    @Test
    public void aDeletedDownloadIsGone() {
        Activity home = AppDriver.startApp("SEA");
        download(home, "20101");
        StoreBoxActivity box = (StoreBoxActivity) fromDrawer(home, R.id.ll_menu_store, StoreBoxActivity.class);
        ListView titles = tab(box, 0).findViewById(R.id.listview);
        titles.performItemClick(null, 0, 0);
        Activity eps = AppDriver.follow(DownLoadEpisodeListActivity.class, 3000);
        ListView epList = eps.findViewById(R.id.listview);
        eps.findViewById(R.id.btn_edit).performClick();
        epList.performItemClick(null, 0, 0);
        eps.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertEquals(0, epList.getCount());
        assertTrue(files(new File(home.getFilesDir(), "Melvivio")).isEmpty());
    }

    @Test
    public void aTakenNicknameIsRefusedAndAFreeOneSaved() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        MyInfoActivity info = (MyInfoActivity) fromDrawer(home, R.id.ll_my_info, MyInfoActivity.class);
        View tab1 = tab(info, 0);
        assertTrue(AppDriver.waitUntil(() -> "pembaca".equals(text(tab1, R.id.tv_current_nickname)), 10000));
        tab1.findViewById(R.id.btn_change_nickname).performClick();
        EditText nick = tab1.findViewById(R.id.et_set_nickname);
        nick.setText("독자");
        tab1.findViewById(R.id.btn_check_nickname).performClick();
        String taken = info.getString(R.string.err_msg_40);
        assertTrue(AppDriver.waitUntil(() -> taken.equals(ShadowToast.getTextOfLatestToast()), 10000));
        nick.setText("bacaku");
        ((android.widget.RadioButton) tab1.findViewById(R.id.rb_gender2)).setChecked(true);
        ((android.widget.DatePicker) tab1.findViewById(R.id.datepicker)).updateDate(1995, 4, 17);
        tab1.findViewById(R.id.btn_do_change).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/state").contains("\"nickname\":\"bacaku\""), 10000));
        String me = AppDriver.admin("/api/users/me?access_token=" + CommonUtil.read(home, CODE.LOCAL_login_token, ""));
        assertTrue(me, me.contains("\"gender\":\"W\"") && me.contains("\"birthday\":\"19950517\"") && me.contains("\"country\":\"ID\""));
    }

    @Test
    public void aPasswordChangeLetsTheNewPasswordLogIn() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        MyInfoActivity info = (MyInfoActivity) fromDrawer(home, R.id.ll_my_info, MyInfoActivity.class);
        View tab1 = tab(info, 0);
        tab1.findViewById(R.id.btn_set_password).performClick();
        ((EditText) tab1.findViewById(R.id.et_current_password)).setText("test1234");
        ((EditText) tab1.findViewById(R.id.et_new_password)).setText("neu5678");
        ((EditText) tab1.findViewById(R.id.et_re_input_password)).setText("neu5678");
        tab1.findViewById(R.id.btn_change_password).performClick();
        assertTrue(AppDriver.waitUntil(() -> "Sandi berhasil diubah.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        CommonUtil.logout(home);
        assertTrue(AppDriver.login(home, "sea@example.com", "neu5678"));
    }

    @Test
    public void aWrongCurrentPasswordOrAMismatchedRepeatChangesNothing() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        MyInfoActivity info = (MyInfoActivity) fromDrawer(home, R.id.ll_my_info, MyInfoActivity.class);
        View tab1 = tab(info, 0);
        tab1.findViewById(R.id.btn_set_password).performClick();
        ((EditText) tab1.findViewById(R.id.et_current_password)).setText("salah999");
        ((EditText) tab1.findViewById(R.id.et_new_password)).setText("neu5678");
        ((EditText) tab1.findViewById(R.id.et_re_input_password)).setText("neu5679");
        tab1.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Pasword baru tidak cocok. silahkan masukkan lagi", ShadowToast.getTextOfLatestToast());
        ((EditText) tab1.findViewById(R.id.et_re_input_password)).setText("neu5678");
        tab1.findViewById(R.id.btn_change_password).performClick();
        String wrong = info.getString(R.string.err_msg_31);
        assertTrue(AppDriver.waitUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));
        CommonUtil.logout(home);
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
    }

    /** A point exchange beyond the balance shows the too-few-points text (70), not another code's. */
    @Test
    public void aPointExchangeBeyondTheBalanceShowsTheTooFewPointsText() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        AppDriver.admin("/__admin/user?user_no=1002&point=0");
        Activity points = fromDrawer(home, R.id.ll_point_exchange, PointToCoinActivitySea.class);
        ListView options = points.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> options.getCount() == 3, 5000));
        options.performItemClick(options.getChildAt(0), 0, options.getItemIdAtPosition(0));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String tooFew = MelvivioApp.getErrorMessage(home, "70");
        assertTrue(AppDriver.waitUntil(() -> tooFew.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void anOwnCommentEditedShowsTheNewText() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        String token = CommonUtil.read(home, CODE.LOCAL_login_token, "");
        AppDriver.admin("/api/application/comment/add/20101/v1.5.8?access_token=" + token + "&comment=seru");
        MyInfoActivity info = (MyInfoActivity) fromDrawer(home, R.id.ll_my_info, MyInfoActivity.class);
        ListView list = tab(info, 1).findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getCount() == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_edit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_modify_comment)).setText("seru sekali");
        d.findViewById(R.id.btn_send).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_save).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/api/application/comment/my/v1.8.5?access_token=" + token)
                .contains("\"comment\":\"seru sekali\""), 10000));
        assertTrue(AppDriver.waitUntil(() -> list.getCount() == 1
                && "seru sekali".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_comment)), 10000));
    }

    @Test
    public void aCouponFromTheDrawerIsListedAmongThePayments() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        home.findViewById(R.id.ll_reg_coupon).performClick();
        android.content.Intent page = AppDriver.nextStarted();
        assertEquals(WebViewSeaActivity.class.getName(), page.getComponent().getClassName());
        String sent = AppDriver.admin(page.getStringExtra("url").replace(AppDriver.SERVER, "") + "&coupon=WELCOME10");
        assertTrue(sent, sent.contains("data-retcode=\"00\"") && sent.contains("<span id=\"coin\">15</span>"));
        MyInfoActivity info = (MyInfoActivity) fromDrawer(home, R.id.ll_my_info, MyInfoActivity.class);
        ListView pays = tab(info, 2).findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> pays.getCount() == 1, 10000));
        assertEquals("10", text(pays.getAdapter().getView(0, null, pays), R.id.tv_coin));
    }

    @Test
    public void pushOffIsStored() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        Activity setting = fromDrawer(home, R.id.ll_setup, SettingActivitySea.class);
        setting.findViewById(R.id.btn_sw_push).performClick();
        assertTrue(AppDriver.waitUntil(() -> "0".equals(CommonUtil.read(setting, CODE.LOCAL_RECIEVE_PUSH, "1")), 10000));
        assertTrue(AppDriver.admin("/__admin/user?user_no=1002").contains("\"push_allow\":false"));
    }

    @Test
    public void noticesAndFaqListTheServersItems() {
        Activity home = AppDriver.startApp("SEA");
        Activity setting = fromDrawer(home, R.id.ll_setup, SettingActivitySea.class);
        setting.findViewById(R.id.tv_notice).performClick();
        Activity notice = AppDriver.follow(NoticeActivity.class, 3000);
        setting.findViewById(R.id.tv_terms).performClick();
        android.content.Intent terms = AppDriver.nextStarted();
        assertEquals(WebViewSeaActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(AppDriver.admin(java.net.URI.create(terms.getStringExtra("url")).getRawPath()).contains("Syarat penggunaan"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(notice).contains("Info tiket iklan"), 10000));
        assertTrue(AppDriver.texts(notice).contains("Pengumuman pembukaan layanan"));

        Activity help = fromDrawer(home, R.id.ll_help, HelpDeskActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(help).contains("Apa itu poin?"), 10000));
        assertFalse(AppDriver.texts(help).contains("Saya lupa kata sandi."));
    }

    @Test
    public void theMailInquiryNeedsALogin() {
        Activity home = AppDriver.startApp("SEA");
        Activity help = fromDrawer(home, R.id.ll_help, HelpDeskActivity.class);
        help.findViewById(R.id.btn_qna).performClick();
        assertEquals("Anda belum login~Silakan login terlebih dahulu!", message());
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        help.findViewById(R.id.btn_qna).performClick();
        android.content.Intent mail = AppDriver.nextStarted();
        assertEquals(android.content.Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
    }

    // ---------------------------------------------------------------- helpers

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    private static Activity fromDrawer(Activity home, int item, Class<? extends Activity> screen) {
        assertNotNull("the SEA home opens", home);
        home.findViewById(item).performClick();
        Activity a = AppDriver.follow(screen, 5000);
        assertNotNull(screen.getSimpleName() + " opens from the drawer", a);
        return a;
    }

    /** Logs in, opens the first title found for "bulan" and downloads the given episode from its row. */
    private static void download(Activity home, String epNo) {
        ListView eps = AppDriver.openSeaTitle(home, "sea@example.com", "bulan").findViewById(R.id.listview);
        int at = -1;
        for (int i = 0; i < eps.getCount(); i++) {
            Object o = eps.getItemAtPosition(i);
            if (o instanceof DataEpisode && epNo.equals(((DataEpisode) o).ep_no)) at = i;
        }
        assertTrue("episode " + epNo, at >= 0);
        View row = eps.getAdapter().getView(at, null, eps);
        row.findViewById(R.id.iv_go_download).performClick();
        confirm();
        File dir = new File(home.getFilesDir(), "Melvivio");
        assertTrue("downloaded", AppDriver.waitUntil(() -> files(dir).size() == 3
                && "Proses pengunduhan telah selesai. Anda dapat melihatnya di ‘Penyimpanan’.".equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    /** Waits for the latest alert and presses its positive button. */
    private static void confirm() {
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> false, 300);
    }

    private static View tab(Activity a, int i) {
        List<Fragment> l = a instanceof StoreBoxActivity ? ((StoreBoxActivity) a).pagerAdapter.mFragments
                : ((MyInfoActivity) a).pagerAdapter.mFragments;
        assertTrue(AppDriver.waitUntil(() -> l.get(i).getView() != null, 5000));
        return l.get(i).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static List<File> files(File dir) {
        List<File> out = new ArrayList<>();
        File[] l = dir.listFiles();
        if (l == null) return out;
        Arrays.sort(l);
        for (File f : l) {
            if (f.isDirectory()) out.addAll(files(f));
            else out.add(f);
        }
        return out;
    }
}
