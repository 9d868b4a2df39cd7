/*
 * Binds EditAddressFragment's three view fields from a root view and clears them again on unbind.
 * Each lookup requires the view to exist with the given type, so a layout lacking one fails at
 * binding time.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.DelayAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class EditAddressFragment_ViewBinding implements Unbinder {
  private EditAddressFragment target;

  public EditAddressFragment_ViewBinding(EditAddressFragment target, View source) {
    this.target = target;

    target.addressAutoCompleteView = Utils.findRequiredViewAsType(source, R.id.addressAutoCompleteView, "field 'addressAutoCompleteView'", DelayAutoCompleteTextView.class);
    target.autoCompleteLoading = Utils.findRequiredViewAsType(source, R.id.autoCompleteLoading, "field 'autoCompleteLoading'", ProgressBar.class);
    target.noResultsHelpText = Utils.findRequiredViewAsType(source, R.id.noResultsHelpText, "field 'noResultsHelpText'", TextView.class);
  }

  @Override
  public void unbind() {
    EditAddressFragment target = this.target;
    // A second unbind throws. The target is dropped first, then its view fields are nulled, which
    // is what lets showNoResults detect a torn-down view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressAutoCompleteView = null;
    target.autoCompleteLoading = null;
    target.noResultsHelpText = null;
  }
}
