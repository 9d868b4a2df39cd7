/*
 * Robolectric tests for the settings screens, driven through helpers from SettingsScreens such as
 * open, click, type, tapMenu and awaitDialog. setUp starts a fresh server and signs the standard
 * member in; each test opens SettingsActivity, moves between fragments by tapping rows, types into
 * fields and checks when the done menu item becomes enabled. Results are confirmed on the server
 * through serverUser, or in stored preferences and cache. Tests that stop the server start a new
 * one before ending so tearDown has one to stop.
 */
package myer.com.android.ui.fragment.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.repository.CacheDataRepoImpl;
import myer.com.android.repository.model.Address;
import myer.com.android.ui.activity.LaunchActivity;
import myer.com.android.ui.activity.SettingsActivity;
import myer.com.android.ui.activity.StartScreenActivity;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.utils.PrefsWrapper;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static myer.com.android.ui.fragment.settings.SettingsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Tests that stop the server assign a newly started one here before they end, so tearDown
     * stops the live server.
     */
    private LoyaltyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The unqualified signIn comes from the SettingsScreens import, not from TestBackend.
        signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject serverUser() throws Exception {
        // Reads the user record as the server holds it, keyed by field names such as "Email" and
        // "Contact~MailingStreet".
        return serverGet(server, "api/3.0/user_info").getAsJsonObject();
    }

    @Test
    public void settingsListShowsTitleRowsAndVersion_accountRowOnlyForPrimary() throws Exception {
        SettingsActivity activity = open();
        assertEquals("Settings", title(activity));
        assertEquals("Version 4.02.48", text(activity, R.id.settings_app_version_text));
        assertTrue(visible(activity, R.id.additional_card_details));
        assertTrue(visible(activity, R.id.settings_logout));

        // The first screen is finished before a second one is opened as a different user.
        activity.finish();

        register(server, "2800000024", "Jamie123!", true);
        // The newly registered card signs in as a user who is not the primary contact.
        signIn(server, "2800000024", "Jamie123!");
        activity = open();
        // For that user the account row and the notifications title are hidden while change
        // password stays.
        assertFalse(visible(activity, R.id.additional_card_details));
        assertFalse(visible(activity, R.id.settings_notifications_title_view));
        assertTrue(visible(activity, R.id.settings_change_password));
    }

    /** Counts the texts under v, each of which must be light to read on the dark bar. */
    private static int lightTexts(View v) {
        // Only a visible TextView is counted and checked; unlike PurchasesTest.texts, hidden
        // groups are still walked into.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            // A luminance above 0.5 means the text color is on the light side.
            assertTrue(Color.luminance(((TextView) v).getCurrentTextColor()) > 0.5f);
            return 1;
        }
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += lightTexts(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void accountDetailsShowsAndSavesChanges() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.additional_card_details);
        assertTrue(current(activity) instanceof AccountDetailsFragment);
        assertEquals("My details", title(activity));
        assertEquals("ALEX CITIZEN", text(activity, R.id.full_name_text));
        assertEquals(MyerOneViewUtils.formatCardNumber(TestBackend.MEMBER), text(activity, R.id.member_number_text));
        assertEquals("alex.citizen@example.com", text(activity, R.id.emailEditText));
        assertEquals("0412345678", text(activity, R.id.phoneEditText));
        assertEquals("21/04/1980", text(activity, R.id.birthdayInput));
        assertFalse(activity.findViewById(R.id.birthdayInput).isEnabled());
        assertEquals("10 Harbour Street\nSYDNEY  NSW  2000", text(activity, R.id.addressInput));
        assertFalse(menuItem(activity, R.id.done_item).isEnabled());
        // Exactly two light texts: the title and the DONE item.
        assertEquals(2, lightTexts(activity.findViewById(R.id.toolbar)));   // title and DONE

        type(activity, R.id.emailEditText, "");      // an empty email is left as it is
        type(activity, R.id.phoneEditText, "0498765432");
        // Changing the phone alone is enough to enable done.
        assertTrue(menuItem(activity, R.id.done_item).isEnabled());
        tapMenu(activity, R.id.done_item);
        awaitDialog(activity, R.string.update_success_dialog_title);
        // After the success dialog the screen returns to the settings list.
        assertTrue(current(activity) instanceof SettingsFragment);
        assertEquals("0498765432", serverUser().get("Contact~Account~MobilePhone").getAsString());
        // The email is unchanged on the server, showing the emptied field was not sent.
        assertEquals("alex.citizen@example.com", serverUser().get("Email").getAsString());
    }

    @Test
    public void accountDetailsFailureShowsItsDialog_backWithChangesAsksToDiscard() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.additional_card_details);
        type(activity, R.id.emailEditText, "alex.new@example.com");

        // Going back with an unsaved change asks first; the negative button keeps the user on the
        // form.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.profile_edit_back_title), dialogTitle());
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(current(activity) instanceof AccountDetailsFragment);

        // With the server stopped, saving shows the no-internet dialog and leaves the form open.
        server.stop();
        tapMenu(activity, R.id.done_item);
        awaitDialog(activity, R.string.no_internet_title);
        assertTrue(current(activity) instanceof AccountDetailsFragment);
        server = TestBackend.start();

        activity.onBackPressed();
        idle();
        // The positive button discards the change and returns to the settings list.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof SettingsFragment);
    }

    @Test
    public void addressSearchPicksAnAddressIntoAccountDetails() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.additional_card_details);
        click(activity, R.id.addressInput);
        assertTrue(current(activity) instanceof EditAddressFragment);
        AutoCompleteTextView search = activity.findViewById(R.id.addressAutoCompleteView);

        // The field is focused before typing, so the autocomplete reacts to the text.
        search.requestFocus();
        type(activity, R.id.addressAutoCompleteView, "12 Har");
        // The loading indicator shows as soon as text is typed, before any result comes back.
        assertTrue(visible(activity, R.id.autoCompleteLoading));
        // Each poll advances the main looper 100 ms so the search result can be delivered and
        // bound.
        TestBackend.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return search.getAdapter().getCount() > 0 && !visible(activity, R.id.autoCompleteLoading);
        });
        // Suggestions are one line with a comma; once picked the address is shown over two lines.
        assertEquals("12 Harbour Street, SYDNEY  NSW  2000", search.getAdapter().getItem(0));
        search.showDropDown();
        idle();
        // The drop-down lives in a popup window, reached through the latest popup Robolectric
        // recorded.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();

        assertTrue(current(activity) instanceof AccountDetailsFragment);
        assertEquals("12 Harbour Street\nSYDNEY  NSW  2000", text(activity, R.id.addressInput));
        // A picked address counts as a change, so done is enabled.
        assertTrue(menuItem(activity, R.id.done_item).isEnabled());
        tapMenu(activity, R.id.done_item);
        awaitDialog(activity, R.string.update_success_dialog_title);
        // Only the street goes into the mailing street field.
        assertEquals("12 Harbour Street", serverUser().get("Contact~MailingStreet").getAsString());
    }

    @Test
    public void addressSearchWithoutResultShowsHint_failedSearchShowsSnackbar() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.additional_card_details);
        click(activity, R.id.addressInput);
        AutoCompleteTextView search = activity.findViewById(R.id.addressAutoCompleteView);
        search.requestFocus();
        type(activity, R.id.addressAutoCompleteView, "Nowhere Lane");
        TestBackend.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return search.getAdapter().getCount() > 0;
        });
        // No match gives one placeholder entry rather than an empty adapter.
        assertEquals(activity.getString(R.string.no_address), search.getAdapter().getItem(0));
        search.showDropDown();
        idle();
        assertTrue(visible(activity, R.id.noResultsHelpText));

        // With the server stopped the next search fails, and its message is searched for in the
        // whole window.
        server.stop();
        type(activity, R.id.addressAutoCompleteView, "Harbour Street");
        String failed = activity.getString(R.string.something_went_wrong_help_text);
        TestBackend.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return showsText(activity.getWindow().getDecorView(), failed);
        });
        server = TestBackend.start();
    }

    @Test
    public void changePasswordSavesOnServer() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.settings_change_password);
        assertTrue(current(activity) instanceof ChangePasswordFragment);
        type(activity, R.id.old_password_edittext, TestBackend.MEMBER_PASSWORD);
        type(activity, R.id.new_password_edittext, "N3wPassword!");
        // Done stays disabled until the confirmation is typed.
        assertFalse(menuItem(activity, R.id.action_done).isEnabled());
        type(activity, R.id.confirm_password_edittext, "N3wPassword!");
        assertTrue(menuItem(activity, R.id.action_done).isEnabled());

        tapMenu(activity, R.id.action_done);
        awaitDialog(activity, R.string.change_password_success);
        assertTrue(current(activity) instanceof SettingsFragment);
        // The new password is also stored encrypted in the app's preferences.
        assertEquals("N3wPassword!", PrefsWrapper.getEncryptedString(RuntimeEnvironment.getApplication(), "PASSWORD_KEY"));
        // Signing in with the new password shows the server changed it too.
        TestBackend.signIn(server, TestBackend.MEMBER, "N3wPassword!");
    }

    @Test
    public void notificationsSwitchShowsAndSetsPush() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.settings_notifications);
        SwitchCompat push = activity.findViewById(R.id.settings_notifications_switch);
        assertTrue(push.isChecked());

        push.performClick();
        idle();
        // Turning the switch off updates both the per-card cache and the push setting.
        assertFalse(new CacheDataRepoImpl(activity).isNotificationsEnabled(TestBackend.MEMBER));
        assertFalse(MarketingCloudSdk.c().h().isPushEnabled());

        // Leaving and reopening the notifications screen shows that the off state was kept.
        activity.onBackPressed();
        idle();
        click(activity, R.id.settings_notifications);
        push = activity.findViewById(R.id.settings_notifications_switch);
        assertFalse(push.isChecked());
    }

    @Test
    public void logoutEndsSessionAndReturnsToStart() throws Exception {
        // The token is read before logging out, since logout clears what is stored.
        String token = PrefsWrapper.getEncryptedString(RuntimeEnvironment.getApplication(), "TOKEN_KEY");
        SettingsActivity activity = open();
        click(activity, R.id.settings_logout);
        assertEquals("Log out", dialogTitle());
        pressDialog(DialogInterface.BUTTON_POSITIVE);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Logout clears the cached user info and the logged-in flag.
        assertNull(new CacheDataRepoImpl(activity).getUserInfo());
        assertFalse(PrefsWrapper.isLoggedIn(activity));
        // Polled until the server no longer answers with the old token.
        TestBackend.waitUntil(() -> serverGet(server, "api/3.0/user_info", token) == null);

        // A fresh launch after logout goes to the start screen, not to Home.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(StartScreenActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    // ----- rules -----

    @Test
    public void changePasswordFieldRules() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.settings_change_password);
        // A wrong current password keeps done disabled even though both new fields match.
        type(activity, R.id.old_password_edittext, "Wrong-pass1");
        type(activity, R.id.new_password_edittext, "N3wPassword!");
        type(activity, R.id.confirm_password_edittext, "N3wPassword!");
        assertFalse(menuItem(activity, R.id.action_done).isEnabled());          // current must match
        type(activity, R.id.old_password_edittext, TestBackend.MEMBER_PASSWORD);
        assertTrue(menuItem(activity, R.id.action_done).isEnabled());
        // A short new password disables done again, because the confirmation is checked against it
        // anew.
        type(activity, R.id.new_password_edittext, "short1");                   // too short; confirm revalidated
        assertFalse(menuItem(activity, R.id.action_done).isEnabled());
        // A new password equal to the current one is not accepted.
        type(activity, R.id.new_password_edittext, TestBackend.MEMBER_PASSWORD); // same as current
        type(activity, R.id.confirm_password_edittext, TestBackend.MEMBER_PASSWORD);
        assertFalse(menuItem(activity, R.id.action_done).isEnabled());
        type(activity, R.id.new_password_edittext, "N3wPassword!");             // confirmation differs
        assertFalse(menuItem(activity, R.id.action_done).isEnabled());
        type(activity, R.id.confirm_password_edittext, "N3wPassword!");
        assertTrue(menuItem(activity, R.id.action_done).isEnabled());

        server.stop();                                                          // a failure shows its message
        tapMenu(activity, R.id.action_done);
        awaitDialog(activity, R.string.no_internet_title);
        assertTrue(current(activity) instanceof ChangePasswordFragment);
        server = TestBackend.start();

        activity.onBackPressed();                                               // valid form: asks to discard
        idle();
        assertEquals(activity.getString(R.string.dialog_discard_changes_title), dialogTitle());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof SettingsFragment);
    }

    @Test
    public void accountDetailsDoneEnablesOnlyWithValidChange() throws Exception {
        register(server, "2800000057", "Robin123!", false);                     // no birthday stored
        signIn(server, "2800000057", "Robin123!");
        SettingsActivity activity = open();
        click(activity, R.id.additional_card_details);
        // With no birthday stored the field can be edited, unlike the standard member's locked
        // one.
        assertTrue(activity.findViewById(R.id.birthdayInput).isEnabled());
        assertFalse(menuItem(activity, R.id.done_item).isEnabled());            // nothing changed
        type(activity, R.id.phoneEditText, "0498");
        assertFalse(menuItem(activity, R.id.done_item).isEnabled());            // invalid phone
        type(activity, R.id.phoneEditText, "0498765432");
        assertTrue(menuItem(activity, R.id.done_item).isEnabled());
        type(activity, R.id.emailEditText, "robin.hale@");
        assertFalse(menuItem(activity, R.id.done_item).isEnabled());            // invalid email
        type(activity, R.id.emailEditText, "robin.hale@example.com");
        type(activity, R.id.birthdayInput, "31/13/1990");
        assertFalse(menuItem(activity, R.id.done_item).isEnabled());            // invalid birthday
        // Clearing the birthday and the phone brings the form back to the stored values, which
        // counts as no change.
        type(activity, R.id.birthdayInput, "");
        type(activity, R.id.phoneEditText, "");
        assertFalse(menuItem(activity, R.id.done_item).isEnabled());            // back to the stored values
        // The field reads day, month, year, so 02/03/1990 is stored as 1990-03-02.
        type(activity, R.id.birthdayInput, "02/03/1990");
        assertTrue(menuItem(activity, R.id.done_item).isEnabled());
        tapMenu(activity, R.id.done_item);
        awaitDialog(activity, R.string.update_success_dialog_title);
        assertEquals("1990-03-02", serverUser().get("Contact~Birthdate").getAsString());
    }

    @Test
    public void addressFormatRoundTrip() {
        // The double space between unit and street is the separator the format and parse steps
        // work with.
        Address address = new Address("Unit 1  12 Harbour Street", "SYDNEY", "NSW", "2000");
        String shown = MyerOneViewUtils.formatAddress(address);
        // Formatting turns that double space into a comma and puts city, state and postcode on a
        // second line, two spaces apart.
        assertEquals("Unit 1, 12 Harbour Street\nSYDNEY  NSW  2000", shown);
        // Parsing the shown text gives back every field, including the double space in the street.
        Address parsed = MyerOneViewUtils.parseAddress(shown);
        assertEquals(address.street, parsed.street);
        assertEquals(address.city, parsed.city);
        assertEquals(address.stateCode, parsed.stateCode);
        assertEquals(address.postCode, parsed.postCode);

        // A one-line suggestion with a comma is turned into the same two-line text as
        // formatAddress produces.
        String picked = MyerOneViewUtils.formatAddressLines("Unit 1  12 Harbour Street, SYDNEY  NSW  2000");
        assertEquals(shown, picked);
    }
}
