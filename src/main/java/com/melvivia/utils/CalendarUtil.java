package com.melvivia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the plan book, kept as text: "yyyy-MM-dd" for countdowns and day counters,
 * "yyyy-MM-dd HH:mm:ss" for memos and the current time.
 */
public class CalendarUtil {

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Whole calendar days from a to b: positive when b is later, negative when it is earlier, 0 on
     * the same day or when either date can't be read. Any time of day is ignored.
     */
    public static int compareDays(String a, String b) {
        Date from = parse(a);
        Date to = parse(b);
        if (from == null || to == null) {
            return 0;
        }
        return (int) ((dayStart(to) - dayStart(from)) / (24L * 60 * 60 * 1000));
    }

    /** date in either stored form, written with pattern; the text itself when it can't be read. */
    public static String getFmtDate(String date, String pattern) {
        Date d = parse(date);
        return d == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String pattern = date.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The local day of d as midnight UTC, so a daylight-saving change can't shorten a day. */
    private static long dayStart(Date d) {
        Calendar local = Calendar.getInstance();
        local.setTime(d);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
