/*
 * Collects sign-up details, either for a new account or for upgrading a temporary card, checks
 * each field as it is typed, and submits them through the auth repository. Each field validator
 * writes its value into one shared MemberDetailsData, or null when the input is invalid, and then
 * re-checks the whole form to enable or disable the submit button. The display mode read from the
 * arguments in initViews sets the button text, the action bar title and the analytics labels. The
 * repositories are injected in onActivityCreated, and the register call reports back to onSuccess,
 * which opens the home screen, or to onFailure, which shows an error dialog and hides the loading
 * overlay.
 */
package myer.com.android.ui.fragment.auth;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.ValidatableEditText;
import au.com.tallavex.common.utils.DateFormatTextWatcher;
import au.com.tallavex.common.utils.InputTextValidator;
import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.network.exception.BadRequestException;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.TokenData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.utils.MyerOneViewUtils;

import timber.log.Timber;

public class JoinFragment extends BaseFragment implements RepoCallback<TokenData> {

    /**
     * These view fields are filled by the matching view binding and set back to null when it
     * unbinds, so callbacks that can run after the view is gone check them for null first.
     */
    @BindView(R.id.title_spinner)
    Spinner titleSpinner;
    @BindView(R.id.title_placeholder_text)
    TextView titlePlaceHolderText;
    @BindView(R.id.first_name_edittext)
    ValidatableEditText firstNameEditText;
    @BindView(R.id.last_name_edittext)
    ValidatableEditText lastNameEditText;
    @BindView(R.id.birthdate_edittext)
    ValidatableEditText birthdateEditText;
    @BindView(R.id.mobile_edittext)
    ValidatableEditText mobileEditText;
    @BindView(R.id.postcode_edittext)
    ValidatableEditText postcodeEditText;
    @BindView(R.id.email_edittext)
    ValidatableEditText emailEditText;
    @BindView(R.id.password_edittext)
    ValidatableEditText passwordEditText;
    @BindView(R.id.create_account_button)
    Button createAccountButton;
    @BindView(R.id.register_password_text)
    TextView registerPasswordText;
    @BindView(R.id.disclaimer_text)
    TextView disclaimerTextView;
    @BindView(R.id.loading_part)
    View loadingView;

    /**
     * Accepts day/month/year with a one- or two-digit day and month, such as 5/3/1990; its three
     * groups are reused to rebuild the date in year-first order.
     */
    Pattern slashDatePattern = Pattern.compile("(\\d{1,2})\\/(\\d{1,2})\\/(\\d{4})");
    /**
     * Accepts year-first dates such as 1990-3-5, which is the form the birthdate is stored in
     * after reformatting.
     */
    Pattern isoDatePattern = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}");

    /**
     * Collects the form values; each field stays null until its input passes validation, and the
     * whole object is saved and restored under USER_DATA.
     */
    private MemberDetailsData memberDetails;
    // 1: join, 2: upgrade of a temporary card
    private int displayMode;
    /**
     * Stays null until onActivityCreated injects it; the submit click is where it is used.
     */
    @Inject
    MyerOneAuthRepo authRepo;
    @Inject
    MyerOneDataRepo dataRepo;


    /**
     * The mode is kept in the arguments, and initViews reads it back with 1 as the default when
     * the key is absent.
     */
    public static JoinFragment newInstance(int displayMode) {
        Bundle args = new Bundle();
        args.putInt("DISPLAY_MODE", displayMode);
        JoinFragment fragment = new JoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a view of the join form to the tracking helper each time the fragment starts.
        KruxUtils.trackJoinForm();
    }

    /**
     * Returns true only when the whole text matches one of the two forms, so 5/3/90 fails because
     * the slash form needs a four-digit year.
     */
    private boolean isValidDate(String date) {
        if (slashDatePattern.matcher(date).matches() || isoDatePattern.matcher(date).matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initViews(Bundle savedInstance) {

        if (getArguments() != null) {
            // A mode other than 1 or 2, or a missing arguments bundle, leaves displayMode at 0. In
            // that case no button text is set and every mode-specific title and analytics event is
            // skipped.
            switch (getArguments().getInt("DISPLAY_MODE", 1)) {
                case 1:
                    displayMode = 1;
                    createAccountButton.setText(R.string.create_account);
                    break;
                case 2:
                    displayMode = 2;
                    createAccountButton.setText(R.string.upgrade_account);
                    break;
            }
        }

        // Fills the disclaimer string with the terms and privacy addresses and renders the result
        // as HTML.
        MyerOneViewUtils.setHtmlText(disclaimerTextView, getString(
                R.string.registration_disclaimer_text,
                "https://public-assets.example",
                "/public/TermsConditions.html",
                "https://public-assets.example",
                "/public/PrivacyNotice.pdf"));

        //Set up the dropdown for title
        setUpTitleSpinner();

        // A fresh details object is used on first creation, and also when the saved state has no
        // USER_DATA entry.
        if (savedInstance == null) {
            memberDetails = new MemberDetailsData();
        } else {
            memberDetails = savedInstance.getParcelable("USER_DATA");
            if (memberDetails == null) {
                memberDetails = new MemberDetailsData();
            }
        }

        // The first-name check also refreshes the title placeholder; titleSpinner can already be
        // null here if the view has been unbound.
        firstNameEditText.setValidator(new ValidatableEditText.NotEmptyValidator() {
            @Override
            public void onValidated(boolean isValid, String text) {
                memberDetails.firstName = isValid ? text : null;
                updateCreateButton();
                if (titleSpinner == null) {
                    return;
                }
                updateTitlePlaceholder(titleSpinner.getSelectedItemPosition() != 0);
            }
        });
        lastNameEditText.setValidator(new ValidatableEditText.NotEmptyValidator() {
            @Override
            public void onValidated(boolean isValid, String text) {
                memberDetails.lastName = isValid ? text : null;
                updateCreateButton();
            }
        });
        birthdateEditText.addTextChangedListener(new DateFormatTextWatcher());
        // Replaces the not-empty check with the date check, so only a complete date in one of the
        // two accepted forms counts as valid.
        birthdateEditText.setValidator(new ValidatableEditText.NotEmptyValidator() {
            @Override
            public boolean isValid(String date) {
                return isValidDate(date);
            }

            @Override
            public void onValidated(boolean isValid, String text) {
                memberDetails.birthdate = isValid ? text : null;

                //reformatting date
                if (memberDetails.birthdate != null) {

                    // Converts the slash form to year-first order without zero padding: 5/3/1990
                    // gives the groups 5, 3 and 1990 and is stored as 1990-3-5. Input already in
                    // year-first form is kept as typed.
                    Matcher m = slashDatePattern.matcher(memberDetails.birthdate);
                    if (m.matches()) {

                        memberDetails.birthdate =
                                m.group(3) + "-" +
                                        m.group(2) + "-" +
                                        m.group(1);
                    }
                }

                updateCreateButton();
            }
        });

        // Unlike the other fields, the mobile value is stored whenever it is non-empty, even if it
        // failed validation, which is why isFormComplete checks the format again.
        mobileEditText.setValidator(new ValidatableEditText.Validator() {

            @Override
            public boolean isValid(String input) {
                return isValidMobile(input);
            }

            @Override
            public void onValidated(boolean isValid, String text) {
                memberDetails.mobilephone = text.length() == 0 ? null : text;
                updateCreateButton();
            }
        });

        postcodeEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String postcode) {
                return InputTextValidator.isValidPostcode(postcode);
            }

            @Override
            public void onValidated(boolean isValid, String text) {
                memberDetails.postalCode = isValid ? text : null;
                updateCreateButton();
            }
        });
        emailEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String email) {
                return InputTextValidator.isValidEmail(email);
            }

            @Override
            public void onValidated(boolean isValid, String text) {
                memberDetails.email = isValid ? text : null;
                updateCreateButton();
            }
        });
        passwordEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String password) {
                return InputTextValidator.isValidPassword(password);
            }

            @Override
            public void onValidated(boolean isValid, String text) {
                memberDetails.password = isValid ? text : null;
                updateCreateButton();
            }
        });
        // Pressing Done on the password field moves focus to the password text and hides the
        // keyboard; returning false leaves the default editor handling in place.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    registerPasswordText.requestFocus();
                    MyerViewUtils.hideKeyboard(passwordEditText);

                }
                return false;
            }
        });
    }

    /**
     * The mobile validator and isFormComplete both call this, so they apply the same rule.
     */
    private boolean isValidMobile(String phoneNumber) {
        return InputTextValidator.isValidMobile(phoneNumber);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the partly filled details so that initViews can restore them after the fragment is
        // recreated.
        outState.putParcelable("USER_DATA", memberDetails);
    }

    private void setUpTitleSpinner() {
        // Builds the title choices from a resource array; position 0 is treated as "no title
        // chosen" throughout this class.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.titles,
                android.R.layout.simple_spinner_dropdown_item);
        titleSpinner.setAdapter(adapter);
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Ignores the first selection callback, which the spinner sends for its initial item
            // rather than for a user choice, so setup does not touch the placeholder, the focus or
            // the stored title.
            private boolean skipFirst = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (skipFirst) {
                    skipFirst = false;
                    return;
                }

                updateTitlePlaceholder(position != 0);

                if (position != 0) {
                    // The stored title text is also what onCreateAccountButtonClicked maps to a
                    // gender.
                    memberDetails.title = titleSpinner.getSelectedItem().toString();
                } else {
                    memberDetails.title = null;
                }
                // Moves focus to the first name after a choice; the null check covers a callback
                // that arrives after unbind.
                if (firstNameEditText != null) {
                    firstNameEditText.requestFocus();
                }
                updateCreateButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Nothing to do here
            }
        });
        // Returning false lets the spinner still handle the touch and open its list; on release,
        // the placeholder is refreshed from the current selection.
        titleSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    updateTitlePlaceholder(titleSpinner.getSelectedItemPosition() != 0);
                }
                return false;
            }
        });

    }

    /**
     * With a selection, the prompt text is cleared and a tick drawable is shown on the right;
     * without one, the prompt returns with the next-arrow drawable.
     */
    private void updateTitlePlaceholder(boolean hasSelection) {
        if (hasSelection) {
            titlePlaceHolderText.setText("");
            titlePlaceHolderText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_validation_tick),
                    null);
        } else {
            titlePlaceHolderText.setText(R.string.text_title_placeholder);
            titlePlaceHolderText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_validation_next),
                    null);
        }
    }

    /**
     * Requires every field and re-checks the birthdate and mobile formats. Postcode, email and
     * password only need to be non-null, because their validators store null for invalid input.
     */
    private boolean isFormComplete(MemberDetailsData details) {
        return details.title != null
                && details.firstName != null
                && details.lastName != null
                && details.birthdate != null && isValidDate(details.birthdate)
                && details.postalCode != null
                && details.email != null
                && details.password != null
                && details.mobilephone != null
                && isValidMobile(details.mobilephone);
    }

    private void updateCreateButton() {
        /*
        Some text callbacks fire after onDestroyView, guard against this.
         */
        if (createAccountButton == null) {
            return;
        }

        if (isFormComplete(memberDetails)) {
            createAccountButton.setEnabled(true);
        } else {
            createAccountButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an AuthFlow host gets the action bar shown and titled and the screen analytics
        // event; any other host skips all of this.
        if (getActivity() instanceof AuthFlow) {
            AuthFlow activity = (AuthFlow) getActivity();
            activity.setActionBarVisible(true);
            switch (displayMode) {
                case 1:
                    activity.setActionBarTitle(getString(R.string.header_create_account));
                    AnalyticsManager.recordEvent("Authenticate", "Join", null);
                    break;
                case 2:
                    activity.setActionBarTitle(getString(R.string.header_upgrade_account));
                    AnalyticsManager.recordEvent("Authenticate", "TemporaryCard", null);
                    break;
            }
        }
        // Fills authRepo and dataRepo for this fragment.
        MyerOneApplication.getComponent(getContext()).inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the action bar that onActivityCreated showed.
        if (getActivity() instanceof AuthFlow) {
            ((AuthFlow) getActivity()).setActionBarVisible(false);
        }
    }

    @OnClick(R.id.create_account_button)
    public void onCreateAccountButtonClicked() {

        if (displayMode == 2) {
            AnalyticsManager.recordEvent("Authenticate", "TemporaryCard", "CompleteClicked");
        } else if (displayMode == 1) {
            AnalyticsManager.recordEvent("Authenticate", "Join", "CompleteClicked");
        }

        // The overlay stays up until onFailure hides it; onSuccess leaves it visible while the
        // screen closes.
        loadingView.setVisibility(View.VISIBLE);

        // Only mode 2 asks the repository to use the cached card number.
        boolean useCachedCardNumber = displayMode == 2;
        // The gender is derived from the chosen title just before sending, so it matches the
        // latest title selection.
        memberDetails.gender = MyerOneUtils.mapGender(memberDetails.title, getContext());
        // The result comes back to this fragment's onSuccess or onFailure.
        authRepo.register(memberDetails, false, useCachedCardNumber, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_join;
    }

    @Override
    public void onSuccess(TokenData tokenData) {
        // Drops the result if the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }

        if (displayMode == 2) {
            AnalyticsManager.recordEvent("Authenticate", "TemporaryCard", "RegisterAccount");
        } else if (displayMode == 1) {
            AnalyticsManager.recordEvent("Authenticate", "Join", "RegisterAccount");
        }

        // Opens the home screen and finishes the current activity; a host that is not an AuthFlow
        // only gets a warning logged.
        if (getActivity() instanceof AuthFlow) {
            ((AuthFlow) getActivity()).goHome(true, true);
            getActivity().finish();
        } else {
            Timber.w("could not show home activity");
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The view, and with it loadingView, can be gone while the fragment is still attached.
        if (getActivity() == null || loadingView == null) {
            return;
        }

        if (displayMode == 2) {
            AnalyticsManager.recordEvent("Authenticate", "TemporaryCard", "RegistrationFailed");
        } else if (displayMode == 1) {
            AnalyticsManager.recordEvent("Authenticate", "Join", "RegistrationFailed");
        }

        // A rejected request carries a code. 501 shows the mobile-number message, 502 shows the
        // generic message, and 500 or any other code shows the registration error message.
        if (throwable instanceof BadRequestException) {
            switch (((BadRequestException) throwable).code) {
                case 500:
                    MyerOneViewUtils.showMessageDialog(getActivity(),
                            R.string.registration_generic_error_title,
                            R.string.registration_error_message);
                    break;
                case 501:
                    MyerOneViewUtils.showMessageDialog(getActivity(),
                            R.string.registration_error_mobile_title, R.string.registration_error_mobile_message);
                    break;
                case 502:
                    MyerOneViewUtils.showMessageDialog(getActivity(),
                            R.string.registration_generic_error_title,
                            R.string.registration_generic_error_message);
                    break;
                default:
                    MyerOneViewUtils.showMessageDialog(getActivity(),
                            R.string.registration_generic_error_title,
                            R.string.registration_error_message);
                    break;
            }

            loadingView.setVisibility(View.GONE);
        } else {
            // Other errors first try the no-internet dialog, which returns whether it handled the
            // error; if it did not, the registration error dialog is shown.
            if (!MyerOneViewUtils.showNoInternetDialog(getActivity(), throwable)) {
                MyerOneViewUtils.showMessageDialog(getActivity(),
                        R.string.registration_generic_error_title, R.string.registration_error_message);
            }
            loadingView.setVisibility(View.GONE);
        }
    }
}
