/*
 * Server message holder with a status code, message text and code, all of which Gson can fill.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class MessageData {

    /**
     * Only code is set; statusCode stays 0 and message stays null.
     */
    public MessageData(int code){
        this.code = code;
    }

    @SerializedName("statusCode")
    public int statusCode;
    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public int code;
}
