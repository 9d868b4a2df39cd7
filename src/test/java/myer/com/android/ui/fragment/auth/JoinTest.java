/*
 * Robolectric tests of the join form, opened through AuthActivity with START_MODE 2. Each test
 * runs against a LoyaltyServer that setUp starts and tearDown stops, so every test sees a fresh
 * backend. fillForm types every field and checks that the create-account button enables only once
 * the password is entered. The tests then tap the button and expect one of three outcomes: a
 * HomeActivity launch with a stored token, a titled error dialog, or the no-internet dialog when
 * the APIs point at AuthScreen.NO_SERVER.
 */
package myer.com.android.ui.fragment.auth;

import android.content.Intent;
import android.widget.Spinner;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.ui.activity.AuthActivity;
import myer.com.android.ui.activity.HomeActivity;
import myer.com.android.utils.PrefsWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static myer.com.android.ui.fragment.auth.AuthScreen.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JoinTest {

    /**
     * Set anew in each setUp and stopped in tearDown, so no test reuses another's backend.
     */
    private LoyaltyServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills the form in field order; the password is "Upgrade12!". */
    static void fillForm(AuthScreen s, String mobile, String email) {
        ((Spinner) s.view(R.id.title_spinner)).setSelection(2);
        // Runs after the title spinner is set to position 2, so that selection is handled before
        // any text field is typed.
        AuthScreen.idle();
        s.type(R.id.first_name_edittext, "Jo").type(R.id.last_name_edittext, "Bloggs")
                .type(R.id.birthdate_edittext, "05071990").type(R.id.mobile_edittext, mobile)
                .type(R.id.postcode_edittext, "2000").type(R.id.email_edittext, email);
        // With every field filled except the password, the button must still be disabled; this
        // shows the password alone is what enables it.
        assertFalse(s.view(R.id.create_account_button).isEnabled());
        s.type(R.id.password_edittext, "Upgrade12!");
        assertTrue(s.view(R.id.create_account_button).isEnabled());
    }

    private AuthScreen join() {
        // Mode 2 is the value the start screen's sign-up button sends, as SignInTest checks, so
        // this opens the create-account form.
        return new AuthScreen(new Intent().putExtra(AuthActivity.START_MODE, 2));
    }

    @Test
    public void joinsAsNewMember() throws Exception {
        AuthScreen s = join();
        assertEquals(s.string(R.string.header_create_account), s.activity.getSupportActionBar().getTitle());
        fillForm(s, "0499000222", "new.member@example.com");
        s.tap(R.id.create_account_button);
        assertEquals(HomeActivity.class.getName(), s.waitForStarted().getComponent().getClassName());
        // A non-null encrypted TOKEN_KEY shows the registration result was stored, not just that
        // the screen moved on.
        assertNotNull(PrefsWrapper.getEncryptedString(s.activity, "TOKEN_KEY"));
    }

    @Test
    public void registerErrorCodes501502500ShowTheirDialogs() throws Exception {
        AuthScreen s = join();
        fillForm(s, "0412345678", "new.member@example.com");
        s.tap(R.id.create_account_button);
        // With mobile 0412345678, the backend's answer produces the mobile-error title rather than
        // a generic one.
        assertEquals(s.string(R.string.registration_error_mobile_title), waitForDialog());

        // Only the fields that change are retyped and the rest keep their earlier values, so each
        // submission differs from the one before by one or two fields.
        s.type(R.id.mobile_edittext, "0499000333").type(R.id.email_edittext, "alex.citizen@example.com");
        s.tap(R.id.create_account_button);
        assertEquals(s.string(R.string.registration_generic_error_title), waitForDialog());
        // This case and the next share the generic title but expect different messages, so the
        // message is what tells the two failures apart.
        assertEquals(s.string(R.string.registration_generic_error_message), AuthScreen.lastMessage);

        // The email goes back to the one that worked and only the birthdate changes, so the
        // birthdate alone can cause the third dialog.
        s.type(R.id.email_edittext, "new.member@example.com").type(R.id.birthdate_edittext, "31021990");
        s.tap(R.id.create_account_button);
        assertEquals(s.string(R.string.registration_generic_error_title), waitForDialog());
        assertEquals(s.string(R.string.registration_error_message), AuthScreen.lastMessage);
    }

    @Test
    public void registrationRefusedAfterTheFormLeftTheScreenIsDropped() throws Exception {
        AuthScreen s = join();
        fillForm(s, "0412345678", "new.member@example.com");
        s.tapAndLeave(R.id.create_account_button);
        // After tapAndLeave, the only check is which fragment is on top, so no late reply may have
        // put another screen there.
        assertTrue(s.top() instanceof ResetPasswordEmailSentFragment);
    }

    @Test
    public void joinWithoutServerShowsNoInternet() throws Exception {
        // Done before join() builds the screen, so the registration request has no server to reach
        // and must end in the no-internet dialog.
        TestBackend.pointApisAt(AuthScreen.NO_SERVER);
        AuthScreen s = join();
        fillForm(s, "0499000222", "new.member@example.com");
        s.tap(R.id.create_account_button);
        assertEquals(s.string(R.string.no_internet_title), waitForDialog());
    }
}
