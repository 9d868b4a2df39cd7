/*
 * First step of the number finder. It takes an email address and sends a lookup containing only
 * that address. Continue is enabled while the address is valid. Continue and keyboard Next both
 * submit, and an invalid address shows a dialog instead. The reply decides the next step:
 * "emailSent" opens the sent screen, "continue" or "ok" move to the first name step with a request
 * built from the field, and anything else shows an error. Skip goes straight to the first name
 * step without a lookup. The class extends BaseFragment directly and reads no arguments.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

public class RequestEmailFragment extends BaseFragment {

  /**
   * Set in onActivityCreated and null until then.
   */
  @Inject MyerOneNumberFinderRepo numberFinderRepo;

  @BindView(R.id.etEmailAddress) EditText emailAddressEditText;
  @BindView(R.id.btnContinue) Button nextButton;
  @BindView(R.id.authLayoutTemplateView) AuthLayoutTemplateView authLayoutTemplateView;

  public static RequestEmailFragment newInstance() {
    return new RequestEmailFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_number_finder_email;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    emailAddressEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (isValidEmail(s.toString())) {
          authLayoutTemplateView.setButtonEnabled(true);
        } else {
          authLayoutTemplateView.setButtonEnabled(false);
        }
      }
    });

    emailAddressEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          submitEmail();
        }
        // Returning false lets the default editor action handling run as well.
        return false;
      }
    });
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    MyerOneApplication.getComponent(getContext()).inject(this);
    AnalyticsManager.recordEvent("Member_Lookup", "Email", null);

    MyerOneViewUtils.showKeyboardDelayed(getActivity(), emailAddressEditText);
  }

  @OnClick(R.id.btnContinue) public void onNextButtonClicked() {
    submitEmail();
  }

  @OnClick(R.id.btnFindMyNumberSkip) public void onSkipButtonClicked() {
    continueWithRequest();
  }

  private boolean isValidEmail(String email) {
    return InputTextValidator.isValidEmail(email);
  }

  private NumberFinderRequestData buildRequestData() {
    NumberFinderRequestData requestData = new NumberFinderRequestData();

    // Once the views are unbound, this returns a request with no email instead of reading the
    // field.
    if (emailAddressEditText == null) return requestData;

    requestData.email = emailAddressEditText.getText().toString().trim();
    return requestData;
  }

  private void submitEmail() {
    if (isValidEmail(emailAddressEditText.getText().toString())) {
      MyerViewUtils.hideKeyboard(emailAddressEditText);

      NumberFinderRequestData requestData = buildRequestData();

      authLayoutTemplateView.setLoading(true);
      numberFinderRepo.findNumber(requestData, new RepoCallback<NumberFinderResponseData>() {
        @Override public void onSuccess(NumberFinderResponseData data) {
          // Success handling lives in the package-private handleResponse, which the detached and
          // unbound checks also cover.
          handleResponse(data);
        }

        @Override public void onFailure(Throwable e) {
          if (getActivity() == null || authLayoutTemplateView == null) {
            return;
          }
          authLayoutTemplateView.setLoading(false);
          if (!MyerOneViewUtils.showErrorDialog(getActivity(), e)) {
            showEmailErrorDialog();
          }
        }
      });
    } else {
      showInvalidEmailDialog();
    }
  }

  void handleResponse(NumberFinderResponseData responseData) {
    // emailAddressEditText and authLayoutTemplateView are cleared together on unbind, so checking
    // either one shows whether the views are still bound.
    if (getActivity() == null || emailAddressEditText == null) {
      return;
    }
    authLayoutTemplateView.setLoading(false);

    if (responseData != null && responseData.status != null) {
      // Matched ignoring case. When the host is not an AuthFlow, loading stops and nothing else
      // happens.
      if (responseData.status.equalsIgnoreCase("emailSent")) {
        if (getActivity() instanceof AuthFlow) {
          AuthFlow authFlow = (AuthFlow) getActivity();
          authFlow.showEmailSent();
        }
      } else if (responseData.status.equalsIgnoreCase("stop")) {
        showEmailErrorDialog();
      } else if (responseData.status.equalsIgnoreCase("continue")
          || responseData.status.equalsIgnoreCase("ok")) {
        // Builds a new request from the current field text rather than reusing the request that
        // was sent.
        continueWithRequest();
      } else {
        showEmailErrorDialog();
      }
    } else {
      showEmailErrorDialog();
    }
  }

  private void showEmailErrorDialog() {
    MyerOneViewUtils.showMessageDialog(getActivity(), getString(R.string.nf_error_title),
        getString(R.string.nf_error_message), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {

          }
        });
  }

  private void showInvalidEmailDialog() {
    MyerOneViewUtils.showMessageDialog(getActivity(),
        getString(R.string.nf_invalid_email_title),
        getString(R.string.nf_invalid_email_message),
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {

          }
        });
  }

  private void continueWithRequest() {
    // If the host is not an AuthFlow, both skip and a "continue" or "ok" reply do nothing.
    if (getActivity() instanceof AuthFlow) {
      AuthFlow authFlow = (AuthFlow) getActivity();
      authFlow.showRequestFirstName(buildRequestData());
    }
  }
}
