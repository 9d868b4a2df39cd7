/*
 * A purchase-list entry whose only state is whether the info row is visible.
 */
package myer.com.android.view.model;

public class PurchaseInfoRow implements PurchaseItem {
    public boolean visible;

    public PurchaseInfoRow(boolean visible) {
        this.visible = visible;
    }
}
