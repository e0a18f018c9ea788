/*
 * Static helpers for match display. They map team and event ids to resources, and turn "yyyy-MM-dd
 * HH:mm:ss" strings into a display time or a day-start value. They also format relative times and
 * open URLs in a Custom Tab. Date parsing uses the device's default locale and time zone.
 */
package com.app.infoligaindonesia;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MatchHelper {

    /*
    * Returns corresponding team's color given it's ID.
    * */
    public static int getTeamColor(int id) {

        // Any id not listed here gets colorAccent.
        switch (id){
            case  38: return R.color.team_38;
            case  39: return R.color.team_39;
            case  40: return R.color.team_40;
            case  41: return R.color.team_41;
            case  42: return R.color.team_42;
            case  43: return R.color.team_43;
            case  44: return R.color.team_44;
            case  45: return R.color.team_45;
            case  46: return R.color.team_46;
            case  47: return R.color.team_47;
            case  48: return R.color.team_48;
            case  49: return R.color.team_49;
            case  50: return R.color.team_50;
            case  51: return R.color.team_51;
            case  52: return R.color.team_52;
            case  53: return R.color.team_53;
            case  35: return R.color.team_35;
            case  36: return R.color.team_36;
            case  63: return R.color.team_63;
            case 202: return R.color.team_202;

            default: return R.color.colorAccent;

        }
    }

    /*
    * Returns the millis at the start of the julian day of a match date,
    * using the current gmt offset.
    * */
    public static long parseToJulianDay(String matchDate){
        // Parsed in the default time zone, so the string is read as local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Time time = new Time();

        Date gameDate = null;
        try {
            gameDate = format.parse(matchDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // setToNow fills gmtoff with the current offset, so the day boundary uses today's offset
        // even for a match on the other side of a daylight-saving change.
        time.setToNow();
        // getJulianDay turns the millis into a day number using that offset, and setJulianDay
        // returns the millis at local midnight of that day, which drops the time of day.
        return new Time().setJulianDay(Time.getJulianDay(gameDate.getTime(), time.gmtoff));
    }

    /*
    * Get the corresponding resource id for match events
    * */
    public static int getEventIcon(int id){
        // Event ids 1 and 3 to 6 have icons; anything else, including 2, returns -1, so callers
        // must check the result before using it as a resource.
        switch (id){
            case  1 :  return R.drawable.ic_goal;
            case  3 :  return R.drawable.ic_yellow_card;
            case  4 :  return R.drawable.ic_red_card;
            case  5 :  return R.drawable.ic_own_goal;
            case  6 :  return R.drawable.ic_substitution;
            default: return -1;
        }
    }

    /*
    * Simple time formatting for displaying in listing
    * */
    public static String formatMatchTime(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date gameDate = null;
        try {
            gameDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getHours and getMinutes read the local-time fields of the parsed Date.
        String minute = Integer.toString(gameDate.getMinutes());
        // The minute is padded to two digits and hours are never padded, so 9:05 gives
        // "9 : 05".
        return Integer.toString(gameDate.getHours()) +  " : " + (minute.length() == 1?"0" + minute:minute);
    }

    /*
     * Converts timestamp to time ago, eg. "5 minutes ago"
     */
    public static String formatRelativeTime(long timestamp){

        // SECOND_IN_MILLIS is the minimum resolution, so gaps under a minute are shown in seconds.
        return DateUtils.getRelativeTimeSpanString(
                timestamp,
                System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS
        ).toString();
    }


    /*
    * Similar time difference formatting specifically for the dates
    * */
    public static String formatRelativeDate(String date){
       // A null date yields an empty string.
       String str = "";

       if(date != null)
       {
           final long now = System.currentTimeMillis();
           // The span is measured from the start of the match day, not from kick-off, so at 15:00
           // a match later that day reads as about 15 hours ago.
           final long julianDay = parseToJulianDay(date);
           str = DateUtils.getRelativeTimeSpanString(
                   julianDay, now, DateUtils.SECOND_IN_MILLIS).toString();
       }

       return str;
    }


    /*
    * Open up a url in a custom tab and set toolbar colors according to app's
    * */
    public static void openCustomTab(String url, Context context){

        androidx.browser.customtabs.CustomTabsIntent.Builder builder =
                new androidx.browser.customtabs.CustomTabsIntent.Builder();

        builder.setShowTitle(true);
        builder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
        builder.setSecondaryToolbarColor(context.getResources().getColor(R.color.colorPrimaryDark));
        // The tab slides in from the right on open, and the exit animations reverse the motion.
        builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right);
        androidx.browser.customtabs.CustomTabsIntent customTab = builder.build();
        customTab.launchUrl(context, Uri.parse(url));
    }
}
