/*
 * Collects the last name and runs the number-finder lookup. Validation and the keyboard action
 * work as on the first-name step. Submit also hides the keyboard, stores the trimmed last name,
 * shows loading and calls the injected repository. The response status then leads to a retry
 * dialog, the phone step or a generic error. The repository is injected in onActivityCreated, and
 * submit depends on that call having run.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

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

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.MyerOneNumberFinderRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.NumberFinderResponseData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

public class RequestLastNameFragment extends AbstractNumberFinderFragment {

    public static RequestLastNameFragment newInstance(NumberFinderRequestData requestData) {
        RequestLastNameFragment fragment = new RequestLastNameFragment();
        putArguments(fragment, requestData);
        return fragment;
    }

    @BindView(R.id.last_name_edittext)
    EditText lastNameEditText;

    @BindView(R.id.auth_layout_template_view)
    AuthLayoutTemplateView authLayoutTemplateView;

    /**
     * Filled by the component injection in onActivityCreated and null until then; submit is its
     * only user here.
     */
    @Inject
    MyerOneNumberFinderRepo numberFinderRepo;

    @Override
    public int getLayoutId() {
        // layout resource id
        return R.layout.fragment_number_finder_last_name;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same gating as the first-name step: every edit rechecks the full text and sets
                // the button state.
                if (isValidName(s.toString())) {
                    authLayoutTemplateView.setButtonEnabled(true);
                } else {
                    authLayoutTemplateView.setButtonEnabled(false);
                }
            }
        });

        lastNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!isValidName(textView.getText().toString())) {
                        // show error msg (title and description string resources)
                        MyerOneViewUtils.showMessageDialog(getActivity(),
                                getString(R.string.nf_invalid_last_name_title), getString(R.string.nf_invalid_last_name_message));
                    } else {
                        submit();
                    }
                }
                // False leaves the action to the editor's default handling as well.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Supplies numberFinderRepo through the application component; submit calls the repository
        // and relies on this having run.
        MyerOneApplication.getComponent(getContext()).inject(this);

        AnalyticsManager.recordEvent("Member_Lookup", "Surname", null);

        MyerOneViewUtils.showKeyboardDelayed(getActivity(), lastNameEditText);
    }

    private boolean isValidName(String name) {
        return InputTextValidator.isValidName(name);
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        submit();
    }

    private void submit() {
        if (getActivity() instanceof AuthFlow) {
            // The keyboard is hidden before the request starts, so it does not cover the loading
            // state.
            MyerViewUtils.hideKeyboard(lastNameEditText);
            final AuthFlow activity = (AuthFlow) getActivity();
            // The trimmed name goes into the shared request data before the call, so the lookup
            // sends it along with the earlier fields.
            this.requestData.lastName = lastNameEditText.getText().toString().trim();
            // Loading stays on until a callback clears it. If the fragment has lost its activity
            // or views by then, it is never cleared here.
            authLayoutTemplateView.setLoading(true);
            numberFinderRepo.findNumber(this.requestData, new RepoCallback<NumberFinderResponseData>() {
                @Override
                public void onSuccess(NumberFinderResponseData numberFinderResponseData) {
                    // The callback can arrive after the fragment has left its activity or its
                    // views were unbound. In that case the result is dropped rather than touching
                    // null views.
                    if (getActivity() != null && authLayoutTemplateView != null) {
                        authLayoutTemplateView.setLoading(false);

                        // A null response or a null status falls through to the generic error
                        // dialog.
                        if (numberFinderResponseData != null && numberFinderResponseData.status != null) {
                            // The comparison ignores case, so "STOP" and "Stop" both take this
                            // branch.
                            if (numberFinderResponseData.status.equalsIgnoreCase("stop")) {
                                // notify user; the second button pops back to the root entry
                                showRetryDialog(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // do nothing
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        popToRootEntry();
                                    }
                                });

                            } else if (numberFinderResponseData.status.equalsIgnoreCase("continue")) {
                                // navigate next
                                activity.showRequestPhoneNumber(requestData);
                            } else {
                                // Any other status, "ok" included, counts as an error at this
                                // step; only "continue" advances.
                                showErrorDialog();
                            }
                        } else {
                            showErrorDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (getActivity() != null && authLayoutTemplateView != null) {
                        authLayoutTemplateView.setLoading(false);

                        // The shared helper gets the throwable first. If it returns false, the
                        // fragment's own generic error dialog is shown instead.
                        if (!MyerOneViewUtils.showErrorDialog(getActivity(), throwable)) {
                            showErrorDialog();
                        }
                    }
                }
            });
        }
    }
}
