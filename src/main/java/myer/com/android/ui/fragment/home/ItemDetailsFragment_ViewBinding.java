/*
 * Butter Knife binding for ItemDetailsFragment. The constructor looks up the line-item
 * RecyclerView in the given view and stores it on the fragment, and unbind clears both the target
 * and that field.
 */
package myer.com.android.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

/**
 * Binds the line item list. The view is required, so a layout without it throws when bound.
 */
public class ItemDetailsFragment_ViewBinding implements Unbinder {
  private ItemDetailsFragment target;

  @UiThread
  public ItemDetailsFragment_ViewBinding(ItemDetailsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_details_line_item_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailsFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
