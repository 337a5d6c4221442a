/*
 * Formats epoch milliseconds as a minute-precision local date and time, building a new formatter
 * on each call.
 */
package com.garmevik.phonelive.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getDateString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
