package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.melvivio.comics.google.gcm.FirebaseListenerService;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.ShowActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push notifications, deep links and the install referrer, each ending on the series page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Context app;

    @Before
    public void setUp() {
        AppDriver.admin("/__admin/reset");
        AppDriver.admin("/__admin/country?code=KR");
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonUtil.write(app, CODE.LOCAL_IS_CHECK, "1");
    }

    private Notification receive(String imgUrl) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New episode");
        data.put("body", "Episode 2 is out");
        data.put("cno", "101");
        data.put("etype", "1");
        data.put("sound", "1");
        data.put("vibration", "0");
        if (imgUrl != null) data.put("imgurl", imgUrl);
        FirebaseListenerService service = Robolectric.buildService(FirebaseListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data, null, null));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(101);
    }

    /** Starts the app as a tap on a link or notification does, and returns the series page it ends on. */
    private Activity seriesPageFrom(Intent start) {
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        assertNotNull("the home opens", AppDriver.follow(MainActivity.class, 15000));
        return AppDriver.follow(BookActivity.class, 5000);
    }

    @Test
    public void aPushOpensTheSplashAndThenTheSeriesPage() {
        Notification n = receive("http://server.example/img/push_101.png");
        assertNotNull("the notification is posted", n);
        assertEquals("New episode", shadowOf(n).getContentTitle().toString());
        assertNotNull("it carries the big picture", n.extras.get(Notification.EXTRA_PICTURE));
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("1", tapped.getStringExtra("pushType"));
        Activity book = seriesPageFrom(tapped);
        assertNotNull("the pushed series page opens", book);
        assertEquals("101", book.getIntent().getStringExtra("cid"));
    }

    @Test
    public void inSeaModeAPushOpensTheSeaSeriesPage() {
        AppDriver.admin("/__admin/country?code=SEA");
        CommonUtil.write(app, CODE.IS_SEA, "true");
        Intent tapped = shadowOf(receive(null).contentIntent).getSavedIntent();
        assertEquals("101", tapped.getStringExtra("cno"));
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        assertNotNull(AppDriver.follow(com.melvivio.comics.google.sea.MainActivitySea.class, 15000));
        Activity book = AppDriver.follow(com.melvivio.comics.google.sea.page.BookActivitySea.class, 5000);
        assertNotNull("the pushed SEA series page opens", book);
        assertEquals("101", book.getIntent().getStringExtra("cid"));
    }

    @Test
    public void aPushWithoutAPictureStillPosts() {
        Notification n = receive(null);
        assertNotNull(n);
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Episode 2 is out", shadowOf(n).getContentText().toString());
    }

    @Test
    public void aDeepLinkOpensTheEpisodesSeriesPage() {
        Activity book = seriesPageFrom(new Intent(Intent.ACTION_VIEW, Uri.parse("melvivio://episode?cno=101&ep=10102")));
        assertNotNull("the linked series page opens", book);
        assertEquals("101", book.getIntent().getStringExtra("cid"));
        Intent[] viewer = new Intent[1];
        AppDriver.waitUntil(() -> {
            for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) {
                if (ShowActivity.class.getName().equals(i.getComponent().getClassName())) viewer[0] = i;
            }
            return viewer[0] != null;
        }, 8000);
        assertNotNull("the series page opens the linked episode", viewer[0]);
        assertEquals("10102", viewer[0].getStringExtra("epno"));
    }

    @Test
    public void aDeepLinkWithoutAnEpisodeNumberOpensTheHome() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("melvivio://episode?cno=101"))).setup();
        assertNotNull("the home opens", AppDriver.follow(MainActivity.class, 15000));
    }

    @Test
    public void theInstallReferrerOpensTheSeriesPage() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "kakaolink?cno=102&ep=10201&id=friend");
        app.sendBroadcast(referrer);
        Activity book = AppDriver.follow(BookActivity.class, 5000);
        assertNotNull(book);
        assertEquals("102", book.getIntent().getStringExtra("cid"));
    }
}
