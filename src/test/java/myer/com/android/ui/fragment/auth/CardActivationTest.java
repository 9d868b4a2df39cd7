/*
 * Runs whole sign-in flows against a LoyaltyServer started fresh for each test. Each flow looks up
 * a card number on the sign-in screen, then follows whichever screens the server's record leads to
 * until HomeActivity is started. Each flow then signs in to the server with the new password,
 * which shows the password set in the app was saved there. One test instead sends
 * MemberDetailsData through a Parcel and back.
 */
package myer.com.android.ui.fragment.auth;

import android.content.Intent;
import android.os.Parcel;
import android.view.inputmethod.EditorInfo;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static myer.com.android.ui.fragment.auth.AuthScreen.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Activating a plastic card, an additional cardholder's first sign-in, upgrading a temporary card. */
@RunWith(RobolectricTestRunner.class)
public class CardActivationTest {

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
     * Typing a card number and tapping next is the shared first step; which fragment follows
     * depends on the server's record for that card.
     */
    private AuthScreen lookUp(String card) {
        return AuthScreen.signIn().type(R.id.membership_field, card).tap(R.id.next_button);
    }

    /**
     * Shared last step for flows that set a password; it returns the home intent so callers can
     * check its extras.
     */
    private Intent setPasswordAndGoHome(AuthScreen s, String password) throws Exception {
        s.waitFor(SetPasswordFragment.class);
        s.type(R.id.setPasswordEditText, password).tap(R.id.next_btn);
        Intent home = s.waitForStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    @Test
    public void activatesPlasticCard() throws Exception {
        AuthScreen s = lookUp("2800000032");
        s.waitFor(PhysicalCardBirthdayFragment.class);
        // IME_ACTION_NEXT on the birthday field moves on to the postcode step without a button
        // tap.
        s.type(R.id.birthdayEditText, "14031985").ime(R.id.birthdayEditText, EditorInfo.IME_ACTION_NEXT);
        s.waitFor(PhysicalCardPostcodeFragment.class);
        // A postcode that doesn't match the record brings the sorry dialog and returns the flow to
        // the birthday step; tapping next there without retyping shows the entered birthday was
        // kept.
        s.type(R.id.postcodeEditText, "3001").tap(R.id.next_btn);
        assertEquals(s.string(R.string.sorry), waitForDialog());
        s.waitFor(PhysicalCardBirthdayFragment.class);
        s.tap(R.id.next_btn).waitFor(PhysicalCardPostcodeFragment.class);
        s.type(R.id.postcodeEditText, "3000").tap(R.id.next_btn);
        s.waitFor(AddEmailFragment.class);
        // The email field is prefilled from the member record, so tapping next keeps that address.
        assertEquals("pat.nguyen@example.com", s.text(R.id.addEmailEditText));
        s.tap(R.id.nextButton);
        setPasswordAndGoHome(s, "Activate1!");
        TestBackend.signIn(server, "2800000032", "Activate1!");
    }

    @Test
    public void memberDetailsKeepTheirBirthdateTimestampThroughAParcel() {
        MemberDetailsData data = new MemberDetailsData();
        data.birthdateD = 479606400000L;
        data.street = "1 Main Street";
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The position must be rewound to 0 before reading, because writing leaves it at the end
        // of the data.
        parcel.setDataPosition(0);
        MemberDetailsData copy = MemberDetailsData.CREATOR.createFromParcel(parcel);
        assertEquals(data.birthdateD, copy.birthdateD);
        assertEquals("1 Main Street", copy.street);
    }

    @Test
    public void additionalCardholderSignsInFirstTime() throws Exception {
        AuthScreen s = lookUp("2800000024");
        s.waitFor(AddEmailFragment.class);
        assertEquals("jamie.citizen@example.com", s.text(R.id.addEmailEditText));
        s.ime(R.id.addEmailEditText, EditorInfo.IME_ACTION_NEXT);
        Intent home = setPasswordAndGoHome(s, "Second12!");
        // These extras tell the home screen it is an additional cardholder with the default card
        // status.
        assertTrue(home.getBooleanExtra("SECONDARY_CARD_HOLDER", false));
        assertEquals("Default", home.getStringExtra("CARD_STATUS"));
        TestBackend.signIn(server, "2800000024", "Second12!");
    }

    @Test
    public void upgradesTemporaryCard() throws Exception {
        AuthScreen s = lookUp("2800000040");
        s.waitFor(JoinFragment.class);
        // For a temporary card the join form's create button reads as an upgrade, and home starts
        // right after it with no separate password step.
        assertEquals(s.string(R.string.upgrade_account), s.text(R.id.create_account_button));
        JoinTest.fillForm(s, "0499000111", "temp.holder@example.com");
        s.tap(R.id.create_account_button);
        assertEquals(HomeActivity.class.getName(), s.waitForStarted().getComponent().getClassName());
        TestBackend.signIn(server, "2800000040", "Upgrade12!");
    }
}
