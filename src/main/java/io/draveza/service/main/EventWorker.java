package io.draveza.service.main;

import android.content.Context;
import android.view.View;

import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.event.ActivityLog;
import io.draveza.service.main.event.Event2;
import io.draveza.service.main.event.PagerHolder;
import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.event.WebViewEvent;
import io.draveza.service.main.model.ContentEvent;
import io.draveza.service.main.model.CrashEvent;
import io.draveza.service.main.model.DialogEvent;
import io.draveza.service.main.model.EventMessage;
import io.draveza.service.main.service.DravezaService;
import io.draveza.service.main.service.buffer.EventTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's event thread: takes the events of Draveza2.sendEvent in order. Codes below 120 are
 * recorded through EventTracker; codes from 120 on are network work for DravezaService, held
 * back (at most MAX_PENDING, one of each session code) while the service is not yet running.
 * <pre>
 *  0 session start          1 touch (TouchEvent)       2 activity change (Context)
 *  3 activity resume        4 activity stop            5 app in background
 *  6 key (Integer)          7 dialog dismissed         8 session timeout (quit)
 *  9 session opened (icon) 10 crash (CrashEvent)      11 content (ContentEvent)
 * 12 scroll capture        13 SDK message             14 screen name (ActivityLog)
 * 15 ViewPager (PagerHolder) 16 WebView (WebViewEvent) 17 dialog (DialogEvent)
 * 18 screen capture        19 scroll view (View)      20 screenshot (Boolean)
 * </pre>
 */
public class EventWorker extends Thread {

    private static final int MAX_PENDING = 50;

    private final BlockingQueue<Event2> queue = new LinkedBlockingQueue<>();
    private final List<Event2> pending = new ArrayList<>();
    private final EventTracker tracker;

    public EventWorker(Context context) {
        super("draveza-events");
        setDaemon(true);
        tracker = new EventTracker(context);
    }

    public void dispatch(Event2 event) {
        queue.add(event);
    }

    @Override
    public void run() {
        while (true) {
            Event2 event;
            try {
                event = pending.isEmpty() ? queue.take() : queue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            try {
                flushPending();
                if (event != null) {
                    handle(event);
                }
            } catch (Exception e) {
                ErrorReporter.reportError("dispatch " + (event != null ? event.getCode() : -1), e);
            } catch (Error e) {
                // Keeps the event thread alive; the event is lost.
                ErrorReporter.reportError("dispatch " + (event != null ? event.getCode() : -1), new Exception(e));
            }
        }
    }

    private void handle(Event2 event) {
        Object payload = event.getPayload();
        switch (event.getCode()) {
            case 0:
                tracker.addStartEvent();
                break;
            case 1:
                tracker.addTouchEvent((TouchEvent) payload);
                break;
            case 2:
                tracker.onActivityPause((Context) payload);
                break;
            case 3:
                tracker.onActivityResume((Context) payload);
                break;
            case 4:
                tracker.flushActions();
                break;
            case 5:
                tracker.addBackgroundEvent();
                break;
            case 6:
                tracker.addKeyButtonEvent((Integer) payload);
                break;
            case 7:
                tracker.dismissDialog();
                break;
            case 8:
                tracker.addAppQuitEvent();
                break;
            case 9:
                tracker.setOpenData();
                break;
            case 10:
                tracker.addCrashEvent((CrashEvent) payload);
                break;
            case 11:
                tracker.addContentEvent((ContentEvent) payload);
                break;
            case 12:
                tracker.takeScrollScreenShot();
                break;
            case 13:
                tracker.addEventMessage((EventMessage) payload);
                break;
            case 14:
                tracker.addActivityLog((ActivityLog) payload);
                break;
            case 15:
                tracker.registerPager((PagerHolder) payload);
                break;
            case 16:
                tracker.addWebView((WebViewEvent) payload);
                break;
            case 17:
                tracker.showDialog((DialogEvent) payload);
                break;
            case 18:
                tracker.takeForceScreenShot();
                break;
            case 19:
                tracker.registerScrollView((View) payload);
                break;
            case 20:
                tracker.requestScreenShot(Boolean.TRUE.equals(payload));
                break;
            default:
                if (event.getCode() >= 120) {
                    DravezaService service = runningService();
                    if (service != null) {
                        service.addEvent(event);
                    } else {
                        hold(event);
                    }
                }
                break;
        }
    }

    private static DravezaService runningService() {
        DravezaService service = Draveza2.getService();
        return service != null && service.isService() ? service : null;
    }

    /**
     * Session open, close and resend are held once each; the oldest event goes when full.
     */
    private void hold(Event2 event) {
        int code = event.getCode();
        if (code >= 120 && code <= 122) {
            for (Event2 held : pending) {
                if (held.getCode() == code) {
                    return;
                }
            }
        }
        if (pending.size() >= MAX_PENDING) {
            pending.remove(0);
        }
        pending.add(event);
        Settings2.getInstance().log(Settings2.TAG_NETWORK, "service not running yet, holding " + code);
    }

    private void flushPending() {
        if (pending.isEmpty()) {
            return;
        }
        DravezaService service = runningService();
        if (service == null) {
            return;
        }
        Iterator<Event2> iterator = pending.iterator();
        while (iterator.hasNext()) {
            service.addEvent(iterator.next());
            iterator.remove();
        }
    }
}
