/*
 * Connects the additional-cardholder screen's layout to its fragment. The constructor looks up
 * each required view in the given root and stores it in the matching fragment field. It also
 * attaches debounced click listeners that forward taps on the add and delete buttons to the
 * fragment's handlers. unbind() reverses all of this once, and a second call is rejected.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.ValidatableEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class AdditionalCardholderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind(), and that null is how a repeated unbind is
   * detected.
   */
  private AdditionalCardholderDetailsFragment target;

  /**
   * Kept only so unbind() can detach the click listener, because the fragment's own field is
   * cleared first.
   */
  private View newAdditionalCardholderView;

  /**
   * Kept for the same reason as the add-button view, so its listener can be removed during
   * unbind().
   */
  private View deleteAdditionalCardholderView;

  public AdditionalCardholderDetailsFragment_ViewBinding(
      final AdditionalCardholderDetailsFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for the views that need both a field assignment and a click
    // listener.
    View view;
    // Each lookup fails immediately with an exception naming the field if the id is missing from
    // the layout, so a layout edit that drops a view surfaces here rather than as a later null
    // access.
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.full_name_text, "field 'fullNameText'", TextView.class);
    target.memberNumberText = Utils.findRequiredViewAsType(source, R.id.member_number_text, "field 'memberNumberText'", TextView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'phoneEditText'", ValidatableEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", ValidatableEditText.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingView'");
    target.additionalDetailsContainer = Utils.findRequiredView(source, R.id.additional_details_container, "field 'additionalDetailsContainer'");
    target.noAdditionalView = Utils.findRequiredView(source, R.id.no_additional_layout, "field 'noAdditionalView'");
    target.titleSpinner = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'titleSpinner'", Spinner.class);
    target.relationshipSpinner = Utils.findRequiredViewAsType(source, R.id.relationship_spinner, "field 'relationshipSpinner'", Spinner.class);
    target.titlePlaceholderText = Utils.findRequiredViewAsType(source, R.id.title_placeholder_text, "field 'titlePlaceholderText'", TextView.class);
    target.relationshipPlaceholderText = Utils.findRequiredViewAsType(source, R.id.relationship_placeholder_text, "field 'relationshipPlaceholderText'", TextView.class);
    target.addFormFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'addFormFirstNameEditText'", ValidatableEditText.class);
    target.addFormLastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'addFormLastNameEditText'", ValidatableEditText.class);
    target.addFormEmailEditText = Utils.findRequiredViewAsType(source, R.id.add_form_email_edit_text, "field 'addFormEmailEditText'", ValidatableEditText.class);
    target.addFormPhoneEditText = Utils.findRequiredViewAsType(source, R.id.add_form_phone_edit_text, "field 'addFormPhoneEditText'", ValidatableEditText.class);
    // This single lookup serves as both the fragment field and the click source, which is why the
    // description string mentions the field and the method.
    view = Utils.findRequiredView(source, R.id.new_additional_cardholder_button, "field 'newAdditionalCardholderButton' and method 'onNewAdditionalClicked'");
    target.newAdditionalCardholderButton = view;
    newAdditionalCardholderView = view;
    // The debouncing listener ignores further taps until the pending one has been handled, so a
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewAdditionalClicked();
      }
    });
    target.newAdditionalTextView = Utils.findRequiredViewAsType(source, R.id.add_new_additional_textview, "field 'newAdditionalTextView'", TextView.class);
    // Same pattern as the add button: one view becomes both a field and a click target.
    view = Utils.findRequiredView(source, R.id.delete_additional_cardholder_button, "field 'deleteAdditionalCardholderButton' and method 'onDeleteAdditionalClicked'");
    target.deleteAdditionalCardholderButton = view;
    deleteAdditionalCardholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAdditionalClicked();
      }
    });
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
  }

  @Override
  public void unbind() {
    AdditionalCardholderDetailsFragment target = this.target;
    // Unbinding is allowed only once; a second call throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a failure partway through still
    // marks the binding as released.
    this.target = null;

    target.fullNameText = null;
    target.memberNumberText = null;
    target.phoneEditText = null;
    target.emailEditText = null;
    target.loadingView = null;
    target.additionalDetailsContainer = null;
    target.noAdditionalView = null;
    target.titleSpinner = null;
    target.relationshipSpinner = null;
    target.titlePlaceholderText = null;
    target.relationshipPlaceholderText = null;
    target.addFormFirstNameEditText = null;
    target.addFormLastNameEditText = null;
    target.addFormEmailEditText = null;
    target.addFormPhoneEditText = null;
    target.newAdditionalCardholderButton = null;
    target.newAdditionalTextView = null;
    target.deleteAdditionalCardholderButton = null;
    target.line4 = null;
    target.line5 = null;

    // Removing the listeners breaks the link from the views to the anonymous listeners, which hold
    // the fragment.
    newAdditionalCardholderView.setOnClickListener(null);
    newAdditionalCardholderView = null;
    deleteAdditionalCardholderView.setOnClickListener(null);
    deleteAdditionalCardholderView = null;
  }
}
