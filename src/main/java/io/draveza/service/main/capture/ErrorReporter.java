package io.draveza.service.main.capture;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.model.EventMessage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class ErrorReporter {

    private static HashMap<String, Integer> errorCodes;
    private static int errorCount;

    public static void reset() {
        if (errorCodes != null) {
            errorCodes.clear();
        }
        errorCount = 0;
    }

    /**
     * Sends "message::count" as one value. For example, message "timeout" and count 3 give
     * "timeout::3". Any failure while sending is dropped.
     */
    public static void sendFailure(int count, String message) {
        try {
            String value = message + "::" + count;
            EventMessage event = new EventMessage("SEND_FAIL_TYPE", value);
            Draveza2.getInstance().sendEvent(13, event);
        } catch (Exception ignore) {
        }
    }

    // reports at most seven errors until reset(); each distinct exception text is sent as a short code
    public static void reportError(String key, Exception exception) {
        // The budget is spent before the EventHub check, so calls made while the hub is inactive
        // still count toward the limit.
        if (errorCount > 6) return;
        errorCount++;
        try {
            if (Draveza2.isActive()) {
                String lastMsg = exception.toString();
                if (errorCodes == null) {
                    errorCodes = new HashMap<String, Integer>();
                }
                String value;
                if (errorCodes.containsKey(lastMsg)) {
                    int recordedValue = errorCodes.get(lastMsg);
                    value = String.valueOf(recordedValue);
                } else {

                    // Codes follow insertion order: the first distinct text gets 0, the next gets
                    // 1. They restart at 0 once reset() or flushTable() clears the map.
                    int newValue = errorCodes.size();
                    errorCodes.put(lastMsg, newValue);
                    value = String.valueOf(newValue);
                }

                EventMessage event = new EventMessage(key, value);
                Draveza2.getInstance().sendEvent(13, event);
            }
        } catch (Exception ignore) {
        }
    }


    public static void reportCriticalError(Throwable thr){
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            thr.printStackTrace(pw);
            pw.close();
            String err = ConvertUtils.encode(sw.toString());
            EventMessage event = new EventMessage("CRITICAL_ERROR", err);
            // The trace is built and encoded even when EventHub is inactive, and is then dropped.
            if (Draveza2.isActive()) {
                Draveza2.getInstance().sendEvent(13, event);
            }
        }catch (Exception ignore){
        }
    }

    public static EventMessage flushTable() {
        EventMessage evt = null;
        try {
            if (errorCodes == null || errorCodes.isEmpty()) {
                return null;
            } else {
                // The table text pairs each exception text with its code. The map is cleared only
                // after this string is built.
                evt = new EventMessage("TABLE", errorCodes.toString());
                try {
                    errorCodes.clear();
                } catch (Throwable e3) {
                }
                return evt;
            }
        } catch (Throwable e4) {
            return null;
        }
    }
}
