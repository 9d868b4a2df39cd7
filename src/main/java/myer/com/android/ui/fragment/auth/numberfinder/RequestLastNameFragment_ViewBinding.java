/*
 * Connects the last-name fragment to its inflated views. It finds the template view and the
 * last-name edit text by id, and routes next-button clicks to onNextButtonClicked through a
 * debouncing listener. It holds the button so that unbind can remove the listener. Unbind nulls
 * the fragment's view fields and works only once.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class RequestLastNameFragment_ViewBinding implements Unbinder {
  private RequestLastNameFragment target;

  private View nextButtonView;

  public RequestLastNameFragment_ViewBinding(final RequestLastNameFragment target,
      View source) {
    this.target = target;

    View view;
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.auth_layout_template_view, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edittext, "field 'lastNameEditText'", EditText.class);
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
    RequestLastNameFragment target = this.target;
    // Target is cleared first, so any later unbind throws instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authLayoutTemplateView = null;
    target.lastNameEditText = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
