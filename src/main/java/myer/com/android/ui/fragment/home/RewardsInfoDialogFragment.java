/*
 * Full-screen dialog explaining how rewards work. onCreateDialog builds a title-less dialog from
 * its layout, binds helpText3 and fills it with the month QMUtils.getAprilCycleMonth gives for
 * today. The back button dismisses the dialog, and every dismissal, however triggered, records a
 * close event using the injected cache repo.
 */
package myer.com.android.ui.fragment.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.utils.QMUtils;

public class RewardsInfoDialogFragment extends DialogFragment {

  @BindView(R.id.helpText3)
  TextView helpText3;

  CacheDataRepo cacheDataRepo;

  public static RewardsInfoDialogFragment newInstance() {
    return new RewardsInfoDialogFragment();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onDismiss is the only reader of cacheDataRepo and relies on this injection having run.
    MyerOneApplication.getComponent(getContext()).inject(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext(), R.style.myerDialog);
    // requestFeature has to be called before setContentView, or the platform throws.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_rewards_info);
    // Binding to the decor view after setContentView makes helpText3 available for the lines
    // below.
    ButterKnife.bind(this, dialog.getWindow().getDecorView());
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.helpText3.setText(
        getString(R.string.howItWorks_description_33, QMUtils.getAprilCycleMonth(new Date())));
    return dialog;
  }

  @OnClick(R.id.backButton)
  public void onBackButtonClicked() {
    this.dismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Logged in onDismiss, so closing by back button, back key or outside tap all count.
    AnalyticsManager.recordUserEvent("Rewards", "HowItWorks", "CloseButtonClicked",
        this.cacheDataRepo.getUserInfo());
    super.onDismiss(dialog);
  }
}
