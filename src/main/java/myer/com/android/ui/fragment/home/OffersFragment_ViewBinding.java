/*
 * Connects OffersFragment's empty view, offer list and loading view to views found by id under a
 * source root, and unbind releases them again. The fragment treats a null loadingView as the sign
 * that its views are gone.
 */
package myer.com.android.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class OffersFragment_ViewBinding implements Unbinder {
  private OffersFragment target;

  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    this.target = target;

    target.noOffersView = Utils.findRequiredView(source, R.id.noOffersView, "field 'noOffersView'");
    target.offersRecyclerView = Utils.findRequiredViewAsType(source, R.id.offersRecyclerView, "field 'offersRecyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    OffersFragment target = this.target;
    // A second call finds target already null and throws, so double unbinding is reported as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noOffersView = null;
    target.offersRecyclerView = null;
    // Nulling loadingView makes the fragment's view-update methods return early after unbinding.
    target.loadingView = null;
  }
}
