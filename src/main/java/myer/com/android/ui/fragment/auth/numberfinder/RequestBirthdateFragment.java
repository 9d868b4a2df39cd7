/*
 * Collects the member's date of birth, adds it to the request passed in from earlier steps, and
 * sends the lookup. The continue button is enabled only while the text is a valid date, and this
 * is checked again after every edit. The keyboard's Next action either submits or shows an invalid
 * date dialog. The reply's status picks the next step: a retry dialog, the postcode screen with
 * the returned stores, saving the card number and closing the flow, or an error dialog.
 * numberFinderRepo is set in onActivityCreated.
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

import au.com.tallavex.common.utils.DateFormatTextWatcher;
import au.com.tallavex.common.utils.InputTextValidator;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.ParseException;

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

/**
 * Fragment for the birthday flow in finding the card number
 */
public class RequestBirthdateFragment extends AbstractNumberFinderFragment {

  @BindView(R.id.tvBirthday) EditText birthdayEditText;
  @BindView(R.id.authLayoutTemplateView) AuthLayoutTemplateView authLayoutTemplateView;

  @Inject MyerOneNumberFinderRepo numberFinderRepo;

  /**
   * The request travels in the arguments, and onCreate reads it back into requestData.
   */
  public static RequestBirthdateFragment newInstance(NumberFinderRequestData requestData) {
    RequestBirthdateFragment fragment = new RequestBirthdateFragment();
    putArguments(fragment, requestData);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_number_finder_birthdate;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection runs here, and numberFinderRepo stays null until it does.
    MyerOneApplication.getComponent(getContext()).inject(this);
    AnalyticsManager.recordEvent("Member_Lookup", "DOB", null);

    MyerOneViewUtils.showKeyboardDelayed(getActivity(), birthdayEditText);
  }

  @Override public void initViews(Bundle savedInstanceState) {
    // Sets the starting button state from any text already in the field, before an edit triggers
    // the watcher.
    if (isValidBirthdate(birthdayEditText.getText().toString())) {
      authLayoutTemplateView.setButtonEnabled(true);
    } else {
      authLayoutTemplateView.setButtonEnabled(false);
    }

    // Registered before the validation watcher, so the validation watcher is called after it on
    // each change.
    birthdayEditText.addTextChangedListener(new DateFormatTextWatcher());
    birthdayEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (isValidBirthdate(s.toString())) {
          authLayoutTemplateView.setButtonEnabled(true);
        } else {
          authLayoutTemplateView.setButtonEnabled(false);
        }
      }
    });

    birthdayEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          if (isValidBirthdate(birthdayEditText.getText().toString())) {
            submitBirthdate();
          } else {
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.nf_invalid_birthdate_title, R.string.nf_invalid_birthdate_message);
          }
        }
        // Returning false lets the default editor action handling run as well.
        return false;
      }
    });
  }

  @OnClick(R.id.btnContinue) public void onNextButtonClicked() {
    submitBirthdate();
  }

  private boolean isValidBirthdate(String dateString) {
    return InputTextValidator.isValidDate(dateString);
  }

  private void submitBirthdate() {
    try {
      // A parse failure is only printed. requestData keeps whatever date of birth it already had,
      // and the request is still sent.
      requestData.setDateOfBirth(getDateFormat().parse(birthdayEditText.getText().toString()));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // When the host activity is not an AuthFlow, nothing is sent and no loading state is shown.
    if (getActivity() instanceof AuthFlow) {
      final AuthFlow authFlow = (AuthFlow) getActivity();
      authLayoutTemplateView.setLoading(true);
      numberFinderRepo.findNumber(requestData, new RepoCallback<NumberFinderResponseData>() {
        @Override public void onSuccess(final NumberFinderResponseData data) {
          // The reply can arrive after the fragment is detached or after unbind has cleared the
          // view fields, so it returns without touching any views.
          if (getActivity() == null || authLayoutTemplateView == null) {
            return;
          }
          authLayoutTemplateView.setLoading(false);

          if (data != null && data.status != null) {
            // Statuses are matched ignoring case, so "STOP" or "Ok" also match. On "stop", the
            // cancel button of the retry dialog unwinds the whole flow.
            if (data.status.equalsIgnoreCase("stop")) {
              showRetryDialog(new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                }
              }, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  popToRootEntry();
                }
              });
            } else if (data.status.equalsIgnoreCase("continue")) {
              // "continue" passes the same request, now holding the date of birth, to the postcode
              // step together with data.stores.
              authFlow.showRequestPostCode(requestData, data.stores);
            } else if (data.status.equalsIgnoreCase("ok")) {
              // An "ok" reply without a card number is treated as an error.
              if (data.cardNumber != null) {
                authFlow.setDeepLinkCardNum(data.cardNumber);
                popToRootEntry();
              } else {
                showErrorDialog();
              }
            } else {
              showErrorDialog();
            }
          } else {
            showErrorDialog();
          }
        }

        @Override public void onFailure(Throwable e) {
          if (getActivity() == null || authLayoutTemplateView == null) {
            return;
          }
          authLayoutTemplateView.setLoading(false);
          // The shared handler gets the throwable first. The number finder error dialog is shown
          // only when that handler returns false.
          if (!MyerOneViewUtils.showErrorDialog(getActivity(), e)) {
            showErrorDialog();
          }
        }
      });
    }
  }
}
