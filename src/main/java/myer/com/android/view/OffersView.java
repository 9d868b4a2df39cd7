package myer.com.android.view;

import java.util.List;

import myer.com.android.repository.model.OfferData;

public interface OffersView {
    void showOffers(List<OfferData> offerDatas);

    /**
     * Sets the offer list's enabled state and its visibility separately.
     */
    void setOfferListState(final boolean enabled, final boolean visible);

    void hideOffers();

    void showOffersError();

    void showLoading(boolean b);
}
