package myer.com.android.view.model;

import java.util.List;

public class PurchasesViewModel {
    public List<PurchaseItem> items;
    public boolean loading;
    public double currentYearSpend;
    public boolean showTotals;
    public boolean showSavings;
    public double previousYearSpend;

    /**
     * Only loading and items are set here. Totals start at 0.0 and both show flags at false.
     */
    public PurchasesViewModel(boolean loading, List<PurchaseItem> items) {
        this.loading = loading;
        this.items = items;
    }
}
