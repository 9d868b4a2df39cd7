/*
 * Connects the total-spend holder to its layout. The constructor finds the label, date-range and
 * amount TextViews plus the RelativeLayout box in the root view, and unbind releases them. Every
 * lookup is required, so a layout missing any of the four ids fails when the holder is built
 * rather than when a row is bound.
 */
package myer.com.android.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class PurchasesAdapter$TotalSpendViewHolder_ViewBinding implements Unbinder {
  private PurchasesAdapter.TotalSpendViewHolder target;

  public PurchasesAdapter$TotalSpendViewHolder_ViewBinding(
      PurchasesAdapter.TotalSpendViewHolder target, View source) {
    this.target = target;

    target.totalSpendLabel = Utils.findRequiredViewAsType(source, R.id.item_purchase_total_spend_label, "field 'totalSpendLabel'", TextView.class);
    target.totalSpendDateRange = Utils.findRequiredViewAsType(source, R.id.item_purchase_total_spend_date_label, "field 'totalSpendDateRange'", TextView.class);
    target.totalSpendAmount = Utils.findRequiredViewAsType(source, R.id.item_purchase_total_spend_amount, "field 'totalSpendAmount'", TextView.class);
    // The box must be a RelativeLayout here, and bindTotalSpend later casts its layout params to
    // RecyclerView.LayoutParams.
    target.totalSpendBox = Utils.findRequiredViewAsType(source, R.id.item_purchase_total_spend_box, "field 'totalSpendBox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PurchasesAdapter.TotalSpendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSpendLabel = null;
    target.totalSpendDateRange = null;
    target.totalSpendAmount = null;
    target.totalSpendBox = null;
  }
}
