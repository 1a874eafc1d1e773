/*
 * Formats and parses date text. Every call creates a new SimpleDateFormat in the China locale, so
 * no formatter is shared between threads. convertFormat works through the private parse. The
 * weekday and hour-minute helpers are convertFormat with a fixed output pattern, so they inherit
 * its empty-text result for bad input.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Times travel as "yyyy-MM-dd HH:mm:ss"; the history pages' default range runs
 * from the start of the day one month ago to the end of today.
 */
public class DateUtils {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reads the value in fromPattern and writes it in toPattern; a missing or unreadable value
     * gives an empty text.
     */
    public static String convertFormat(String value, String fromPattern, String toPattern) {
        Date date = parse(value, fromPattern);
        // Bad or null input yields empty text, never null, so a result can be shown or joined
        // without a null check; for a value whose time is 08:05:30, the "HH:mm" pattern gives
        // 08:05.
        return date == null ? "" : new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
    }

    public static String currentTime() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    public static String getStartTime() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(getStartTimeMillis()));
    }

    public static long getStartTimeMillis() {
        Calendar start = Calendar.getInstance();
        // Month arithmetic clamps the day: on the 31st, when the month before has 30 days, the
        // result is its 30th and does not roll over.
        start.add(Calendar.MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start.getTimeInMillis();
    }

    public static String getEndTime() {
        // yyyy, MM and dd are pattern fields, but 23:59:59 holds no pattern letters, so it is
        // copied as written, giving today's date at its last second.
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.CHINA).format(new Date());
    }

    /**
     * The weekday of the value, such as "星期一".
     */
    public static String getWeekOfDate(String value, String pattern) {
        return convertFormat(value, pattern, "EEEE");
    }

    public static String getHourMinute(String value, String pattern) {
        return convertFormat(value, pattern, "HH:mm");
    }

    private static Date parse(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            // parse reads from the start of the text and may leave trailing characters unread;
            // text that doesn't begin with the pattern throws, and the catch turns that into null.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
