/*
 * Butter Knife binding for RewardsInfoDialogFragment. The constructor sets helpText3 and routes
 * clicks on the back button to onBackButtonClicked. It keeps the button so that unbind can detach
 * the listener later.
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

/**
 * Binds the third help text and the back button click. unbind clears them and may run only once.
 */
public class RewardsInfoDialogFragment_ViewBinding implements Unbinder {
  private RewardsInfoDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment has no field for this
   * view.
   */
  private View backButtonView;

  @UiThread
  public RewardsInfoDialogFragment_ViewBinding(final RewardsInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.helpText3 = Utils.findRequiredViewAsType(source, R.id.helpText3, "field 'helpText3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked'");
    backButtonView = view;
    // DebouncingOnClickListener drops a click that follows another one too quickly, so rapid taps
    // call onBackButtonClicked once.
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
    RewardsInfoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpText3 = null;

    // Removing the listener drops the anonymous class's reference to the fragment it captured.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
