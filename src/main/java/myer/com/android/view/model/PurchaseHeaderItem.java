/*
 * A header entry in a purchase list. The constructor sets only the date, so title stays null until
 * it is assigned.
 */
package myer.com.android.view.model;

import java.util.Date;

public class PurchaseHeaderItem implements PurchaseItem {
    public String title;
    public Date date;

    public PurchaseHeaderItem(final Date date) {
        this.date = date;
    }
}
