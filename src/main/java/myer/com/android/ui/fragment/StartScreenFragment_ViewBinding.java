/*
 * Connects StartScreenFragment's surface and container fields and its two click handlers to views
 * in the inflated layout, and undoes that on unbind. The constructor looks up each required view
 * by id, with a label naming the field or method for the error message, and keeps the clicked
 * views so unbind can detach their listeners. Unbind clears the fields and listeners and may run
 * only once.
 */
package myer.com.android.ui.fragment;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class StartScreenFragment_ViewBinding implements Unbinder {
  private StartScreenFragment target;

  /**
   * Held only so unbind can remove the click listener from the login button; the next field does
   * the same for the sign-up button.
   */
  private View view2131362028;

  private View view2131362203;

  public StartScreenFragment_ViewBinding(final StartScreenFragment target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.startScreenMediaPreview, "field 'surfaceView'", SurfaceView.class);
    target.container = Utils.findRequiredView(source, R.id.startScreenContainer, "field 'container'");
    view = Utils.findRequiredView(source, R.id.startScreenLoginButton, "method 'onLoginClicked'");
    view2131362028 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.startScreenSignUpButton, "method 'onSignUpClicked'");
    view2131362203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StartScreenFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.container = null;

    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362203.setOnClickListener(null);
    view2131362203 = null;
  }
}
