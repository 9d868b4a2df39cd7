package myer.com.android.view;

import myer.com.android.repository.model.UserInfoData;

/**
 * Display operations for the card screen, including its empty state and refresh indicator.
 */
public interface MyCardView {
    void showProgress(boolean show);

    void showUserInfo(boolean show, UserInfoData userInfoData);

    void showEmptyCard();

    void setCardVisible(boolean show);

    void hideEmptyCard();

    void setRefreshing(boolean b);
}
