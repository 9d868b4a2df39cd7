/*
 * Display callbacks for rewards: full, summary and detail renderings of a RewardsViewModel,
 * loading and error state, a refresh-failure notice and its cancellation, email-verification
 * prompts, and a tab-visibility query.
 */
package myer.com.android.view;

import myer.com.android.view.model.RewardsViewModel;

public interface RewardsView {
    void showRewards(RewardsViewModel rewards);

    void showLoading(boolean show);

    void showRewardsSummary(RewardsViewModel rewards);

    void setErrorStateVisible(boolean visible);

    boolean isTabVisible();

    void showError();

    void showRewardsDetail(RewardsViewModel rewards);

    void setVerifyEmailVisible(boolean visible);

    void showVerificationEmailSent();

    void showRefreshFailed();

    void cancelRefreshFailedNotice();
}
