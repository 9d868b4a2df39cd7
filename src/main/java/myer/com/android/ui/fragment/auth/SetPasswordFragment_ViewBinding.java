/*
 * Binds the set-password fragment's field and template view from its layout and routes debounced
 * next_btn clicks to onDoneButtonClicked. unbind clears both fields and the click listener and
 * drops the target. A second unbind throws.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  private View nextButtonView;

  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.setPasswordEditText = Utils.findRequiredViewAsType(source, R.id.setPasswordEditText, "field 'setPasswordEditText'", EditText.class);
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.layout_auth_template, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onDoneButtonClicked'");
    nextButtonView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, which limits how many
    // submits a quick double tap can trigger.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPasswordEditText = null;
    target.authLayoutTemplateView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
