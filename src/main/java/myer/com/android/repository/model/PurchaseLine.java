/*
 * Holds one purchase record read by Gson from keys that match the field names, and exposes it
 * through the PurchaseItem interface. The raw purchaseDate string becomes a Date only on request,
 * through a shared parse helper with a fixed pattern. The product name is mapped to one of three
 * int type codes. equals and hashCode compare by value over every field except
 * orderReferenceNumber.
 */
package myer.com.android.repository.model;

import au.com.tallavex.common.utils.MyerUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import myer.com.android.utils.MyerOneUtils;
import myer.com.android.view.model.PurchaseItem;

public class PurchaseLine implements Serializable, PurchaseItem {

    /**
     * Pattern with millisecond precision and a numeric zone offset such as +1000. Locale.US keeps
     * parsing independent of the device locale.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    @SerializedName(value = "shoppingCredits") public double shoppingCredits;

    @SerializedName(value = "quantity") public double quantity;

    @SerializedName(value = "receiptNumber") public String receiptNumber;

    @SerializedName(value = "purchaseDate") public String purchaseDate;

    @SerializedName(value = "productName") public String productName;

    @SerializedName(value = "price") public double price;

    @SerializedName(value = "locationOfPurchase") public String locationOfPurchase;

    @SerializedName(value = "bonusShoppingCredits") public double bonusShoppingCredits;

    @SerializedName(value = "last") public boolean last;

    @SerializedName(value = "orderReferenceNumber") public String orderReferenceNumber;

    public PurchaseLine() {
    }

    public PurchaseLine(double shoppingCredits, double quantity, String receiptNumber, String purchaseDate,
                        String productName, double price, String locationOfPurchase, double bonusShoppingCredits,
                        boolean last, String orderReferenceNumber) {
        this.shoppingCredits = shoppingCredits;
        this.quantity = quantity;
        this.receiptNumber = receiptNumber;
        this.purchaseDate = purchaseDate;
        this.productName = productName;
        this.price = price;
        this.locationOfPurchase = locationOfPurchase;
        this.bonusShoppingCredits = bonusShoppingCredits;
        this.last = last;
        this.orderReferenceNumber = orderReferenceNumber;
    }

    /**
     * Passes the stored string and DATE_FORMAT to the shared helper on each call and caches
     * nothing, so the string field stays the source of truth.
     */
    public Date getPurchaseDate() {
        return MyerOneUtils.parseDate(purchaseDate, DATE_FORMAT);
    }

    @PurchaseType
    public int getPurchaseType() {
        // A null name falls back to STANDARD and does not reach toLowerCase, which would throw.
        if (productName == null) {
            return PurchaseType.STANDARD;
        }

        // Case-folding with Locale.ROOT lets a name that differs from a case label only in letter
        // case still match. For example, an all-capitals form of the first label gives 1. A name
        // with extra spaces, or any other text, gives STANDARD (3).
        switch (productName.toLowerCase(Locale.ROOT)) {
            case "myer visa at myer":
                return PurchaseType.MYER_VISA_BONUS_AT_MYER;
            case "myer visa outside myer":
                return PurchaseType.MYER_VISA_BONUS_OUTSIDE_MYER;
            default:
                return PurchaseType.STANDARD;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass is never equal to a PurchaseLine.
        if (o == null || getClass() != o.getClass()) return false;

        PurchaseLine line = (PurchaseLine) o;

        // Double.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0.
        // This matches how Objects.hash hashes boxed doubles in hashCode.
        if (Double.compare(line.shoppingCredits, shoppingCredits) != 0) return false;
        if (Double.compare(line.quantity, quantity) != 0) return false;
        if (Double.compare(line.price, price) != 0) return false;
        if (Double.compare(line.bonusShoppingCredits, bonusShoppingCredits) != 0) return false;
        if (last != line.last) return false;
        if (!MyerUtils.equalsNullSafe(receiptNumber, line.receiptNumber)) return false;
        if (!MyerUtils.equalsNullSafe(purchaseDate, line.purchaseDate)) return false;
        if (!MyerUtils.equalsNullSafe(productName, line.productName)) return false;
        // orderReferenceNumber takes no part, so two lines that differ only in that field are
        // equal.
        return MyerUtils.equalsNullSafe(locationOfPurchase, line.locationOfPurchase);
    }

    /**
     * Hashes the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(shoppingCredits, quantity, price, bonusShoppingCredits, last, receiptNumber,
                purchaseDate, productName, locationOfPurchase);
    }

    /**
     * Annotation type that groups the int codes returned by getPurchaseType. The codes are plain
     * ints, so the compiler does not limit callers to these three values.
     */
    public @interface PurchaseType {
        int MYER_VISA_BONUS_AT_MYER = 1;
        int MYER_VISA_BONUS_OUTSIDE_MYER = 2;
        int STANDARD = 3;
    }
}
