/*
 * Checks that CalendarUtil.compareDays counts calendar days from the first string to the second,
 * with either date-only or date-time input.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;

import com.melvivia.utils.CalendarUtil;

import java.util.TimeZone;

import org.junit.Test;

/** The day counts every plan screen shows rest on compareDays. */
public class CalendarUtilTest {

    @Test
    public void compareDaysCountsWholeDaysFromFirstToSecondInEitherFormat() {
        // The sign follows the order of the arguments, and the time of day is ignored. For
        // example, 23:59:59 to the next midnight counts as 1, and 2024 is a leap year, which gives
        // 366.
        assertEquals(3, CalendarUtil.compareDays("2024-02-27", "2024-03-01"));
        assertEquals(-3, CalendarUtil.compareDays("2024-03-01", "2024-02-27"));
        assertEquals(0, CalendarUtil.compareDays("2024-03-01 23:59:59", "2024-03-01"));
        assertEquals(1, CalendarUtil.compareDays("2024-03-01 23:59:59", "2024-03-02 00:00:00"));
        assertEquals(-1, CalendarUtil.compareDays("2024-03-02", "2024-03-01 23:59:59"));
        assertEquals(366, CalendarUtil.compareDays("2024-01-01 08:00:00", "2025-01-01"));
    }

    @Test
    public void compareDaysIsNotShortenedByADaylightSavingChange() {
        TimeZone saved = TimeZone.getDefault();
        // A daylight-saving change falls inside this span, so one day is only 23 hours long. The
        // count must still be 2. The previous default zone is restored in finally so later tests
        // are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals(2, CalendarUtil.compareDays("2024-03-30", "2024-04-01 00:00:00"));
            assertEquals(-2, CalendarUtil.compareDays("2024-04-01", "2024-03-30"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
