/*
 * Pairs a device id, a platform string and an additional-card flag with a MemberDetailsData object
 * nested under userData. Gson serializes all of them under keys that match the field names.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class RegisterRequestData {

    @SerializedName(value = "deviceId") public String deviceId;

    @SerializedName(value = "platform") public String platform;

    @SerializedName(value = "additionalCard") public boolean additionalCard;

    @SerializedName(value = "userData") public MemberDetailsData userData;

    /**
     * userData is stored as a reference, so later changes to that object show up in this request.
     */
    public RegisterRequestData(String deviceId, String platform, boolean additionalCard, MemberDetailsData userData) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.additionalCard = additionalCard;
        this.userData = userData;
    }
}
