/*
 * Connects the info-text row holder to its layout: the constructor finds its one TextView in the
 * given root view and stores it on the holder, and unbind releases it exactly once.
 */
package myer.com.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class PurchasesAdapter$InfoTextRowHolder_ViewBinding implements Unbinder {
  private PurchasesAdapter.InfoTextRowHolder target;

  public PurchasesAdapter$InfoTextRowHolder_ViewBinding(PurchasesAdapter.InfoTextRowHolder target,
      View source) {
    this.target = target;

    // This lookup throws if the layout lacks this id or the view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_purchase_info_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchasesAdapter.InfoTextRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
