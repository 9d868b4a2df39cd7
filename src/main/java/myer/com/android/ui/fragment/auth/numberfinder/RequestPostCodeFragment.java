/*
 * Collects a postcode during the member number lookup and sends it to the number finder
 * repository, together with the inherited requestData and store list. While the user types, the
 * template's button is enabled only when the text passes postcode validation. The next button or
 * the keyboard's next action submits the postcode, and skip moves straight to the last-store step
 * without touching it. The repository response decides whether the lookup finishes with a card
 * number, offers a retry, continues to the next step or shows an error. The repository field is
 * filled by component injection in onActivityCreated.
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

import java.util.ArrayList;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.MyerOneNumberFinderRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.NumberFinderResponseData;
import myer.com.android.repository.model.StoreData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

public class RequestPostCodeFragment extends AbstractNumberFinderFragment {

    @BindView(R.id.auth_layout_template_view)
    AuthLayoutTemplateView authLayoutTemplateView;

    @BindView(R.id.postcode_edittext)
    EditText postcodeEditText;

    /**
     * Set by the component injection in onActivityCreated; submitPostcode dereferences it, so a
     * submission must not happen before that call.
     */
    MyerOneNumberFinderRepo numberFinderRepo;


    /**
     * Factory that hands the lookup data and store list to the inherited putArgumentsWithStores
     * helper.
     */
    public static RequestPostCodeFragment newInstance(NumberFinderRequestData requestData,
                                                      ArrayList<StoreData> stores) {
        RequestPostCodeFragment fragment = new RequestPostCodeFragment();
        putArgumentsWithStores(fragment, requestData, stores);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_number_finder_postcode;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        MyerOneApplication.getComponent(getContext()).inject(this);

        // Tracks the current page.
        AnalyticsManager.recordEvent("Member_Lookup", "Postcode", null);

        MyerOneViewUtils.showKeyboardDelayed(getActivity(), postcodeEditText);

    }

    @OnClick(R.id.skip_button)
    public void onSkipButtonClicked() {
        // Skip leaves requestData.postCode as it was and goes straight to the last-store question.
        goToNextStep();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        postcodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so the button tracks the current text. For example,
                // deleting a character from a valid postcode disables the button again if the
                // shorter text fails validation.
                if(isValidPostcode(s.toString())) {
                    authLayoutTemplateView.setButtonEnabled(true);
                    return;
                }
                authLayoutTemplateView.setButtonEnabled(false);
            }
        });

        postcodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the next action is handled here; an invalid postcode gets a message dialog
                // instead of a request.
                if ((actionId == EditorInfo.IME_ACTION_NEXT)) {
                    if (!isValidPostcode(v.getText().toString())) {
                        MyerOneViewUtils.showMessageDialog(getActivity(), getString(R.string.ma_error_title_invalid_post_code), getString(R.string.ma_error_invalid_post_code));
                    } else {
                        submitPostcode();
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        submitPostcode();
    }

    private void submitPostcode() {

        // Whitespace is trimmed before storing, so " 1234 " would be sent as "1234".
        requestData.postCode = postcodeEditText.getText().toString().trim();

        // The keyboard is hidden and the postcode stored even when the activity is not an
        // AuthFlow; in that case no request is made.
        MyerViewUtils.hideKeyboard(postcodeEditText);

        if (getActivity() instanceof AuthFlow) {
            // Captured now so the callback reaches the same flow object when the response arrives.
            final AuthFlow authFlow = (AuthFlow) getActivity();
            // Loading is switched off in both callback paths before any other handling.
            authLayoutTemplateView.setLoading(true);
            numberFinderRepo.findNumber(requestData, new RepoCallback<NumberFinderResponseData>() {

                @Override
                public void onSuccess(NumberFinderResponseData responseData) {

                    // The response can arrive after the activity is gone or after unbind has
                    // nulled authLayoutTemplateView, so it is dropped in that case.
                    if (getActivity() == null || authLayoutTemplateView == null) {
                        return;
                    }

                    authLayoutTemplateView.setLoading(false);


                    if (responseData == null || responseData.status == null) {
                        showErrorDialog();
                    } else if (responseData.status.equalsIgnoreCase("ok") && responseData.cardNumber != null) { // populate the card and continue

                        // Status "ok" is matched case-insensitively and counts only with a card
                        // number. An "ok" without one fails the "stop" and "continue" checks and
                        // ends in the generic error dialog.
                        authFlow.setDeepLinkCardNum(responseData.cardNumber);

                        // After the card number is handed to the flow, the back stack is popped to
                        // its root entry.
                        popToRootEntry();

                    } else if (responseData.status.equalsIgnoreCase("stop")) {
                        // show retry dialog and pop to root
                        showRetryDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, new DialogInterface.OnClickListener() {
                            // Of the two dialog listeners, only this one acts: it pops back to the
                            // root entry.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                popToRootEntry();
                            }
                        });
                    } else if (responseData.status.equalsIgnoreCase("continue")) {

                        // "continue" passes the same request data and stores on to the last-store
                        // step.
                        goToNextStep();
                    } else {
                        // Any other status string ends in the generic error dialog.
                        showErrorDialog();
                    }

                }

                @Override
                public void onFailure(Throwable t) {

                    if (getActivity() == null || authLayoutTemplateView == null) {
                        return;
                    }

                    authLayoutTemplateView.setLoading(false);

                    // The helper reports whether it recognised the throwable and showed its own
                    // dialog; if it did not, the generic error dialog is shown.
                    boolean handled = MyerOneViewUtils.showErrorDialog(getActivity(), t);
                    if (!handled) {
                        showErrorDialog();
                    }
                }
            });
        }
    }

    private void goToNextStep() {

        // Guards against calls after the fragment has detached or been unbound, because unbind
        // nulls postcodeEditText.
        if (getActivity() == null || postcodeEditText == null) {
            return;
        }
        if (getActivity() instanceof AuthFlow) {
            ((AuthFlow) getActivity()).showRequestLastStoreLocation(requestData, stores);
        }
    }

    private boolean isValidPostcode(String postcode) {
        // Delegates to the shared validator, which both the text watcher and the editor action
        // use.
        return InputTextValidator.isValidPostcode(postcode);
    }
}
