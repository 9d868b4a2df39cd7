/*
 * Drives the additional-cardholder settings screen end to end under Robolectric, against a local
 * loyalty backend that each test starts fresh and stops afterwards. A typical test signs a member
 * in, opens settings and taps into the cardholder details. It waits for the screen to settle, acts
 * through the UI, then checks both the views and what the backend now stores for the account. The
 * tests cover viewing, editing, adding, deleting and replacing a holder, discarding edits on back,
 * the backend's refusals, failed loads and an ended session. Stopping the server part-way through
 * a test is how the tests simulate having no connection.
 */
package myer.com.android.ui.fragment.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.ui.activity.SettingsActivity;
import myer.com.android.ui.activity.StartScreenActivity;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.utils.PrefsWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static myer.com.android.ui.fragment.settings.SettingsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdditionalCardholderTest {

    /**
     * Backend path for an account's additional holders; %s takes the account id, so serverHolder
     * reads whatever the backend currently stores there for that account.
     */
    private static final String HOLDERS = "myeroneapp/prod//accounts/%s/additionals";
    private LoyaltyServer server;

    @Before
    public void setUp() {
        // A new backend for every test keeps holders added or deleted by one test from showing up
        // in another.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Runs even when the test has already stopped the server itself to simulate being offline.
        server.stop();
    }

    private JsonElement serverHolder(String accountId) throws Exception {
        // Returns the stored holder as JSON; the delete tests expect null once the holder has been
        // removed.
        return serverGet(server, String.format(HOLDERS, accountId));
    }

    /**
     * Signs in with the given card and password, then opens the details fragment from the settings
     * list. It returns only after loading has reached one of its end states, so callers can assert
     * without racing the load.
     */
    private SettingsActivity openHolder(String card, String password) throws Exception {
        signIn(server, card, password);
        SettingsActivity activity = open();
        click(activity, R.id.additional_cardholder_details);
        assertTrue(current(activity) instanceof AdditionalCardholderDetailsFragment);
        // The wait ends on any end state: holder details shown, the empty add form, a dialog, a
        // return to the settings list, or the activity finishing. Listing them all lets the
        // refusal test reach its dialog without timing out.
        TestBackend.waitUntil(() -> visible(activity, R.id.additional_details_container) || visible(activity, R.id.no_additional_layout)
                || dialogTitle() != null || current(activity) instanceof SettingsFragment || activity.isFinishing());
        return activity;
    }

    /**
     * Fills only the fields that the add test shows are enough to enable confirm; phone is left
     * blank. In the add test, title position 2 arrives at the backend as "Ms".
     */
    private void fillAddForm(SettingsActivity activity, String email) {
        ((Spinner) activity.findViewById(R.id.title_spinner)).setSelection(2);
        type(activity, R.id.first_name_edit_text, "Casey");
        type(activity, R.id.last_name_edit_text, "Frost");
        ((Spinner) activity.findViewById(R.id.relationship_spinner)).setSelection(1);
        type(activity, R.id.add_form_email_edit_text, email);
    }

    /**
     * The second visit runs with the server stopped, so the holder can only come from what the
     * first load kept. The hidden loading layout shows that no fetch is waiting.
     */
    @Test
    public void viewShowsHolderFromServerThenFromCache() throws Exception {
        SettingsActivity activity = openHolder(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        assertEquals("Additional cardholder", title(activity));
        assertEquals("JAMIE CITIZEN", text(activity, R.id.full_name_text));
        // Compares against the formatter's output instead of a literal, so the test does not
        // depend on how card numbers are grouped.
        assertEquals(MyerOneViewUtils.formatCardNumber("2800000024"), text(activity, R.id.member_number_text));
        assertEquals("jamie.citizen@example.com", text(activity, R.id.email_edit_text));
        assertEquals("0423456789", text(activity, R.id.phone_edit_text));
        assertTrue(visible(activity, R.id.delete_additional_cardholder_button));

        activity.onBackPressed();
        idle();
        // Stopping the server after backing out forces the reopened screen to rely on its saved
        // copy.
        server.stop();
        click(activity, R.id.additional_cardholder_details);
        assertEquals("JAMIE CITIZEN", text(activity, R.id.full_name_text));
        assertFalse(visible(activity, R.id.loading_layout));
    }

    @Test
    public void updateSavesChangedContact() throws Exception {
        SettingsActivity activity = openHolder(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        // Confirm stays off until a loaded field changes to a valid value. A partial phone like
        // "0411" or an email with no domain keeps it off even though the field differs from the
        // loaded one.
        assertFalse(menuItem(activity, R.id.action_confirm).isEnabled());
        type(activity, R.id.phone_edit_text, "0411");
        assertFalse(menuItem(activity, R.id.action_confirm).isEnabled());
        type(activity, R.id.phone_edit_text, "0411 222 333");
        type(activity, R.id.email_edit_text, "jamie@");
        assertFalse(menuItem(activity, R.id.action_confirm).isEnabled());
        type(activity, R.id.email_edit_text, "jamie.c@example.com");
        assertTrue(menuItem(activity, R.id.action_confirm).isEnabled());

        tapMenu(activity, R.id.action_confirm);
        awaitDialog(activity, R.string.settings_additional_cardholder_added);
        assertTrue(current(activity) instanceof SettingsFragment);
        // The signed-in member's account id. The phone was typed with spaces, "0411 222 333", but
        // is stored as "0411222333".
        JsonObject holder = serverHolder("0019000000A1").getAsJsonObject();
        assertEquals("jamie.c@example.com", holder.get("email").getAsString());
        assertEquals("0411222333", holder.get("mobilePhone").getAsString());

        // the saved copy shows, then the server's refresh without spaces: nothing to confirm
        click(activity, R.id.additional_cardholder_details);
        TestBackend.waitUntil(() -> "0411222333".equals(text(activity, R.id.phone_edit_text)));
        assertFalse(menuItem(activity, R.id.action_confirm).isEnabled());
    }

    @Test
    public void addCreatesHolderWhoCanSignIn() throws Exception {
        // This member starts with no holder, so the screen opens on the empty add form.
        SettingsActivity activity = openHolder("2800000073", "Freeze123!");
        assertTrue(visible(activity, R.id.no_additional_layout));
        fillAddForm(activity, "casey.frost@example.com");
        assertTrue(menuItem(activity, R.id.action_confirm).isEnabled());
        // Clearing the last name turns confirm off, which shows that the field is required; it is
        // then restored before the phone is added.
        type(activity, R.id.last_name_edit_text, "");
        assertFalse(menuItem(activity, R.id.action_confirm).isEnabled());
        type(activity, R.id.last_name_edit_text, "Frost");
        type(activity, R.id.add_form_phone_edit_text, "0400111222");

        tapMenu(activity, R.id.action_confirm);
        awaitDialog(activity, R.string.settings_additional_cardholder_added);
        assertTrue(current(activity) instanceof SettingsFragment);
        // The new holder is stored under the signing-in member's account id. The title comes from
        // spinner position 2, and the optional phone is saved as typed.
        JsonObject holder = serverHolder("0019000000A7").getAsJsonObject();
        assertEquals("Casey", holder.get("firstName").getAsString());
        assertEquals("Ms", holder.get("title").getAsString());
        assertEquals("0400111222", holder.get("mobilePhone").getAsString());

        // The card number is issued by the backend. Registering and signing in with it proves the
        // new holder is a working member; the test fails if either call throws.
        String card = holder.get("cardNumber").getAsString();
        register(server, card, "Casey123!", true);
        TestBackend.signIn(server, card, "Casey123!");
    }

    @Test
    public void deleteAndReplaceRemoveHolderAndShowAddForm() throws Exception {
        SettingsActivity activity = openHolder(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        // The first delete is cancelled with the negative button and the details must stay. The
        // second is confirmed, which removes the holder from the backend and switches to the add
        // form.
        click(activity, R.id.delete_additional_cardholder_button);
        assertEquals(activity.getString(R.string.delete_dialog_title), dialogTitle());
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(visible(activity, R.id.additional_details_container));
        click(activity, R.id.delete_additional_cardholder_button);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog(activity, R.string.settings_delete_additional_cardholder);
        assertTrue(visible(activity, R.id.no_additional_layout));
        assertNull(serverHolder("0019000000A1"));

        // Seeds a holder straight into the backend, so going back and re-entering loads one for
        // the replace path to remove.
        putHolder(server, "0019000000A1", "{\"firstName\":\"Lee\",\"lastName\":\"Citizen\",\"email\":\"lee@example.com\"}");
        activity.onBackPressed();
        idle();
        click(activity, R.id.additional_cardholder_details);
        TestBackend.waitUntil(() -> visible(activity, R.id.additional_details_container));
        assertEquals("LEE CITIZEN", text(activity, R.id.full_name_text));
        // Replace asks with its own change dialog. Once confirmed it deletes like the delete
        // button does, with the same success message, and leaves the empty add form.
        click(activity, R.id.new_additional_cardholder_button);
        assertEquals(activity.getString(R.string.change_dialog_title), dialogTitle());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        awaitDialog(activity, R.string.settings_delete_additional_cardholder);
        assertTrue(visible(activity, R.id.no_additional_layout));
        assertNull(serverHolder("0019000000A1"));
    }

    @Test
    public void backWithUnsavedChangesAsksToDiscard() throws Exception {
        // Backing out of an untouched screen leaves at once. After an edit, back is held by a
        // discard dialog, and its positive button drops the edit and leaves.
        SettingsActivity activity = openHolder(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof SettingsFragment);

        click(activity, R.id.additional_cardholder_details);
        type(activity, R.id.email_edit_text, "jamie.c@example.com");
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.discard_changes_title), dialogTitle());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof SettingsFragment);
    }

    // ----- refusals -----

    @Test
    public void addRefusalsShowTheirDialogs() throws Exception {
        // Every refusal reuses the one filled form and changes only the email, so the failures
        // come from the email or the account state. Each dialog must be dismissed before the next
        // confirm. The first case, the member's own email, gets the generic oops title.
        SettingsActivity activity = openHolder("2800000073", "Freeze123!");
        fillAddForm(activity, "morgan.frost@example.com");                       // the member's own email
        tapMenu(activity, R.id.action_confirm);
        assertEquals(activity.getString(R.string.dialog_title_oops), dialogTitle());

        // 470: another holder's email; 460: a primary member's email
        String[] emails = {"jamie.citizen@example.com", "alex.citizen@example.com"};
        int[] refusals = {R.string.failure_additional_carholder_exists_duplicate_title, R.string.failure_primary_email_exists_title};
        // emails[i] pairs with refusals[i]; each pass first dismisses the dialog left by the
        // previous confirm.
        for (int i = 0; i < emails.length; i++) {
            pressDialog(DialogInterface.BUTTON_POSITIVE);
            type(activity, R.id.add_form_email_edit_text, emails[i]);
            tapMenu(activity, R.id.action_confirm);
            awaitDialog(activity, refusals[i]);
        }

        pressDialog(DialogInterface.BUTTON_POSITIVE);                            // 409: a holder was added meanwhile
        // Adds a holder on the backend after the form was opened, so the next confirm conflicts
        // with a holder the screen does not know about.
        putHolder(server, "0019000000A7", "{\"firstName\":\"Lee\",\"lastName\":\"Frost\",\"email\":\"lee@example.com\"}");
        type(activity, R.id.add_form_email_edit_text, "casey.frost@example.com");
        tapMenu(activity, R.id.action_confirm);
        awaitDialog(activity, R.string.failure_additional_carholder_exists_title);

        pressDialog(DialogInterface.BUTTON_POSITIVE);                            // no server
        // With the server stopped, confirm shows the no-internet dialog and the form stays open
        // for a retry.
        server.stop();
        tapMenu(activity, R.id.action_confirm);
        awaitDialog(activity, R.string.no_internet_title);
        assertTrue(current(activity) instanceof AdditionalCardholderDetailsFragment);
    }

    @Test
    public void loadWithoutServerLeavesWithSnackbar() throws Exception {
        signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        SettingsActivity activity = open();
        // The server stops after the settings list has opened but before the tap, so only the
        // details load fails.
        server.stop();
        click(activity, R.id.additional_cardholder_details);
        String failed = activity.getString(R.string.error_load_additional_cardholder);
        // The error text is searched for anywhere in the window's decor view rather than in a
        // given view.
        TestBackend.waitUntil(() -> showsText(activity.getWindow().getDecorView(), failed));
        // Lets the pending return to the settings list run before the fragment is checked.
        idle();
        assertTrue(current(activity) instanceof SettingsFragment);
    }

    @Test
    public void refusedLoadShowsNoMemberDialog() throws Exception {
        // Registers the holder's own card as a login. Loading holder details from that session is
        // refused with the no-member dialog, and neither the details nor the add form appears.
        register(server, "2800000024", "Jamie123!", true);                        // an additional card's own session
        SettingsActivity activity = openHolder("2800000024", "Jamie123!");
        assertEquals(activity.getString(R.string.members_dialog_no_member_title), dialogTitle());
        assertFalse(visible(activity, R.id.additional_details_container) || visible(activity, R.id.no_additional_layout));
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof SettingsFragment);
    }

    @Test
    public void endedSessionGoesBackToStart() throws Exception {
        signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        // Replacing the stored token and password ends the session from the app's side. Opening
        // the details then finishes the activity and starts the start screen.
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "TOKEN_KEY", "expired");
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "PASSWORD_KEY", "changed-elsewhere");
        SettingsActivity activity = open();
        click(activity, R.id.additional_cardholder_details);
        TestBackend.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
