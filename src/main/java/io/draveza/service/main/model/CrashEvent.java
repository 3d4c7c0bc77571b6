package io.draveza.service.main.model;

/**
 * An uncaught exception of the app (code 10): the thread, the exception class and its message.
 */
public class CrashEvent {

    private final String threadName;
    private final String exceptionName;
    private final String message;

    public CrashEvent(Thread thread, Throwable error) {
        this.threadName = thread != null ? thread.getName() : "";
        this.exceptionName = error.getClass().getName();
        this.message = error.getMessage() != null ? error.getMessage() : "";
    }

    public String getThreadName() {
        return threadName;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public String getMessage() {
        return message;
    }
}
