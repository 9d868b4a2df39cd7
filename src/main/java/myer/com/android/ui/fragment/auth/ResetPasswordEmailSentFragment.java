/*
 * Confirms that a reset email was sent, putting the address given to newInstance into the guidance
 * text. Its single button pops back to the previous screen of the AuthFlow host. The address
 * travels through the fragment arguments and is read in onCreate.
 */
package myer.com.android.ui.fragment.auth;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class ResetPasswordEmailSentFragment extends BaseFragment {
    @BindView(R.id.layout_auth_template) AuthLayoutTemplateView authLayoutTemplateView;

    /**
     * Stays null when the fragment is created without arguments.
     */
    private String email;

    public ResetPasswordEmailSentFragment() {
        // Required empty public constructor
    }

    public static ResetPasswordEmailSentFragment newInstance(String email) {
        ResetPasswordEmailSentFragment fragment = new ResetPasswordEmailSentFragment();
        Bundle args = new Bundle();
        args.putString("EMAIL", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            email = getArguments().getString("EMAIL");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The address is formatted into the email_sent_guidance string resource.
        authLayoutTemplateView.setDescriptionText(getString(R.string.email_sent_guidance, email));
        // This screen has no input to validate, so the button is enabled immediately.
        authLayoutTemplateView.setButtonEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an analytics event is recorded here, since this screen has no field to raise the
        // keyboard for.
        AnalyticsManager.recordEvent("Authenticate", "Reset", "EmailSent");
    }

    @OnClick(R.id.next_btn)
    public void onSignInButtonClicked() {
        // When the host is not an AuthFlow, the click does nothing.
        if (getActivity() instanceof AuthFlow) {
            AuthFlow flow = (AuthFlow) getActivity();
            flow.popFragment();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password_email_sent;
    }
}
