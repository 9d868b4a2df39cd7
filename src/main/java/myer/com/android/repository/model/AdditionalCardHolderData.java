/*
 * Value object for one additional card holder, filled from or written to JSON by Gson and
 * Serializable so it can be passed between components. equals and hashCode cover the same ten
 * fields, nine strings plus noAdditional. Two instances with identical content therefore match in
 * hashed collections.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdditionalCardHolderData implements Serializable {
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("relationship")
    public String relationship;
    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("mobilePhone")
    public String mobilePhone;
    @SerializedName("phone")
    public String phone;
    @SerializedName("title")
    public String title;
    @SerializedName("gender")
    public String gender;

    /**
     * Has no SerializedName, so Gson uses the field name itself as the JSON key.
     */
    public boolean noAdditional;

    /**
     * Sets only the flag; every string field stays null.
     */
    public AdditionalCardHolderData(boolean noAdditional) {
        this.noAdditional = noAdditional;
    }

    public AdditionalCardHolderData() {
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class check, so an instance never equals a subclass instance even when the
        // fields match.
        if (o == null || getClass() != o.getClass()) return false;

        AdditionalCardHolderData that = (AdditionalCardHolderData) o;

        if (noAdditional != that.noAdditional) return false;
        // Each field check is null-safe: two nulls match, and null against a value does not.
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null)
            return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null)
            return false;
        if (email != null ? !email.equals(that.email) : that.email != null)
            return false;
        if (relationship != null ? !relationship.equals(that.relationship) : that.relationship != null)
            return false;
        if (cardNumber != null ? !cardNumber.equals(that.cardNumber) : that.cardNumber != null)
            return false;
        if (mobilePhone != null ? !mobilePhone.equals(that.mobilePhone) : that.mobilePhone != null)
            return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (gender != null ? !gender.equals(that.gender) : that.gender != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the 31 multiplier, so equal objects get equal
        // hashes; a null field contributes 0.
        int result = firstName != null ? firstName.hashCode() : 0;
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (relationship != null ? relationship.hashCode() : 0);
        result = 31 * result + (cardNumber != null ? cardNumber.hashCode() : 0);
        result = 31 * result + (mobilePhone != null ? mobilePhone.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        // The flag adds 1 when true: an object with every string null hashes to 0 when the flag is
        // false and to 1 when it is true.
        result = 31 * result + (noAdditional ? 1 : 0);
        return result;
    }
}
