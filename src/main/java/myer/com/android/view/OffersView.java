package myer.com.android.view;

import java.util.List;

import myer.com.android.repository.model.OfferData;

public interface OffersView {
    void showOffers(List<OfferData> offers);

    /**
     * showEmptyView puts the empty view in place of the list, and fadeInEmptyView also fades it
     * in.
     */
    void setOfferListState(final boolean showEmptyView, final boolean fadeInEmptyView);

    void showRefreshFailed();

    void cancelRefreshFailedNotice();

    void showLoading(boolean show);
}
