/*
 * Member profile model used both as a Gson body and as an Android Parcelable, so one object can go
 * over the network and between screens. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order. The platform rebuilds instances from a Parcel through
 * the CREATOR field. All fields hold raw strings except the Long birthdateD and the boolean
 * primary.
 */
package myer.com.android.repository.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberDetailsData implements Parcelable {
    @SerializedName("street")
    public String street;

    @SerializedName("userName")
    public String userName;

    @SerializedName("dpid")
    public String dpid;

    /**
     * A boxed Long so it can be null, which is why the parcel code uses writeValue and readValue
     * for it instead of writeLong.
     */
    @SerializedName("birthdateD")
    public Long birthdateD;

    @SerializedName("birthdate")
    public String birthdate;

    @SerializedName("city")
    public String city;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("postalCode")
    public String postalCode;

    @SerializedName("title")
    public String title;

    @SerializedName("stateCode")
    public String stateCode;

    @SerializedName("cardNumber")
    public String cardNumber;

    @SerializedName("confirmPassword")
    public String confirmPassword;

    @SerializedName("email")
    public String email;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("gender")
    public String gender;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("mobilephone")
    public String mobilephone;

    @SerializedName("oldPassword")
    public String oldPassword;

    @SerializedName("password")
    public String password;

    @SerializedName("phone")
    public String phone;

    /**
     * A primitive, so it stays false when the JSON lacks the key.
     */
    @SerializedName("primary")
    public boolean primary;

    @SerializedName("privacyNotice")
    public String privacyNotice;

    @SerializedName("termsAndConditions")
    public String termsAndConditions;

    /**
     * This no-arg constructor lets Gson create instances and leaves every field at its default.
     */
    public MemberDetailsData() {
    }

    /**
     * Takes twenty-three arguments in field declaration order; many are adjacent Strings, so a
     * misplaced argument compiles without error.
     */
    public MemberDetailsData(String street, String userName, String dpid, Long birthdateD, String birthdate, String city,
            String countryCode, String postalCode, String title, String stateCode, String cardNumber,
            String confirmPassword, String email, String firstName, String gender, String lastName, String mobilephone,
            String oldPassword, String password, String phone, boolean primary, String privacyNotice,
            String termsAndConditions) {
        this.street = street;
        this.userName = userName;
        this.dpid = dpid;
        this.birthdateD = birthdateD;
        this.birthdate = birthdate;
        this.city = city;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.title = title;
        this.stateCode = stateCode;
        this.cardNumber = cardNumber;
        this.confirmPassword = confirmPassword;
        this.email = email;
        this.firstName = firstName;
        this.gender = gender;
        this.lastName = lastName;
        this.mobilephone = mobilephone;
        this.oldPassword = oldPassword;
        this.password = password;
        this.phone = phone;
        this.primary = primary;
        this.privacyNotice = privacyNotice;
        this.termsAndConditions = termsAndConditions;
    }

    //<editor-fold desc="Parcelable methods">
    protected MemberDetailsData(Parcel in) {
        // The read order is the contract: it mirrors writeToParcel exactly, from cardNumber
        // through street, and not the field declaration order. A new field must go in at the same
        // position in both methods, or every later value shifts into the wrong field.
        cardNumber = in.readString();
        confirmPassword = in.readString();
        email = in.readString();
        firstName = in.readString();
        gender = in.readString();
        lastName = in.readString();
        mobilephone = in.readString();
        oldPassword = in.readString();
        password = in.readString();
        phone = in.readString();
        // A boolean travels as one byte, and any nonzero byte reads back as true.
        primary = in.readByte() != 0;
        privacyNotice = in.readString();
        termsAndConditions = in.readString();
        userName = in.readString();
        dpid = in.readString();
        birthdate = in.readString();
        // readValue restores either null or the boxed Long written by writeValue; the class loader
        // argument lets it resolve the boxed type.
        birthdateD = (Long) in.readValue(Long.class.getClassLoader());
        city = in.readString();
        countryCode = in.readString();
        postalCode = in.readString();
        title = in.readString();
        stateCode = in.readString();
        street = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(confirmPassword);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(gender);
        dest.writeString(lastName);
        dest.writeString(mobilephone);
        dest.writeString(oldPassword);
        dest.writeString(password);
        dest.writeString(phone);
        // Writes 1 for true and 0 for false, matching the nonzero check in the reader.
        dest.writeByte((byte) (primary ? 1 : 0));
        dest.writeString(privacyNotice);
        dest.writeString(termsAndConditions);
        dest.writeString(userName);
        dest.writeString(dpid);
        dest.writeString(birthdate);
        dest.writeValue(birthdateD);
        dest.writeString(city);
        dest.writeString(countryCode);
        dest.writeString(postalCode);
        dest.writeString(title);
        dest.writeString(stateCode);
        dest.writeString(street);
    }

    @Override public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<MemberDetailsData> CREATOR = new Creator<MemberDetailsData>() {
        @Override public MemberDetailsData createFromParcel(Parcel in) {
            return new MemberDetailsData(in);
        }

        // The platform calls this to build typed arrays when it unparcels several members.
        @Override public MemberDetailsData[] newArray(int size) {
            return new MemberDetailsData[size];
        }
    };
    //</editor-fold>

}
