/*
 * Flattens a member profile from Gson keys into one Serializable object, where tilde-separated
 * keys name contact and account values. Top-level names take precedence over the contact names in
 * getFirstName and getLastName. birthdate is parsed on demand with a year-month-day format, and
 * the primary flag becomes an account-type label. Reward cards arrive through the nested
 * RewardsData.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import myer.com.android.utils.MyerOneUtils;

public class UserInfoData implements Serializable {

    /**
     * Used by getBirthdayDate. Locale.US keeps parsing independent of the device locale.
     */
    public static final DateFormat INPUT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // Contact variables.
    @SerializedName(value = "Contact~Id") public String contactId;
    /**
     * Gson matches each key literally, tilde included, and does not walk nested objects for it.
     * The JSON must therefore carry these flat keys.
     */
    @SerializedName(value = "Contact~FirstName") public String contactFirstName;
    @SerializedName(value = "Contact~LastName") public String contactLastName;
    @SerializedName(value = "Contact~Birthdate") public String birthdate;
    @SerializedName(value = "Contact~Is_Merged__c") public boolean merged;
    @SerializedName(value = "Contact~Card_Number__c") public String cardNumber;
    @SerializedName(value = "Contact~Push_Notifications__c") public boolean contactIsPushNotificationsEnabled;
    @SerializedName(value = "Contact~Primary__c") public boolean contactIsPrimary;
    @SerializedName(value = "Contact~Bar_Code__c") public String contactBarcode;
    // Contact Address.
    @SerializedName(value = "Contact~MailingCity") public String city;
    @SerializedName(value = "Contact~MailingStreet") public String street;
    @SerializedName(value = "Contact~MailingPostalCode") public String postCode;
    @SerializedName(value = "Contact~MailingStateCode") public String stateCode;
    // Contact Account.
    @SerializedName(value = "Contact~Account~Id") public String accountId;
    @SerializedName(value = "Contact~Account~Join_Date__c") public String joinDate;
    @SerializedName(value = "Contact~Account~QM_Name__c") public String contactAccountQMName;
    @SerializedName(value = "Contact~Account~MobilePhone") public String mobilePhone;
    /**
     * Gson maps the string to the enum constant with the same name, matching case. A value with no
     * matching constant leaves tier null.
     */
    @SerializedName(value = "Contact~Account~Member_Tier__c") public Tier tier;
    @SerializedName(value = "Contact~Account~Current_Total_Tier_Spend__c") public double currentTotalTierSpend;
    @SerializedName(value = "Contact~Account~Tier_Spend_Previous_Membership_Year__c") public double tierSpendPreviousMembershipYear;
    @SerializedName(value = "Contact~Account~Tier_Spend_Current_Membership_Year__c") public double tierSpendCurrentMembershipYear;
    @SerializedName(value = "Contact~Account~Current_Total_Shopping_Credits__c") public double currentTotalShoppingCredits;
    @SerializedName(value = "Contact~Account~Credits_to_Next_Reward_Card__c") public double creditsToNextRewardCard;
    @SerializedName(value = "Contact~Account~Forecast_Gift_Card_Value__c") public double forecastGiftCardValue;

    @SerializedName(value = "Title") public String title;

    @SerializedName(value = "FirstName") public String firstName;

    @SerializedName(value = "LastName") public String lastName;

    @SerializedName(value = "Email") public String email;

    @SerializedName(value = "Email_Verified__c")
    public boolean isEmailVerified;

    @SerializedName(value = "promoEnabled") public boolean promoEnabled;

    @SerializedName(value = "promoName") public String promoName;

    @SerializedName(value = "promoOptedIn") public String promoOptedIn;

    @SerializedName(value = "RewardData") public RewardsData rewardsData;

    @SerializedName(value = "qmFreezeInProgress") public boolean qmFreezeInProgress;

    public boolean forecastGiftCardValueChanged;


    public UserInfoData() {
    }

    /**
     * Only null triggers the fallback to contactFirstName. An empty firstName is returned
     * unchanged, and getLastName follows the same rule.
     */
    public String getFirstName() {
        return firstName == null ? contactFirstName : firstName;
    }

    public String getLastName() {
        return lastName == null ? contactLastName : lastName;
    }

    /**
     * Hands birthdate and INPUT_DATE_FORMAT to the shared helper on every call. Nothing is cached.
     */
    public Date getBirthdayDate() {
        return MyerOneUtils.parseDate(birthdate, INPUT_DATE_FORMAT);
    }

    /**
     * Any value except true gives Secondary, including the default false when the key is absent.
     */
    public String getAccountType() {
        return contactIsPrimary ? "Primary" : "Secondary";
    }

    /**
     * Declared from Member up to Platinum, so ordinal() and compareTo follow that order.
     */
    public enum Tier {Member, Silver, Gold, Platinum}
}
