/*
 * Offer query body for a member, holding card number, tier, a name field, card type and an
 * optional list of offer ids.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferRequestData {
    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("memberTier")
    public String memberTier;
    @SerializedName("qmName")
    public String qmName;
    /**
     * Keeps the caller's list reference, so later changes to that list show up in this request.
     */
    @SerializedName("ids")
    public List<String> ids;
    @SerializedName("cardType")
    public String cardType;

    public OfferRequestData(String cardNumber, String memberTier, String qmName, String cardType, List<String> ids) {
        this.cardNumber = cardNumber;
        this.memberTier = memberTier;
        this.qmName = qmName;
        this.cardType = cardType;
        this.ids = ids;
    }
    /**
     * Leaves ids null; the five-argument form supplies them.
     */
    public OfferRequestData(String cardNumber, String memberTier, String qmName, String cardType) {
        this.cardNumber = cardNumber;
        this.memberTier = memberTier;
        this.qmName = qmName;
        this.cardType = cardType;
    }
}
