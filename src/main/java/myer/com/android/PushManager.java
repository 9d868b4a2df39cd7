/*
 * Contract for push setup, the per-card push flag, member and user attribute updates and logout
 * handling, which MyerOneApplication calls through its injected pushManager.
 */
package myer.com.android;

import android.annotation.SuppressLint;

import myer.com.android.repository.model.UserInfoData;

public interface PushManager {
    void initialize();

    @SuppressLint("CustomWarning")
    void updateMemberData(String cardNumber, String tierTitle, boolean isOptedIn);
    void setPushEnabled(String cardNumber, boolean isEnabled);
    void updateUserAttributes(UserInfoData userInfo);

    boolean isPushEnabled(String cardNumber);

    void onLoggedOut();
}
