/*
 * Callbacks for an additional-cardholder screen: loading state, showing one cardholder's data,
 * separate load, remove and general errors, save and remove confirmations, and ending the session.
 */
package myer.com.android.view;

import myer.com.android.repository.model.AdditionalCardHolderData;

public interface AdditionalCardholderView {
    void showError(Throwable error);

    void showAdditionalCardHolder(AdditionalCardHolderData cardHolderData);

    void showLoading(boolean show);

    void showLoadError();

    void showRemoveError(Throwable e);

    void showNoMemberDialog();

    void endSession();

    void showCardholderSaved();

    void showCardholderRemoved();
}
