/*
 * Reads and writes the app's private shared-preferences file. Selected strings are stored
 * encrypted with SimpleCrypto under one fixed key, and other values are stored as plain booleans
 * and longs. isLoggedIn depends on the three credential strings written through
 * setEncryptedString. clearPassword removes one of them, after which isLoggedIn returns false.
 */
package myer.com.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import au.com.tallavex.common.utils.SimpleCrypto;

import java.security.GeneralSecurityException;
import java.util.Date;

public class PrefsWrapper {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("myeroneprefs", Context.MODE_PRIVATE);
    }

    public static String getEncryptedString(Context context, String key) {
        // Returns null both for a missing key and for a stored value that fails to decrypt.
        String value = getPrefs(context).getString(key, null);
        if(value != null) {
            try {
                value = SimpleCrypto.decrypt("ENCRYPTION_KEY_PLACEHOLDER", value);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                return null;
            }
        }
        return value;
    }

    public static Date getLastQmFreezeMsgTime(Context context){
        // A stored 0 is treated the same as no value and yields null.
        long time = getPrefs(context).getLong("LAST_TIME_QM_FREEZE_MSG_SHOWN", 0);
        if(time == 0){
            return null;
        }
        return new Date(time);
    }

    public static Date getLastPromoDialogTime(Context context){
        long time = getPrefs(context).getLong("LAST_TIME_PROMO_DIALOG_SHOWN", 0);
        if(time == 0){
            return null;
        }
        return new Date(time);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue){
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value){
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setLongPref(Context context, String key, long value){
        getPrefs(context).edit().putLong(key, value).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public static void setEncryptedString(Context context, String key, String value) {
        // commit writes synchronously, unlike the apply calls in the other setters, so the
        // encrypted value is on storage when this method returns.
        getPrefs(context).edit().putString(key, SimpleCrypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", value)).commit();
    }

    public static void removePref(Context context, String key){
        getPrefs(context).edit().remove(key).apply();
    }

    public static boolean isLoggedIn(Context context){
       // Requires all three credentials to be present and decryptable; if any one is absent or
       // fails to decrypt, the result is false.
       return getEncryptedString(context, "USERNAME_KEY") != null &&
        getEncryptedString(context, "PASSWORD_KEY") != null &&
        getEncryptedString(context, "TOKEN_KEY") != null;
    }

    public static void clearPassword(Context context) {
        PrefsWrapper.removePref(context, "PASSWORD_KEY");
    }

}
