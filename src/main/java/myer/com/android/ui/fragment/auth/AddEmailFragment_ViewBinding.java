/*
 * Connects AddEmailFragment's email field and layout template to views in the inflated layout and
 * routes clicks on the next button to onNextButtonClicked. The constructor looks up each required
 * view by id and keeps the button so unbind can detach its listener. Unbind clears both fields and
 * the listener and throws if called a second time.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class AddEmailFragment_ViewBinding implements Unbinder {
  private AddEmailFragment target;

  /**
   * Held only so unbind can remove the next button's click listener.
   */
  private View view2131361852;

  public AddEmailFragment_ViewBinding(final AddEmailFragment target, View source) {
    this.target = target;

    View view;
    target.addEmailEditText = Utils.findRequiredViewAsType(source, R.id.addEmailEditText, "field 'addEmailEditText'", EditText.class);
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.authLayoutTemplateView, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClicked'");
    view2131361852 = view;
    // Repeated clicks in quick succession are ignored, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addEmailEditText = null;
    target.authLayoutTemplateView = null;

    view2131361852.setOnClickListener(null);
    view2131361852 = null;
  }
}
