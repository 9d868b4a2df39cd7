/*
 * Takes a new password, registers the member through MyerOneAuthRepo, and on success sends the
 * user home and closes the activity. The member details arrive as a Parcelable argument and are
 * read in onActivityCreated along with dependency injection, so both happen before submitPassword
 * can succeed. The watcher enables the button through InputTextValidator, and both the done action
 * and the button call submitPassword. onFailure maps certain BadRequestException codes to specific
 * dialogs before falling back to general handling.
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

import javax.inject.Inject;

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
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

import timber.log.Timber;

public class SetPasswordFragment extends BaseFragment implements RepoCallback<TokenData> {
    @BindView(R.id.setPasswordEditText) EditText setPasswordEditText;
    @BindView(R.id.layout_auth_template) AuthLayoutTemplateView authLayoutTemplateView;
    @Inject MyerOneAuthRepo authRepo;
    @Inject MyerOneDataRepo dataRepo;
    /**
     * Read from the arguments in onActivityCreated. Its password field is overwritten on each
     * submit.
     */
    private MemberDetailsData memberDetails;

    public static SetPasswordFragment newInstance(MemberDetailsData data) {
        Bundle args = new Bundle();
        // Stored as a Parcelable under USER_DATA and read back in onActivityCreated.
        args.putParcelable("USER_DATA", data);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        /* bind a watcher to set if the next button is enabled or not */
        setPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                authLayoutTemplateView.setButtonEnabled(isPasswordValid());
            }
        });

        /* bind a listener to submit the password */
        setPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Unlike the postcode screen, this field submits on the done action rather than
                // next.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    submitPassword();
                return false;
            }
        });
    }

    private boolean isPasswordValid() {
        return InputTextValidator.isValidPassword(setPasswordEditText.getText().toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null)
            memberDetails = getArguments().getParcelable("USER_DATA");

        AnalyticsManager.recordEvent("Authenticate", "PlasticCard", "Password");
        // Injection happens here, so authRepo becomes usable only once the activity exists.
        MyerOneApplication.getComponent(getContext()).inject(this);
        MyerViewUtils.showKeyboard(getActivity(), setPasswordEditText);
    }

    @OnClick(R.id.next_btn)
    public void onDoneButtonClicked() {
        submitPassword();
    }

    private void submitPassword() {
        if (isPasswordValid()) {
            authLayoutTemplateView.setLoading(true);
            // The typed password is written into the member details object itself before that
            // object is passed to register.
            memberDetails.password = setPasswordEditText.getText().toString();
            // Example: details with primary false give isSecondary true, while primary true gives
            // false.
            boolean isSecondary = memberDetails != null && !memberDetails.primary;
            authRepo.register(memberDetails, isSecondary, true, this);
        } else
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.invalid_password, R.string.invalid_password_message);
    }

    @Override
    public void onSuccess(TokenData data) {
        // A detached fragment ignores the result.
        if (getActivity() == null)
            return;

        if (getActivity() instanceof AuthFlow) {
            AuthFlow flow = (AuthFlow) getActivity();
            // goHome is called on the host before finish closes this activity.
            flow.goHome(false, true);
            getActivity().finish();
        } else
            Timber.w("could not show home activity");
    }

    @Override
    public void onFailure(Throwable error) {
        if (getActivity() == null || authLayoutTemplateView == null)
            return;

        if (error instanceof BadRequestException)
            switch (((BadRequestException) error).code) {
                case 500:
                    MyerOneViewUtils.showMessageDialog(getActivity(), R.string.error_occured, R.string.sorry_error);
                    authLayoutTemplateView.setLoading(false);
                    return;
                case 501:
                    // A rejected registration pops back one screen instead of clearing the loading
                    // state.
                    MyerOneViewUtils.showMessageDialog(getActivity(), R.string.register_rejected_title, R.string.register_rejected_message);
                    if (getActivity() instanceof AuthFlow) {
                        AuthFlow flow = (AuthFlow) getActivity();
                        flow.popFragment();
                    }
                    return;
                case 502:
                    MyerOneViewUtils.showMessageDialog(getActivity(), R.string.error_occured, R.string.flagged_account_try_later);
                    authLayoutTemplateView.setLoading(false);
                    return;
            }

        // showNoInternetDialog reports whether it showed its dialog, and the generic error appears
        // only when it did not.
        if (!MyerOneViewUtils.showNoInternetDialog(getActivity(), error))
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.error_occured, R.string.sorry_error);

        // Every path that reaches here clears the loading state.
        authLayoutTemplateView.setLoading(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_password;
    }
}
