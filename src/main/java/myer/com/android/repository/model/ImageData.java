/*
 * Image record holding a name and a body string; it is Serializable so that an OfferData holding
 * one can itself be serialized.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageData implements Serializable {
    @SerializedName("Name")
    public String name;

    @SerializedName("Body")
    public String body;

    /**
     * Sets only the body; name stays null until Gson fills it.
     */
    public ImageData(String body) {
        this.body = body;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageData imageData = (ImageData) o;

        // Null-safe comparison of both fields, which OfferData.equals relies on; hashCode folds
        // the same two fields, body first.
        if (body != null ? !body.equals(imageData.body) : imageData.body != null) return false;
        if (name != null ? !name.equals(imageData.name) : imageData.name != null) return false;

        return true;
    }

    @Override public int hashCode()
    {
        int result = body != null ? body.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
