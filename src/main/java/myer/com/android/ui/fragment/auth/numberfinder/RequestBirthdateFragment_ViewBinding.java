/*
 * Finds the birthday field and the layout template view in source and assigns them to the
 * fragment. It connects btnContinue to onNextButtonClicked with debouncing, and on unbind clears
 * those fields and the listener.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class RequestBirthdateFragment_ViewBinding implements Unbinder {
  private RequestBirthdateFragment target;

  private View view2131361852;

  public RequestBirthdateFragment_ViewBinding(final RequestBirthdateFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type, so the layout
    // must contain tvBirthday as an EditText.
    target.birthdayEditText = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'birthdayEditText'", EditText.class);
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.authLayoutTemplateView, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onNextButtonClicked'");
    view2131361852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override public void unbind() {
    // The local copy keeps the fields reachable after this.target is cleared. Setting the view
    // fields to null is what the fragment's repository callbacks check before touching views.
    RequestBirthdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthdayEditText = null;
    target.authLayoutTemplateView = null;

    view2131361852.setOnClickListener(null);
    view2131361852 = null;
  }
}
