/*
 * Collects a date of birth and passes it, parsed into a Date, to the AuthFlow host's
 * showPhysicalCardPostcode. Text typed into the birthday field passes through a date-formatting
 * watcher. A second watcher enables the next button only while isBirthdayValid holds. The
 * keyboard's next action and the next button both lead to submitBirthday, which parses the field
 * with getDateFormat.
 */
package myer.com.android.ui.fragment.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import au.com.tallavex.common.utils.DateFormatTextWatcher;
import au.com.tallavex.common.utils.InputTextValidator;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.ParseException;

import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

import timber.log.Timber;

public class PhysicalCardBirthdayFragment extends BaseFragment {
    @BindView(R.id.birthdayEditText) EditText birthdayEditText;
    @BindView(R.id.layout_auth_template) AuthLayoutTemplateView authLayoutTemplateView;

    /**
     * Takes no arguments, because the fragment reads everything it needs from the birthday field
     * at submit time.
     */
    public static PhysicalCardBirthdayFragment newInstance() {
        return new PhysicalCardBirthdayFragment();
    }

    /**
     * Wires three listeners onto the birthday field: formatting, button state and the keyboard
     * action. None of them is removed here, so they last as long as the field does.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        /* bind a date format text watcher */
        birthdayEditText.addTextChangedListener(new DateFormatTextWatcher());

        /* bind a watcher to set if the next button is enabled or not */
        birthdayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so the button follows the field and turns off
                // again as soon as a character is deleted from a valid date.
                if (isBirthdayValid())
                    authLayoutTemplateView.setButtonEnabled(true);
                else
                    authLayoutTemplateView.setButtonEnabled(false);
            }
        });

        /* bind a listener to trigger the next fragment */
        birthdayEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions are ignored. An invalid date on next shows a dialog instead
                // of advancing, whereas the next button silently ignores an invalid date.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (isBirthdayValid())
                        submitBirthday();
                    else
                        MyerOneViewUtils.showMessageDialog(getActivity(), R.string.invalid_birthday_no_input_title, R.string.invalid_birthday_no_input_message);
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs after this listener.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records the date-of-birth analytics event each time the activity is created for this
        // fragment, then raises the keyboard on the birthday field.
        AnalyticsManager.recordEvent("Authenticate", "PlasticCard", "DOB");
        MyerOneViewUtils.showKeyboardDelayed(getActivity(), birthdayEditText);
    }

    /**
     * Validity is decided solely by InputTextValidator on the raw field text. submitBirthday
     * depends on this check having passed.
     */
    private boolean isBirthdayValid() {
        return InputTextValidator.isValidDate(birthdayEditText.getText().toString());
    }

    @OnClick(R.id.next_btn)
    public void onNextButtonClicked() {
        // No dialog here, since the watcher keeps the button disabled while the date is invalid.
        if (isBirthdayValid())
            submitBirthday();
    }

    private void submitBirthday() {
        // Does nothing when the fragment is detached or the host is not an AuthFlow.
        if (getActivity() != null && getActivity() instanceof AuthFlow) {
            AuthFlow flow = (AuthFlow)getActivity();
            try {
                flow.showPhysicalCardPostcode(
                        getDateFormat().parse(birthdayEditText.getText().toString()));
            } catch (ParseException e) {
                // A date that passes validation but fails to parse is only logged, and the user
                // stays on this screen with no message.
                Timber.e(e, "Failed to parse birthday date");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_physical_card_verify_details;
    }
}
