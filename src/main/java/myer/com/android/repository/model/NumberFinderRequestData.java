/*
 * Lookup request built from member details and sent as JSON; Parcelable so a partly filled request
 * can pass between screens. copy gives an independent request whose edits leave the source
 * untouched. setDateOfBirth turns a Date into the server's day-only string.
 */
package myer.com.android.repository.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NumberFinderRequestData implements Parcelable {

    /**
     * Day-only pattern: a four-digit year, two-digit month and two-digit day joined by hyphens,
     * with no time part.
     */
    public static final DateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @SerializedName("email")
    public String email;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("phone")
    public String phone;
    @SerializedName("dateOfBirth")
    public String dateOfBirth;
    @SerializedName("postCode")
    public String postCode;
    @SerializedName("storeCode")
    public String storeCode;

    public NumberFinderRequestData() { }

    /**
     * Copies all seven fields; Strings are immutable, so reassigning a field on the copy never
     * changes the original.
     */
    public NumberFinderRequestData copy() {
        NumberFinderRequestData requestData = new NumberFinderRequestData();
        requestData.email = email;
        requestData.firstName = firstName;
        requestData.lastName = lastName;
        requestData.phone = phone;
        requestData.dateOfBirth = dateOfBirth;
        requestData.postCode = postCode;
        requestData.storeCode = storeCode;
        return requestData;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        // A null date is ignored, so any earlier value stays in place and is not cleared.
        if (dateOfBirth == null) return;
        // Formats in the formatter's default time zone, so the day written depends on the device's
        // zone.
        this.dateOfBirth = SERVER_DATE_FORMAT.format(dateOfBirth);
    }

    //<editor-fold desc="Parcelable methods">
    protected NumberFinderRequestData(Parcel in) {
        // Same order as writeToParcel; the two lists must change together, or values land in the
        // wrong fields.
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        dateOfBirth = in.readString();
        postCode = in.readString();
        storeCode = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phone);
        dest.writeString(dateOfBirth);
        dest.writeString(postCode);
        dest.writeString(storeCode);
    }

    public static final Creator<NumberFinderRequestData> CREATOR = new Creator<NumberFinderRequestData>() {
        @Override public NumberFinderRequestData createFromParcel(Parcel in) {
            return new NumberFinderRequestData(in);
        }

        @Override public NumberFinderRequestData[] newArray(int size) {
            return new NumberFinderRequestData[size];
        }
    };
    //</editor-fold>
}
