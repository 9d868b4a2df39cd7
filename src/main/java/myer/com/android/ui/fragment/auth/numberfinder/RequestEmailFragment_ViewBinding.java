/*
 * Finds the layout template view, the email field and btnContinue in source and assigns them to
 * the fragment. btnContinue is connected to onNextButtonClicked and btnFindMyNumberSkip to
 * onSkipButtonClicked, both with debouncing. unbind clears all three fields and both listeners.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class RequestEmailFragment_ViewBinding implements Unbinder {
  private RequestEmailFragment target;

  private View view2131361852;

  private View view2131361851;

  public RequestEmailFragment_ViewBinding(final RequestEmailFragment target,
      View source) {
    this.target = target;

    View view;
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.authLayoutTemplateView, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    target.emailAddressEditText = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'emailAddressEditText'", EditText.class);
    // One lookup serves both the nextButton field and the click method. castView throws if
    // btnContinue is not a Button.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.btnContinue, "field 'nextButton'", Button.class);
    view2131361852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    // The local view variable is reused for the skip button, and its reference is kept in
    // view2131361851 so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btnFindMyNumberSkip, "method 'onSkipButtonClicked'");
    view2131361851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override public void unbind() {
    // The local copy keeps the fields reachable after this.target is cleared. A second unbind
    // throws.
    RequestEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authLayoutTemplateView = null;
    target.emailAddressEditText = null;
    target.nextButton = null;

    // Each listener is removed so the views can no longer call into the unbound fragment.
    view2131361852.setOnClickListener(null);
    view2131361852 = null;
    view2131361851.setOnClickListener(null);
    view2131361851 = null;
  }
}
