/*
 * Writes analytics events to the Android log as info lines, with the parts joined by " / ".
 */
package myer.com.android.analytics;

import android.util.Log;

import myer.com.android.repository.model.UserInfoData;

/**
 * Records screen and user events to the Android log under one tag. All arguments but the
 * category may be null.
 */
public class AnalyticsManager {

    private static final String TAG = "Analytics";

    public static void recordEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }

    public static void recordUserEvent(String category, String action, String label, UserInfoData user) {
        // A null user adds nothing. Null strings print as "null", for example "Home / Open /
        // null".
        Log.i(TAG, category + " / " + action + " / " + label
                + (user != null ? " / " + user.cardNumber + " " + user.tier : ""));
    }
}
