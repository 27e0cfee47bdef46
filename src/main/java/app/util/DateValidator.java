package app.util;

import calendar.CalendarProvider;

import java.util.Calendar;
import java.util.Locale;

/**
 * Utility methods for checking expiry dates given as a year and a month.
 * All methods assume the expiry year is supplied as a 2- or 4-digit number.
 * isNotExpired(year, month): returns true if the expiry year lies before the
 * current year, or if it is the current year and the month lies before the
 * current month.
 * isPastYear(year):          returns true if the expiry year is strictly
 * before the current year.
 */
public abstract class DateValidator {

    /**
     * Returns {@code true} if the given expiry [year] and [month] lie in the past,
     * i.e. the year is before the current year, or it is the current year and the
     * month is before the current month.
     * <p>
     * A 2-digit [year] is interpreted relative to the current century.
     *
     * @param year  4-digit or 2-digit year of the expiry
     * @param month 1-based month of the expiry (1 = January … 12 = December)
     */
    public static boolean isNotExpired(int year, int month) {
        // A past year is enough to return true, and the month is never checked in that case.
        if (isPastYear(year)) {
            return true;
        }
        Calendar now = CalendarProvider.now();
        // Calendar.MONTH counts from 0, hence the +1 before comparing with the 1-based month. The
        // month is not range-checked, so a month of 0 in the current year always counts as past.
        return normalizeYear(year) == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns {@code true} if [year] represents a year strictly before the current year.
     *
     * @param year 4-digit or 2-digit year of the expiry
     */
    public static boolean isPastYear(int year) {
        return normalizeYear(year) < CalendarProvider.now().get(Calendar.YEAR);
    }

    // ---------------------------------------------------------------------------
    // Internal helpers
    // ---------------------------------------------------------------------------

    /**
     * Normalises a 1- or 2-digit year to 4 digits by prepending the current century.
     */
    private static int normalizeYear(int year) {
        // Negative values and values of 100 or more, including 3-digit years, are returned
        // unchanged.
        if (year >= 100 || year < 0) {
            return year;
        }
        String currentYear = String.valueOf(CalendarProvider.now().get(Calendar.YEAR));
        // The century is every digit of the current year except the last two.
        String century = currentYear.substring(0, currentYear.length() - 2);
        // With a current year of 2031 the century is "20" and %02d pads 7 to "07", giving 2007.
        // Locale.US keeps the digits ASCII, so parseInt can read them.
        return Integer.parseInt(String.format(Locale.US, "%s%02d", century, year));
    }
}
