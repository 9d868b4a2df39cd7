/*
 * Looks up an offer card's image, view button, delete icon and card view in the row and stores
 * them on the OffersAdapter holder. unbind nulls them and may run only once.
 */
package myer.com.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class OffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffersAdapter.ViewHolder target;

  /**
   * @param target Target view for binding.
   * @param source Source for resources.
   */
  public OffersAdapter$ViewHolder_ViewBinding(OffersAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class raises an error naming the field, so the layout must
    // contain all four views.
    target.offerImageView = Utils.findRequiredViewAsType(source, R.id.store_featured_image, "field 'offerImageView'", ImageView.class);
    target.viewOfferButton = Utils.findRequiredViewAsType(source, R.id.view_offers, "field 'viewOfferButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteButton'", ImageView.class);
    // The card is taken as a plain View, since the adapter only sets a click listener on it.
    target.offerCardView = Utils.findRequiredView(source, R.id.offer_card, "field 'offerCardView'");
  }

  @Override
  public void unbind() {
    OffersAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.offerImageView = null;
    target.viewOfferButton = null;
    target.deleteButton = null;
    target.offerCardView = null;
  }
}
