/*
 * Carries a store's number, name, state and address, filled by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the four
 * strings in the same order, because a Parcel is read back by position.
 */
package myer.com.android.repository.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StoreData implements Parcelable {

    @SerializedName(value = "number") public String number;

    @SerializedName(value = "name") public String name;

    @SerializedName(value = "state") public String state;

    @SerializedName(value = "address") public String address;

    /**
     * Sets only the name. The other three fields stay null and are written to a Parcel as null.
     */
    public StoreData(String name) {
        this.name = name;
    }

    /**
     * Reads in the exact order that writeToParcel writes. Changing one side without the other
     * shifts every field.
     */
    protected StoreData(Parcel in) {
        number = in.readString();
        name = in.readString();
        state = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(name);
        dest.writeString(state);
        dest.writeString(address);
    }

    /**
     * The Parcelable contract requires this, so the platform can rebuild single instances and
     * arrays.
     */
    public static final Creator<StoreData> CREATOR = new Creator<StoreData>() {
        @Override
        public StoreData createFromParcel(Parcel in) {
            return new StoreData(in);
        }

        @Override
        public StoreData[] newArray(int size) {
            return new StoreData[size];
        }
    };
}
