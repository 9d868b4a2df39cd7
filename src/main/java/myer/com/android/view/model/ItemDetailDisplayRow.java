/*
 * Holds one label and value text pair for an item-detail row, with both fields public and mutable.
 */
package myer.com.android.view.model;

public class ItemDetailDisplayRow {
    public String label;
    public String value;

    public ItemDetailDisplayRow(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
