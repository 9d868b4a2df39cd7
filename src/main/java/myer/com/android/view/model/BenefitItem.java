/*
 * Holds a benefit as a mutable pair of an int code and a label.
 */
package myer.com.android.view.model;

public class BenefitItem {
    public int code;
    public String label;

    public BenefitItem(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
