package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvivio.comics.google.util.AES256Cipher;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared rules the jobs rest on: the stored login, and the user key the server knows a user by. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppDriver.admin("/__admin/reset");
        AppDriver.admin("/__admin/country?code=KR");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerUtil.setRetrofitServer(activity);
    }

    @Test
    public void aLoginIsStoredAndLogoutClearsIt() throws Exception {
        assertTrue(AppDriver.login(activity, "kr@example.com", "test1234"));
        assertEquals("1001", CommonUtil.read(activity, CODE.LOCAL_user_no, ""));
        assertEquals(AES256Cipher.AES_Encode("1001", CODE.ENC_USER_NO_KEY).trim(),
                CommonUtil.read(activity, CODE.LOCAL_ENC_USER_NO, ""));
        CommonUtil.logout(activity);
        assertEquals("N", CommonUtil.read(activity, CODE.LOCAL_loginYn, ""));
        assertEquals("", CommonUtil.read(activity, CODE.LOCAL_ENC_USER_NO, "x"));
        assertEquals("0", CommonUtil.read(activity, CODE.LOCAL_coin, ""));
    }

    @Test
    public void theServerKnowsTheUserByTheUserKeyHeader() throws Exception {
        assertTrue(AppDriver.login(activity, "kr@example.com", "test1234"));
        AppDriver.admin("/__admin/user?user_no=1001&coin=777");
        ServerUtil.requestUserData(activity);
        assertTrue(AppDriver.waitUntil(() -> "777".equals(CommonUtil.read(activity, CODE.LOCAL_coin, "")), 10000));

        // Another user's key gives that user's balance, not the logged-in one's.
        AppDriver.admin("/__admin/user?user_no=1003&coin=5");
        CommonUtil.write(activity, CODE.LOCAL_ENC_USER_NO, AES256Cipher.AES_Encode("1003", CODE.ENC_USER_NO_KEY).trim());
        ServerUtil.requestUserData(activity);
        assertTrue(AppDriver.waitUntil(() -> "5".equals(CommonUtil.read(activity, CODE.LOCAL_coin, "")), 10000));
    }
}
