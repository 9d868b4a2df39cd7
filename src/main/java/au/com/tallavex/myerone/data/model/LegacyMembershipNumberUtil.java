/*
 * Reads the membership number from the private legacy preferences file and deletes it on the first
 * read, so the handover happens once.
 */
package au.com.tallavex.myerone.data.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands over, once, the membership number an older install of the app left in its preferences.
 */
public class LegacyMembershipNumberUtil {

    private static final String LEGACY_PREFS = "myerone_legacy";
    private static final String LEGACY_MEMBERSHIP_NUMBER = "membershipNumber";

    /**
     * Returns the legacy number and removes it, so later launches return null.
     */
    public static String checkForLegacyMembershipNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE);
        String number = prefs.getString(LEGACY_MEMBERSHIP_NUMBER, null);
        if (number != null) {
            // commit writes synchronously, so the removal is stored before the number is returned;
            // when no value exists, nothing is written.
            prefs.edit().remove(LEGACY_MEMBERSHIP_NUMBER).commit();
        }
        return number;
    }
}
