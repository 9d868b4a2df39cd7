/*
 * Screen where a signed-in user changes their password. The current password is read from the
 * cache once the activity exists, and three validating inputs are checked against it: the old
 * password must match it, the new one must pass the password rule and differ from it, and the
 * confirmation must equal the new one. Every validator callback refreshes the host's Done button.
 * A valid Done tap calls the repository, and the result comes back through onSuccess or onFailure.
 * Back presses are intercepted only when the form is complete, so that a discard prompt can be
 * shown.
 */
package myer.com.android.ui.fragment.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.ValidatableEditText;
import au.com.tallavex.common.utils.InputTextValidator;
import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.network.exception.BadRequestException;
import myer.com.android.network.exception.ExceptionResponse502;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.MessageData;
import myer.com.android.ui.OnBackPressedListener;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;

public class ChangePasswordFragment extends BaseFragment implements RepoCallback<MessageData>, OnBackPressedListener {

    @Inject
    CacheDataRepo cacheDataRepo;

    @Inject
    MyerOneDataRepo myerOneDataRepo;

    @BindView(R.id.old_password_edittext)
    ValidatableEditText oldPasswordEditText;

    @BindView(R.id.new_password_edittext)
    ValidatableEditText newPasswordInput;

    @BindView(R.id.confirm_password_edittext)
    ValidatableEditText confirmPasswordInput;

    @BindView(R.id.password_description)
    View passwordDescriptionText;

    /**
     * Cached password captured in onActivityCreated; the validators compare against it. While it
     * is null, no input can match it, so the form stays invalid.
     */
    private String currentPassword;
    /**
     * Looked up each time the options menu is created.
     */
    private MenuItem doneMenuItem;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_password;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not be invoked, and the Done item would
        // never be shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        doneMenuItem = menu.findItem(R.id.action_done);
        doneMenuItem.setVisible(true);
        // Brings the host's Done state in line with whatever the fields already contain when the
        // menu is rebuilt.
        updateDoneButton();
    }

    @Override
    public void onDestroyView() {
        // Runs before super so getView() still returns the view the keyboard is attached to.
        MyerViewUtils.hideKeyboard(getView());
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps on Done while the form is invalid do nothing here and fall through to the default
        // handling.
        if (item.getItemId() == R.id.action_done && isFormValid()) {
            if (getActivity() instanceof SettingsFlow) {
                ((SettingsFlow) getActivity()).showLoading(true);
            }
            MyerViewUtils.hideKeyboard(getView());
            AnalyticsManager.recordUserEvent("Settings", "ChangePassword", "DoneClicked", cacheDataRepo.getUserInfo());
            // Only the new password is sent; this fragment receives the outcome through its
            // RepoCallback methods.
            myerOneDataRepo.changePassword(newPasswordInput.getText().toString(), this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(MessageData messageData) {
        // The response can arrive after the fragment is detached or its views are unbound (the
        // bound fields are null then), so nothing is touched in that case.
        if (getActivity() == null || newPasswordInput == null) return;

        if (getActivity() instanceof SettingsFlow) {
            final SettingsFlow activity = (SettingsFlow) getActivity();
            activity.showLoading(false);
            activity.popFragment();
            // The success dialog is posted after a delay equal to the platform's medium animation
            // time, so it appears after the pop started on the line above.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            activity.showSettingsDialog(R.string.change_password_success);
                        }
                    },
                    getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (getActivity() == null || newPasswordInput == null) return;

        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showLoading(false);
        }

        // Bad-request and 502 responses get a password-specific message. For any other error the
        // shared handler is tried first, and the generic dialog is shown only when that handler
        // reports it did not show anything.
        if (throwable instanceof BadRequestException || throwable instanceof ExceptionResponse502) {
            MyerOneViewUtils.showMessageDialog(getActivity()
                    , R.string.error_unable_to_process_request
                    , R.string.error_message_change_password_failed);
        } else if (!MyerOneViewUtils.showErrorDialog(getActivity(), throwable)) {
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.error_unable_to_process_request,
                    R.string.err_message_something_went_wrong);
        }
        AnalyticsManager.recordUserEvent("Settings", "ChangePassword", "UpdateFailed", cacheDataRepo.getUserInfo());
    }

    /**
     * Plain equality; a null cached password never matches.
     */
    private boolean matchesCurrentPassword(String content) {
        return content.equals(currentPassword);
    }

    private boolean isValidNewPassword(String content) {
        // The new password must satisfy the shared password rule and must not be the current one.
        // For example, if the new password equals the cached password, this returns false even
        // when the rule passes.
        return InputTextValidator.isValidPassword(content) && !content.equals(currentPassword);
    }

    private boolean matchesNewPassword(String content) {
        return content.equals(newPasswordInput.getText().toString());
    }

    /**
     * The enabled state is pushed to the host activity instead of being set on doneMenuItem
     * directly.
     */
    private void updateDoneButton() {
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).setDoneEnabled(isFormValid());
        }
    }

    private boolean isFormValid() {
        // The null check covers callbacks that arrive after unbind, when all bound fields have
        // been cleared together. Every rule must hold at once for Done to be enabled, and the same
        // result decides whether back shows the discard prompt.
        return oldPasswordEditText != null
                && matchesCurrentPassword(oldPasswordEditText.getText().toString())
                && isValidNewPassword(newPasswordInput.getText().toString())
                && matchesNewPassword(confirmPasswordInput.getText().toString());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        oldPasswordEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String content) {
                return matchesCurrentPassword(content);
            }

            @Override
            public void onValidated(boolean isContentValid, String content) {
                updateDoneButton();
            }
        });
        newPasswordInput.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String content) {
                return isValidNewPassword(content);
            }

            @Override
            public void onValidated(boolean isContentValid, String content) {
                updateDoneButton();
                if (confirmPasswordInput == null) {
                    return;
                }
                // Forces the confirm field to refresh when the new password field changes.
                if (confirmPasswordInput.length() > 0) {
                    confirmPasswordInput.revalidate();
                }
            }
        });
        confirmPasswordInput.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String content) {
                // Guarded because this validator can run after the views are unbound.
                return newPasswordInput != null && matchesNewPassword(content);
            }

            @Override
            public void onValidated(boolean isContentValid, String content) {
                updateDoneButton();
            }
        });
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Moving focus to the description takes the cursor off the last field before
                    // the keyboard is hidden.
                    passwordDescriptionText.requestFocus();
                    MyerViewUtils.hideKeyboard(confirmPasswordInput);
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, so cacheDataRepo and myerOneDataRepo are unusable before this
        // point in the lifecycle.
        MyerOneApplication.getComponent(getContext()).inject(this);
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).setActionBarTitle(getString(R.string.change_password_screen_title));
        }
        currentPassword = cacheDataRepo.getPassword();
        AnalyticsManager.recordUserEvent("Settings", "ChangePassword", null, cacheDataRepo.getUserInfo());
    }

    @Override
    public boolean handleBackPress() {
        MyerViewUtils.hideKeyboard(getView());
        // Only a fully valid, unsent form counts as changes worth confirming. Returning true
        // consumes the back press, and the fragment is popped only if the user confirms the
        // dialog.
        if (isFormValid()) {
            MyerOneViewUtils.showMessageDialog(getActivity(),
                    R.string.dialog_discard_changes_title,
                    R.string.dialog_discard_changes_message,
                    R.string.dialog_discard_changes_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() instanceof SettingsFlow) {
                                ((SettingsFlow) getActivity()).popFragment();
                            }
                        }
                    });
            return true;
        } else {
            return false;
        }
    }
}
