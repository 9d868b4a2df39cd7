package myer.com.android.view;

import myer.com.android.view.model.RewardsViewModel;

/**
 * Display operations for rewards: summary, detail, empty and error states, loading footer and
 * refresh.
 */
public interface RewardsView {
    void showRewards(RewardsViewModel rewards);

    void showLoading(boolean show);

    void showRewardsSummary(RewardsViewModel rewards);

    void setRefreshing(boolean visible);

    boolean hasRewards();

    void showError();

    void showRewardsDetail(RewardsViewModel rewards);

    void setActionEnabled(boolean enabled);

    void showEmptyState();

    void onRefresh();

    void showLoadingFooter();
}
