/*
 * Plain data holder for one total-spend entry in the purchase list: a type code, an amount and a
 * highlight flag, all set by the constructor.
 */
package myer.com.android.view.model;

/**
 * A total spend row: type 1 is this membership year, type 2 the previous one. The fields stay
 * mutable because the adapter updates a row in place.
 */
public class PurchaseTotalSpend implements PurchaseItem {
    public int type;
    public double amount;
    public boolean highlighted;

    public PurchaseTotalSpend(int type, double amount, boolean highlighted) {
        this.type = type;
        this.amount = amount;
        this.highlighted = highlighted;
    }
}
