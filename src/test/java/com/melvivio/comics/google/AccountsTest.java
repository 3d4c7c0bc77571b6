package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Accounts: e-mail login and sign-up from the KR drawer and the SEA SlideMenu, the join bonus, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void krJoinThenLogIn() {
        Activity home = AppDriver.startApp("KR");
        home.findViewById(R.id.btn_join).performClick();
        Activity login = AppDriver.follow(LoginActivity.class, 5000);
        fill(login, "new@example.com", "pass1234");
        login.findViewById(R.id.accept_all).performClick();
        login.findViewById(R.id.btn_join).performClick();

        assertTrue("logged in after joining", AppDriver.waitUntil(() -> "Y".equals(read(home, CODE.LOCAL_loginYn)), 10000));
        String state = AppDriver.admin("/__admin/state");
        assertTrue("the server keeps the new account", state.contains("new@example.com"));
        assertTrue(AppDriver.admin("/__admin/requests").contains("v170/user/join"));
        assertFalse("a user key for melvivio-ukey", read(home, CODE.LOCAL_ENC_USER_NO).isEmpty());
        assertTrue("the drawer shows the account", AppDriver.waitUntil(() ->
                "new@example.com".equals(text(home, R.id.tv_nav_top)) && home.findViewById(R.id.btn_logout).getVisibility() == View.VISIBLE, 3000));

        // The drawer asks for the balances by the user key alone.
        String userNo = read(home, CODE.LOCAL_user_no);
        AppDriver.admin("/__admin/user?user_no=" + userNo + "&coin=77");
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        assertTrue(AppDriver.waitUntil(() -> text(home, R.id.tv_coin).startsWith("77 "), 5000));
    }

    @Test
    public void seaLogInShowsTheBalanceInTheSlideMenuAndLogoutClearsIt() {
        Activity home = AppDriver.startApp("SEA");
        home.findViewById(R.id.btn_login).performClick();
        Activity login = AppDriver.follow(LoginActivity.class, 5000);
        fill(login, "sea@example.com", "test1234");
        login.findViewById(R.id.btn_join).performClick();

        assertTrue(AppDriver.waitUntil(() -> "Y".equals(read(home, CODE.LOCAL_loginYn)), 10000));
        confirmBonusDialog(login);
        String coin = user(AppDriver.admin("/__admin/state"), "sea@example.com", "coin");
        home.findViewById(R.id.ll_drawer).performClick();
        assertEquals(coin, text(home, R.id.txt_mycoin));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_mypoint).getVisibility());

        home.findViewById(R.id.btn_logout).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.ll_mypoint).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_login).getVisibility());
        assertEquals("", read(home, CODE.LOCAL_login_token));
    }

    @Test
    public void seaPromptLeadsToSignUpAndTheJoinBonusComesOncePerInstall() {
        Activity home = AppDriver.startApp("SEA");
        home.findViewById(R.id.tv_charge_coin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = AppDriver.follow(LoginActivity.class, 3000);
        login.findViewById(R.id.tv_go_join).performClick();
        fill(login, "baru@example.com", "rahasia1");
        login.findViewById(R.id.accept_all).performClick();
        login.findViewById(R.id.btn_join).performClick();

        assertTrue(AppDriver.waitUntil(() -> "Y".equals(read(home, CODE.LOCAL_loginYn)), 10000));
        confirmBonusDialog(login);
        assertEquals("10", user(AppDriver.admin("/__admin/state"), "baru@example.com", "coin"));
        assertEquals("10", read(home, CODE.LOCAL_coin));

        // A second login on this install does not ask for the bonus again.
        home.findViewById(R.id.btn_logout).performClick();
        home.findViewById(R.id.btn_login).performClick();
        Activity again = AppDriver.follow(LoginActivity.class, 3000);
        fill(again, "baru@example.com", "rahasia1");
        again.findViewById(R.id.btn_join).performClick();
        assertTrue(AppDriver.waitUntil(again::isFinishing, 10000));
        String requests = AppDriver.admin("/__admin/requests");
        assertEquals(requests.indexOf("coin/add/join"), requests.lastIndexOf("coin/add/join"));
    }

    @Test
    public void theKrLoginPromptOpensTheLoginPageAndItsFindPasswordPage() {
        Activity home = AppDriver.startApp("KR");
        home.findViewById(R.id.btn_invite).performClick();
        Activity popup = AppDriver.follow(com.melvivio.comics.google.widget.GoLoginPopupActivity.class, 3000);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = AppDriver.follow(LoginActivity.class, 3000);
        assertEquals(login.getString(R.string.str_login), text(login, R.id.btn_join));
        assertEquals(View.GONE, login.findViewById(R.id.wrap_accept).getVisibility());
        assertTrue(popup.isFinishing());

        login.findViewById(R.id.tv_find_pwd).performClick();
        Activity web = AppDriver.follow(com.melvivio.comics.google.page.WebViewActivity.class, 3000);
        assertTrue(web.getIntent().getStringExtra("url").contains("account/findpass"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        Activity login = openKrLogin();
        fill(login, "kr@example.com", "wrong99");
        login.findViewById(R.id.btn_join).performClick();

        assertTrue(AppDriver.waitUntil(() -> AppDriver.admin("/__admin/requests").contains("v170/user/login"), 5000));
        assertTrue(AppDriver.waitUntil(() -> "비밀번호가 일치하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("N", CommonUtil.read(login, CODE.LOCAL_loginYn, "N"));
    }

    @Test
    public void anEmptyFieldOrUnacceptedTermsAreRefusedBeforeAnyCall() {
        Activity login = openKrLogin();
        fill(login, "", "test1234");
        login.findViewById(R.id.btn_join).performClick();
        assertEquals(login.getString(R.string.msg_empty_email), ShadowToast.getTextOfLatestToast());

        fill(login, "kr@example.com", "");
        login.findViewById(R.id.btn_join).performClick();
        assertEquals(login.getString(R.string.msg_fail_password_length), ShadowToast.getTextOfLatestToast());

        // Sign-up waits for the terms.
        login.findViewById(R.id.tv_go_join).performClick();
        fill(login, "new@example.com", "pass1234");
        login.findViewById(R.id.btn_join).performClick();
        assertEquals(login.getString(R.string.msg_plz_policy_agree), ShadowToast.getTextOfLatestToast());

        AppDriver.waitUntil(() -> false, 500);
        String requests = AppDriver.admin("/__admin/requests");
        assertFalse(requests.contains("user/login") || requests.contains("user/join"));
    }

    @Test
    public void logoutClearsTheKrDrawer() {
        Activity home = AppDriver.startApp("KR");
        home.findViewById(R.id.btn_login).performClick();
        Activity login = AppDriver.follow(LoginActivity.class, 5000);
        fill(login, "kr@example.com", "test1234");
        login.findViewById(R.id.btn_join).performClick();
        assertTrue(AppDriver.waitUntil(() -> home.findViewById(R.id.btn_logout).getVisibility() == View.VISIBLE, 10000));

        home.findViewById(R.id.btn_logout).performClick();
        assertEquals(home.getString(R.string.str_plz_login), text(home, R.id.tv_nav_top));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_logout).getVisibility());
        assertEquals("", read(home, CODE.LOCAL_ENC_USER_NO));
        assertEquals("", read(home, CODE.LOCAL_login_token));
    }

    // ---- helpers ----

    private static Activity openKrLogin() {
        Activity home = AppDriver.startApp("KR");
        home.findViewById(R.id.btn_login).performClick();
        Activity login = AppDriver.follow(LoginActivity.class, 5000);
        assertNotNull(login);
        return login;
    }

    private static void confirmBonusDialog(Activity login) {
        assertTrue("the join bonus dialog", AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppDriver.waitUntil(login::isFinishing, 2000));
        assertEquals("true", read(login, CODE.IS_RECIEVE_BONUS_COIN));
    }

    private static void fill(Activity login, String email, String pw) {
        ((EditText) login.findViewById(R.id.ed_email)).setText(email);
        ((EditText) login.findViewById(R.id.ed_pw)).setText(pw);
    }

    private static String read(Activity a, String key) {
        return CommonUtil.read(a, key, "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A field of a user in the admin state answer, found by e-mail. */
    private static String user(String state, String email, String field) {
        int at = state.indexOf("\"email\":\"" + email + "\"");
        int u = state.lastIndexOf("{", at);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + field + "\":\"?([^,\"}]*)").matcher(state);
        return m.find(u) ? m.group(1) : "";
    }
}
