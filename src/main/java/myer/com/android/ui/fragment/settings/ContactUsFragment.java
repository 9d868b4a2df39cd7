/*
 * Contact screen offering phone, email and feedback actions. After injection it sets the title,
 * logs a view event and greys out the call option on devices without telephony. A call tap pulls a
 * number out of the displayed label and opens the dialer with it. An email tap builds a mail
 * intent whose subject includes the formatted card number, and a feedback tap hands off to the
 * host flow.
 */
package myer.com.android.ui.fragment.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;

public class ContactUsFragment extends BaseFragment {

    /**
     * Matches "13", one or more word characters, optional whitespace and an opening bracket. Group
     * 1 captures the digits and spaces that follow the bracket.
     */
    static Pattern phonePattern = Pattern
        .compile("13\\w+\\s*\\(([\\d| ]+)");

    @Inject
    CacheDataRepo cacheDataRepo;

    @BindView(R.id.call_text_view)
    TextView callTextView;

    public ContactUsFragment() {
    }

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyerOneApplication.getComponent(getContext()).inject(this);
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).setActionBarTitle(getString(R.string.contact_us_screen_title));
        }
        AnalyticsManager.recordUserEvent("Settings", "ContactUs", null, cacheDataRepo.getUserInfo());
        // Phone type NONE means the device cannot place calls, so the option is disabled and shown
        // in grey instead of being removed.
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            callTextView.setEnabled(false);
            callTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.myerGrey));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // noop
    }

    @OnClick(R.id.call_text_view)
    public void onCallClicked() {
        AnalyticsManager.recordUserEvent("Settings", "ContactUs", "PhoneClicked", cacheDataRepo.getUserInfo());
        // ACTION_DIAL fills in the dialer without placing the call, so no call permission is
        // needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        String phone = callTextView.getText().toString();

        Matcher matcher = phonePattern.matcher(phone);
        // For example, the text "13ABCD (13 12 34)" matches and gives group 1 "13 12 34", which
        // becomes "tel:131234" after the spaces are stripped. Without a match, the whole label is
        // used with its spaces removed.
        if (matcher.find()) {
            phone = matcher.toMatchResult().group(1);
        }
        callIntent.setData(Uri.parse("tel:" + phone.replace(" ", "")));
        startActivity(callIntent);
    }

    @OnClick(R.id.email_text_view)
    public void onEmailClicked() {
        AnalyticsManager.recordUserEvent("Settings", "ContactUs", "EmailSendClicked", cacheDataRepo.getUserInfo());
        sendEmail();
    }

    @OnClick(R.id.feedback_text_view)
    public void onFeedbackClicked() {
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showFeedback();
        }
    }

    public void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.myer_one_email_address)});
        // The subject is formatted from a string resource with the cached username, run through
        // the card-number formatter.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.myer_one_email_title,
            MyerOneViewUtils.formatCardNumber(cacheDataRepo.getUsername())));
        // The intent is started only if some app can handle it, so a device without a mail app
        // does nothing instead of failing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
