/*
 * A bound and started Android service that owns an EventWorker, queues Events on it, and starts it
 * according to the mode reported by Draveza2. Clients reach addEvent through
 * LocalBinder.getService. Each start command creates a fresh worker. In mode 3 it runs a one-off
 * pass that queues the current session as event 123. Mode 0 does nothing, and any other mode marks
 * the service running.
 */
package io.draveza.service.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.draveza.service.main.model.Event;
import io.draveza.service.main.Draveza2;
import io.draveza.service.main.helper.Session2;
import io.draveza.service.main.helper.SessionManager;
import io.draveza.service.main.service.payload.EventWorker;

public class DravezaService extends Service {

    private final IBinder binder = new LocalBinder();
    /**
     * Set to true only on the path for modes other than 0 and 3, so isService stays false after a
     * mode-3 start.
     */
    private boolean running = false;
    private EventWorker worker;

    /**
     * The worker must already exist, because it is assigned only in onStartCommand. Events of type
     * 120 reset the worker setting to false before they are queued.
     */
    public void addEvent(Event queueElement) {
        if(queueElement.getType() == 120) {
            worker.initSetting(false);
        }
        worker.enqueue(queueElement);
    }


    public boolean isService() {
        return running;
    }
    public class LocalBinder extends Binder {
        public DravezaService getService() {
            return DravezaService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A new worker replaces any earlier one on every start command, so events queued on the
        // old worker are not carried over.
        worker = new EventWorker(this);
        if(Draveza2.getMode() == 3) {
            worker.initSetting(true);
            Session2 temporarySession = SessionManager.getInstance().sendCurrentSession();
            if(temporarySession != null) {
                addEvent(new Event(123, temporarySession));
            }
            worker.start();
            // NOT_STICKY keeps the system from recreating this one-off pass after the process is
            // killed. Only the ordinary running mode asks for STICKY.
            return START_NOT_STICKY;
        }



        if(Draveza2.getMode() == 0) {
            return START_NOT_STICKY;
        }

        worker.initSetting(false);

        running = true;
        worker.start();
        return START_STICKY;
    }
}
