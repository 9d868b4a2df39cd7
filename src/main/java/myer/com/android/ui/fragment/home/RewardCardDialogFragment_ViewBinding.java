/*
 * Binds the full card view, its container and the overlay into the fragment and routes
 * dialog_back_button clicks to onBackButtonClicked. unbind detaches that listener and clears all
 * three fields.
 */
package myer.com.android.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.RewardCardFrontViewFull;

public class RewardCardDialogFragment_ViewBinding implements Unbinder {
  private RewardCardDialogFragment target;

  /**
   * Stored so that unbind can detach the listener from this exact view.
   */
  private View view2131361863;

  @UiThread
  public RewardCardDialogFragment_ViewBinding(final RewardCardDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Only the card view is type-checked. The container and the overlay are bound as plain View,
    // so any view type in the layout is accepted for them.
    target.rewardCardView = Utils.findRequiredViewAsType(source, R.id.full_reward_card_view, "field 'rewardCardView'", RewardCardFrontViewFull.class);
    target.rewardCardContainer = Utils.findRequiredView(source, R.id.reward_card_container, "field 'rewardCardContainer'");
    target.dialogOverlay = Utils.findRequiredView(source, R.id.dialog_overlay, "field 'dialogOverlay'");
    view = Utils.findRequiredView(source, R.id.dialog_back_button, "method 'onBackButtonClicked'");
    view2131361863 = view;
    // Repeat taps are dropped until the listener re-enables itself, so a quick double tap runs
    // onBackButtonClicked, and with it the animated dismiss, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardCardDialogFragment target = this.target;
    // Once target has been cleared, a second unbind throws instead of clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardCardView = null;
    target.rewardCardContainer = null;
    target.dialogOverlay = null;

    view2131361863.setOnClickListener(null);
    view2131361863 = null;
  }
}
