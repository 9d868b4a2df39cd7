/*
 * Checks under an Arabic locale (qualifier "ar") that a date of birth is sent as the ASCII string
 * 1985-03-14. It checks this both on NumberFinderRequestData directly and through the auth
 * repository's verifyMember call to a running test server. The server is started inside the test
 * and stopped in finally, so it shuts down even when an assertion fails.
 */
package myer.com.android.ui.fragment.auth;

import android.app.Application;

import loyaltyserver.LoyaltyServer;

import myer.com.android.MyerOneApplication;
import myer.com.android.TestBackend;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.utils.PrefsWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** On a device whose language writes its own digits (Arabic here), dates still reach the server as 1985-03-14. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ar")
public class ServerDatesTest {

    @Test
    public void datesOfBirthAreSentInAsciiDigits() throws Exception {
        LoyaltyServer server = TestBackend.start();
        try {
            // GregorianCalendar months are zero-based, so Calendar.MARCH is needed to get the 03
            // in the expected string.
            Date dob = new GregorianCalendar(1985, Calendar.MARCH, 14).getTime();
            NumberFinderRequestData request = new NumberFinderRequestData();
            request.setDateOfBirth(dob);
            assertEquals("1985-03-14", request.dateOfBirth);

            Application app = RuntimeEnvironment.getApplication();
            // verifyMember runs with this member number already stored under USERNAME_KEY.
            PrefsWrapper.setEncryptedString(app, "USERNAME_KEY", "2800000032");
            PasswordFragment repos = new PasswordFragment();
            // The PasswordFragment is only an injection target for getting authRepo; it is never
            // attached to an activity.
            MyerOneApplication.getComponent(app).inject(repos);
            DataLayerTest.Result<MemberDetailsData> verified = new DataLayerTest.Result<>();
            repos.authRepo.verifyMember(dob, "3000", verified);
            // verifyMember answers asynchronously into the Result, so the test blocks until data
            // is filled before reading it.
            TestBackend.waitUntil(verified);
            // The email comes back only when the call succeeded with the date as sent, so a date
            // with locale digits would fail here.
            assertEquals("pat.nguyen@example.com", verified.data.email);
        } finally {
            server.stop();
        }
    }
}
