/*
 * Checks two MatchHelper functions on fixed timestamp strings in yyyy-MM-dd HH:mm:ss form.
 */
package com.app.infoligaindonesia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** MatchHelper's match time rules: kick-off time text and the match day. */
@RunWith(RobolectricTestRunner.class)
public class MatchHelperTest {

    @Test
    public void formatMatchTimePadsMinutesAndKeepsTheHour() {
        assertEquals("19 : 05", MatchHelper.formatMatchTime("2026-03-14 19:05:00"));
        // A leading zero in the hour is dropped ("09" gives "9"), while the minutes keep two
        // digits and the colon has a space on each side.
        assertEquals("9 : 30", MatchHelper.formatMatchTime("2026-03-14 09:30:00"));
        assertEquals("15 : 00", MatchHelper.formatMatchTime("2026-03-14 15:00:00"));
    }

    @Test
    public void parseToJulianDayGivesLocalMidnightOfTheMatchDay() {
        Calendar midnight = Calendar.getInstance();
        // clear resets every field, so after the set below the Calendar holds local midnight of 14
        // March 2026 in the default zone.
        midnight.clear();
        midnight.set(2026, Calendar.MARCH, 14);

        assertEquals(midnight.getTimeInMillis(), MatchHelper.parseToJulianDay("2026-03-14 19:05:00"));
        // A time just after midnight gives the same value as an evening time, so the result keeps
        // only the date.
        assertEquals(midnight.getTimeInMillis(), MatchHelper.parseToJulianDay("2026-03-14 00:30:00"));
    }
}
