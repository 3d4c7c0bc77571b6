package io.draveza.service.main;

import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.model.CrashEvent;

/**
 * Records an uncaught exception in the active session (its trace as a CRITICAL_ERROR message and
 * a crash action, which ends the session), gives the event thread a moment to write it, then
 * hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final long WRITE_WAIT = 500L;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            if (Draveza2.isActive()) {
                ErrorReporter.reportCriticalError(error);
                Draveza2.getInstance().sendEvent(10, new CrashEvent(thread, error));
                Thread.sleep(WRITE_WAIT);
            }
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
