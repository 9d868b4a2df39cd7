/*
 * Lightweight offer that adds nothing to the inherited id, status and date strings.
 */
package myer.com.android.repository.model;

public class OfferIdData extends AbstractOffer{


    public OfferIdData(String lastModifiedDate, String expiration, String id, String status, String startDate) {
        this.lastModifiedDate = lastModifiedDate;
        this.expiration = expiration;
        this.id = id;
        this.status = status;
        this.startDate = startDate;
    }

    /**
     * Sets only id; status stays null, so isValid returns false.
     */
    public OfferIdData(String id) {
        this.id = id;
    }
}
