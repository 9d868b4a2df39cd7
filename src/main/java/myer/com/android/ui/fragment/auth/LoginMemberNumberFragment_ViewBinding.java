/*
 * Butter Knife binding for LoginMemberNumberFragment: the constructor looks up the field and
 * template views by id and sets debouncing click listeners that call the fragment's forgot-number,
 * scan-card and next handlers. The three clickable views are kept so unbind can remove their
 * listeners. Unbind clears the fragment's view fields and the listeners. Because of that, the
 * fragment's async callbacks test authLayoutTemplateView for null before they touch the UI.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class LoginMemberNumberFragment_ViewBinding implements Unbinder {
  private LoginMemberNumberFragment target;

  private View viewForgotMemberNumber;

  private View viewScanCard;

  private View viewNext;

  public LoginMemberNumberFragment_ViewBinding(final LoginMemberNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout is missing an id or has the wrong view
    // type, rather than leaving a null field.
    target.membershipNumEditText = Utils.findRequiredViewAsType(source, R.id.membership_field, "field 'membershipNumEditText'", EditText.class);
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.layout_auth_template_view, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    view = Utils.findRequiredView(source, R.id.forgot_membership_number_button, "method 'onForgotMemberNumberClicked'");
    viewForgotMemberNumber = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on next does not
    // send the card lookup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotMemberNumberClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_card_button, "method 'onScanBarcodeClicked'");
    viewScanCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanBarcodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onNextButtonClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginMemberNumberFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which its callbacks check before using them.
    target.membershipNumEditText = null;
    target.authLayoutTemplateView = null;

    viewForgotMemberNumber.setOnClickListener(null);
    viewForgotMemberNumber = null;
    viewScanCard.setOnClickListener(null);
    viewScanCard = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
