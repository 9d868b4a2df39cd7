/*
 * Helpers for Robolectric tests of the settings screens, run against a LoyaltyServer. signIn must
 * run before open, since it leaves the app's token and user info in place for SettingsActivity to
 * read. The UI helpers act on views, dialogs or the toolbar menu and then drain the main looper,
 * so work the screen posts has run before the test reads anything. The HTTP helpers reach the
 * server past the app, sending the token the app stored under TOKEN_KEY, which exists only after
 * signIn.
 */
package myer.com.android.ui.fragment.settings;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import loyaltyserver.LoyaltyServer;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.activity.SettingsActivity;
import myer.com.android.utils.PrefsWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Test support: a signed-in member with user info loaded, the settings screens and their toolbar and dialogs. */
final class SettingsScreens {

    private SettingsScreens() {
    }

    /** Signs in and loads the member's user info, as Home does before settings opens. */
    static void signIn(LoyaltyServer server, String card, String password) throws Exception {
        TestBackend.signIn(server, card, password);
        // The fragment is never shown; it only receives the app's injected repository, so the
        // fetch runs through the app's own code.
        AccountDetailsFragment holder = new AccountDetailsFragment();
        MyerOneApplication.getComponent(RuntimeEnvironment.getApplication()).inject(holder);
        final boolean[] done = {false};
        holder.myerOneRepo.fetchUserInfo(new RepoCallback<UserInfoData>() {
            @Override public void onSuccess(UserInfoData data) { done[0] = true; }
            // A failed fetch never sets done; it throws on whichever thread the repository calls
            // back on.
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        });
        // Returns only once the success callback has set the flag.
        TestBackend.waitUntil(() -> done[0]);
    }

    static SettingsActivity open() {
        // setup drives the activity through create, start and resume; the idle that follows runs
        // whatever those steps posted to the main looper.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the main looper tasks already due and does not move the clock, so delayed
        // posts need idleFor, as awaitDialog uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment current(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, so text watchers fire but no key events or input method are
     * involved.
     */
    static void type(SettingsActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    static MenuItem menuItem(SettingsActivity activity, int id) {
        // Idles first so a menu rebuild the screen posted has already run; findItem gives null for
        // an id the menu lacks.
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps a toolbar item; a disabled item does nothing. */
    static boolean tapMenu(SettingsActivity activity, int id) {
        idle();
        // performIdentifierAction returns false when the id is missing or the item is disabled,
        // which tests read as a refused tap.
        boolean handled = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
        return handled;
    }

    static String title(SettingsActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogTitle() {
        AlertDialog dialog = dialog();
        // Null unless that dialog is still showing, so a dismissed one from an earlier step never
        // matches a wanted title.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getTitle().toString();
    }

    static void pressDialog(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Waits for a dialog with this title, e.g. one posted after the screen animation. */
    static void awaitDialog(SettingsActivity activity, int titleRes) throws Exception {
        String want = activity.getString(titleRes);
        TestBackend.waitUntil(() -> {
            // Each poll moves the main looper clock on by 100 ms. For example, a dialog posted 250
            // ms after a transition is due, and showing, by the third poll.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return want.equals(dialogTitle());
        });
    }

    /** Sets the password of a card on the stand-in, as its holder's registration in the app does. */
    static void register(LoyaltyServer server, String card, String password, boolean additional) throws Exception {
        // Posts the body the server's register endpoint reads. With additional false, it links an
        // existing primary card; with true, it needs an existing secondary card. Either way it
        // sets that card's password.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "1.0/register").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"additionalCard\":" + additional + ",\"userData\":{\"cardNumber\":\"" + card
                + "\",\"password\":\"" + password + "\"}}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request; a card that already has a password, for example, gets
        // 400 and fails here.
        if (connection.getResponseCode() != 200) throw new AssertionError("register " + connection.getResponseCode());
    }

    /** Adds an additional cardholder on the stand-in directly, as another device of the member would. */
    static void putHolder(LoyaltyServer server, String accountId, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "myeroneapp/prod//accounts/" + accountId + "/additionals").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        // The token comes from the app's encrypted prefs, so signIn must come first; without it
        // the server answers 401 and this throws.
        connection.setRequestProperty("Authorization", PrefsWrapper.getEncryptedString(RuntimeEnvironment.getApplication(), "TOKEN_KEY"));
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // A holder already on the account gives 409; an email already in use gives 460 or 470.
        if (connection.getResponseCode() != 200) throw new AssertionError("put holder " + connection.getResponseCode());
    }

    /** Asks the stand-in directly, with the member's current token. */
    static JsonElement serverGet(LoyaltyServer server, String path) throws Exception {
        return serverGet(server, path, PrefsWrapper.getEncryptedString(RuntimeEnvironment.getApplication(), "TOKEN_KEY"));
    }

    /** Null when the stand-in refuses. */
    static JsonElement serverGet(LoyaltyServer server, String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", token);
        int status = connection.getResponseCode();
        // Any 4xx or 5xx status gives null; a success body is parsed as one JSON value.
        return status >= 400 ? null : new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
    }

    /** True when some view on screen shows this text, e.g. a snackbar. */
    static boolean showsText(View view, String text) {
        // Walks the tree depth-first, matching the whole text exactly, and stops at the first
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (showsText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    static boolean visible(SettingsActivity activity, int id) {
        View view = activity.findViewById(id);
        // Checks only the view's own flag, so a visible view inside a gone parent still counts.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
