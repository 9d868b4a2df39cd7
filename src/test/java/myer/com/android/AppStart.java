/*
 * Runs LaunchActivity, builds the activity it starts as a second Robolectric activity, and lets
 * the main looper drain. It then prints the class it landed on and every visible, non-empty text.
 * The server is stopped in the finally block even when a step throws.
 */
package myer.com.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import loyaltyserver.LoyaltyServer;

import myer.com.android.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (see README): runs LaunchActivity in Robolectric against the server
 * stand-in and prints the screen it lands on with the texts shown there. Not part of the suite;
 * run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        LoyaltyServer server = TestBackend.start();
        try {
            Activity launch = Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // Robolectric does not start the next screen itself; it only records the intent, which
            // is then built by hand below.
            Intent next = shadowOf(launch).getNextStartedActivity();
            // The class named in the intent is loaded by reflection; a launch that started nothing
            // would leave next null and fail here.
            Activity landed = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Landed on " + landed.getClass().getName());
            printTexts(landed.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden branch is skipped together with its children, so only what the user could see
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
