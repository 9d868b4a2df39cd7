package myer.com.android.ui;

import java.util.ArrayList;
import java.util.Date;

import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.StoreData;

/**
 * Calls the sign-in, join and number finder screens make on their host activity.
 */
public interface AuthFlow {

    void showPassword(boolean isSecondary);

    void showPhysicalCardBirthday();

    /**
     * Opens the postcode step, prefilled with the postcode last given to {@link #setPostcode}.
     */
    void showPhysicalCardPostcode(Date birthday);

    /**
     * Keeps the postcode typed on the physical card step.
     */
    void setPostcode(String postcode);

    void showAddEmail(MemberDetailsData data);

    void showSetPassword(MemberDetailsData data);

    /**
     * 1: join as a new member, 2: upgrade a temporary card.
     */
    void showJoin(int displayMode);

    void showResetPasswordEmailSent(String email);

    /**
     * Goes back one screen.
     */
    void popFragment();

    /**
     * Starts the home screen with the sign-in state gathered here; the caller finishes afterwards.
     */
    void goHome(boolean justRegistered, boolean justLoggedIn);

    void setSecondaryCardHolder(boolean secondaryCardHolder);

    void setCardStatus(String cardStatus);

    /**
     * The member number from a deep link or the number finder; returned once, then null.
     */
    String getDeepLinkCardNum();

    void setDeepLinkCardNum(String cardNum);

    /**
     * Starts a barcode scan; the result is taken with {@link #consumeScannedBarcode()}.
     */
    void scanBarcode();

    /**
     * The last scanned barcode; returned once, then null.
     */
    String consumeScannedBarcode();

    void showRequestEmail();

    void showEmailSent();

    void showRequestFirstName(NumberFinderRequestData requestData);

    void showRequestLastName(NumberFinderRequestData requestData);

    void showRequestPhoneNumber(NumberFinderRequestData requestData);

    void showRequestBirthdate(NumberFinderRequestData requestData);

    void showRequestPostCode(NumberFinderRequestData requestData, ArrayList<StoreData> stores);

    void showRequestLastStoreLocation(NumberFinderRequestData requestData, ArrayList<StoreData> stores);

    void setActionBarVisible(boolean visible);

    void setActionBarTitle(String title);
}
