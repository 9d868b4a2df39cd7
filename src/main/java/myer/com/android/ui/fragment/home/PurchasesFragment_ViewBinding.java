/*
 * Connects PurchasesFragment's recycler view, swipe-refresh layout and empty view to views found
 * by id under a source root, and unbind releases them. The fragment's showPurchases and
 * showRefreshFailed treat a null recyclerView as the sign that the views are gone.
 */
package myer.com.android.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class PurchasesFragment_ViewBinding implements Unbinder {
  private PurchasesFragment target;

  public PurchasesFragment_ViewBinding(PurchasesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.purchasesRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.memberSpendSwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noPurchasesView = Utils.findRequiredView(source, R.id.noPurchasesView, "field 'noPurchasesView'");
  }

  @Override
  public void unbind() {
    PurchasesFragment target = this.target;
    // A second call finds target already null and throws, so double unbinding is reported as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With recyclerView null, the fragment's result and error handlers return early instead of
    // touching released views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noPurchasesView = null;
  }
}
