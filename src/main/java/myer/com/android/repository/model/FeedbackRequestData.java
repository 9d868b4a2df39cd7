/*
 * Feedback request body for Gson, combining the message with the app version, member number and
 * device details.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequestData {
    @SerializedName("Subject")
    public String subject;
    @SerializedName("Body")
    public String body;
    @SerializedName("Version")
    public String version;
    @SerializedName("MemberNumber")
    public String memberNumber;
    /**
     * deviceVersion is sent under the key AndroidVersion, not under its field name.
     */
    @SerializedName("AndroidVersion")
    public String deviceVersion;
    @SerializedName("Model")
    public String model;
    @SerializedName("ModelName")
    public String modelName;

    public FeedbackRequestData(FeedbackType type, String body, String version, String memberNumber,
            String deviceVersion, String model, String modelName) {
        // The subject is the enum constant's name, for example NotWorking. A null type throws
        // NullPointerException here, and renaming a constant changes the text that is sent.
        this.subject = type.toString();
        this.body = body;
        this.version = version;
        this.memberNumber = memberNumber;
        this.deviceVersion = deviceVersion;
        this.model = model;
        this.modelName = modelName;
    }

    public enum FeedbackType {
        Complaint,
        Love,
        NotWorking,
        Suggestion
    }
}
