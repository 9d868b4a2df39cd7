/*
 * Phone-number step. Validating the field's text enables or disables the next button, and both
 * next paths store the phone in the request data and move to the birthdate step through the
 * AuthFlow activity. A skip button bypasses validation and writes the fixed string "1" as the
 * phone before the same navigation. No repository call happens on this step.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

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
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

public class RequestPhoneNumberFragment extends AbstractNumberFinderFragment {

    /**
     * Passes the request data to putArguments so this step extends what the earlier steps
     * collected.
     */
    public static RequestPhoneNumberFragment newInstance(NumberFinderRequestData requestData) {
        RequestPhoneNumberFragment fragment = new RequestPhoneNumberFragment();
        putArguments(fragment, requestData);
        return fragment;
    }

    @BindView(R.id.phone_edittext)
    EditText phoneEditText;

    @BindView(R.id.auth_layout_template_view)
    AuthLayoutTemplateView authLayoutTemplateView;

    @Override
    public int getLayoutId() {
        // layout resource id
        return R.layout.fragment_number_finder_phone;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsManager.recordEvent("Member_Lookup", "Phone", null);
        MyerOneViewUtils.showKeyboardDelayed(getActivity(), phoneEditText);
    }

    @OnClick(R.id.skip_button)
    public void onSkipButtonClicked() {
        // Skip never reads the field; any typed text is ignored and replaced by this value.
        this.requestData.phone = "1";
        navigateNext();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The button tracks whether the phone number is valid.
            @Override
            public void afterTextChanged(Editable s) {
                if (isValidPhoneNumber(s.toString())) {
                    authLayoutTemplateView.setButtonEnabled(true);
                } else {
                    authLayoutTemplateView.setButtonEnabled(false);
                }
            }
        });

        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // On the keyboard's next action, invalid input raises a dialog instead of
                    // advancing.
                    if (!isValidPhoneNumber(textView.getText().toString())) {
                        // show error msg (title and description string resources)
                        MyerOneViewUtils.showMessageDialog(getActivity(),
                                getString(R.string.nf_invalid_phone_title), getString(R.string.nf_invalid_phone_message));
                    } else {
                        submit();
                    }
                }
                // Returning false leaves the action to the editor's default handling.
                return false;
            }
        });
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        submit();
    }

    private void submit() {
        // Unlike the name steps, the text is stored untrimmed, and this path does not validate it
        // again; the button click relies on the button state.
        requestData.phone = phoneEditText.getText().toString();
        navigateNext();
    }

    private void navigateNext() {
        // The keyboard is hidden even when the host is not an AuthFlow and no navigation follows.
        MyerViewUtils.hideKeyboard(phoneEditText);
        if (getActivity() instanceof AuthFlow) {
            AuthFlow activity = (AuthFlow) getActivity();
            activity.showRequestBirthdate(requestData);
        }
    }

    /**
     * Shared by the text watcher and the keyboard action, so both apply the same phone rule.
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        return InputTextValidator.isValidPhoneNumber(phoneNumber);
    }
}
