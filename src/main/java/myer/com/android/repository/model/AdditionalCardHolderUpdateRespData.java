/*
 * Gson target for an update response that carries only the card number.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class AdditionalCardHolderUpdateRespData {

    @SerializedName("cardNumber")
    public String cardNumber;
}
