/*
 * Main settings menu that shows the account rows only to a primary contact, displays the app
 * version, and sends each row tap to the hosting SettingsFlow or to an external viewer.
 * onActivityCreated injects the cache and auth repositories, sets the title, reads the cached user
 * info into userInfo and records a settings view event. The click handlers later read that field
 * or re-read the cache. Navigation runs only when the host activity implements SettingsFlow; in
 * any other host those taps do nothing. Rate and logout first show a dialog and act only from its
 * click callback.
 */
package myer.com.android.ui.fragment.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.utils.MyerOneViewUtils;

public class SettingsFragment extends BaseFragment {

    CacheDataRepo cacheDataRepo;

    MyerOneAuthRepo authRepo;

    @BindView(R.id.settings_notifications_title_view) View accountDetailsTitle;

    @BindView(R.id.settings_notifications_line_view) View accountDetailsLine;

    @BindView(R.id.additional_card_details) View accountDetailsButton;

    @BindView(R.id.additional_cardholder_details) View additionalCardholderButton;

    @BindView(R.id.settings_app_version_text) TextView appVersionView;

    /**
     * Read once in onActivityCreated. It stays null if the cache had no user info, and both the
     * visibility logic and onAccountDetailsClicked allow for that.
     */
    private UserInfoData userInfo;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override public int getLayoutId() {
        return R.layout.settings_list;
    }

    @Override public void onStart() {
        super.onStart();
        // This runs on every start, so coming back to this screen from another activity records
        // another profile view.
        KruxUtils.trackProfileView();
    }

    /**
     * All view setup happens in onActivityCreated, after injection has filled the repositories.
     */
    @Override public void initViews(Bundle savedInstanceState) {
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection comes first because cacheDataRepo is read a few lines below.
        MyerOneApplication.getComponent(getContext()).inject(this);
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).setActionBarTitle(getString(R.string.settings));
        }

        userInfo = cacheDataRepo.getUserInfo();
        // A null action marks this as the plain screen view; the dialog handlers below pass action
        // names such as LeaveReviewClicked and LogoutClicked.
        AnalyticsManager.recordUserEvent("Settings", "Main", null, userInfo);

        // Account details are shown only to the primary contact
        if (userInfo != null) {
            // This branch is reached only with non-null userInfo. With no cached info, the three
            // account views keep the visibility the layout gives them.
            if (userInfo.contactIsPrimary) {
                accountDetailsTitle.setVisibility(View.VISIBLE);
                accountDetailsLine.setVisibility(View.VISIBLE);
                accountDetailsButton.setVisibility(View.VISIBLE);
            } else {
                accountDetailsTitle.setVisibility(View.GONE);
                accountDetailsLine.setVisibility(View.GONE);
                accountDetailsButton.setVisibility(View.GONE);
            }

        }
        appVersionView.setText(getString(R.string.profile_app_version, "4.02.48"));
    }

    @OnClick(R.id.additional_card_details)
    public void onAccountDetailsClicked() {
        // With no cached user info, the flow is told true for the primary-contact flag.
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showAccountDetails(userInfo != null ? userInfo.contactIsPrimary : true);
        }
    }

    @OnClick(R.id.additional_cardholder_details)
    public void onAdditionalCardholderClicked() {
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showAdditionalCardholder(2);
        }
    }

    @OnClick(R.id.settings_change_password)
    public void onChangePasswordClicked() {
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showChangePassword();
        }
    }

    @OnClick(R.id.settings_notifications)
    public void onNotificationClicked() {
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showNotifications();
        }
    }

    @OnClick(R.id.settings_rate_this_app)
    public void onRateClicked() {
        MyerOneViewUtils.showMessageDialog(getActivity(), R.string.settings_leave_review, R.string.settings_leave_review_message, R.string.settings_leave_review, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user info is read from the cache at click time rather than taken from the
                // userInfo field.
                AnalyticsManager.recordUserEvent("Settings", "Main", "LeaveReviewClicked", cacheDataRepo.getUserInfo());
                if (getActivity() instanceof SettingsFlow) {
                    ((SettingsFlow) getActivity()).openStoreListing();
                }
            }
        });
    }

    @OnClick(R.id.settings_customer_service)
    public void onCustomerServiceClicked() {
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showContactUs();
        }
    }

    @OnClick(R.id.settings_faq)
    public void onFAQClicked() {
        // startActivity throws ActivityNotFoundException if no installed app can handle
        // ACTION_VIEW for the resulting URI. The same holds for the privacy and terms handlers
        // below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyerOneUtils.replaceHttpScheme(getActivity(), "https://content.example/public/faqs.html")));
        startActivity(intent);
    }

    @OnClick(R.id.settings_privacy_policy)
    public void onPrivacyPolicyClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                MyerOneUtils.replaceHttpScheme(getActivity(), "https://content.example/public/PrivacyNotice.pdf")));
        startActivity(intent);
    }

    @OnClick(R.id.settings_terms_amp_conditions)
    public void onTermsConditionsClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                MyerOneUtils.replaceHttpScheme(getActivity(), "https://content.example/public/TermsConditions.html")));
        startActivity(intent);
    }

    @OnClick(R.id.settings_logout)
    public void onLogoutButtonClicked() {
        MyerOneViewUtils.showMessageDialog(getActivity(), R.string.settings_logout, R.string.settings_logout_message, R.string.settings_logout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsManager.recordUserEvent("Settings", "Main", "LogoutClicked", cacheDataRepo.getUserInfo());
                // The analytics event is recorded before authRepo.logout() runs, and the start
                // screen is shown only after logout returns.
                authRepo.logout();
                if (getActivity() instanceof SettingsFlow) {
                    ((SettingsFlow) getActivity()).showStartScreen();
                }
            }
        });

    }
}
