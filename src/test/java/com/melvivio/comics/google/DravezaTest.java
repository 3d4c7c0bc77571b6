package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.WaitFreeActivity;

import io.draveza.json.JsonEncoder;
import io.draveza.service.main.Draveza2;
import io.draveza.service.main.helper.Session2;
import io.draveza.service.main.model.ActionEvent;
import io.draveza.service.main.model.record.ClickRecord;
import io.draveza.service.main.service.DravezaService;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The tracking SDK (io.draveza) as the app starts it (SplashActivity -> MelvivioApp.startDraveZa): a
 * session's screens and scrolls reach the replacement server once the app has stayed in the background
 * past the session timeout; the session file and the send gating the upload rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class DravezaTest {

    @Before
    public void reset() throws Exception {
        AppDriver.admin("/__admin/reset");
    }

    @Test
    public void aSessionWithItsScreensAndScrollsIsUploadedAfterTheBackgroundTimeout() throws Exception {
        ServiceController<DravezaService> service = wireService();
        Activity home = AppDriver.startApp("KR");
        assertNotNull(home);
        service.startCommand(0, 1);
        assertTrue("the session is opened", AppDriver.waitUntil(() -> sessions().contains("\"open\""), 5000));

        home.findViewById(R.id.btn_more_view).performClick();
        Activity waitFree = AppDriver.follow(WaitFreeActivity.class, 5000);
        ListView list = waitFree.findViewById(R.id.listview);
        assertTrue(AppDriver.waitUntil(() -> list.getCount() > list.getHeaderViewsCount(), 5000));
        drag(waitFree, list, 300);
        AppDriver.waitUntil(() -> false, 1200);
        drag(waitFree, list, 300);
        AppDriver.waitUntil(() -> false, 1200);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity book = AppDriver.follow(BookActivity.class, 5000);
        assertNotNull(book);
        AppDriver.waitUntil(() -> false, 2000);

        toBackground(home, waitFree, book);
        assertTrue("closed after the 30 s timeout", AppDriver.waitUntil(() -> sessions().contains("\"closed\""), 45000));

        JSONObject session = new JSONObject(sessions()).getJSONArray("sessions").getJSONObject(0);
        JSONObject close = session.getJSONArray("closes").getJSONObject(0);
        assertEquals(session.getJSONObject("open").getJSONObject("s").getString("i"), close.getJSONObject("d").getJSONObject("s").getString("i"));
        JSONArray lists = close.getJSONObject("d").getJSONArray("m");
        assertTrue("the wait-free list and the series page's lists: " + lists, lists.length() >= 2);
        assertEquals("com.melvivio.comics.google:id/listview", lists.getString(0));
        List<String> screens = new ArrayList<>();
        int scrolls = 0;
        JSONArray lines = close.getJSONObject("f").getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (line.getInt("t") == 4353) screens.add(line.getJSONObject("s").getString("a") + " " + line.getJSONObject("s").optString("f"));
            if (line.getInt("t") == 12290 && "com.melvivio.comics.google:id/listview".equals(lists.getString(line.getJSONObject("r").getInt("m")))) scrolls++;
            if (line.getInt("t") == 8195) assertEquals("a drag starts in the list: " + line,
                    "com.melvivio.comics.google:id/listview", lists.getString(line.getJSONObject("c").getInt("m")));
        }
        assertTrue(screens.toString(), screens.containsAll(Arrays.asList("com.melvivio.comics.google.MainActivity ",
                "com.melvivio.comics.google.page.WaitFreeActivity ")));
        assertTrue("the series page names its screen: " + screens, screens.stream().anyMatch(s -> s.contains("BookActivity 에피소드 메인 : ")));
        assertTrue("scrolls of the registered list: " + lines, scrolls >= 2);
        assertEquals(4097, lines.getJSONObject(lines.length() - 1).getInt("t"));
    }

    @Test
    public void theSessionFileReadsBackAsWrittenAndUploadsItsActionLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getCacheDir(), "io.draveza.cache/v1150/s_l");
        root.mkdirs();
        Session2 session = Session2.createSession(app, root, 7);
        session.startSession(1_700_000_000_000L);
        ActionEvent[] actions = {new ActionEvent(4096, 1L), new ActionEvent(12290, new ClickRecord(0, 0, 250)), new ActionEvent(4097, 2L)};
        StringBuilder written = new StringBuilder();
        for (ActionEvent action : actions) {
            session.getActionFile().writeEvent(action);
            written.append(JsonEncoder.encode(action)).append('\n');
        }

        Session2 restored = Session2.restoreSession(root, 7);
        assertNotNull(restored);
        assertEquals(session.getSessionUuid(), restored.getSessionUuid());
        assertEquals(1_700_000_000_000L, restored.getStartTime());
        assertEquals("a started session reads back as interrupted", 2, restored.getState());
        File upload = restored.getSessionFile();
        assertEquals("af.gz", upload.getName());
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(upload))) {
            assertEquals(written.toString(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void withSendingRefusedByTheOpenAnswerNothingIsUploaded() throws Exception {
        AppDriver.admin("/__admin/draveza/transport?t=1");
        ServiceController<DravezaService> service = wireService();
        Activity home = AppDriver.startApp("KR");
        service.startCommand(0, 1);
        assertTrue(AppDriver.waitUntil(() -> sessions().contains("\"open\""), 5000));
        home.findViewById(R.id.btn_more_view).performClick();
        Activity waitFree = AppDriver.follow(WaitFreeActivity.class, 5000);
        AppDriver.waitUntil(() -> false, 1500);

        toBackground(home, waitFree);
        assertTrue("the session ends", AppDriver.waitUntil(() -> Draveza2.getMode() == 2, 45000));
        AppDriver.waitUntil(() -> false, 2000);

        JSONObject state = new JSONObject(sessions());
        assertEquals("open", state.getJSONArray("sessions").getJSONObject(0).getString("state"));
        assertEquals(0, state.getJSONArray("sessions").getJSONObject(0).getJSONArray("closes").length());
        assertEquals("no shot, icon or screen info", 0, state.getJSONArray("uploads").length());
        File[] kept = new File(home.getCacheDir(), "io.draveza.cache/v1150/s_l").listFiles();
        assertTrue("the session stays on the device for a later send", kept != null && kept.length == 1
                && new File(kept[0], "af.gz").length() > 0);
        assertFalse(sessions().contains("/close"));
    }

    /** The host's part: Robolectric creates no services, so the SDK's service is bound as a device would. */
    private static ServiceController<DravezaService> wireService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DravezaService> sc = Robolectric.buildService(DravezaService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DravezaService.class), sc.get().onBind(null));
        return sc;
    }

    private static String sessions() {
        return AppDriver.admin("/__admin/draveza/sessions");
    }

    /** The home key: every shown activity is paused and stopped. */
    private static void toBackground(Activity... activities) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity a : activities) {
            instrumentation.callActivityOnPause(a);
            instrumentation.callActivityOnStop(a);
        }
    }

    /** A finger drawn up the list by dy px, through the window as a touch reaches it. */
    private static void drag(Activity activity, View list, int dy) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() - 20;
        long down = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        AppDriver.waitUntil(() -> false, 200);
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y - dy, 0));
    }
}
