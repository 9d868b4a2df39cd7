/*
 * Holds an offset and a transaction count as two ints, which Gson serializes under keys that match
 * the field names.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class PurchaseRequestData {

    @SerializedName(value = "offset") public int offset;

    @SerializedName(value = "numberOfTransaction") public int numberOfTransaction;

    public PurchaseRequestData(int offset, int numberOfTransaction) {
        this.offset = offset;
        this.numberOfTransaction = numberOfTransaction;
    }
}
