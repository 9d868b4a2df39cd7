/*
 * Base model for offers read from JSON by Gson. It keeps the raw id, status and three date
 * strings, and parses the dates with one shared pattern each time a getter is called. isValid
 * chains three checks, and each later check is only reached if the earlier one holds.
 */
package myer.com.android.repository.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import myer.com.android.utils.MyerOneUtils;

import timber.log.Timber;

public class AbstractOffer implements Serializable {
    public static final String PUBLISHED = "Published";
    /**
     * The pattern expects milliseconds and a numeric zone offset such as +1000; every date getter
     * passes its raw string and this format to parseDate.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    @SerializedName("Id")
    public String id;

    @SerializedName("LastModifiedDate")
    public String lastModifiedDate;

    @SerializedName("Status__c")
    public String status;

    @SerializedName("Start_Date__c")
    public String startDate;

    @SerializedName("Expiration__c")
    public String expiration;

    public Date getLastModifiedDate() {
        return MyerOneUtils.parseDate(lastModifiedDate, DATE_FORMAT);
    }

    public Date getStartDate() {
        return MyerOneUtils.parseDate(startDate, DATE_FORMAT);
    }

    public Date getExpirationDate() {
        return MyerOneUtils.parseDate(expiration, DATE_FORMAT);
    }

    /**
     * True only when status equals "Published" in any letter case (so "PUBLISHED" passes), the
     * start date is before the current time, and the expiration is absent or after it.
     */
    public boolean isValid(){

        boolean published = PUBLISHED.equalsIgnoreCase(status);
        boolean publishedAndStarted = published && hasStarted();
        boolean publishedAndCurrent = publishedAndStarted && hasNotExpired();

        return (published && publishedAndStarted && publishedAndCurrent);
    }


    @SuppressLint("CustomWarning")
    private boolean hasStarted() {
        // Starts false, so when getStartDate returns null the offer never counts as started.
        boolean startDateIsBeforeToday = false;
        if (getStartDate()!=null) {
            startDateIsBeforeToday = getStartDate().before(new Date());
        }
        Timber.d("startDateIsBeforeToday: " + startDateIsBeforeToday);
        return startDateIsBeforeToday;
    }

    @SuppressLint("CustomWarning")
    private boolean hasNotExpired() {
        // Starts true, so when getExpirationDate returns null the offer counts as never expiring.
        boolean hasNotExpired = true;
        if (getExpirationDate()!=null) {
            hasNotExpired = getExpirationDate().after(new Date());
        }
        Timber.d("hasNotExpired: " + hasNotExpired);
        return hasNotExpired;
    }
}
