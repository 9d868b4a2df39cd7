/*
 * Collects the first name for the number-finder flow. Each edit runs the text through the
 * validator to enable or disable the next button. Either the keyboard's next action or the bound
 * next button then writes the trimmed name into the shared request data and asks the hosting
 * AuthFlow activity to show the last-name step. The request data arrives through newInstance and
 * is passed on with only the first name changed. View fields are bound before initViews runs, so
 * the listeners set up there can reach the button container.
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

import butterknife.BindView;
import butterknife.OnClick;

import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

public class RequestFirstNameFragment extends AbstractNumberFinderFragment {

    /**
     * Builds the fragment and hands the incoming request data to the base class helper
     * putArguments, so this step works on the data collected so far.
     */
    public static RequestFirstNameFragment newInstance(NumberFinderRequestData requestData) {
        RequestFirstNameFragment fragment = new RequestFirstNameFragment();
        putArguments(fragment, requestData);
        return fragment;
    }

    @BindView(R.id.first_name_edittext)
    EditText firstNameEditText;
    @BindView(R.id.auth_layout_template_view)
    AuthLayoutTemplateView authLayoutTemplateView;

    @Override
    public int getLayoutId() {
        // layout resource id
        return R.layout.fragment_number_finder_first_name;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        firstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is checked after every edit, so the button is enabled
                // only while the full name passes; until the first edit this code does not set the
                // button state.
                if (isValidName(s.toString())) {
                    authLayoutTemplateView.setButtonEnabled(true);
                } else {
                    authLayoutTemplateView.setButtonEnabled(false);
                }
            }
        });

        firstNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Only the next action is handled. Invalid text opens a dialog instead of
                    // advancing, so the keyboard path applies the same rule as the button state.
                    if (!isValidName(textView.getText().toString())) {
                        // show error msg (title and description string resources)
                        MyerOneViewUtils.showMessageDialog(getActivity(),
                                getString(R.string.nf_invalid_first_name_title), getString(R.string.nf_invalid_first_name_message));
                    } else {
                        submit();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of next still runs after this listener.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsManager.recordEvent("Member_Lookup", "First_Name", null);

        // Called once the view exists, so the keyboard opens on the name field when the step
        // appears.
        MyerOneViewUtils.showKeyboardDelayed(getActivity(), firstNameEditText);
    }

    private boolean isValidName(String name) {
        return InputTextValidator.isValidName(name);
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        submit();
    }

    private void submit() {
        // If the host is not an AuthFlow, the tap does nothing and no error is shown.
        if (getActivity() instanceof AuthFlow) {
            AuthFlow activity = (AuthFlow) getActivity();
            // Validation sees the raw text but the stored name is trimmed, so "  Ann " is checked
            // as typed and saved as "Ann".
            requestData.firstName = firstNameEditText.getText().toString().trim();
            activity.showRequestLastName(requestData);
        }
    }
}
