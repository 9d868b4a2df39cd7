/*
 * Small static helpers: a connectivity check, null-tolerant equality, and a comparison of two
 * dates by calendar day.
 */
package au.com.tallavex.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;
import java.util.Date;

public class MyerUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
            = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the method returns null, which is reported as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean equalsNullSafe(Object o1, Object o2) {
        // Two nulls are equal, and a null never equals a non-null.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public static boolean isSameDay(Date day1, Date day2) {
        if (day1 == null && day2 == null){
            return true;
        }
        if (day1 == null || day2 == null) {
            return false;
        }
        // Compares year and day-of-year in the device's default time zone, so 23:59 and 00:01 the
        // next day differ although they are minutes apart.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(day1);
        cal2.setTime(day2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

}
