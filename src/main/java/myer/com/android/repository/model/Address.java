/*
 * Postal address sent or read as JSON, with keys that match the field names.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("street")
    public String street;

    @SerializedName("city")
    public String city;

    @SerializedName("stateCode")
    public String stateCode;

    @SerializedName("postCode")
    public String postCode;

    /**
     * Arguments go in street, city, state code, post code order; all four are Strings, so swapping
     * two still compiles.
     */
    public Address(String street, String city, String stateCode, String postCode) {
        this.street = street;
        this.city = city;
        this.stateCode = stateCode;
        this.postCode = postCode;
    }
}
