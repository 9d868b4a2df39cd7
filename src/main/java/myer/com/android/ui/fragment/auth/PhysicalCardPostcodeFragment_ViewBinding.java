/*
 * Binds the postcode fragment's field and template view from its layout and sends debounced
 * next_btn clicks to onNextButtonClicked. Each required lookup assigns straight into the fragment.
 * unbind nulls those fields, removes the click listener and drops the target reference, so the
 * fragment no longer points at views after unbinding.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class PhysicalCardPostcodeFragment_ViewBinding implements Unbinder {
  private PhysicalCardPostcodeFragment target;

  private View nextButtonView;

  public PhysicalCardPostcodeFragment_ViewBinding(
      final PhysicalCardPostcodeFragment target, View source) {
    this.target = target;

    View view;
    target.postcodeEditText = Utils.findRequiredViewAsType(source, R.id.postcodeEditText, "field 'postcodeEditText'", EditText.class);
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
    PhysicalCardPostcodeFragment target = this.target;
    // Clearing target on the first unbind makes any repeated call throw rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postcodeEditText = null;
    target.authLayoutTemplateView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
