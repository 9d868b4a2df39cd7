package myer.com.android.view;

import myer.com.android.repository.model.UserInfoData;

/**
 * Display operations for the card screen, including its loading view and error state.
 */
public interface MyCardView {
    void showProgress(boolean show);

    void showUserInfo(boolean animate, UserInfoData userInfoData);

    void showEmptyCard();

    void setCardVisible(boolean visible);

    void hideEmptyCard();

    void setRefreshing(boolean visible);
}
