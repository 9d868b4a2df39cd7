/*
 * Gathers a member's birth date, mobile number, email and shipping address, plus an override flag,
 * into one object for Gson. Gson writes each value under a remote key that differs from its Java
 * field name. Every value except the flag is a plain string, so the caller is responsible for
 * formatting the birth date, state code and postcode.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UpdateUserRequestData {

    public static final DateFormat INPUT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The key, not the Java name, is what goes over the wire. Renaming this field or the ones
     * below changes nothing in the JSON, but editing a SerializedName value does.
     */
    @SerializedName(value = "Date_of_Birth__c") public String birthday;

    @SerializedName(value = "Mobile_Number__c") public String mobileNumber;

    @SerializedName(value = "Email_Address__c") public String emailAddress;

    @SerializedName(value = "ShippingStreet") public String street;

    @SerializedName(value = "ShippingCity") public String city;

    @SerializedName(value = "ShippingStateCode") public String stateCode;

    @SerializedName(value = "ShippingPostalCode") public String postcode;

    /**
     * Sent as a JSON boolean. It is false when the no-argument constructor is used and the field
     * is never set.
     */
    @SerializedName(value = "Address_Override__c") public boolean addressOverride;

    public UpdateUserRequestData() {
    }

    public UpdateUserRequestData(String birthday, String mobileNumber, String emailAddress,
                                 String street, String city, String stateCode, String postcode,
                                 boolean addressOverride) {
        this.birthday = birthday;
        this.mobileNumber = mobileNumber;
        this.emailAddress = emailAddress;
        this.street = street;
        this.city = city;
        this.stateCode = stateCode;
        this.postcode = postcode;
        this.addressOverride = addressOverride;
    }
}
