package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.GiftBoxActivity;
import com.melvivio.comics.google.page.PointToCoinActivity;
import com.melvivio.comics.google.page.VIPZoneActivity;
import com.melvivio.comics.google.page.WebViewPayActivity;
import com.melvivio.comics.google.sea.page.CoinActivitySea;
import com.melvivio.comics.google.sea.page.PointToCoinActivitySea;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coins, points, gifts and the VIP zone in both modes; in-app billing through the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Before
    public void resetServer() throws Exception {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void krCoinScreenListsTheProducts() throws Exception {
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(coin).containsAll(List.of("11냥", "21냥", "61냥")), 5000));
        assertTrue(AppDriver.texts(coin).contains("20 " + coin.getString(R.string.str_coin)));
    }

    @Test
    public void seaCoinScreenListsTheProductsOfTheUsersCountry() throws Exception {
        Activity coin = openSea("MY", R.id.tv_charge_coin, CoinActivitySea.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(coin).contains("RM 10"), 5000));
        assertFalse("no product of another country", AppDriver.texts(coin).contains("RM 15,000"));
    }

    @Test
    public void aStorePurchaseEndsUnpaidWithTheCodesMessage() throws Exception {
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        assertTrue("setup failure shown", AppDriver.waitUntil(() -> dialogTexts().stream()
                .anyMatch(t -> t.startsWith(coin.getString(R.string.msg_inapp_setting_error))), 5000));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(coin).contains("11냥"), 5000));
        tapRow(coin, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_google_inapp).performClick();
        assertTrue(AppDriver.waitUntil(() -> dialogTexts().contains(coin.getString(R.string.msg_billing_unavailable_error)), 5000));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/logs").contains("iab-fail"), 3000));
        assertEquals(20, user("1001").getInt("coin"));
    }

    @Test
    public void aCardPaymentOpensThePaymentPageAndAddsNoCoins() throws Exception {
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        int coins = user("1001").getInt("coin");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(coin).contains("11냥"), 5000));
        tapRow(coin, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_credit).performClick();
        Intent pay = AppDriver.nextStarted();
        assertEquals(com.melvivio.comics.google.page.WebViewPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").endsWith("mainpay_google_start.asp?otype=01&product_id=coin_11"));
        Activity page = AppDriver.launch(pay);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(coins, user("1001").getInt("coin"));
    }

    @Test
    public void theCoinPurchaseDialogHasATitleAndLabelledFullWidthOptions() throws Exception {
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(coin).contains("11냥"), 5000));
        tapRow(coin, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.tv_cellphone));
        assertTrue(dialogTexts().contains(coin.getString(R.string.str_kr3_select_pay)));
        float dp = coin.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.tv_cellphone, R.id.tv_credit, R.id.tv_gift, R.id.tv_google_inapp, R.id.tv_kakao}) {
            TextView option = d.findViewById(id);
            assertTrue(option.getText().toString(), option.getText().toString().endsWith("결제"));
            assertTrue(AppDriver.waitUntil(() -> option.getHeight() >= 48 * dp
                    && option.getWidth() > d.getWindow().getDecorView().getWidth() / 2, 3000));
        }
    }

    @Test
    public void aTestPaidStorePurchaseIsRefusedByTheSignatureCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaidStore store = new PaidStore(app);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        int coins = user("1001").getInt("coin"), points = user("1001").getInt("point");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(coin).contains("21냥") && !helperBusy(coin), 5000));
        tapRow(coin, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_google_inapp).performClick();
        ShadowActivity shadow = shadowOf(coin);
        assertTrue(AppDriver.waitUntil(() -> shadow.getLastIntentSenderRequest() != null, 5000));
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", store.last.toString()).putExtra("INAPP_DATA_SIGNATURE", "");
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, result);
        assertTrue(AppDriver.waitUntil(() -> dialogTexts().contains(coin.getString(R.string.msg_fail_get_purcharse_result)), 5000));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/logs").contains("Signature verification failed"), 3000));
        assertFalse("nothing registered", AppDriver.admin("/__admin/requests").contains("iab/purchase"));
        assertEquals(coins, user("1001").getInt("coin"));
        assertEquals(points, user("1001").getInt("point"));
    }

    @Test
    public void theFixedChargeSuccessOpensTheVipZoneInBothOrders() throws Exception {
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(coin).contains("11냥"), 5000);
        LocalBroadcastManager.getInstance(coin).sendBroadcast(
                new Intent(CODE.LB_CHARGE_COIN).putExtra("message", CODE.MSG_SUCCESS_FIXCHARGE));
        Activity vip = AppDriver.follow(VIPZoneActivity.class, 3000);
        assertNotNull(vip);
        ListView list = vip.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() > 1, 5000));
        vip.findViewById(R.id.tv_new).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("\"otype\":\"new\""), 5000));
    }

    @Test
    public void krPointsTurnIntoCoinsAndTooFewPointsAreRefused() throws Exception {
        Activity points = openKr("kr@example.com", R.id.btn_exchange_point, PointToCoinActivity.class);
        assertTrue(AppDriver.waitUntil(() -> ((ListView) points.findViewById(R.id.listview)).getCount() == 3, 5000));
        assertEquals("the bonus colour starts after the unit", "5냥", beforeBonus(points, 1));
        AppDriver.admin("/__admin/user?user_no=1001&point=60&coin=20");
        tapRow(points, 1);
        confirm();
        assertTrue(AppDriver.waitUntil(() -> "10".equals(CommonUtil.read(points, CODE.LOCAL_point, "")), 5000));
        assertEquals("26", CommonUtil.read(points, CODE.LOCAL_coin, ""));
        tapRow(points, 1);
        confirm();
        assertTrue(AppDriver.waitUntil(() -> "포인트가 부족합니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(26, user("1001").getInt("coin"));
        assertEquals(10, user("1001").getInt("point"));
    }

    @Test
    public void seaPointsTurnIntoCoins() throws Exception {
        Activity points = openSea("ID", R.id.tv_charge_free, PointToCoinActivitySea.class);
        assertTrue(AppDriver.waitUntil(() -> ((ListView) points.findViewById(R.id.listview)).getCount() == 3, 5000));
        assertEquals("the bonus colour starts after the unit", "5 Koin", beforeBonus(points, 1));
        AppDriver.admin("/__admin/user?user_no=1002&point=10&coin=5");
        tapRow(points, 0);
        confirm();
        assertTrue(AppDriver.waitUntil(() -> "0".equals(CommonUtil.read(points, CODE.LOCAL_point, "")), 5000));
        assertEquals("6", CommonUtil.read(points, CODE.LOCAL_coin, ""));
        assertEquals(6, user("1002").getInt("coin"));
    }

    @Test
    public void aClaimedGiftAddsItsCoinsOnce() throws Exception {
        Activity box = openKr("kr@example.com", R.id.btn_gift, GiftBoxActivity.class);
        int coins = user("1001").getInt("coin");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(box).contains("가입 축하 무료 코인"), 5000));
        stateButtonOf(box, "가입 축하 무료 코인").performClick();
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(coins + 5).equals(CommonUtil.read(box, CODE.LOCAL_coin, "")), 5000));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(AppDriver.waitUntil(() -> "받기완료".contentEquals(stateButtonOf(box, "가입 축하 무료 코인").getText()), 5000));
        stateButtonOf(box, "가입 축하 무료 코인").performClick();
        AppDriver.waitUntil(() -> false, 1000);
        assertEquals(coins + 5, user("1001").getInt("coin"));
    }

    @Test
    public void aDeletedGiftIsGone() throws Exception {
        Activity box = openKr("kr@example.com", R.id.btn_gift, GiftBoxActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(box).contains("가입 축하 무료 코인"), 5000));
        box.findViewById(R.id.btn_edit).performClick();
        ListView list = box.findViewById(R.id.listview);
        int row = rowOf(box, "가입 축하 무료 코인");
        list.performItemClick(list.getChildAt(row), row, row);
        box.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.texts(box).contains("가입 축하 무료 코인"), 5000));
        assertTrue(AppDriver.texts(box).contains("가입을 환영합니다!"));
        assertTrue("the server drops it", AppDriver.waitUntil(
                () -> !AppDriver.admin("/__admin/user?user_no=1001").contains("\"gift_type\":\"06\""), 5000));
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void aGiftTakenOnTheSeriesPageReloadsTheGiftBox() throws Exception {
        Activity box = openKr("kr@example.com", R.id.btn_gift, GiftBoxActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(box).contains("달빛 정원 무료 대여권"), 5000));
        ListView list = box.findViewById(R.id.listview);
        int before = list.getAdapter().getCount();
        int row = rowOf(box, "달빛 정원 무료 대여권");
        list.performItemClick(list.getChildAt(row), row, row);
        Activity book = AppDriver.follow(com.melvivio.comics.google.page.BookActivity.class, 5000);
        assertNotNull(book);
        assertTrue(AppDriver.waitUntil(() -> book.findViewById(R.id.ll_recieve_gift) != null
                && book.findViewById(R.id.ll_recieve_gift).isShown(), 8000));
        book.findViewById(R.id.ll_recieve_gift).performClick();
        assertTrue(AppDriver.waitUntil(() -> dialogTexts().contains(book.getString(R.string.msg_recieved_gift)), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue("the box reloads with the new gift", AppDriver.waitUntil(() -> list.getAdapter().getCount() == before + 1, 5000));
    }

    // ---- helpers ----

    /** A store that takes payment, for tests only: it answers OK and hands back its purchase unsigned, as no key is made here. */
    static final class PaidStore extends IInAppBillingService.Stub {
        private final Context context;
        JSONObject last;

        PaidStore(Context context) {
            this.context = context;
        }

        private static Bundle ok() {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            return b;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            Bundle b = ok();
            b.putStringArrayList("DETAILS_LIST", new ArrayList<>());
            return b;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            try {
                last = new JSONObject().put("orderId", "test." + sku).put("packageName", packageName).put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("developerPayload", payload).put("purchaseToken", "token." + sku);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            Bundle b = ok();
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle b = ok();
            ArrayList<String> data = new ArrayList<>();
            if (last != null) data.add(last.toString());
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return b;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            last = null;
            return 0;
        }
    }

    private static Activity openKr(String email, int drawerButton, Class<? extends Activity> screen) {
        Activity home = AppDriver.startApp("KR");
        assertTrue(AppDriver.login(home, email, "test1234"));
        home.findViewById(drawerButton).performClick();
        Activity a = AppDriver.follow(screen, 5000);
        assertNotNull(screen.getSimpleName() + " opens", a);
        return a;
    }

    private static Activity openSea(String country, int menuEntry, Class<? extends Activity> screen) {
        Activity home = AppDriver.startApp(country);
        assertTrue(AppDriver.login(home, "sea@example.com", "test1234"));
        home.findViewById(menuEntry).performClick();
        Activity a = AppDriver.follow(screen, 5000);
        assertNotNull(screen.getSimpleName() + " opens", a);
        return a;
    }

    private static JSONObject user(String userNo) {
        try {
            return new JSONObject(AppDriver.admin("/__admin/user?user_no=" + userNo)).getJSONObject("user");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tapRow(Activity a, int position) {
        ListView list = a.findViewById(R.id.listview);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A points row's coin text up to where its bonus colour starts, trimmed. */
    private static String beforeBonus(Activity a, int position) {
        ListView list = a.findViewById(R.id.listview);
        android.text.Spanned t = (android.text.Spanned) ((TextView) list.getChildAt(position).findViewById(R.id.txt_coin)).getText();
        int start = t.getSpanStart(t.getSpans(0, t.length(), android.text.style.ForegroundColorSpan.class)[0]);
        return t.subSequence(0, start).toString().trim();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static int rowOf(Activity box, String subject) {
        ListView list = box.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && subject.contentEquals(t.getText())) return i;
        }
        throw new AssertionError("no row " + subject);
    }

    private static TextView stateButtonOf(Activity box, String subject) {
        ListView list = box.findViewById(R.id.listview);
        return list.getChildAt(rowOf(box, subject)).findViewById(R.id.tv_state);
    }

    /** True while the screen's billing helper runs an operation (the inventory query after setup). */
    private static boolean helperBusy(Activity a) {
        try {
            Field f = a.getClass().getDeclaredField("mHelper");
            f.setAccessible(true);
            Object helper = f.get(a);
            Field busy = helper.getClass().getDeclaredField("mAsyncInProgress");
            busy.setAccessible(true);
            return (boolean) busy.get(helper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- web payments (WebViewPayActivity) ----

    @Test
    public void aWebPaymentEndsOnTheUnpaidPathAndLeavesTheBalance() throws Exception {
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(coin).contains("11냥"), 5000));
        tapRow(coin, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cellphone).performClick();
        Activity page = AppDriver.follow(WebViewPayActivity.class, 3000);
        WebView web = webViewOf(page);
        assertEquals(CommonUtil.read(coin, CODE.LOCAL_ENC_USER_NO, ""), shadowOf(web).getLastAdditionalHttpHeaders().get("melvivio-ukey"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, endOf(web));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertFalse(MelvivioApp.IS_CHAGE_COMPLETED);
        assertEquals(20, user("1001").getInt("coin"));
        assertEquals("20", CommonUtil.read(coin, CODE.LOCAL_coin, ""));
    }

    @Test
    public void aTestPaidMonthlyPassEndOpensTheVipZone() throws Exception {
        Activity coin = openKr("kr@example.com", R.id.btn_charge_coin, CoinActivity.class);
        coin.findViewById(R.id.btn_fixcharge).performClick();
        ((CheckBox) coin.findViewById(R.id.cb_agree_fixcharge)).setChecked(true);
        coin.findViewById(R.id.fl_join_fixcharge).performClick();
        Activity page = AppDriver.follow(WebViewPayActivity.class, 3000);
        WebView web = webViewOf(page);
        // The test, not the server, turns the page's reported end into a paid one.
        String end = endOf(web);
        assertTrue(end, end.endsWith("status=fail&type=fixcharge"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, end.replace("status=fail", "status=paid"));
        assertTrue(page.isFinishing());
        assertNotNull(AppDriver.follow(VIPZoneActivity.class, 3000));
    }

    private static WebView webViewOf(Activity page) {
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) root.getChildAt(root.getChildCount() - 1);
    }

    /** The url that the server's payment page goes to once its pay button is pressed. */
    private static String endOf(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        String html = AppDriver.admin(url.replace(AppDriver.SERVER, "") + (url.contains("?") ? "&" : "?") + "pay=1");
        Matcher m = Pattern.compile("id=\"end\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1).replace("&amp;", "&");
    }
}
