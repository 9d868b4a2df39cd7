/*
 * Connects a SettingsFragment to its inflated layout. The constructor looks up each required view,
 * stores five of them in the fragment's fields, and attaches a debouncing click listener to ten
 * views, each forwarding to the matching handler method. Every clicked view is also kept in a
 * field of this class so that unbind can detach its listener. unbind nulls the fragment fields,
 * removes every listener and drops its own references, and it may be called only once.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Holds the account-details view only so that unbind can remove its click listener. The other
   * view fields below serve the same purpose for their own clicked views.
   */
  private View view2131361800;

  private View view2131361830;

  private View view2131361904;

  private View view2131362082;

  private View view2131362132;

  private View view2131361927;

  private View view2131361960;

  private View view2131362112;

  private View view2131362231;

  private View view2131362029;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // This variable is reused for each lookup below, and each view is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView. The quoted text names the field in that error message.
    target.appVersionView = Utils.findRequiredViewAsType(source, R.id.settings_app_version_text, "field 'appVersionView'", TextView.class);
    // One view is both the accountDetailsButton field and the click target for
    // onAccountDetailsClicked, so it is looked up only once.
    view = Utils.findRequiredView(source, R.id.additional_card_details, "field 'accountDetailsButton' and method 'onAccountDetailsClicked'");
    target.accountDetailsButton = view;
    view2131361800 = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a double tap
    // does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.additional_cardholder_details, "field 'additionalCardholderButton' and method 'onAdditionalCardholderClicked'");
    target.additionalCardholderButton = view;
    view2131361830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdditionalCardholderClicked();
      }
    });
    // These two views are only referenced, never clicked, so no listener or extra field is kept
    // for them.
    target.accountDetailsTitle = Utils.findRequiredView(source, R.id.settings_notifications_title_view, "field 'accountDetailsTitle'");
    target.accountDetailsLine = Utils.findRequiredView(source, R.id.settings_notifications_line_view, "field 'accountDetailsLine'");
    // A view bound only for a click gets no fragment field; the only reference to it lives in this
    // binding.
    view = Utils.findRequiredView(source, R.id.settings_change_password, "method 'onChangePasswordClicked'");
    view2131361904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_notifications, "method 'onNotificationClicked'");
    view2131362082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_rate_this_app, "method 'onRateClicked'");
    view2131362132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_customer_service, "method 'onCustomerServiceClicked'");
    view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_faq, "method 'onFAQClicked'");
    view2131361960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_privacy_policy, "method 'onPrivacyPolicyClicked'");
    view2131362112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_terms_amp_conditions, "method 'onTermsConditionsClicked'");
    view2131362231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsConditionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_logout, "method 'onLogoutButtonClicked'");
    view2131362029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these leaves the fragment with no references to views of the unbound layout.
    target.appVersionView = null;
    target.accountDetailsButton = null;
    target.additionalCardholderButton = null;
    target.accountDetailsTitle = null;
    target.accountDetailsLine = null;

    // Each listener is removed before its field is nulled, because the field is the only way to
    // reach that view here. The listeners capture target, so leaving them attached would keep the
    // fragment reachable from its views.
    view2131361800.setOnClickListener(null);
    view2131361800 = null;
    view2131361830.setOnClickListener(null);
    view2131361830 = null;
    view2131361904.setOnClickListener(null);
    view2131361904 = null;
    view2131362082.setOnClickListener(null);
    view2131362082 = null;
    view2131362132.setOnClickListener(null);
    view2131362132 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361960.setOnClickListener(null);
    view2131361960 = null;
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    view2131362231.setOnClickListener(null);
    view2131362231 = null;
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
  }
}
