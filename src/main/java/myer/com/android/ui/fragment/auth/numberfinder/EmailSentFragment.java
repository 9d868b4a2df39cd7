/*
 * Confirmation screen shown after a lookup email is sent. It records an analytics event once its
 * activity is created, and its single button unwinds the whole number finder back stack through
 * popToRootEntry.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.os.Bundle;

import butterknife.OnClick;

import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;

/**
 * Fragment for email sent screen
 */
public class EmailSentFragment extends AbstractNumberFinderFragment {

  public static EmailSentFragment newInstance() {
    return new EmailSentFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_number_finder_email_sent;
  }

  @Override public void initViews(Bundle savedInstanceState) {

  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AnalyticsManager.recordEvent("Member_Lookup", "Email_Sent", null);
  }

  @OnClick(R.id.btnFindMyNumberSkip) public void onGoToSignInButtonClicked() {
    popToRootEntry();
  }
}
