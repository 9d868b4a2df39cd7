/*
 * Reads the password and, on submit, logs in through authRepo using the username that the
 * member-number screen stored encrypted under "USERNAME_KEY". A successful login sends the
 * AuthFlow host home and finishes the activity. A failed login shows a wrong-password dialog for
 * an UnauthorizedException and a generic error otherwise. The forgot-password button asks for
 * confirmation, then requests a reset through dataRepo and passes the returned message to the
 * host. isSecondary comes from the arguments and only changes which analytics event a successful
 * sign-in records.
 */
package myer.com.android.ui.fragment.auth;

import android.content.DialogInterface;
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

import java.util.List;

import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.network.exception.UnauthorizedException;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.TokenData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.utils.PrefsWrapper;

import timber.log.Timber;

public class PasswordFragment extends BaseFragment implements RepoCallback<TokenData> {

    @BindView(R.id.password_field)
    EditText passwordEditText;
    @BindView(R.id.layout_auth_template_view)
    AuthLayoutTemplateView authLayoutTemplateView;

    /**
     * Both repositories are set by the members injector in onActivityCreated and are null before
     * then.
     */
    MyerOneAuthRepo authRepo;
    MyerOneDataRepo dataRepo;

    /**
     * Defaults to false when the fragment has no arguments; it only picks the sign-in analytics
     * event.
     */
    private boolean isSecondary;

    public static PasswordFragment newInstance(boolean isSecondary) {
        // Passed as arguments rather than a field, so the fragment system restores the value when
        // it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_SECONDARY", isSecondary);
        PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myer_one_login_pwd;
    }

    @Override
    public void onStart() {
        super.onStart();
        KruxUtils.trackEnterPassword();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Read in initViews rather than onCreate, so the value is ready before any submit can
        // happen.
        if(getArguments() != null){
            isSecondary = getArguments().getBoolean("IS_SECONDARY");
        }

        passwordEditText.addTextChangedListener(new TextWatcher() {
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
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Here the keyboard's done action submits, where the member-number screen uses
                // next; returning false leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPassword();
                }

                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before any submit or reset request, since both use the repositories
        // set here.
        MyerOneApplication.getComponent(getContext()).inject(this);
        MyerViewUtils.showKeyboard(getActivity(), passwordEditText);
        AnalyticsManager.recordEvent("Authenticate", "SignIn", "Password");
    }

    @OnClick(R.id.forgot_membership_number_button)
    public void onForgotPasswordClicked() {
        AnalyticsManager.recordEvent("Authenticate", "Reset", null);
        MyerOneViewUtils.showMessageDialog(getActivity(),
                R.string.reset_password_dialog_message_title,
                R.string.reset_password_dialog_message_desc, R.string.reset_password_dialog_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AnalyticsManager.recordEvent("Authenticate", "Reset", "ResetPasswordClicked");

                        // Loading is turned on before the reset request; both callbacks turn it
                        // off unless the fragment has lost its activity or view.
                        authLayoutTemplateView.setLoading(true);
                        MyerViewUtils.hideKeyboard(passwordEditText);
                        dataRepo.requestPasswordReset(new RepoCallback<List<MessageData>>() {
                            @Override
                            public void onSuccess(List<MessageData> messages) {
                                // The reset result can arrive after detach or unbind, and then
                                // there is nothing to update.
                                if(getActivity()== null || authLayoutTemplateView== null){
                                    return;
                                }

                                if (getActivity() instanceof AuthFlow) {
                                    AuthFlow authFlow = (AuthFlow) getActivity();
                                    // The text of the first message, the address the link went
                                    // to, is shown as the confirmation; with none, a general one.
                                    authFlow.showResetPasswordEmailSent(messages.isEmpty()
                                            ? getString(R.string.reset_password_default_email) : messages.get(0).message);
                                }

                                authLayoutTemplateView.setLoading(false);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (getActivity() == null || authLayoutTemplateView== null) {
                                    return;
                                }
                                authLayoutTemplateView.setLoading(false);
                                MyerOneViewUtils.showErrorDialogOrDefault(getActivity(), throwable);
                            }
                        });
                    }
                }
        );
    }

    @OnClick(R.id.next_button)
    public void onDoneButtonClicked() {
        submitPassword();
    }


    /**
     * Returns whether the password passes the validator and enables or disables the done button to
     * match; it runs on every edit and again on submit.
     */
    private boolean validateInput(String value) {
        boolean isValid = InputTextValidator.isValidPassword(value);
        if (isValid) {
            authLayoutTemplateView.setButtonEnabled(true);
            return true;
        } else {
            authLayoutTemplateView.setButtonEnabled(false);
            return false;
        }
    }

    private void submitPassword() {
        if (validateInput(passwordEditText.getText().toString())) {
            authLayoutTemplateView.setLoading(true);
            // Whatever the member-number screen last stored under this key is sent as the
            // username; that screen checks the same read for null, and this value is passed to
            // login unchanged.
            String usernameStored = PrefsWrapper.getEncryptedString(getContext(), "USERNAME_KEY");
            authRepo.login(usernameStored, passwordEditText.getText().toString(), this);
        } else {
            MyerOneViewUtils.showMessageDialog(getActivity(), getString(R.string.invalid_password_input), getString(R.string.enter_valid_password_msg));
        }
    }

    @Override
    public void onSuccess(TokenData tokenData) {

        // Loading is not cleared on success because the activity is finished right after
        // navigating.
        if (getActivity() == null) {
            return;
        }

        if(!isSecondary) {
            AnalyticsManager.recordEvent("Authenticate", "SignIn", "SignInSuccess");
        }else{
            AnalyticsManager.recordEvent("Authenticate", "AdditionalCardholder", "SignIn");
        }
        if (getActivity() instanceof AuthFlow) {
            AuthFlow authFlow = (AuthFlow) getActivity();
            authFlow.goHome(false, true);
            // Finishing the activity after goHome removes the sign-in screens from the back stack.
            getActivity().finish();
        } else {
            Timber.w("could not show home activity");
        }

    }

    @Override
    public void onFailure(Throwable throwable) {
        if (getActivity() == null || authLayoutTemplateView == null) {
            return;
        }

        // Recorded for every failure, including network errors, not only wrong passwords.
        AnalyticsManager.recordEvent("Authenticate", "SignIn", "Password_SignInFailed");

        authLayoutTemplateView.setLoading(false);

        // An UnauthorizedException is reported as a wrong password; any other error goes to the
        // shared error dialog.
        if (throwable instanceof UnauthorizedException) {
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.wrong_login_password_dialog_title, R.string.wrong_login_password_dialog_message);
        } else {
            MyerOneViewUtils.showErrorDialogOrDefault(getActivity(), throwable);
        }
    }
}
