/*
 * Checks the settings rows for contact, feedback, rating and help under Robolectric, starting a
 * fresh backend and signing a member in before each test. Outgoing intents are captured through
 * the activity shadow instead of being launched, so the tests assert their action, data and
 * extras. Sent feedback is checked against what the backend received. Help links are resolved
 * through the package manager and then opened by building the matching activity with the captured
 * intent.
 */
package myer.com.android.ui.fragment.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.ui.activity.SettingsActivity;
import myer.com.android.ui.activity.WebViewActivity;
import myer.com.android.utils.MyerOneViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import static myer.com.android.ui.fragment.settings.SettingsScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactAndFeedbackTest {

    private LoyaltyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contactUsCallsAndEmailsCustomerService() {
        SettingsActivity activity = open();
        // Registers a stand-alone activity for SENDTO mailto intents, so the email row's intent
        // has an activity to resolve to.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        packages.addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, mailto);

        click(activity, R.id.settings_customer_service);
        assertTrue(current(activity) instanceof ContactUsFragment);
        click(activity, R.id.call_text_view);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:130000"), dial.getData());

        click(activity, R.id.email_text_view);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertArrayEquals(new String[]{"members@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject carries the signed-in member's card in formatted form, so enquiries can be
        // matched to the member.
        assertEquals("Member enquiry, card " + MyerOneViewUtils.formatCardNumber(TestBackend.MEMBER), email.getStringExtra(Intent.EXTRA_SUBJECT));

        // A phone type of none stands for a device that can't place calls; once the screen is
        // reopened, the call row must be disabled.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        activity.onBackPressed();
        click(activity, R.id.settings_customer_service);
        assertFalse(activity.findViewById(R.id.call_text_view).isEnabled());
    }

    @Test
    public void feedbackIsSentAndThanked_failureShowsDialog() throws Exception {
        SettingsActivity activity = open();
        click(activity, R.id.settings_customer_service);
        click(activity, R.id.feedback_text_view);
        assertTrue(current(activity) instanceof FeedbackFragment);
        // The complaint row opens the send screen titled with its subject. The backend later
        // receives "Complaint" as Subject, along with the body and the sender's card.
        click(activity, R.id.complaintView);
        assertTrue(current(activity) instanceof FeedbackSendFragment);
        assertEquals(activity.getString(R.string.title_complaint), text(activity, R.id.subjectTextView));
        type(activity, R.id.feedbackText, "The barcode is hard to scan.");

        // Send is enabled only after main-thread work runs, so the test polls instead of asserting
        // at once.
        awaitSendEnabled(activity);
        tapMenu(activity, R.id.action_send);
        awaitDialog(activity, R.string.thank_you_feedback_title);
        assertTrue(current(activity) instanceof FeedbackFragment);
        // This test sends only one item before the server stops, so the first received entry is
        // the complaint.
        JsonObject received = server.getFeedback().get(0);
        assertEquals("Complaint", received.get("Subject").getAsString());
        assertEquals("The barcode is hard to scan.", received.get("Body").getAsString());
        assertEquals(TestBackend.MEMBER, received.get("fromCard").getAsString());

        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // The second attempt comes from a different row with the server stopped. It shows
        // no-internet and stays on the send screen so the text is not lost.
        click(activity, R.id.loveAppView);
        server.stop();
        awaitSendEnabled(activity);
        tapMenu(activity, R.id.action_send);
        awaitDialog(activity, R.string.no_internet_title);
        assertTrue(current(activity) instanceof FeedbackSendFragment);
    }

    /**
     * Each poll advances the main looper by 100 ms, so work posted with a delay can run between
     * checks of the send item.
     */
    private static void awaitSendEnabled(SettingsActivity activity) throws Exception {
        TestBackend.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return menuItem(activity, R.id.action_send).isEnabled();
        });
    }

    @Test
    public void rateTheAppOpensStorePage() {
        SettingsActivity activity = open();
        click(activity, R.id.settings_rate_this_app);
        assertEquals(activity.getString(R.string.settings_leave_review), dialogTitle());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is a market URI built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    /** Opens the row's link as the system would: in the app activity its scheme resolves to. */
    private WebViewActivity openHelpPage(SettingsActivity activity, int row) {
        click(activity, row);
        Intent link = shadowOf(activity).getNextStartedActivity();
        // Resolving with flags 0 asks the package manager which activity the link's scheme maps
        // to. Building that activity with the same intent stands in for the launch the shadow only
        // records.
        ResolveInfo handler = activity.getPackageManager().resolveActivity(link, 0);
        assertEquals(WebViewActivity.class.getName(), handler.activityInfo.name);
        return Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
    }

    @Test
    public void helpPagesOpenInWebView_pdfGoesToViewer() {
        SettingsActivity activity = open();
        WebViewActivity faq = openHelpPage(activity, R.id.settings_faq);
        WebView web = faq.findViewById(R.id.web_view);
        assertEquals("https://content.example/public/faqs.html", shadowOf(web).getLastLoadedUrl());

        WebViewActivity terms = openHelpPage(activity, R.id.settings_terms_amp_conditions);
        web = terms.findViewById(R.id.web_view);
        assertEquals("https://content.example/public/TermsConditions.html", shadowOf(web).getLastLoadedUrl());

        // The PDF link is not loaded in the web view: WebViewActivity finishes and passes the
        // document URL on in a new intent.
        WebViewActivity privacy = openHelpPage(activity, R.id.settings_privacy_policy);
        assertTrue(privacy.isFinishing());
        Intent viewer = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Uri.parse("https://content.example/public/PrivacyNotice.pdf"), viewer.getData());
    }
}
