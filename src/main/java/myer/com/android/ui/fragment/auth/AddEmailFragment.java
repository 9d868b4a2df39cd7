/*
 * Collects an email for a member during authentication and then hands the member details, with the
 * email set, to the host activity's set-password step. newInstance stores the MemberDetailsData in
 * the fragment arguments, and onActivityCreated reads it back, pre-fills the field, shows the
 * keyboard and records an analytics event that depends on whether the member is primary. A text
 * watcher enables the template's button only while the text is a valid email. The next button and
 * the keyboard's next action both go through submitEmail, which either moves on or shows an
 * invalid-email dialog.
 */
package myer.com.android.ui.fragment.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import au.com.tallavex.common.utils.InputTextValidator;
import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;
import butterknife.OnClick;

import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

/**
 * Email input fragment.
 */
public class AddEmailFragment extends BaseFragment {

    private static final String USER_DATA = "USER_DATA";

    @BindView(R.id.addEmailEditText) EditText addEmailEditText;
    @BindView(R.id.authLayoutTemplateView) AuthLayoutTemplateView authLayoutTemplateView;

    private MemberDetailsData memberDetails;

    /**
     * The details go into the arguments bundle rather than a field, so they are still available
     * when the fragment is recreated.
     */
    public static AddEmailFragment newInstance(MemberDetailsData userData) {

        Bundle args = new Bundle();
        args.putParcelable(USER_DATA, userData);
        AddEmailFragment fragment = new AddEmailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_email;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        addEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the whole text again after each edit, so the button follows the current
                // validity.
                authLayoutTemplateView.setButtonEnabled(isEmailValid());
            }
        });

        addEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's next action submits; returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    submitEmail();
                }
                return false;
            }
        });
    }

    private boolean isEmailValid() {
        return InputTextValidator.isValidEmail(addEmailEditText.getText().toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MyerViewUtils.showKeyboard(getActivity(), addEmailEditText);
        // Without arguments memberDetails stays null, so no email is pre-filled and the
        // primary-cardholder event is recorded.
        if (getArguments() != null) {
            memberDetails = getArguments().getParcelable(USER_DATA);
        }

        if (memberDetails != null) {
            if (memberDetails.email != null) {
                // Appending fires the text watcher, so the button state matches the pre-filled
                // email, and the cursor ends up after the text.
                addEmailEditText.append(memberDetails.email);
            }
        }

        // Null details or a primary member fall through to the PlasticCard event; only a
        // non-primary member is recorded as an additional cardholder.
        if (memberDetails != null && !memberDetails.primary) {
            AnalyticsManager.recordEvent("Authenticate", "AdditionalCardholder", "Email");
        } else {
            AnalyticsManager.recordEvent("Authenticate", "PlasticCard", "Email");
        }
    }

    @OnClick(R.id.nextButton)
    public void onNextButtonClicked() {
        submitEmail();
    }

    private void submitEmail() {
        if (isEmailValid()) {

            // If the host activity does not implement AuthFlow, a valid email is neither stored
            // nor submitted.
            if (getActivity() instanceof AuthFlow) {
                AuthFlow authFlow = (AuthFlow) getActivity();
                // Writes into the same object read from the arguments, then passes it on to the
                // next step.
                memberDetails.email = addEmailEditText.getText().toString();
                authFlow.showSetPassword(memberDetails);
            }

        } else {
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.error_title_invalid_email, R.string.error_message_invalid_email);
        }
    }
}
