package myer.com.android.ui;

import myer.com.android.repository.model.PurchaseLine;

/**
 * Calls the home tabs make on their host activity.
 */
public interface HomeFlow {

    /**
     * Re-evaluates the toolbar items that depend on the cached user.
     */
    void refresh();

    /**
     * Limits the bottom bar to the tabs a secondary cardholder may use.
     */
    void enableLimitedTabMode();

    /**
     * true shows the floating card button, false hides it.
     */
    void setCardButtonVisible(boolean visible);

    /**
     * The session has ended: leave the signed-in screens.
     */
    void endSession();

    void showPurchaseDetails(PurchaseLine line);
}
