/*
 * Binds the fragment's four text views and the button_ok click handler from a source view. unbind
 * removes the listener and nulls every bound field, so the fragment keeps no view references after
 * its dialog is gone.
 */
package myer.com.android.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class RewardEarnedDialogFragment_ViewBinding implements Unbinder {
  private RewardEarnedDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button view.
   */
  private View view2131361990;

  @UiThread
  public RewardEarnedDialogFragment_ViewBinding(final RewardEarnedDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view is not a TextView, so a
    // mismatch fails when the dialog is built and not later, when the text is set.
    target.rewardEarnedText1 = Utils.findRequiredViewAsType(source, R.id.text_reward_earned, "field 'rewardEarnedText1'", TextView.class);
    target.rewardEarnedText2 = Utils.findRequiredViewAsType(source, R.id.text_reward_earned_2, "field 'rewardEarnedText2'", TextView.class);
    target.rewardEarnedAmountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'rewardEarnedAmountText'", TextView.class);
    target.rewardEarnedHelpText = Utils.findRequiredViewAsType(source, R.id.text_reward_pending_note, "field 'rewardEarnedHelpText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'gotItButtonClicked'");
    view2131361990 = view;
    // The debouncing listener ignores clicks until its posted re-enable runs, so a quick double
    // tap calls gotItButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotItButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardEarnedDialogFragment target = this.target;
    // Once target has been cleared, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardEarnedText1 = null;
    target.rewardEarnedText2 = null;
    target.rewardEarnedAmountText = null;
    target.rewardEarnedHelpText = null;

    view2131361990.setOnClickListener(null);
    view2131361990 = null;
  }
}
