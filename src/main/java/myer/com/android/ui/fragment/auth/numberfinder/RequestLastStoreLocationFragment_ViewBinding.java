/*
 * Connects the store-step fragment to its inflated views. It finds the template view and the store
 * spinner by id, and forwards next-button clicks to onNextButtonClicked through a debouncing
 * listener. It keeps the button so that unbind can detach the listener. Unbind nulls the
 * fragment's view fields and may be called only once.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class RequestLastStoreLocationFragment_ViewBinding implements Unbinder {
  private RequestLastStoreLocationFragment target;

  private View nextButtonView;

  public RequestLastStoreLocationFragment_ViewBinding(
      final RequestLastStoreLocationFragment target, View source) {
    this.target = target;

    View view;
    target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.auth_layout_template_view, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
    target.storeSpinner = Utils.findRequiredViewAsType(source, R.id.store_spinner, "field 'storeSpinner'", Spinner.class);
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
    RequestLastStoreLocationFragment target = this.target;
    // Target is cleared up front, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authLayoutTemplateView = null;
    target.storeSpinner = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
