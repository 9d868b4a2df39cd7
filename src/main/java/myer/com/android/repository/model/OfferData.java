/*
 * Full offer read by Gson, adding message texts, an image, a link and a name to the base id,
 * status and dates, plus a local seen flag. Equality covers only the six content fields declared
 * here. Two offers with the same content but a different id, status or dates therefore count as
 * equal and hash alike.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferData extends AbstractOffer implements Serializable{

    @SerializedName("Full_Message__c")
    public String fullMessage;

    @SerializedName("ExactTarget_ID__c")
    public String exactTargetID;

    @SerializedName("Image__c")
    public ImageData imageData;

    @SerializedName("URL__c")
    public String url;

    @SerializedName("Text_Message__c")
    public String textMessage;

    @SerializedName("Name")
    public String name;

    /**
     * Not annotated, so Gson maps it under the key isSeen; equals and hashCode ignore it, so
     * marking an offer seen leaves its equality unchanged.
     */
    public boolean isSeen;


    public OfferData() {
    }

    /**
     * Sets this class's fields, then the inherited ones; the argument order differs from the field
     * order, so check positions when calling.
     */
    public OfferData(String fullMessage, String exactTargetID, ImageData imageData, String url, String textMessage,
            String name, String startDate, String lastModifiedDate, String expiration, String id, String status) {
        this.fullMessage = fullMessage;
        this.exactTargetID = exactTargetID;
        this.imageData = imageData;
        this.url = url;
        this.textMessage = textMessage;
        this.name = name;
        this.startDate = startDate;
        this.lastModifiedDate = lastModifiedDate;
        this.expiration = expiration;
        this.id = id;
        this.status = status;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfferData offerData = (OfferData) o;

        if (fullMessage != null ? !fullMessage.equals(offerData.fullMessage) : offerData.fullMessage != null)
            return false;
        if (exactTargetID != null ? !exactTargetID.equals(offerData.exactTargetID) : offerData.exactTargetID != null)
            return false;
        // Delegates to ImageData.equals, which compares name and body.
        if (imageData != null ? !imageData.equals(offerData.imageData) : offerData.imageData != null)
            return false;
        if (url != null ? !url.equals(offerData.url) : offerData.url != null)
            return false;
        if (textMessage != null ? !textMessage.equals(offerData.textMessage) : offerData.textMessage != null)
            return false;
        if (name != null ? !name.equals(offerData.name) : offerData.name != null) return false;

        return true;
    }

    @Override public int hashCode()
    {
        // Folds the same six fields as equals in the same order, so equal offers hash equally; a
        // null field contributes 0.
        int result = fullMessage != null ? fullMessage.hashCode() : 0;
        result = 31 * result + (exactTargetID != null ? exactTargetID.hashCode() : 0);
        result = 31 * result + (imageData != null ? imageData.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (textMessage != null ? textMessage.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
