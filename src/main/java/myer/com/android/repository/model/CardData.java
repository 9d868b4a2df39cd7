/*
 * Card descriptor read by Gson, holding three raw strings plus named constants for string values
 * they can take.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class CardData {
    public static final String PHYSICAL_NO_DOB = "physicalnodob";
    public static final String TEMPORARY = "temporary";
    public static final String PHYSICAL = "physical";
    public static final String PRIMARY = "primary";
    public static final String SECONDARY = "secondary";
    public static final String NOT_ACTIVE = "not_active";
    public static final String REGISTERED = "registered";
    public static final String UNKNOWN = "unknown";
    /**
     * These two status constants are capitalized while the others are lower case, so an equals
     * comparison against them must match that case exactly.
     */
    public static final String CARD_STATUS_MERGED = "Merged";
    public static final String CARD_STATUS_DEFAULT = "Default";

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("cardStatus")
    public String cardStatus;

    @SerializedName("accountType")
    public String accountType;
}
