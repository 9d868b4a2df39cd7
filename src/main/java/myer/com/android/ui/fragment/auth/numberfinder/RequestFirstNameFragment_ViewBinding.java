/*
 * Connects the first-name fragment to its inflated views. It looks up the template view and the
 * edit text by id, and sends next-button clicks to onNextButtonClicked through a debouncing
 * listener. It keeps the button so that unbind can detach that listener. Unbind clears the
 * fragment's view fields and may run only once.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class RequestFirstNameFragment_ViewBinding implements Unbinder {
  private RequestFirstNameFragment target;

  private View nextButtonView;

  public RequestFirstNameFragment_ViewBinding(final RequestFirstNameFragment target,
      View source) {
    this.target = target;

    View view;
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.auth_layout_template_view, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edittext, "field 'firstNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onNextButtonClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RequestFirstNameFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw at once instead of clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authLayoutTemplateView = null;
    target.firstNameEditText = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
