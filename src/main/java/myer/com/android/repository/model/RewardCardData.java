/*
 * Models one reward card as read by Gson, keeping dates and type markers as raw strings and
 * converting them on demand. getActivationDate and getExpiryDate parse year-month-day strings with
 * shared static formats, and each has its own fallback for a missing or unparseable value. isNew
 * decides from the access code, card number and type whether the card counts as new. equals and
 * hashCode cover nine fields and leave out cardType2, cardSource and isSeen.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardCardData implements Serializable {

    /**
     * Both formats use the same year-month-day pattern, and Locale.US keeps them independent of
     * the device locale. SimpleDateFormat is lenient by default, so a month or day out of range
     * rolls over into the next unit instead of failing.
     */
    public static final DateFormat ACTIVATION_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final DateFormat EXPIRY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Values expected in cardType. isNew compares against CARD_TYPE_NEW with case-sensitive
     * equals.
     */
    public static final String CARD_TYPE_NEW = "newcard";
    public static final String CARD_TYPE_FULL = "fullcard";
    /**
     * Values for cardType2 and cardSource. Nothing in this class reads them.
     */
    public static final String CARD_TYPE2_XMAS = "Xmas";
    public static final String CARD_TYPE2_BDAY = "Birthday";

    public static final String CARD_SOURCE_BDAY = "Birthday";
    public static final String CARD_SOURCE_ANNIV = "Anniversary";

    @SerializedName(value = "accessCode") public String accessCode;

    @SerializedName(value = "activationDate") public String activationDate;

    @SerializedName(value = "cardNumber") public String cardNumber;

    @SerializedName(value = "currentValue") public double currentValue;

    @SerializedName(value = "dateGenerated") public String dateGenerated;

    @SerializedName(value = "expiryDate") public String expiryDate;

    @SerializedName(value = "originalValue") public double originalValue;

    @SerializedName(value = "status") public String status;

    @SerializedName(value = "cardType") public String cardType;

    @SerializedName(value = "cardType2") public String cardType2;

    @SerializedName(value = "cardSource") public String cardSource;

    public boolean isSeen;

    public RewardCardData() {
    }

    /**
     * Leaves cardType, cardType2, cardSource and isSeen at their defaults, null or false.
     */
    public RewardCardData(String accessCode, String activationDate, String cardNumber,
                          double currentValue, String dateGenerated, String expiryDate,
                          double originalValue, String status) {
        this.accessCode = accessCode;
        this.activationDate = activationDate;
        this.cardNumber = cardNumber;
        this.currentValue = currentValue;
        this.dateGenerated = dateGenerated;
        this.expiryDate = expiryDate;
        this.originalValue = originalValue;
        this.status = status;
    }

    /**
     * Same as the eight-argument form plus the two type markers. cardSource stays null.
     */
    public RewardCardData(String accessCode, String activationDate, String cardNumber,
                          double currentValue, String dateGenerated, String expiryDate,
                          double originalValue, String status, String cardType, String cardType2) {
        this.accessCode = accessCode;
        this.activationDate = activationDate;
        this.cardNumber = cardNumber;
        this.currentValue = currentValue;
        this.dateGenerated = dateGenerated;
        this.expiryDate = expiryDate;
        this.originalValue = originalValue;
        this.status = status;
        this.cardType = cardType;
        this.cardType2 = cardType2;
    }

    public RewardCardData(String accessCode, String activationDate, String cardNumber,
                          double currentValue, String dateGenerated, String expiryDate,
                          double originalValue, String status, String cardType, String cardType2,
                          String cardSource) {
        this.accessCode = accessCode;
        this.activationDate = activationDate;
        this.cardNumber = cardNumber;
        this.currentValue = currentValue;
        this.dateGenerated = dateGenerated;
        this.expiryDate = expiryDate;
        this.originalValue = originalValue;
        this.status = status;
        this.cardType = cardType;
        this.cardType2 = cardType2;
        this.cardSource = cardSource;
    }

    /**
     * Sets isSeen but leaves cardType null, so isNew here depends only on accessCode and
     * cardNumber.
     */
    public RewardCardData(String accessCode, String activationDate, String cardNumber,
                          double currentValue, String dateGenerated, String expiryDate,
                          double originalValue, String status, boolean isSeen) {
        this.accessCode = accessCode;
        this.activationDate = activationDate;
        this.cardNumber = cardNumber;
        this.currentValue = currentValue;
        this.dateGenerated = dateGenerated;
        this.expiryDate = expiryDate;
        this.originalValue = originalValue;
        this.status = status;
        this.isSeen = isSeen;
    }

    /**
     * Returns true when either identifier is null or empty, or when cardType equals CARD_TYPE_NEW
     * exactly. For example, a card with both identifiers and cardType fullcard gives false, while
     * the same card with an empty accessCode gives true whatever its type. A null cardType on its
     * own never makes a card new.
     */
    public boolean isNew() {
        return accessCode == null
                || accessCode.isEmpty()
                || cardNumber == null
                || cardNumber.isEmpty()
                || (cardType != null
                && cardType.equals(CARD_TYPE_NEW));
    }

    public Date getActivationDate() {
        // A null or empty string returns a placeholder two days ahead instead of null. Only a
        // string that fails to parse leads to null.
        if (activationDate != null && !activationDate.isEmpty()) {
            try {
                return ACTIVATION_DATE_FORMAT.parse(activationDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return makeDateWithDaysInFuture(2);
        }
    }

    /**
     * Adds whole calendar days to the current moment and keeps the time of day. For example, days
     * = 2 called on the last day of a month gives the second day of the next month at the same
     * time.
     */
    private Date makeDateWithDaysInFuture(int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Unlike getActivationDate, a missing value gives null rather than a placeholder, and a parse
     * failure is swallowed without any trace.
     */
    public Date getExpiryDate() {
        if (expiryDate != null && !expiryDate.isEmpty()) {
            try {
                return EXPIRY_DATE_FORMAT.parse(expiryDate);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RewardCardData data = (RewardCardData) o;

        // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0, which agrees
        // with the doubleToLongBits hashing in hashCode.
        if (Double.compare(data.originalValue, originalValue) != 0) return false;
        if (Double.compare(data.currentValue, currentValue) != 0) return false;
        // Each string field is compared null-safely: two nulls are equal, and a null never equals
        // a non-null.
        if (cardNumber != null ? !cardNumber.equals(data.cardNumber) : data.cardNumber != null)
            return false;
        if (expiryDate != null ? !expiryDate.equals(data.expiryDate) : data.expiryDate != null)
            return false;
        if (accessCode != null ? !accessCode.equals(data.accessCode) : data.accessCode != null)
            return false;
        if (status != null ? !status.equals(data.status) : data.status != null) return false;
        if (dateGenerated != null
                ? !dateGenerated.equals(data.dateGenerated)
                : data.dateGenerated != null) {
            return false;
        }
        if (cardType != null ? !cardType.equals(data.cardType) : data.cardType != null)
            return false;
        return activationDate != null
                ? activationDate.equals(data.activationDate)
                : data.activationDate == null;
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields that equals compares with the usual multiply-by-31 scheme,
        // and a null string adds 0. The order differs from equals, but only the set of fields
        // matters for equal objects to hash alike.
        int result;
        long temp;
        result = cardNumber != null ? cardNumber.hashCode() : 0;
        result = 31 * result + (expiryDate != null ? expiryDate.hashCode() : 0);
        result = 31 * result + (accessCode != null ? accessCode.hashCode() : 0);
        temp = Double.doubleToLongBits(originalValue);
        // Reduces the 64-bit pattern of the double to an int by XOR-ing its high and low halves,
        // the same reduction Double.hashCode uses.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(currentValue);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (dateGenerated != null ? dateGenerated.hashCode() : 0);
        result = 31 * result + (activationDate != null ? activationDate.hashCode() : 0);
        result = 31 * result + (cardType != null ? cardType.hashCode() : 0);
        return result;
    }
}
