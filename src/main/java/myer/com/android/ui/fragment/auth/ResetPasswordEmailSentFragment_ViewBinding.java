/*
 * Binds the email-sent fragment's template view from its layout and routes debounced next_btn
 * clicks to onSignInButtonClicked. unbind clears the view field, removes the click listener and
 * drops the target. It can be called only once per binding.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class ResetPasswordEmailSentFragment_ViewBinding implements Unbinder {
  private ResetPasswordEmailSentFragment target;

  private View nextButtonView;

  public ResetPasswordEmailSentFragment_ViewBinding(final ResetPasswordEmailSentFragment target,
      View source) {
    this.target = target;

    View view;
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.layout_auth_template, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onSignInButtonClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordEmailSentFragment target = this.target;
    // Repeating unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authLayoutTemplateView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
