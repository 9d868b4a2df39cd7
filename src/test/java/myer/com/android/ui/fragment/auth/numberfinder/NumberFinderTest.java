/*
 * Walks the number finder wizard that opens from the sign-in screen. It starts with an email step
 * that can be skipped, then asks for first name, last name, phone, birthdate, postcode and last
 * store. Each step is a fragment the test waits for before typing. openFinder and names build the
 * shared opening steps. The server's answer after the last name decides whether the wizard goes
 * on, offers retry, or shows no internet. A finished search returns to LoginMemberNumberFragment
 * with the found number filled in. Invalid input on each step is checked for its own dialog.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.repository.model.StoreData;
import myer.com.android.ui.fragment.auth.AuthScreen;
import myer.com.android.ui.fragment.auth.LoginMemberNumberFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static myer.com.android.ui.fragment.auth.AuthScreen.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NumberFinderTest {

    private LoyaltyServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AuthScreen openFinder() throws Exception {
        // On the sign-in screen, this button opens the finder at its email step.
        AuthScreen s = AuthScreen.signIn().tap(R.id.forgot_membership_number_button);
        s.waitFor(RequestEmailFragment.class);
        return s;
    }

    /** Skips the email, then first and last name; the server answers the last name. */
    private AuthScreen names(String first, String last) throws Exception {
        AuthScreen s = openFinder().tap(R.id.btnFindMyNumberSkip);
        s.waitFor(RequestFirstNameFragment.class);
        s.type(R.id.first_name_edittext, first).tap(R.id.next_button).waitFor(RequestLastNameFragment.class);
        // Returns right after tapping next without waiting, so each caller picks what to wait for:
        // the phone step, a retry dialog or the no-internet dialog.
        return s.type(R.id.last_name_edittext, last).tap(R.id.next_button);
    }

    @Test
    public void findsNumberByEmailAlone() throws Exception {
        AuthScreen s = openFinder().type(R.id.etEmailAddress, "pat.nguyen@example.com").tap(R.id.btnContinue);
        s.waitFor(EmailSentFragment.class);
        // Skipping from the email-sent screen lands back on sign-in with an empty back stack, so
        // going back does not re-enter the finder.
        s.tap(R.id.btnFindMyNumberSkip).waitFor(LoginMemberNumberFragment.class);
        assertEquals(0, s.activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void findsNumberStepByStep() throws Exception {
        AuthScreen s = names("Sam", "Taylor");
        s.waitFor(RequestPhoneNumberFragment.class);
        s.tap(R.id.skip_button).waitFor(RequestBirthdateFragment.class);
        s.type(R.id.tvBirthday, "02111979").tap(R.id.btnContinue).waitFor(RequestPostCodeFragment.class);
        s.tap(R.id.skip_button).waitFor(RequestLastStoreLocationFragment.class);
        Spinner stores = s.view(R.id.store_spinner);
        // Three stores are listed, with the wanted one at position 2; the cast shows the spinner's
        // items are StoreData objects.
        assertEquals(3, stores.getCount());
        assertEquals("Bondi Junction", ((StoreData) stores.getItemAtPosition(2)).name);
        stores.setSelection(2);
        s.tap(R.id.next_button).waitFor(LoginMemberNumberFragment.class);
        // The number found for these answers is filled in already formatted, and the sign-in
        // snackbar message is shown.
        assertEquals("2800 0000 99", s.text(R.id.membership_field));
        TextView snack = s.activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(s.string(R.string.auth_signin_message), snack.getText().toString());
    }

    @Test
    public void stopOffersRetryOrCancel() throws Exception {
        AuthScreen s = names("Nobody", "Known");
        // Waits only for the dialog to be showing, leaving it open so one of its buttons can be
        // pressed next.
        assertEquals(s.string(R.string.nf_retry_title), waitForDialogKeepOpen());
        // The positive button keeps the wizard on the last-name step, so next can send the same
        // name again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuthScreen.idle();
        s.waitFor(RequestLastNameFragment.class);
        s.tap(R.id.next_button);
        assertEquals(s.string(R.string.nf_retry_title), waitForDialogKeepOpen());
        // The negative button abandons the search and returns to sign-in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AuthScreen.idle();
        s.waitFor(LoginMemberNumberFragment.class);
    }

    private static String waitForDialogKeepOpen() throws Exception {
        // Polls until the latest dialog exists and is showing; the null check matters because no
        // dialog may have been created yet.
        TestBackend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void invalidInputShowsTheStepsDialog() throws Exception {
        // Each step validates on the keyboard's next action and shows its own dialog, read
        // straight away with dialogTitle.
        AuthScreen s = openFinder().type(R.id.etEmailAddress, "not-an-email").ime(R.id.etEmailAddress, EditorInfo.IME_ACTION_NEXT);
        assertEquals(s.string(R.string.nf_invalid_email_title), AuthScreen.dialogTitle());
        s.tap(R.id.btnFindMyNumberSkip).waitFor(RequestFirstNameFragment.class);
        // "R0sa" contains a digit and is rejected, and next stays disabled for it.
        s.type(R.id.first_name_edittext, "R0sa").ime(R.id.first_name_edittext, EditorInfo.IME_ACTION_NEXT);
        assertEquals(s.string(R.string.nf_invalid_first_name_title), AuthScreen.dialogTitle());
        assertFalse(s.view(R.id.next_button).isEnabled());
        s.type(R.id.first_name_edittext, "Sam").tap(R.id.next_button).waitFor(RequestLastNameFragment.class);
        s.type(R.id.last_name_edittext, "").ime(R.id.last_name_edittext, EditorInfo.IME_ACTION_NEXT);
        assertEquals(s.string(R.string.nf_invalid_last_name_title), AuthScreen.dialogTitle());
        s.type(R.id.last_name_edittext, "Taylor").tap(R.id.next_button).waitFor(RequestPhoneNumberFragment.class);
        s.type(R.id.phone_edittext, "12").ime(R.id.phone_edittext, EditorInfo.IME_ACTION_NEXT);
        assertEquals(s.string(R.string.nf_invalid_phone_title), AuthScreen.dialogTitle());
        s.tap(R.id.skip_button).waitFor(RequestBirthdateFragment.class);
        s.type(R.id.tvBirthday, "0505").ime(R.id.tvBirthday, EditorInfo.IME_ACTION_NEXT);
        assertEquals(s.string(R.string.nf_invalid_birthdate_title), AuthScreen.dialogTitle());
        // Four typed digits show as 05/05/, so the field inserts slashes as it formats, and the
        // unfinished date keeps continue disabled.
        assertEquals("05/05/", s.text(R.id.tvBirthday));
        assertFalse(s.view(R.id.btnContinue).isEnabled());
    }

    @Test
    public void withoutServerShowsNoInternet() throws Exception {
        // Set before the screen exists, so the lookup after the last name has no server to reach.
        TestBackend.pointApisAt(AuthScreen.NO_SERVER);
        AuthScreen s = names("Sam", "Taylor");
        assertEquals(s.string(R.string.no_internet_title), waitForDialog());
    }
}
