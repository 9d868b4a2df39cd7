/*
 * Connects the birthday fragment's view fields and next button to its layout, and detaches them on
 * unbind. The constructor looks up each required view in source and assigns it directly into the
 * fragment's fields. It then routes debounced clicks on next_btn to onNextButtonClicked. unbind
 * reverses every assignment and may run only once.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class PhysicalCardBirthdayFragment_ViewBinding implements Unbinder {
  private PhysicalCardBirthdayFragment target;

  private View nextButtonView;

  public PhysicalCardBirthdayFragment_ViewBinding(final PhysicalCardBirthdayFragment target,
      View source) {
    this.target = target;

    View view;
    target.birthdayEditText = Utils.findRequiredViewAsType(source, R.id.birthdayEditText, "field 'birthdayEditText'", EditText.class);
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.layout_auth_template, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextButtonClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhysicalCardBirthdayFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthdayEditText = null;
    target.authLayoutTemplateView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
