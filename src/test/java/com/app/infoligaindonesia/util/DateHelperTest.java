/*
 * Checks DateHelper's static date functions against values built from the current clock and the
 * default locale, so expected texts come from the same SimpleDateFormat patterns rather than fixed
 * strings. daysFromNow and yearOf move or read the local calendar, and format renders a pattern in
 * the default locale. The paging test writes the first match date into the shared
 * PreferencesHolder before asking for offsets, so those results depend on that stored value.
 */
package com.app.infoligaindonesia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.app.infoligaindonesia.PreferencesHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** DateHelper's date rules: friendly day texts, stored-date parsing and the paging dates. */
@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    /**
     * Moves the current time by whole days and keeps the time of day; negative values go back.
     */
    private static long daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTimeInMillis();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
    }

    @Test
    public void friendlyDateNamesTodayAndYesterdayAndGivesTheYearOfOldDates() {
        long today = daysFromNow(0);
        long yesterday = daysFromNow(-1);
        // 400 days back always falls in an earlier calendar year, so the year form applies.
        long lastYear = daysFromNow(-400);

        assertEquals("Hari ini, " + format("EEEE dd MMMM", today), DateHelper.friendlyDate(today));
        assertEquals("Kemarin, " + format("EEEE dd MMMM", yesterday), DateHelper.friendlyDate(yesterday));
        assertEquals(format("dd MMMM yyyy", lastYear), DateHelper.friendlyDate(lastYear));
    }

    @Test
    public void formatFriendlyDateNamesTomorrow() {
        Context context = RuntimeEnvironment.getApplication();
        long tomorrow = daysFromNow(1);
        // When the test runs on the last day of the year, tomorrow is in the next year and the
        // expected text gains the year.
        String date = Calendar.getInstance().get(Calendar.YEAR) == yearOf(tomorrow)
                ? format("dd MMMM", tomorrow) : format("dd MMMM yyyy", tomorrow);

        assertEquals("Besok, " + date, DateHelper.formatFriendlyDate(context, tomorrow));
    }

    @Test
    public void storedDatesGiveLocalMidnightAndEmptyOrUnparseableOnesNothing() {
        Calendar midnight = Calendar.getInstance();
        // clear zeroes every field, so the expected value is local midnight of that day.
        midnight.clear();
        midnight.set(2026, Calendar.MARCH, 14);

        // The time of day in the stored text is dropped, giving midnight.
        assertEquals(midnight.getTimeInMillis(), DateHelper.parseToMillis("2026-03-14 19:05:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(midnight.getTimeInMillis(), DateHelper.parseToMillis("2026-03-14", "yyyy-MM-dd"));
        // Empty text and text that does not fit the pattern both give 0.
        assertEquals(0, DateHelper.parseToMillis("", "yyyy-MM-dd"));
        assertEquals(0, DateHelper.parseToMillis("14/03/2026", "yyyy-MM-dd"));
        assertEquals("", DateHelper.formatStoredDate("14/03/2026 19:05"));
    }

    @Test
    public void pagingDatesCountFromTheFirstMatchDateAndTheGivenDay() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(2026, Calendar.MARCH, 14, 12, 0);
        // Noon on the first match day; the offsets below depend only on the date part.
        PreferencesHolder.getInstance().setFirstMatchDate(first.getTimeInMillis());

        // true counts back from the first match date and false forward: 14 March minus 7 days is 7
        // March, plus 7 days is 21 March.
        assertEquals("2026-03-07", DateHelper.offsetDateString(true, 7));
        assertEquals("2026-03-21", DateHelper.offsetDateString(false, 7));
        assertEquals("2026-03-15", DateHelper.tomorrowDateString(first.getTimeInMillis()));
        // The next day after 31 December rolls over into the new year.
        assertEquals("2027-01-01", DateHelper.tomorrowDateString(
                DateHelper.parseToMillis("2026-12-31", "yyyy-MM-dd")));
    }

    @Test
    public void isOlderThanTwoDaysHoldsForUnsetAndOldTimesOnly() {
        // 0, the unset value, counts as old, and so do two days back; today and one day back do
        // not.
        assertTrue(DateHelper.isOlderThanTwoDays(0));
        assertTrue(DateHelper.isOlderThanTwoDays(daysFromNow(-2)));
        assertTrue(DateHelper.isOlderThanTwoDays(daysFromNow(-3)));
        assertTrue(DateHelper.isOlderThanTwoDays(daysFromNow(-365)));
        assertFalse(DateHelper.isOlderThanTwoDays(daysFromNow(0)));
        assertFalse(DateHelper.isOlderThanTwoDays(daysFromNow(-1)));
    }

    @Test
    public void compareDatesIsStrictBothWays() {
        // With true the first time must be strictly earlier than the second, with false strictly
        // later; equal times fail both ways.
        assertTrue(DateHelper.compareDates(true, 1000, 2000));
        assertFalse(DateHelper.compareDates(true, 2000, 2000));
        assertTrue(DateHelper.compareDates(false, 3000, 2000));
        assertFalse(DateHelper.compareDates(false, 2000, 2000));
    }

    private static int yearOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }
}
