package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melvivio.comics.google.page.PermissionActivity;
import com.melvivio.comics.google.page.TutorialActivity;
import com.melvivio.comics.google.sea.MainActivitySea;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: SplashActivity's country check, version check, auto-login and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetServer() {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void krStartShowsTheHomeFilledFromTheServer() {
        Activity home = AppDriver.startApp("KR");
        assertNotNull("the KR home opens", home);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(home).contains("철의 기사"), 5000));
        assertEquals("false", CommonUtil.read(home, CODE.IS_SEA, ""));
    }

    @Test
    public void aStoredAccountLogsInAutomatically() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        AppDriver.storeAccount("kr@example.com", "test1234");
        assertNotNull(AppDriver.startApp("KR"));
        assertEquals("1001", CommonUtil.read(app, CODE.LOCAL_user_no, ""));
        assertTrue("the user key header is stored", CommonUtil.read(app, CODE.LOCAL_ENC_USER_NO, "").length() > 0);
        assertTrue(AppDriver.admin("/__admin/requests").contains("v170/user/login"));
    }

    @Test
    public void aFirstRunPassesThePermissionGateAndTheTutorial() {
        AppDriver.admin("/__admin/country?code=KR");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Activity tutorial = AppDriver.follow(TutorialActivity.class, 15000);
        assertNotNull("the tutorial shows on the first run", tutorial);
        Activity gate = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class));
        gate.findViewById(R.id.btn_auth).performClick();
        assertNotNull("the gate goes on to the home", AppDriver.follow(MainActivity.class, 5000));
        assertEquals("1", CommonUtil.read(gate, CODE.LOCAL_IS_CHECK, ""));
    }

    @Test
    public void theCountryAnswerSwitchesTheAppToSea() {
        Activity home = AppDriver.startApp("SEA");
        assertTrue("the SEA home opens", home instanceof MainActivitySea);
        assertEquals("true", CommonUtil.read(home, CODE.IS_SEA, ""));
        assertTrue(AppDriver.admin("/__admin/requests").contains("/api/application/main/"));
    }

    @Test
    public void aRefusedCountryCheckGoesOnToTheKrHome() {
        AppDriver.admin("/__admin/refuse?path=/api/application/pay/country/v1.4.0&status=500");
        assertNotNull("the start does not stop at the splash", AppDriver.startApp("KR"));
    }

    @Test
    public void aRefusedVersionCheckStopsTheStartWithTheCodesMessage() {
        AppDriver.admin("/__admin/refuse?path=/version&status=503");
        AppDriver.admin("/__admin/country?code=KR");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals(splash.getString(R.string.msg_fail_dataloading), ShadowToast.getTextOfLatestToast());
        AppDriver.waitUntil(() -> false, 1000);
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) {
            assertTrue("no home after a refused version check",
                    !MainActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void withNoNetworkSeaOpensTheDownloadsOfflineAndKrEndsOnTheDialog() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        CommonUtil.write(RuntimeEnvironment.getApplication(), CODE.IS_SEA, "true");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = AppDriver.nextStarted();
        assertEquals(com.melvivio.comics.google.sea.page.StoreBoxActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("offline", next.getStringExtra("state"));
        Activity box = AppDriver.launch(next);
        assertEquals("the download tab alone", 1, ((android.support.design.widget.TabLayout) box.findViewById(R.id.tab_layout)).getTabCount());

        CommonUtil.write(RuntimeEnvironment.getApplication(), CODE.IS_SEA, "false");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("no screen without the network", null, AppDriver.nextStarted());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("OK ends the app", AppDriver.waitUntil(splash::isFinishing, 2000));
    }
}
