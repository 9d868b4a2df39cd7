/*
 * Connects a purchase-line holder to its row layout. The constructor finds four TextViews and one
 * plain container view in the root view and stores them on the holder, and unbind clears all five
 * references. The target is nulled before its fields, so a second unbind throws instead of running
 * twice.
 */
package myer.com.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class PurchasesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PurchasesAdapter.ItemViewHolder target;

  public PurchasesAdapter$ItemViewHolder_ViewBinding(PurchasesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.visaBonusText = Utils.findRequiredViewAsType(source, R.id.visa_bonus_text, "field 'visaBonusText'", TextView.class);
    // The container is looked up as a plain View with no type check, because bindLine only toggles
    // its visibility.
    target.purchaseTextContainer = Utils.findRequiredView(source, R.id.purchase_text_container, "field 'purchaseTextContainer'");
  }

  @Override
  public void unbind() {
    PurchasesAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.number = null;
    target.visaBonusText = null;
    target.purchaseTextContainer = null;
  }
}
