/*
 * Lookup response read by Gson: a status, a message, the card number and email that were found,
 * and a list of candidate stores.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NumberFinderResponseData {
    /**
     * Known status values; "emailSent" is camel case, so a comparison must keep that exact case.
     */
    public static final String STATUS_OK = "ok";
    public static final String STATUS_CONTINUE = "continue";
    public static final String STATUS_EMAILSENT = "emailSent";
    public static final String STATUS_STOP = "stop";

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("email")
    public String email;
    @SerializedName("stores")
    public ArrayList<StoreData> stores;
}
