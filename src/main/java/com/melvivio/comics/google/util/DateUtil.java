package com.melvivio.comics.google.util;

import java.util.Locale;

/**
 * Date texts as the server takes them.
 */
public final class DateUtil {
    private DateUtil() {}

    /** Date picker values (month 0-based) to "yyyyMMdd". */
    public static String datePickerToString(int year, int monthOfYear, int dayOfMonth) {
        return String.format(Locale.US, "%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
    }
}
