package myer.com.android.ui;

/**
 * Navigation and toolbar calls the settings fragments make on their hosting activity.
 */
public interface SettingsFlow {

    void setActionBarTitle(String title);

    /**
     * Pops one back-stack entry; never finishes the activity.
     */
    void popFragment();

    /**
     * One-button (OK) dialog with the given text.
     */
    void showSettingsDialog(int stringRes);

    /**
     * Opens the account details screen.
     */
    void showAccountDetails(boolean isPrimary);

    /**
     * Opens the additional cardholder screen for the given type.
     */
    void showAdditionalCardholder(int showForType);

    /**
     * Opens the change password screen.
     */
    void showChangePassword();

    /**
     * Opens the notifications screen.
     */
    void showNotifications();

    /**
     * Opens the app's store listing.
     */
    void openStoreListing();

    /**
     * Opens the contact us screen.
     */
    void showContactUs();

    /**
     * Opens the feedback kinds list.
     */
    void showFeedback();

    /**
     * Leaves settings for the logged-out start screen.
     */
    void showStartScreen();

    /**
     * Opens the address search screen.
     */
    void showAddressSearch();

    /**
     * Opens the feedback send screen for the given kind.
     */
    void showFeedbackSend(int feedbackType);

    /**
     * @return the address picked in the address search, or null.
     */
    String getPickedAddress();

    /**
     * Keeps the address picked in the address search.
     */
    void setPickedAddress(String address);

    void setUpdating(boolean updating);

    void showLoading(boolean show);

    void showProgress(boolean show);

    void setDoneEnabled(boolean enabled);

    void setConfirmEnabled(boolean enabled);

    /**
     * Shows and enables the Send item, or hides it.
     */
    void setSendEnabled(boolean enabled);

    void setSending(boolean sending);
}
