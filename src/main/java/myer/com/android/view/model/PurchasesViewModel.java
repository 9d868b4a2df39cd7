package myer.com.android.view.model;

import java.util.List;

public class PurchasesViewModel {
    public List<PurchaseItem> items;
    public boolean allLoaded;
    public double currentYearSpend;
    public boolean firstPage;
    public boolean noPurchases;
    public double previousYearSpend;

    /**
     * Only allLoaded and items are set here. The spends start at 0.0, firstPage and noPurchases at false.
     */
    public PurchasesViewModel(boolean allLoaded, List<PurchaseItem> items) {
        this.allLoaded = allLoaded;
        this.items = items;
    }
}
