/*
 * Turns cached or freshly pushed user info into a rewards view model and drives a rewards view
 * from it, including an unseen-card count for a navigation badge. At start, renderRewards draws
 * from the cache. It shows loading when there is no user info, or when rewards data is missing and
 * the email is verified. After that, UserInfoUpdateEvent and UserInfoUpdateFailedEvent from the
 * event bus replace or keep the model, but only between subscribeToBus and unsubscribeFromBus.
 * viewModel and userInfo are shared state: renderViewModel, countUnseenCards and
 * acknowledgeRewards all read the current viewModel, and acknowledgeRewards passes userInfo to the
 * cache when it clears the forecast-changed flag.
 */
package myer.com.android.presenter;

import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.bus.event.UserInfoUpdateEvent;
import myer.com.android.bus.event.UserInfoUpdateFailedEvent;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.repository.model.RewardsData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.view.RewardsView;
import myer.com.android.view.model.RewardsViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter used to hold the {@link #viewModel} so that it can be updated with new data and the far
 * state also managed.
 */
public class RewardsPresenter {

    private RewardsView view;
    private CacheDataRepo cacheRepo;
    private MyerOneDataRepo repo;
    private RewardsViewModelMapper mapper;
    /**
     * Last mapped model. It stays null until renderRewards finds usable cached data or an update
     * event arrives, so every method that reads it checks for null first.
     */
    private RewardsViewModel viewModel;
    /**
     * The user info the current model was mapped from. acknowledgeRewards hands it to
     * clearForecastChangedFlag.
     */
    private UserInfoData userInfo;
    private BottomNavigationBadgeManager badgeManager;

    public RewardsPresenter(RewardsView view,
            CacheDataRepo cacheRepo,
            MyerOneDataRepo repo,
            RewardsViewModelMapper mapper,
            BottomNavigationBadgeManager badgeManager) {
        this.view = view;
        this.cacheRepo = cacheRepo;
        this.repo = repo;
        this.mapper = mapper;
        this.badgeManager = badgeManager;
    }

    public void subscribeToBus() {
        timber.log.Timber.d("subcribeToBus");
        EventBus.getDefault()
                .register(this);
    }

    public void unsubscribeFromBus() {
        timber.log.Timber.d("unsubscribeFromBus");
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * Cached user info that has no rewards data but an unverified email is not treated as loading.
     * It is mapped and passed to renderViewModel like any other cached data.
     */
    public void renderRewards() {
        timber.log.Timber.d("render init Rewards Data");

        UserInfoData userInfoData = cacheRepo.getUserInfo();

        if (userInfoData == null || (userInfoData.rewardsData == null
                && userInfoData.isEmailVerified)) {
            Log.d("OTHER", "Writing to console");
            view.showLoading(true);

        } else {
            Log.d("OPTION1", String.valueOf(userInfoData.tier));
            userInfo = userInfoData;
            viewModel = mapper.toViewModel(userInfoData);
            renderViewModel();
        }

    }

    /**
     * The refresh-failed notice is cancelled whatever the outcome. A model that differs from the
     * current one is rendered in full. An equal model is only sent again to showRewardsSummary
     * when enrolled, so the summary's relative dates are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardsDataUpdated(UserInfoUpdateEvent event) {

        if (view == null) {
            // presenter has completed a life cycle
            return;
        }
        timber.log.Timber.d("render update Rewards Data");
        userInfo = event.getData();
        RewardsViewModel newViewModel = mapper.toViewModel(event.getData());
        view.cancelRefreshFailedNotice();
        if (!newViewModel.equals(viewModel)) {
            timber.log.Timber.d("Rewards changed, updating view");
            viewModel = newViewModel;
            renderViewModel();
        } else {
            if (viewModel.getEnrolled()) {
                timber.log.Timber.d("Refreshing Rewards view for relative dates");
                view.showRewardsSummary(viewModel);
            }

            timber.log.Timber.d("Rewards unchanged, rerender only Rewards");
        }

    }

    /**
     * Reads the cache again rather than using the event. With no cached rewards data the error
     * state is shown. With cached rewards data, the refresh-failed notice appears only when the
     * current model is redeemable; otherwise nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardsLoadFail(UserInfoUpdateFailedEvent event) {
        if (view == null) {
            // this presenter has completed its lifecycle
            return;
        }
        userInfo = cacheRepo.getUserInfo();
        RewardsData rewardsData = userInfo == null ? null : userInfo.rewardsData;
        if (rewardsData == null) {
            view.setErrorStateVisible(true);
        } else if (viewModel != null && viewModel.getRedeemable()) {
            view.showRefreshFailed();
        }

    }

    /**
     * For a redeemable model it acknowledges the active card when the tab is visible, sets the
     * badge to the unseen count and shows the rewards. For a null or non-redeemable model only the
     * verify-email panel is shown.
     */
    void renderViewModel() {
        if (viewModel != null && viewModel.getRedeemable()) {
            if (view.isTabVisible()) {
                acknowledgeRewards();
            }
            int unseenCount = countUnseenCards();
            badgeManager.setBadgeCount(unseenCount, 1);
            view.showRewards(viewModel);
        } else {
            view.setVerifyEmailVisible(true);
        }
    }


    /**
     * Counts cards whose isSeen is false; for example, three cards with one seen give 2. An
     * upgraded model, a null model or a model with no card list gives 0.
     */
    int countUnseenCards() {
        int unseenCount = 0;
        if (viewModel != null && !viewModel.getUpgraded() && viewModel.getCards() != null) {
            for (RewardCardData rewardCardData : viewModel.getCards()) {
                if (!rewardCardData.isSeen) {
                    unseenCount++;
                }
            }
        }
        return unseenCount;
    }

    /**
     * Call to flip the flag that determines if the currently displayed card should be shown
     */
    public void acknowledgeRewards() {
        // Acts only while cardActive is set, so calls after the first do nothing until a new model
        // sets it again from forecastGiftCardValueChanged.
        if (viewModel != null && viewModel.getCardActive()) {
            viewModel.setCardActive(false);
            view.showRewardsDetail(viewModel);

            cacheRepo.clearForecastChangedFlag(userInfo);
        }
    }

    /**
     * The verify-email panel is shown again whichever way the request ends.
     */
    public void resendVerificationEmail() {
        view.showLoading(true);
        repo.sendVerificationEmail(new RepoCallback<List<MessageData>>() {
            @Override
            public void onSuccess(List<MessageData> data) {
                view.setVerifyEmailVisible(true);
                view.showVerificationEmailSent();
            }

            @Override
            public void onFailure(Throwable e) {
                view.setVerifyEmailVisible(true);
                view.showError();
            }
        });
    }

    public void fetchUserInfo() {
        repo.fetchUserInfo(new RepoCallback<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Makes the same fetch as fetchUserInfo but shows loading first. Neither callback touches the
     * view.
     */
    public void reloadUserInfo() {
        view.showLoading(true);

        repo.fetchUserInfo(new RepoCallback<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }

    public RewardsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * When user info or rewards data is null, a fresh RewardsViewModel is returned with none of
     * its fields set here.
     */
    public static class RewardsViewModelMapper {

        public RewardsViewModelMapper() {
        }

        public RewardsViewModel toViewModel(UserInfoData userInfoData) {

            RewardsViewModel viewModel = new RewardsViewModel();

            if (userInfoData == null) {
                return viewModel;
            }

            RewardsData rewardsData = userInfoData.rewardsData;

            if (rewardsData == null) {
                return viewModel;
            }

            viewModel.setUpgraded(!userInfoData.contactIsPrimary);

            // enrolled and premium are never both true: enrolled needs at least one card, while
            // premium needs no cards and a positive forecast gift card value.
            viewModel.setEnrolled(rewardsData.rewardCards != null && !rewardsData.rewardCards
                    .isEmpty());
            viewModel.setPremium((rewardsData.rewardCards == null || rewardsData.rewardCards.isEmpty())
                    && userInfoData.forecastGiftCardValue > 0);

            // With non-negative credits the value is rounded up, so 12.3 becomes 13. Otherwise the
            // cast truncates toward zero, so 12.3 becomes 12 and -2.7 becomes -2.
            if (userInfoData.currentTotalShoppingCredits >= 0) {
                viewModel.setEarnedPoints((int) Math
                        .ceil(userInfoData.creditsToNextRewardCard));
            } else {
                viewModel.setEarnedPoints((int) userInfoData.creditsToNextRewardCard);
            }

            // purchase credits can be negative so live with this truncation of UI display
            viewModel.setPendingPoints((int) userInfoData.currentTotalShoppingCredits);

            // gift card value can be -ve and this is why there is very explicit check
            if (userInfoData.forecastGiftCardValue < 0) {
                viewModel.setBonusPoints(0);
            } else {
                // The cast drops the fraction, so 25.9 becomes 25.
                viewModel.setBonusPoints((int) userInfoData.forecastGiftCardValue);
            }

            viewModel.setCardActive(userInfoData.forecastGiftCardValueChanged);
            viewModel.setRedeemable(userInfoData.isEmailVerified);

            // Without a card list there is nothing to sort, and the model keeps no cards.
            if (rewardsData.rewardCards == null) {
                return viewModel;
            }

            // Sorts, in place, the list held by userInfoData.rewardsData; the model then receives
            // that same list object.
            Collections.sort(
                    rewardsData.rewardCards, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            return compareRewardCards((RewardCardData) obj1,
                                    (RewardCardData) obj2);
                        }

                        // New cards come before cards that are not new. Among cards that are equal
                        // on that check, earlier expiry dates come first, and cards without an
                        // expiry date go after those that have one.
                        public int compareRewardCards(RewardCardData card1, RewardCardData card2) {
                            if (card1.isNew() && !card2.isNew()) {
                                return -1;
                            } else if (card2.isNew() && !card1.isNew()) {
                                return 1;
                            } else if (card1.getExpiryDate() == null) {
                                return 1;
                            } else if (card2.getExpiryDate() == null) {
                                return -1;
                            } else {
                                return card1.getExpiryDate().compareTo(card2.getExpiryDate());
                            }
                        }
                    });

            viewModel.setCards(rewardsData.rewardCards);

            return viewModel;
        }

    }
}
