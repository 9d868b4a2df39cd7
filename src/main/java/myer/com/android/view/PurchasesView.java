package myer.com.android.view;

import android.content.Context;

import myer.com.android.view.model.PurchasesViewModel;

/**
 * Display operations for purchases. The two flags of showTotals remove the previous-year and the
 * current-year total rows.
 */
public interface PurchasesView {
    void showTotals(double currentYearSpend, double previousYearSpend, boolean hidePreviousYear,
                    boolean hideCurrentYear);

    void setInfoRowVisible(boolean visible);

    boolean showPurchases(PurchasesViewModel purchases);

    void setRefreshPending(boolean refreshPending);

    void showRefreshFailed();

    Context getContext();
}
