/*
 * Carries a username, password, device id and platform string, which Gson serializes under keys
 * identical to the field names.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class UserLoginRequestData {

    @SerializedName(value = "username") public String username;

    @SerializedName(value = "password") public String password;

    @SerializedName(value = "deviceId") public String deviceId;

    @SerializedName(value = "platform") public String platform;

    /**
     * All four values are stored as passed, with no null or empty checks.
     */
    public UserLoginRequestData(String username, String password, String deviceId,
                                String platform) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.platform = platform;
    }
}
