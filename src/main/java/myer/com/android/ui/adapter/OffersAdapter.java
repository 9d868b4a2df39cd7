/*
 * Shows offer cards in a RecyclerView, each with a decoded banner image, a card and view button
 * that report the offer, and a delete icon. The screen supplies the list with setOffers and
 * registers the two callbacks. onCreateViewHolder wires the clicks once per holder and looks up
 * the position when a click happens. Deleting takes two steps: the delete click clears dataSet and
 * passes the offer to the delete callback, and a later removeOffer call drops it only if no
 * setOffers came in between.
 */
package myer.com.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import myer.com.android.R;
import myer.com.android.repository.model.OfferData;

import timber.log.Timber;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    public interface OnOffersClickListener {
        void onItemClick(OfferData offer, int position);
    }


    /**
     * Both callbacks are optional; while one is null, the matching click does nothing.
     */
    private OnOffersClickListener onOfferClickListener;
    private OnOffersClickListener onDeleteClickListener;

    /**
     * Starts empty, so getItemCount is 0 and nothing is bound before setOffers is called.
     */
    private List<OfferData> offers = new ArrayList<>(0);
    // Set by setOffers and cleared when delete is clicked; removeOffer only removes
    // while this is false
    private boolean dataSet = false;


    public OffersAdapter() {
    }

    public void setOnOfferClickListener(OnOffersClickListener onOfferClickListener) {
        this.onOfferClickListener = onOfferClickListener;
    }

    public void setOnDeleteClickListener(OnOffersClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Stores the caller's list rather than a copy, so removeOffer later removes from that same
     * list. notifyDataSetChanged rebinds every visible row.
     */
    public void setOffers(List<OfferData> offers) {
        dataSet = true;
        this.offers = offers;
        notifyDataSetChanged();
    }

    public List<OfferData> getOffers() {
        return offers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offers_with_delete_card_adapter, parent, false));

        // One listener is shared by the card and the view button, so both report the same offer.
        View.OnClickListener offerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOfferClickListener != null) {
                    // Read at click time because a holder's position shifts as rows are removed.
                    // It is -1 while the holder has no row, and the range check also drops a stale
                    // index, e.g. 3 on a list that now holds 3 offers.
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= offers.size()) {
                        return;
                    }

                    OfferData offer = offers.get(position);
                    onOfferClickListener.onItemClick(offer, position);
                }
            }
        };

        holder.offerCardView.setOnClickListener(offerClickListener);
        holder.viewOfferButton.setOnClickListener(offerClickListener);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= offers.size()) {
                        return;
                    }

                    OfferData offer = offers.get(position);
                    // Cleared before the callback, so a removeOffer call made inside it can
                    // succeed. A setOffers between this click and removeOffer sets the flag again
                    // and blocks the removal.
                    dataSet = false;
                    onDeleteClickListener.onItemClick(offer, position);
                }
            }
        });

        return holder;
    }

    /**
     * Remove an offer from the list
     * @param position the position in the list of the deleted offer
     * @return true if delete successful
     */
    public boolean removeOffer(int position) {
        // Example: after a delete click on position 1 of 3 offers, removeOffer(1) succeeds and
        // leaves 2 offers, while removeOffer(2) would then fail the range check and return false.
        if (dataSet || position < 0 || position >= offers.size()) {
            return false;
        }

        offers.remove(position);
        // Animates only that row away instead of rebinding all rows, and the rows after it move
        // down one position.
        notifyItemRemoved(position);
        return true;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        OfferData offer = offers.get(position);
        // Cleared first, so a recycled holder never keeps the previous offer's image.
        viewHolder.offerImageView.setImageDrawable(null);
        try {
            // Any failure in this block, such as a missing resource or a null imageData, is logged
            // and leaves the image cleared.
            int imageWidth = viewHolder.offerImageView.getContext().getResources().getInteger(R.integer.offer_banner_width_px);
            int imageHeight = viewHolder.offerImageView.getContext().getResources().getInteger(R.integer.offer_banner_height_px);
            viewHolder.offerImageView.setImageBitmap(MyerViewUtils.decodeScaledBase64Bitmap(offer.imageData.body, imageWidth,imageHeight));
        } catch (Exception ex) {
            Timber.e(ex, "Error rendering offer image");
        } catch (OutOfMemoryError memoryError) {
            Timber.e(memoryError, "Error rendering offer image");
        }
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.store_featured_image)
        ImageView offerImageView;
        @BindView(R.id.view_offers)
        Button viewOfferButton;
        @BindView(R.id.delete)
        ImageView deleteButton;
        @BindView(R.id.offer_card)
        View offerCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
