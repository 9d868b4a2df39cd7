/*
 * Keeps the bottom navigation badges and the cached seen flags in step. Counts arrive through
 * setBadgeCount. When a tab is refreshed, its badge is cleared at once while a new thread marks
 * every cached offer or reward card as seen and writes the data back. setBottomNavigation must be
 * called before clearBadge or refreshBadge, because neither checks for a missing view.
 */
package myer.com.android;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.List;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.repository.model.RewardsData;
import myer.com.android.repository.model.UserInfoData;

import timber.log.Timber;

public class BottomNavigationBadgeManager {
    private CacheDataRepo cacheDataRepo;
    private AHBottomNavigation bottomNavigation;

    public BottomNavigationBadgeManager(CacheDataRepo cacheDataRepo) {
        this.cacheDataRepo = cacheDataRepo;
    }

    public void setBottomNavigation(AHBottomNavigation bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }

    public void clearBadge(int index) {
        bottomNavigation.setNotification((AHNotification) null, index);
    }

    /**
     * Index 0 is the offers tab and 1 is the rewards tab; any other index does nothing. The badge
     * is cleared without waiting for the background write.
     */
    public void refreshBadge(int index) {
        switch (index) {
            case 0:
                markOffersSeenAsync();
                clearBadge(0);
                break;
            case 1:
                markRewardsSeenAsync();
                clearBadge(1);
                break;
            default:
        }
    }

    /**
     * A count above zero is shown as text, so 3 becomes "3"; zero or a negative count clears the
     * badge. Before a view is set, the call does nothing.
     */
    public void setBadgeCount(int unreadCount, int index) {
        if (bottomNavigation == null) return;
        if (unreadCount > 0) {
            bottomNavigation.setNotification(Integer.toString(unreadCount), index);
        } else {
            clearBadge(index);
        }

    }

    /**
     * Each call starts a new thread, so quick repeated refreshes can run several cache updates at
     * the same time.
     */
    void markOffersSeenAsync() {
        new Thread() {
            @Override
            public void run() {
                markOffersSeen();
            }
        }.start();
    }

    /**
     * The list is written back only if a flag flipped. For example, with three offers and one
     * unseen, one flag changes and all three are saved. Exceptions are logged, not rethrown.
     */
    void markOffersSeen() {
        try {
            List<OfferData> offers = cacheDataRepo.getOffers();
            if (offers != null) {
                boolean dataChanged = false;
                for (OfferData offer : offers) {
                    if (!offer.isSeen) {
                        offer.isSeen = true;
                        dataChanged = true;
                    }
                }
                if (dataChanged) cacheDataRepo.setOffers(offers);
            }
        } catch (Exception exception) {
            Timber.e("Problem updating offers for badges");
        }
    }

    void markRewardsSeenAsync() {
        new Thread() {
            @Override
            public void run() {
                markRewardsSeen();
            }
        }.start();
    }

    /**
     * Follows the same pattern for the reward cards inside the cached user info. The whole user
     * info is saved when any card changes, and a null or empty card list leaves the cache alone.
     */
    void markRewardsSeen() {
        UserInfoData userInfoData = cacheDataRepo.getUserInfo();
        if (userInfoData != null) {
            try {
                RewardsData rewards = userInfoData.rewardsData;
                if (rewards != null && rewards.rewardCards != null && !rewards.rewardCards.isEmpty()) {
                    boolean dataChanged = false;
                    for (RewardCardData rewardCard : rewards.rewardCards) {
                        if (!rewardCard.isSeen) {
                            rewardCard.isSeen = true;
                            dataChanged = true;
                        }
                    }
                    if (dataChanged) cacheDataRepo.setUserInfo(userInfoData);
                }
            } catch (Exception exception) {
                Timber.e("Problem updating offers for rewards");
            }
        }
    }
}
