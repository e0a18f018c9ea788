package com.app.infoligaindonesia.util;

import android.content.Context;
import android.text.format.Time;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day comparisons use Julian day numbers at the device's current UTC offset, so "today" follows
 * the local calendar date rather than a 24-hour window.
 */
public class DateHelper {
	
	/**
	 * Given a day, returns a user-friendly string made of "Yesterday" or "Today" and the day and date.
	 * Older days return only the date (with the year when it is not the current year),
	 * later days return the day and date.
	 */
	public static String friendlyDate(long dayInMillis) {
		Context context = LigaIndonesia.getContext();
		Time t = new Time();
		t.setToNow();

		long currentTime = System.currentTimeMillis();
		// Both instants use today's gmtoff, so a day on the other side of a daylight-saving change
		// is still bucketed with today's offset.
		int julianDay = Time.getJulianDay(dayInMillis, t.gmtoff);
		int currentJulianDay = Time.getJulianDay(currentTime, t.gmtoff);

		boolean yesterday = julianDay == currentJulianDay - 1;
		boolean today = julianDay == currentJulianDay;
		// Older means two or more days back: with current Julian day 100, day 99 is yesterday and
		// day 98 is older.
		boolean older = julianDay < currentJulianDay-1;

		if (yesterday) {
			String yesterdayName = context.getString(R.string.yesterday);
			String dateDayFormat = dayDateFormat().format(dayInMillis);
			return context.getString(R.string.format_full_friendly_date, yesterdayName, dateDayFormat);
		}
		
		// Branches run yesterday, then older, then today; anything later, including tomorrow,
		// falls through to the plain day-and-date format.
		if (older){//juliannya kecil
			SimpleDateFormat fmt = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			
			Calendar compare = Calendar.getInstance();
			compare.setTimeInMillis(dayInMillis);
			
			// The year is shown only when the date falls in a different calendar year than now.
			if (cal.get(Calendar.YEAR) == compare.get(Calendar.YEAR)) {
				fmt = dayDateFormat();
			}
			
			return fmt.format(dayInMillis);
		}
		
		if (today){
			String todayName = context.getString(R.string.today);
			String dateDayFormat = dayDateFormat().format(dayInMillis);
			
			return context.getString(R.string.format_full_friendly_date, todayName, dateDayFormat);
		}
		
		//selain dari semua itu
		return dayDateFormat().format(dayInMillis);
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and formats the start of that local day through friendlyDate.
	 * Null, empty or unparseable input gives "".
	 */
	public static String formatStoredDate(String dateStored) {
		if(dateStored == null || dateStored.isEmpty()) {
			return ""; 
		}else {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Time t = new Time();
			Date result = null;
			try {
				result = fmt.parse(dateStored);
			} catch (ParseException e) {
				e.printStackTrace();
				return "";
			}
			
			t.setToNow();
			int julianDay = Time.getJulianDay(result.getTime(), t.gmtoff);
			
			Time time = new Time();
			// setJulianDay returns that day's local midnight, so the stored time of day is
			// dropped.
			long dateInMillis = time.setJulianDay(julianDay);
			
			return DateHelper.friendlyDate(dateInMillis);
		}
	}
	
	/**
	 * Combines the relative day name with the short date using format_full_friendly_date.
	 */
	public static String formatFriendlyDate(Context context, long dateInMillis) {
		String dateFormat = formatShortDate(dateInMillis);
		return context.getString(R.string.format_full_friendly_date, relativeDayName(context, dateInMillis), dateFormat);
	}
	
	/**
	 * Uses the caller's pattern and returns local midnight of the parsed day. Null, empty or
	 * unparseable input gives 0.
	 */
	public static long parseToMillis(String dateStored, String format) {
		if(dateStored == null || dateStored.isEmpty()) {
			return 0; 
		}else {
			SimpleDateFormat fmt = new SimpleDateFormat(format, Locale.getDefault());
			Time t = new Time();
			Date result = null;
			try {
				result = fmt.parse(dateStored);
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
			
			t.setToNow();
			int julianDay = Time.getJulianDay(result.getTime(), t.gmtoff);
			
			Time time = new Time();
			long dateInMillis = time.setJulianDay(julianDay);
			
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dateInMillis);
			
			return cal.getTimeInMillis();
		}
	}
	
	public static long nowMillis() {
		Calendar cal = Calendar.getInstance();
		return cal.getTimeInMillis();
	}
	
	// minus moves interval days back from the first match date, otherwise forward
	public static String offsetDateString(boolean minus, int interval) {
		Calendar start = Calendar.getInstance();
		// The base is the first match date from preferences, not the current time.
		start.setTimeInMillis(PreferencesHolder.getInstance().getFirstMatchDate());
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(start.getTimeInMillis());
		// interval - interval * 2 equals -interval, so minus with interval 3 moves three days
		// back.
		calendar.add(Calendar.DAY_OF_YEAR, minus ? interval - interval * 2 : interval);
		
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return fmt.format(calendar.getTimeInMillis());
	}
	
	//waktu 3 hari dari sekarang
	public static long threeDaysFromNowMillis() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 3);
		return calendar.getTimeInMillis();
	}
	
	public static String tomorrowDateString(long matchDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(matchDate);
		
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return fmt.format(calendar.getTimeInMillis());
	}
	
	/**
	 * Calendar.add keeps the wall-clock time across daylight-saving changes, so the result is not
	 * always exactly 7 * 24 hours later.
	 */
	public static Long plusSevenDaysMillis(long dateInMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateInMillis);
		calendar.add(Calendar.DAY_OF_YEAR, 7);
		
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Menghasilkan nama hari yang singkat seperti "Kemarin", "Hari ini", "Besok", ato nama hari penuh "Selasa" 
	 */
	private static String relativeDayName(Context context, long timeInMillis) {
	    // Unlike friendlyDate, this also names tomorrow. Any other day gives only the full weekday
	    // name.
	    Time t = new Time();
	    t.setToNow();
	    int julianDay = Time.getJulianDay(timeInMillis, t.gmtoff);
	    int currentJulianDay = Time.getJulianDay(System.currentTimeMillis(), t.gmtoff);
	    if (julianDay == currentJulianDay - 1) {
	        return context.getString(R.string.yesterday);
	    } else if ( julianDay == currentJulianDay ) {
	        return context.getString(R.string.today);
	    } else if ( julianDay == currentJulianDay + 1 ) {
	        return context.getString(R.string.tomorrow);
	    } else {
	        Time time = new Time();
	        time.setToNow();
	        // pada cabang ini, yang di display adalah day of week
	        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
	        return dayFormat.format(timeInMillis);
	    }
	}
	
	/**
	 * Uses "dd MMMM" within the current calendar year and "dd MMMM yyyy" otherwise.
	 */
	private static String formatShortDate(long dateInMillis) {
		SimpleDateFormat fmt = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		
		Calendar compare = Calendar.getInstance();
		compare.setTimeInMillis(dateInMillis);
		
		if (cal.get(Calendar.YEAR) == compare.get(Calendar.YEAR)) { // pada tahun yang sama
			fmt = new SimpleDateFormat("dd MMMM", Locale.getDefault());
		}
		return fmt.format(dateInMillis);
	}
	
	//Format tanggal hari
	private static SimpleDateFormat dayDateFormat(){
		// Returns a new instance on every call, so callers never share a SimpleDateFormat, which
		// is not thread-safe.
		return new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault());
	}
	
	/**
	 * Returns true when time is 0 or falls on the same weekday as two days ago. Otherwise both
	 * calendars have their fields reset and are compared with before().
	 */
	public static boolean isOlderThanTwoDays(long time) {
		Calendar milis = Calendar.getInstance();
		milis.setTimeInMillis(time);
		clearTimeFields(milis);
		
		Calendar compare = Calendar.getInstance();
		// Adding to DAY_OF_WEEK moves the date itself, so this is two calendar days back.
		compare.add(Calendar.DAY_OF_WEEK, -2);
		
		clearTimeFields(compare);
		
		int inDay = milis.get(Calendar.DAY_OF_WEEK);
		int compareDay = compare.get(Calendar.DAY_OF_WEEK);
		
		if (time != 0 && inDay != compareDay) {
			return milis.before(compare);
		} else {
			return true;
		}
	}
	
	/**
	 * With before set, tests one < two; otherwise tests one > two. Equal instants give false
	 * either way.
	 */
	public static boolean compareDates(boolean before, long one, long two) {
		boolean result = false;
		
		Date isOne = new Date(one);
		Date isTwo = new Date(two);
		
		if (before) {
			result = isOne.before(isTwo);
		} else {
			result = isOne.after(isTwo);
		}
		
		return result;
	}
	
	/**
	 * Convert millis long to julian day milis
	 */
	public static long toJulianDayMillis(long dayInMillis) {
		Time time = new Time();
		time.set(dayInMillis);
		
		int julianDay = Time.getJulianDay(dayInMillis, time.gmtoff);
		long millisJulian = time.setJulianDay(julianDay);
		
		return millisJulian;
	}

	/**
	 * Both calendars in isOlderThanTwoDays go through the same reset of the time of day, keeping
	 * the date and year, before they are compared.
	 */
	private static void clearTimeFields(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.HOUR, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.ZONE_OFFSET, 0);
		c.set(Calendar.MILLISECOND, 0);
	}
}
