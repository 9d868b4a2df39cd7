/*
 * Checks where LaunchActivity sends the user on start-up. Robolectric builds and sets up the
 * activity with a given intent, and the test reads the next activity it started from its shadow.
 * With no stored credentials, a plain launch goes to the start screen and a view link goes to
 * sign-in, carrying the card number from the link's path or from its card query parameter. With
 * username, password and token stored in encrypted prefs, even a deep link goes straight home. The
 * package manager is also asked which browsable links the app is offered at all.
 */
package myer.com.android.ui.activity;

import android.content.Intent;
import android.net.Uri;

import myer.com.android.utils.PrefsWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Every route must finish the launch activity after starting the next one, so the helper
     * asserts isFinishing before returning the started intent; a null return means nothing was
     * started, and the caller's getComponent would then throw.
     */
    private Intent launch(Intent intent) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutCachedUserGoesToStartScreen() {
        Intent next = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deepLinkGoesToSignInWithCardNumber() {
        Intent next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://member.example/2800000016")));
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // START_MODE 1 is the same value AuthScreen.signIn passes to open the sign-in flow.
        assertEquals(1, next.getIntExtra("START_MODE", 0));
        assertEquals("2800000016", next.getStringExtra("DEEP_LINK_CARD_NUM"));

        // On the callback host the number comes from the card query parameter rather than the
        // path.
        next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://login.example/oauth2callback?card=2800000081")));
        assertEquals("2800000081", next.getStringExtra("DEEP_LINK_CARD_NUM"));

        // one with no path at all that still reaches the screen goes to sign-in with no number
        next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://member.example")));
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("DEEP_LINK_CARD_NUM"));

        // a link to the host with no number after it is not offered to the app
        assertTrue(offered("https://member.example/2800000016"));
        assertFalse(offered("https://member.example"));
        assertFalse(offered("https://member.example/"));
    }

    /**
     * Adding CATEGORY_BROWSABLE, as a browser does when following a link, limits the query to
     * activities declared to accept outside links; an empty list means the link is not offered to
     * this app.
     */
    private static boolean offered(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        return !RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).isEmpty();
    }

    @Test
    public void cachedUserGoesHome() {
        // Seeds username, password and token as a signed-in user leaves them; with these stored,
        // the card number in the deep link no longer leads to sign-in.
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "USERNAME_KEY", "2800000016");
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "PASSWORD_KEY", "Passw0rd!");
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "TOKEN_KEY", "token");

        Intent next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://member.example/2800000099")));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
