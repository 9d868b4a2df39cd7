package myer.com.android.view;

import myer.com.android.repository.model.UserInfoData;

/**
 * Display operations for the card screen, including its loading view and error state.
 */
public interface MyCardView {
    void setCardButtonVisible(boolean visible);

    void showUserInfo(boolean animate, UserInfoData userInfoData);

    void showBarcodeDialog();

    void setLoadingVisible(boolean visible);

    void endSession();

    void setErrorStateVisible(boolean visible);
}
