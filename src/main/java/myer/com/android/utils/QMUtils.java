/*
 * Maps dates onto calendar quarters and labels them. getQuarterIndex gives a date's quarter from 1
 * to 4, and getQuarterEndDate turns that index into fixed end-date text. The two cycle-month
 * methods map a date's quarter to one of the shared month constants, with the April cycle always
 * one quarter ahead of the January cycle. getQuarterRange takes such a month name and returns the
 * first and last month of a quarter. Each call reads its date through a fresh Calendar, so no
 * state is shared between calls.
 */
package myer.com.android.utils;

import android.annotation.SuppressLint;
import android.support.v4.util.Pair;

import java.util.Calendar;
import java.util.Date;

public class QMUtils {
    /**
     * These are compile-time constants, so they serve both as return values and as the case labels
     * in getQuarterRange. Changing a value's text changes both.
     */
    public static final String JANUARY = "January";
    public static final String APRIL = "April";
    public static final String JULY = "July";
    public static final String NOVEMBER = "November";
    public static final String OCTOBER = "October";

    /**
     * quarter must be 1 to 4, the range getQuarterIndex returns; any other value throws
     * IllegalArgumentException.
     */
    public static String getQuarterEndDate(final int quarter) {
        switch (quarter) {
            case 1:
                return "March 31st";
            case 2:
                return "June 30th";
            case 3:
                return "September 30th";
            case 4:
                return "December 31st";
        }
        throw new IllegalArgumentException("Invalid qm given");
    }

    /**
     * Calendar months are zero-based: months 0–2 give 1, 3–5 give 2, 6–8 give 3 and the rest give
     * 4. For example, May (MONTH 4) gives 2. Calendar.getInstance reads the month in the default
     * time zone, so an instant near a quarter boundary can fall on either side.
     */
    @SuppressLint("SwitchIntDef")
    public static int getQuarterIndex(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
            case Calendar.FEBRUARY:
            case Calendar.MARCH:
                return 1;
            case Calendar.APRIL:
            case Calendar.MAY:
            case Calendar.JUNE:
                return 2;
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.SEPTEMBER:
                return 3;
            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
            case Calendar.DECEMBER:
            // The default also catches any month value outside the named ones, such as UNDECIMBER,
            // and counts it as quarter 4.
            default:
                return 4;
        }
    }

    /**
     * A date in August gives "November", and getQuarterRange("November") gives July–September, the
     * quarter that holds August. A null date returns "Unknown" instead of reaching setTime.
     */
    @SuppressLint("SwitchIntDef")
    public static String getAprilCycleMonth(final Date date) {
        if(date == null) {
            return "Unknown";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
            case Calendar.FEBRUARY:
            case Calendar.MARCH:
                return APRIL;
            case Calendar.APRIL:
            case Calendar.MAY:
            case Calendar.JUNE:
                return JULY;
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.SEPTEMBER:
                return NOVEMBER;
            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
            case Calendar.DECEMBER:
            default:
                return JANUARY;
        }
    }

    /**
     * A date in May gives "April". Passing this result to getQuarterRange gives the previous
     * quarter, January–March. Likewise "January" from Q1 leads to October–December.
     */
    @SuppressLint("SwitchIntDef")
    public static String getJanuaryCycleMonth(final Date date) {
        if(date == null) {
            return "Unknown";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
            case Calendar.FEBRUARY:
            case Calendar.MARCH:
                return JANUARY;
            case Calendar.APRIL:
            case Calendar.MAY:
            case Calendar.JUNE:
                return APRIL;
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.SEPTEMBER:
                return JULY;
            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
            case Calendar.DECEMBER:
            default:
                return NOVEMBER;
        }
    }

    public static Pair<String, String> getQuarterRange(String cycleMonth) {
        // Switching on a null String throws NullPointerException, so null is handled before the
        // switch.
        if(cycleMonth == null) {
            return new Pair<String, String>("Unknown", "Unknown");
        }

        switch (cycleMonth) {
            case APRIL:
                return new Pair<>(JANUARY, "March");
            case JULY:
                return new Pair<>(APRIL, "June");
            case NOVEMBER:
                return new Pair<>(JULY, "September");
            // This catches "January", "Unknown" and any other or differently-cased text, because
            // matching uses String.equals.
            default:
                return new Pair<>(OCTOBER, "December");
        }
    }
}
