/*
 * Drives AuthActivity under Robolectric the way a user would. Each action sets text on, or clicks,
 * a view found in the fragment currently in the fragment container, then runs the main looper for
 * 500 ms of virtual time so posted work and fragment transactions settle. Waits that depend on
 * network replies go through TestBackend.waitUntil, polling for a fragment class, a showing dialog
 * or a started activity. Dialogs are read from ShadowAlertDialog's latest dialog and then
 * dismissed, and their message is left in the static lastMessage, which all instances share.
 */
package myer.com.android.ui.fragment.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.ui.activity.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: drives the auth screens as a user does (type, tap, read dialogs). */
public class AuthScreen {

    /** A base URL where nothing listens. */
    public static final String NO_SERVER = "http://127.0.0.1:1/";

    public final ActivityController<AuthActivity> controller;
    public final AuthActivity activity;

    /**
     * setup() takes the activity through create, start and resume; the idle that follows runs the
     * work it posted, such as the first fragment transaction.
     */
    public AuthScreen(Intent intent) {
        controller = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    public static AuthScreen signIn() {
        return new AuthScreen(new Intent().putExtra(AuthActivity.START_MODE, 1));
    }

    public static void idle() {
        // idleFor advances the paused main looper's clock and runs tasks due within 500 ms; no
        // real time passes here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        // This throws if no fragment is in the container yet; a wrong T only fails at the caller's
        // assignment, because the cast is unchecked.
        return (T) top().getView().findViewById(id);
    }

    /** Types key by key, as the keyboard does. */
    public AuthScreen type(int id, String text) {
        TextView field = view(id);
        // Clearing the field first and then appending one character at a time makes text watchers
        // see each step, so typing "3000" gives 3, 30, 300 and then 3000.
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        idle();
        return this;
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public AuthScreen tap(int id) {
        // The tap fails the test instead of clicking, because performClick runs the click listener
        // even on a disabled view.
        assertTrue("a user can't tap a disabled button", view(id).isEnabled());
        view(id).performClick();
        idle();
        return this;
    }

    /**
     * Taps, then puts another screen over this one onto the back stack before the answer comes,
     * and lets the answer arrive (a main-looper crash fails the test).
     */
    public void tapAndLeave(int id) throws Exception {
        assertTrue("a user can't tap a disabled button", view(id).isEnabled());
        view(id).performClick();
        // Puts the reset-email-sent screen on top right after the click, so the reply to the
        // tapped request arrives while the tapped fragment is no longer the top one.
        activity.showResetPasswordEmailSent("");
        activity.getSupportFragmentManager().executePendingTransactions();
        // Fifty rounds alternate 20 ms of looper time with 20 ms of real sleep, about one second
        // in all, so replies from background threads get posted and then run on the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    public AuthScreen ime(int id, int action) {
        ((TextView) view(id)).onEditorAction(action);
        idle();
        return this;
    }

    public void waitFor(final Class<? extends Fragment> screen) throws Exception {
        // Polls until the container holds an instance of the class; a subclass also matches.
        TestBackend.waitUntil(() -> screen.isInstance(top()));
        idle();
    }

    /** The message of the dialog last read by {@link #dialogTitle()}. */
    public static String lastMessage;

    /** Waits for a dialog to show and returns its title (dialogs read here are dismissed). */
    public static String waitForDialog() throws Exception {
        // Checking isShowing keeps a dialog that an earlier read already dismissed from satisfying
        // this wait.
        TestBackend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return dialogTitle();
    }

    public static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        // Expects the dialog's view to be a TextView; the message is saved before dismissing, so a
        // test can check it after comparing the title.
        lastMessage = ((TextView) shadowOf(dialog).getView()).getText().toString();
        dialog.dismiss();
        return title;
    }

    public String string(int id) {
        return activity.getString(id);
    }

    public Intent waitForStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found; each
        // getNextStartedActivity call consumes the intent it returns.
        TestBackend.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
