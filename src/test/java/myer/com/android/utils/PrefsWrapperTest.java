/*
 * Robolectric checks of PrefsWrapper's encrypted storage in the myeroneprefs file. A stored value
 * is kept in changed form yet reads back, and anything it cannot decrypt or cannot find reads as
 * null. isLoggedIn needs username, password and token together.
 */
package myer.com.android.utils;

import android.content.Context;

import au.com.tallavex.common.utils.SimpleCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrefsWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesAreEncryptedAndReadBack() {
        PrefsWrapper.setEncryptedString(context, "USERNAME_KEY", "2800000016");

        // Reads the raw stored string past PrefsWrapper, to show it is not the plain value.
        String stored = context.getSharedPreferences("myeroneprefs", Context.MODE_PRIVATE).getString("USERNAME_KEY", null);
        assertNotEquals("2800000016", stored);
        assertEquals("2800000016", PrefsWrapper.getEncryptedString(context, "USERNAME_KEY"));
    }

    @Test
    public void valueEncryptedUnderAnotherKeyOrNotEncryptedReadsAsNull() {
        // Raw writes: TOKEN_KEY is encrypted under a key other than PrefsWrapper's, and
        // PASSWORD_KEY is plain text. commit, not apply, so both are stored before the reads
        // below.
        context.getSharedPreferences("myeroneprefs", Context.MODE_PRIVATE).edit()
                .putString("TOKEN_KEY", SimpleCrypto.encrypt("another key", "token"))
                .putString("PASSWORD_KEY", "plain text")
                .commit();

        assertNull(PrefsWrapper.getEncryptedString(context, "TOKEN_KEY"));
        assertNull(PrefsWrapper.getEncryptedString(context, "PASSWORD_KEY"));
        assertNull(PrefsWrapper.getEncryptedString(context, "MISSING_KEY"));
    }

    @Test
    public void loggedInNeedsUsernamePasswordAndToken() {
        PrefsWrapper.setEncryptedString(context, "USERNAME_KEY", "2800000016");
        PrefsWrapper.setEncryptedString(context, "PASSWORD_KEY", "Passw0rd!");
        // Username and password alone are not enough without a token.
        assertFalse(PrefsWrapper.isLoggedIn(context));

        PrefsWrapper.setEncryptedString(context, "TOKEN_KEY", "token");
        assertTrue(PrefsWrapper.isLoggedIn(context));

        // Clearing the password alone ends the login, though the token stays.
        PrefsWrapper.clearPassword(context);
        assertFalse(PrefsWrapper.isLoggedIn(context));
    }
}
