/*
 * Butter Knife binding for PasswordFragment: it looks up the password field and template view, and
 * wires debouncing click listeners on the forgot and next buttons to the fragment's
 * forgot-password and done handlers. Both buttons are kept so unbind can remove their listeners.
 * Unbind nulls the fragment's view fields, which is what the fragment's callbacks test before
 * touching the UI.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  private View viewForgotPassword;

  private View viewDone;

  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'passwordEditText'", EditText.class);
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.layout_auth_template_view, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    // The forgot button shares its id with the member-number screen's forgot button but calls the
    // password-reset handler here.
    view = Utils.findRequiredView(source, R.id.forgot_membership_number_button, "method 'onForgotPasswordClicked'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onDoneButtonClicked'");
    viewDone = view;
    // Debouncing stops a quick double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEditText = null;
    target.authLayoutTemplateView = null;

    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
