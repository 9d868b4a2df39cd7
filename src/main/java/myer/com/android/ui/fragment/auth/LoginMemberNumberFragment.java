/*
 * Collects a membership number, checks it on every edit to enable or disable the next button, and
 * on submit stores it encrypted under "USERNAME_KEY" and asks authRepo for the card's details. The
 * fragment is its own RepoCallback, so the lookup result arrives in onSuccess or onFailure, which
 * tell the AuthFlow host which screen to show next based on the card and account type. The field
 * is filled in three places: from the saved username in initViews, then from a scanned barcode and
 * a deep-linked number on each resume. authRepo is only set in onActivityCreated, so a submit has
 * to come after that. Loading starts on submit; branches that navigate away leave it on, and the
 * others turn it off.
 */
package myer.com.android.ui.fragment.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import au.com.tallavex.common.utils.InputTextValidator;
import au.com.tallavex.common.utils.MyerOneCardBarcodeUtil;
import au.com.tallavex.common.utils.MyerOneMembershipCardTextWatcher;
import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Locale;

import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.CardData;
import myer.com.android.repository.model.EmailData;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.utils.PrefsWrapper;

import timber.log.Timber;

public class LoginMemberNumberFragment extends BaseFragment implements RepoCallback<CardData> {

    /**
     * Set by the members injector during onActivityCreated and null before then; both the card
     * lookup and the secondary-card email lookup go through it.
     */
    MyerOneAuthRepo authRepo;
    @BindView(R.id.membership_field)
    EditText membershipNumEditText;
    @BindView(R.id.layout_auth_template_view)
    AuthLayoutTemplateView authLayoutTemplateView;


    public static LoginMemberNumberFragment newInstance() {
        return new LoginMemberNumberFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myer_one_login_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Timber.d("onBindedView");
        // Two watchers are added, and each edit runs both; the second reruns validateInput, so the
        // next button always follows whether the current text is valid.
        membershipNumEditText.addTextChangedListener(new MyerOneMembershipCardTextWatcher());
        membershipNumEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateInput(editable.toString());
            }
        });
        // Pressing the keyboard's next action submits, as the next button does;
        // submitMembershipNumber validates again, since this path ignores whether the button is
        // enabled.
        membershipNumEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    submitMembershipNumber();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });

        // Runs before onResume, so a scanned barcode or deep-linked number applied there replaces
        // the restored username.
        restoreSavedUsername();
    }

    @Override
    public void onStart() {
        super.onStart();
        KruxUtils.trackEnterMember();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume()");
        // Barcode first, deep link second: if both are present, the deep-linked number is set last
        // and wins.
        populateFromBarcode();
        showDeepLinkCardNumber();

        // The keyboard opens only when none of the restore, barcode or deep-link steps put text in
        // the field.
        if (membershipNumEditText.getText().toString().isEmpty()) {
            MyerOneViewUtils.showKeyboardDelayed(getActivity(), membershipNumEditText);
        }
    }

    /**
     * Fills the field from the deep-linked or found card number, which the activity hands out
     * once.
     */
    private void showDeepLinkCardNumber() {
        if (getActivity() instanceof AuthFlow) {
            AuthFlow authFlow = (AuthFlow) getActivity();
            String deepLinkCardNum = authFlow.getDeepLinkCardNum();
            if (deepLinkCardNum != null) {
                membershipNumEditText.setText(deepLinkCardNum);
                //show snackbar delay
                if(getView() != null){
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity() == null || getView() == null ){
                                return;
                            }
                            Snackbar.make(getView(), R.string.auth_signin_message, Snackbar.LENGTH_LONG).show();
                        }
                    }, 400);
                }
            }
        }
    }

    private void restoreSavedUsername() {
        // This key holds the value written by submitMembershipNumber, i.e. the buildTelUri result,
        // so a restored field shows that value rather than the raw text the user typed.
        // PasswordFragment reads the same key as its login username.
        String usernameStored = PrefsWrapper.getEncryptedString(getContext(), "USERNAME_KEY");
        if (usernameStored != null) {
            membershipNumEditText.setText(usernameStored);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dependency injection happens here, after the views are bound in initViews, so authRepo
        // is null until this point.
        MyerOneApplication.getComponent(getContext()).inject(this);
        AnalyticsManager.recordEvent("Authenticate", "SignIn", "MemberNumber");
        if (getActivity() instanceof AuthFlow)
        {
            AuthFlow authFlow = (AuthFlow) getActivity();
            // Clears the secondary flag and resets the card status to "Default" each time the
            // activity is created, so values from an earlier lookup do not carry over; onSuccess
            // sets them again from the response.
            authFlow.setSecondaryCardHolder(false);

            authFlow.setCardStatus("Default");
        }
    }

    @OnClick(R.id.forgot_membership_number_button)
    public void onForgotMemberNumberClicked() {
        if (getActivity() instanceof AuthFlow) {
            AuthFlow authFlow = (AuthFlow) getActivity();
            authFlow.showRequestEmail();
        }
    }


    @OnClick(R.id.scan_card_button)
    public void onScanBarcodeClicked() {
        AnalyticsManager.recordEvent("Authenticate", "SignIn", "ScanCardClicked");
        if (getActivity() instanceof AuthFlow) {
            AuthFlow authFlow = (AuthFlow) getActivity();
            authFlow.scanBarcode();
        }
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        submitMembershipNumber();
    }

    /**
     * Returns whether the value passes the membership-number check and sets the next button to
     * match, so typing and submitting share one rule.
     */
    private boolean validateInput(String value) {

        boolean isValid = InputTextValidator.isValidMembershipNumber(value);
        if (isValid) {
            authLayoutTemplateView.setButtonEnabled(true);
            return true;
        } else {
            authLayoutTemplateView.setButtonEnabled(false);
            return false;
        }
    }

    private void submitMembershipNumber() {
        if(validateInput(membershipNumEditText.getText().toString())){
            // Loading is turned on before the request; onFailure and the non-navigating branches
            // of onSuccess turn it off.
            authLayoutTemplateView.setLoading(true);
            MyerViewUtils.hideKeyboard(membershipNumEditText);

            // The typed text goes through buildTelUri, and that result, not the raw text, is both
            // stored and sent for lookup; the secondary-card branch builds the number the same
            // way.
            String formattedMembershipNumber = MyerOneUtils.buildTelUri(getContext(),
                    membershipNumEditText.getText().toString());

            // Written before the response arrives, so it is saved even if the lookup fails;
            // PasswordFragment later sends it as the login username.
            PrefsWrapper.setEncryptedString(getContext(), "USERNAME_KEY", formattedMembershipNumber);

            //fetch card type (physical, registered... etc)
            authRepo.getCardDetails(formattedMembershipNumber, this);
        }else {
            // Asks for a valid membership number in a dialog.
            MyerOneViewUtils.showMessageDialog(getActivity(), getString(R.string.invalid_input),
                    getString(R.string.enter_valid_membership_number));
        }
    }

    @Override
    public void onSuccess(CardData cardData) {

        // The response can arrive after the fragment is detached or its view is unbound, and then
        // there is nothing to update.
        if (getActivity() == null || authLayoutTemplateView == null) {
            return;
        }

        try {

            // A missing response or card type cannot be routed, so the default error is shown and
            // loading is cleared further down.
            if (cardData == null || cardData.cardType == null) {
                MyerOneViewUtils.showDefaultErrorDialog(getActivity());
            } else {

                // Check if the current user is secondary card holder
                if (cardData.accountType != null && getActivity() instanceof AuthFlow) {
                    AuthFlow authFlow = (AuthFlow) getActivity();
                    authFlow.setCardStatus(cardData.cardStatus);

                    switch (cardData.accountType.toLowerCase(Locale.ROOT)) {
                        case "secondary":
                            authFlow.setSecondaryCardHolder(true);
                            Timber.d("Setting secondary flag to true");
                            break;
                        case "primary":
                            authFlow.setSecondaryCardHolder(false);
                            Timber.d("Setting secondary flag to false");
                            break;
                    }
                }
                // Branches that navigate return early and skip the setLoading(false) at the end,
                // so the spinner stays up while the next screen takes over. Branches that show a
                // dialog break and reach it. "physical" returns only after navigating, while
                // "registered", "secondary" and "temporary" return whether or not the host is an
                // AuthFlow.
                switch (cardData.cardType.toLowerCase(Locale.ROOT)) {
                    case "physical":
                        if (getActivity() instanceof AuthFlow) {
                            AuthFlow authFlow = (AuthFlow) getActivity();
                            authFlow.showPhysicalCardBirthday();
                            return;
                        } else {
                            Timber.w("Could not navigate to password fragment");
                        }
                        break;
                    case "registered":
                        if (getActivity() instanceof AuthFlow) {
                            AuthFlow authFlow = (AuthFlow) getActivity();
                            authFlow.showPassword(false);
                        } else {
                            Timber.w("Could not navigate to password fragment");
                        }
                        return;
                    case "secondary":
                        if (getActivity() instanceof AuthFlow) {
                            final AuthFlow authFlow = (AuthFlow) getActivity();


                            final MemberDetailsData data = new MemberDetailsData();
                            // The number is rebuilt from the field's current text, not taken from
                            // the stored value, and goes into the details passed to the add-email
                            // screen.
                            final String secondaryCardNumber = MyerOneUtils.buildTelUri(getContext(),
                                    membershipNumEditText.getText().toString());
                            data.cardNumber = secondaryCardNumber;

                            data.primary = false;
                            authFlow.setSecondaryCardHolder(true);
                            authFlow.setCardStatus(cardData.cardStatus);

                            // A second lookup finds any email already on the secondary card before
                            // the add-email screen opens; loading stays on through it.
                            authRepo.fetchEmail(secondaryCardNumber, new RepoCallback<EmailData>() {
                                @Override
                                public void onSuccess(EmailData result) {
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    // With a null result, data.email stays unset and the add-email
                                    // screen opens without one.
                                    if(result!= null){
                                        data.email = result.email;
                                    }

                                    authFlow.showAddEmail(data);

                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    if (getActivity() == null || authLayoutTemplateView == null) {
                                        return;
                                    }
                                    // Only a failed email lookup clears loading here, because the
                                    // outer onSuccess has already returned.
                                    authLayoutTemplateView.setLoading(false);
                                    MyerOneViewUtils.showErrorDialogOrDefault(getActivity(), throwable);
                                }
                            });

                            Timber.w("isSecondary card holder");
                        } else {
                            Timber.w("Could not navigate to password fragment");
                        }
                        return;
                    case "physicalnodob":
                        // Shows an explanatory dialog and stays on this screen; execution falls
                        // through to clear loading.
                        AnalyticsManager.recordEvent("Authenticate", "PlasticCard", "AccountWithNoDOBAlert");
                        MyerOneViewUtils.showMessageDialog(getActivity(),
                                R.string.member_card_no_dob_dialog_title, R.string.member_card_no_dob_dialog_message);
                        break;
                    case "temporary":
                        if (getActivity() instanceof AuthFlow) {
                            AuthFlow authFlow = (AuthFlow) getActivity();
                            authFlow.showJoin(2);
                        }
                        return;
                    case "not_active":
                        MyerOneViewUtils.showMessageDialog(getActivity(),
                                R.string.member_card_inactive_dialog_title, R.string.member_card_inactive_dialog_message);
                        break;
                    case "unknown":
                        MyerOneViewUtils.showMessageDialog(getActivity(),
                                R.string.member_card_unknown_dialog_title, R.string.member_card_unknown_dialog_message);

                        break;
                    // Any card type not listed above, for example a new value from the server,
                    // gets the generic error dialog.
                    default:
                        MyerOneViewUtils.showDefaultErrorDialog(getActivity());
                        break;
                }
            }
            authLayoutTemplateView.setLoading(false);
        } catch (Exception e) {
            Timber.e(e, "Exception occured, try again");
            authLayoutTemplateView.setLoading(false);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Same guard as onSuccess: after detach or unbind there is no view to update.
        if (getActivity() == null || authLayoutTemplateView == null) {
            return;
        }

        authLayoutTemplateView.setLoading(false);
        MyerOneViewUtils.showErrorDialogOrDefault(getActivity(), throwable);
    }

    @SuppressLint("CustomWarning")
    public void populateFromBarcode() {
        if (getActivity() instanceof AuthFlow) {
            AuthFlow authFlow = (AuthFlow) getActivity();
            // The scanned value is taken from the host on each resume and only applied when one is
            // waiting.
            String barcode = authFlow.consumeScannedBarcode();
            if (barcode != null) {
                Timber.d("Fragment received barcode: " + barcode);
                Timber.d("Populating membership field with scanned card number");
                // The field is checked because this public method may be called when no view is
                // bound.
                if (membershipNumEditText != null) {
                    // The scanned digits get a Luhn check digit appended before they are shown,
                    // and the field's watchers then validate the result.
                    String card = MyerOneCardBarcodeUtil.appendLuhnCheckDigit(barcode);
                    membershipNumEditText.setText(card);
                }
            }
        }
    }

}
