package myer.com.android.view;

import android.content.Context;

import myer.com.android.view.model.PurchasesViewModel;

/**
 * Display operations for purchases. The two flags decide whether the total and the savings are
 * shown.
 */
public interface PurchasesView {
    void showTotals(double total, double savings, boolean showTotals,
                    boolean showSavings);

    void showLoading(boolean b);

    boolean isItemVisible(PurchasesViewModel purchases);

    void setRefreshing(boolean b);

    void showEmptyState();

    Context getContext();
}
