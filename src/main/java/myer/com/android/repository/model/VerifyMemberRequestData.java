/*
 * Builds a verification request in which the card number, birthdate and postal code sit nested
 * under userData, while deviceId and platform stay at the top level.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class VerifyMemberRequestData {

    @SerializedName(value = "deviceId") public String deviceId;

    @SerializedName(value = "platform") public String platform;

    @SerializedName(value = "userData") public UserData userData;

    /**
     * Every call creates a new UserData from the last three arguments, so userData is never null
     * after construction.
     */
    public VerifyMemberRequestData(String deviceId, String platform, String cardNumber,
                                   String birthdate, String postalCode) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.userData = new UserData(cardNumber, birthdate, postalCode);
    }

    public static class UserData {

        public String cardNumber;

        public String birthdate;

        public String postalCode;

        public UserData(String cardNumber, String birthdate, String postalCode) {
            this.cardNumber = cardNumber;
            this.birthdate = birthdate;
            this.postalCode = postalCode;
        }
    }
}
