/*
 * Fills a line-item ViewHolder's title and description fields from its row view, and clears them
 * again on unbind.
 */
package myer.com.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class ItemDetailsLineItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemDetailsLineItemAdapter.ViewHolder target;

  /**
   * @param target Target view for binding.
   * @param source Source for resources.
   */
  public ItemDetailsLineItemAdapter$ViewHolder_ViewBinding(ItemDetailsLineItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent or the view is of another type, and
    // the quoted field name appears in that error.
    target.rowTitle = Utils.findRequiredViewAsType(source, R.id.row_title, "field 'rowTitle'", TextView.class);
    target.rowDescription = Utils.findRequiredViewAsType(source, R.id.row_description, "field 'rowDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemDetailsLineItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first call drops the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rowTitle = null;
    target.rowDescription = null;
  }
}
