/*
 * Drives the sign-in flow of AuthActivity under Robolectric. It covers the start screen's buttons,
 * member number validation and lookup errors, the password step, number prefill from preferences,
 * deep links and card scans, and the password reset path. Each test gets a fresh LoyaltyServer
 * from setUp, which tearDown stops. AuthScreen is used to type, tap, and wait for dialogs or
 * fragments. Each test ends on a HomeActivity launch with a stored token, a dialog title, or the
 * fragment shown on top.
 */
package myer.com.android.ui.fragment.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.ui.activity.AuthActivity;
import myer.com.android.ui.activity.HomeActivity;
import myer.com.android.ui.activity.StartScreenActivity;
import myer.com.android.utils.PrefsWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static myer.com.android.ui.fragment.auth.AuthScreen.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoyaltyServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the same screen without waiting, so the caller chooses what to wait for next, such
     * as a lookup dialog or the password step.
     */
    private AuthScreen enterNumber(AuthScreen s, String number) {
        return s.type(R.id.membership_field, number).tap(R.id.next_button);
    }

    @Test
    public void startScreenOpensSignInAndJoin() {
        // setup() takes the activity through create, start and resume, so its buttons can be
        // clicked.
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        AuthScreen.idle();
        start.findViewById(R.id.startScreenLoginButton).performClick();
        // getNextStartedActivity consumes the recorded intent, so the later read sees only the
        // sign-up launch.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // Sign-in sends mode 1 and sign-up sends mode 2; the default 0 makes a missing extra fail
        // the check.
        assertEquals(1, next.getIntExtra(AuthActivity.START_MODE, 0));
        AuthScreen.idle();
        start.findViewById(R.id.startScreenSignUpButton).performClick();
        AuthScreen.idle();
        assertEquals(2, shadowOf(start).getNextStartedActivity().getIntExtra(AuthActivity.START_MODE, 0));
    }

    @Test
    public void signsInWithNumberAndPassword() throws Exception {
        AuthScreen s = AuthScreen.signIn();
        // Three digits are rejected on the device, and the invalid_input title is read at once
        // with dialogTitle rather than through waitForDialog.
        s.type(R.id.membership_field, "123").ime(R.id.membership_field, EditorInfo.IME_ACTION_NEXT);
        assertEquals(s.string(R.string.invalid_input), AuthScreen.dialogTitle());
        // Each of the next three numbers gets a different lookup answer and dialog title; the
        // field is retyped each time rather than cleared.
        enterNumber(s, "1234567890");
        assertEquals(s.string(R.string.member_card_unknown_dialog_title), waitForDialog());
        enterNumber(s, "2800000065");
        assertEquals(s.string(R.string.member_card_inactive_dialog_title), waitForDialog());
        enterNumber(s, "2800000057");
        assertEquals(s.string(R.string.member_card_no_dob_dialog_title), waitForDialog());

        s.type(R.id.membership_field, TestBackend.MEMBER);
        // The field groups the ten digits as 4, 4 and 2 with spaces, so the member number shows as
        // 2800 0000 16.
        assertEquals("2800 0000 16", s.text(R.id.membership_field));
        s.tap(R.id.next_button).waitFor(PasswordFragment.class);
        s.type(R.id.password_field, "Wrong123!").tap(R.id.next_button);
        assertEquals(s.string(R.string.wrong_login_password_dialog_title), waitForDialog());
        // This time the password is submitted through the keyboard's done action rather than the
        // button, so both routes are exercised.
        s.type(R.id.password_field, TestBackend.MEMBER_PASSWORD).ime(R.id.password_field, EditorInfo.IME_ACTION_DONE);
        assertEquals(HomeActivity.class.getName(), s.waitForStarted().getComponent().getClassName());
        // AuthActivity must be finishing after HomeActivity starts, so going back does not return
        // to sign-in.
        assertTrue(s.activity.isFinishing());
        assertNotNull(PrefsWrapper.getEncryptedString(s.activity, "TOKEN_KEY"));
    }

    @Test
    public void cardLookupAnsweredAfterTheScreenLeftIsDropped() throws Exception {
        AuthScreen s = AuthScreen.signIn();
        s.type(R.id.membership_field, "2800000065").tapAndLeave(R.id.next_button);
        assertTrue(s.top() instanceof ResetPasswordEmailSentFragment);
    }

    @Test
    public void signInWithoutServerShowsNoInternet() throws Exception {
        TestBackend.pointApisAt(AuthScreen.NO_SERVER);
        AuthScreen s = AuthScreen.signIn();
        enterNumber(s, TestBackend.MEMBER);
        assertEquals(s.string(R.string.no_internet_title), waitForDialog());
    }

    @Test
    public void memberNumberIsFilledIn() throws Exception {
        // Saved before the screen is built, so this stored number is what fills the field when the
        // screen opens.
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "USERNAME_KEY", "2800000081");
        AuthScreen s = AuthScreen.signIn();
        assertEquals("2800 0000 81", s.text(R.id.membership_field));

        // USERNAME_KEY still holds the number ending 81, yet the field shows the one ending 99, so
        // a deep-linked card number wins over the saved one.
        s = new AuthScreen(new Intent().putExtra(AuthActivity.DEEP_LINK_CARD_NUM, "2800000099"));
        assertEquals("2800 0000 99", s.text(R.id.membership_field));
        TextView snack = s.activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(s.string(R.string.auth_signin_message), snack.getText().toString());
        // Once the field is emptied, a pause and resume must not refill it from the saved or
        // deep-linked number.
        s.type(R.id.membership_field, "");
        s.controller.pause().resume();
        AuthScreen.idle();
        assertEquals("", s.text(R.id.membership_field));

        s.tap(R.id.scan_card_button);
        Intent scan = shadowOf(s.activity).getNextStartedActivityForResult().intent;
        // The scanner result is delivered between pause and resume, the order an activity sees
        // when it returns from another one.
        s.controller.pause();
        shadowOf(s.activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "2002800000011"));
        s.controller.resume();
        AuthScreen.idle();
        // The 13-digit scan value is not shown as it is; the field shows the ten-digit member
        // number 2800 0000 16.
        assertEquals("2800 0000 16", s.text(R.id.membership_field));
    }

    @Test
    public void resetsForgottenPassword() throws Exception {
        AuthScreen s = AuthScreen.signIn();
        enterNumber(s, TestBackend.MEMBER);
        s.waitFor(PasswordFragment.class);
        // On the password step, this button starts a password reset behind a confirm dialog.
        s.tap(R.id.forgot_membership_number_button);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.string(R.string.reset_password_dialog_message_title), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.waitFor(ResetPasswordEmailSentFragment.class);
        // The reset screen names the member's email with everything before the @ masked except its
        // first letter.
        assertEquals("A reset link has been sent to a***@example.com.", s.text(R.id.authDescriptionTextView));
        s.tap(R.id.next_btn);
        // next_btn leads back to the password step, not to number entry.
        s.waitFor(PasswordFragment.class);
    }
}
