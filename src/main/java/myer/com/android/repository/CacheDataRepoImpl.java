/*
 * Cache backed by two stores. Objects are written to named files through MyerOneUtils, and
 * strings, flags and times go into preferences through PrefsWrapper. Each file getter logs and
 * returns null when loading or casting throws. setUserInfo reads the previous cached user before
 * saving, so that the isSeen flags on reward cards and the gift card changed flag carry over.
 * clearUserData removes the password, token, cached files and dialog state. The methods that write
 * user data, purchases, offers, deleted offers and dialog times are synchronized on the instance,
 * so those writes don't interleave.
 */
package myer.com.android.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.utils.PrefsWrapper;

import timber.log.Timber;

public class CacheDataRepoImpl extends AbstractMyerOneRepo implements CacheDataRepo {

	public CacheDataRepoImpl(Context context) {
		super(context);
	}

	@Override
	public UserInfoData getUserInfo() {
		try {
			// A missing file and a stored object of another type both end in the catch, so callers
			// only ever see a user or null.
			return  (UserInfoData) MyerOneUtils.loadObjectFromFile(context, "USER_DATA_KEY");
		} catch (Exception e) {
			Timber.i("No user cache found");
		}

		return null;
	}

	@Override
	public AdditionalCardHolderData getAdditionalCardHolderData() {
		try {
			return  (AdditionalCardHolderData) MyerOneUtils.loadObjectFromFile(context, "ADDITIONAL_CARDHOLDER_DATA_KEY");
		} catch (Exception e) {
			Timber.i("No additional cardholder cache found");
		}

		return null;
	}

	@Override
	public void setAdditionalCardHolderData(AdditionalCardHolderData additionalCardHolderData) {
		try
		{
			// A null argument deletes the stored file instead of writing it.
			if (additionalCardHolderData == null) {
				MyerOneUtils.deleteStoredFile(context, "ADDITIONAL_CARDHOLDER_DATA_KEY");
			} else {
				MyerOneUtils.saveObjectToFile(context, "ADDITIONAL_CARDHOLDER_DATA_KEY", additionalCardHolderData);
			}
		} catch (Exception e) {
			Timber.e(e, "Error writing additional cardholder object");
		}
	}

	@Override
	public synchronized void setUserInfo(UserInfoData userInfo) {
		try
		{
			Timber.d("Updating user data cache");
			// The old copy has to be read before the save below overwrites the same file.
			// mergeRewardCards and updateGiftCardFlag both change userInfo in place.
			UserInfoData oldUserInfo = getUserInfo();
			mergeRewardCards(oldUserInfo, userInfo);
			userInfo = updateGiftCardFlag(userInfo, oldUserInfo);
			MyerOneUtils.saveObjectToFile(context, "USER_DATA_KEY", userInfo);
		}
		catch (Exception e)
		{
			Timber.e(e, "Error writing User Data object");
		}
	}

	// Keeps the seen flag of reward cards already present in the cached data
	void mergeRewardCards(UserInfoData oldUserInfo, UserInfoData newUserInfo) {
		try {
			if(oldUserInfo != null && oldUserInfo.rewardsData != null && oldUserInfo.rewardsData.rewardCards != null) {
				// Old cards are indexed by card number; when two cards share a number, the later
				// one wins.
				Map<String, RewardCardData> oldMap = new HashMap<>(oldUserInfo.rewardsData.rewardCards.size());
				for(RewardCardData rcd : oldUserInfo.rewardsData.rewardCards) {
					oldMap.put(rcd.cardNumber, rcd);
				}

				if (newUserInfo.rewardsData != null && newUserInfo.rewardsData.rewardCards != null) {
					for (RewardCardData rcdNew : newUserInfo.rewardsData.rewardCards) {
						RewardCardData rcdOld = oldMap.get(rcdNew.cardNumber);
						// This can only turn isSeen on. For example, old card A with isSeen true
						// and new card A with isSeen false gives true. A card missing from the old
						// data keeps the value it arrived with.
						if (rcdOld != null && rcdOld.isSeen) {
							rcdNew.isSeen = true;
						}
					}
				}
			}
		} catch (Exception e) {
			// On failure only the log records it, and setUserInfo still saves the new data as it
			// came.
			Timber.e(e, "Error retain Rewards");
		}
	}

	@Override
	public List<PurchaseLine> getPurchases() {
		try {
			// Generic types are erased, so this cast does not check the element types.
			return  (List<PurchaseLine>) MyerOneUtils.loadObjectFromFile(context, "TRANSACTIONS");
		} catch (Exception e) {
			Timber.d("no purchases cache found");
		}

		return null;
	}

	@Override
	public synchronized void setPurchases(List<PurchaseLine> purchases) {
		try {
			Timber.d("Update purchases cache");
			MyerOneUtils.saveObjectToFile(context, "TRANSACTIONS", purchases);
		} catch (Exception e) {
			Timber.e( e,"Error update purchaes cache");
		}
	}


	@Override
	public void clearForecastChangedFlag(UserInfoData user) {
		try
		{
			if (user != null) {
				Timber.d("update rewards earned flag");
				user.forecastGiftCardValueChanged = false;
				MyerOneUtils.saveObjectToFile(context, "USER_DATA_KEY", user);
			} else {
				Timber.e("userInfo data is null in setRewardsEarnedDialogShown");
			}
		}
		catch (IOException e)
		{
			Timber.e(e, "Error writing User Data object");
		}
		catch (Exception e)
		{
			Timber.e(e, "Error writing User Data object");
		}
	}

	UserInfoData updateGiftCardFlag(UserInfoData newUser, UserInfoData oldUser) {
		try
		{
			// The flag is only ever set here, never cleared. With a positive value it becomes true
			// when there is no old cache, when the value differs, or when the old flag is still
			// true, so a change stays flagged until clearForecastChangedFlag. Example: old 20 with
			// the flag cleared and new 20 leaves the flag as received; new 25 sets it. Values of
			// zero or below leave it untouched.
			double giftCardValue = newUser.forecastGiftCardValue;

			if (giftCardValue > 0) {
				if (oldUser == null) {
					newUser.forecastGiftCardValueChanged = true;
				} else if (oldUser.forecastGiftCardValue != newUser.forecastGiftCardValue) {
					newUser.forecastGiftCardValueChanged = true;
				} else if (oldUser.forecastGiftCardValueChanged) {
					newUser.forecastGiftCardValueChanged = true;
				}
			}
		}
		catch (Exception e)
		{
			Timber.e(e, "Error in updateGiftCardValueChangedFlag");
		}

		return newUser;
	}


	@Override
	public void clearUserData() {
		Timber.i("logging out user, clearing data");
		// The order is password, then token, then files. The stored username is not removed, so
		// getUsername still returns it after logout.
		PrefsWrapper.clearPassword(context);
		clearToken();
		clearCache();
	}

	private void clearCache() {
		// Everything shares one try block, so an exception in one step skips the steps after it.
		try {
			MyerOneUtils.deleteStoredFile(context, "USER_DATA_KEY");
			MyerOneUtils.deleteStoredFile(context, "TRANSACTIONS");
			MyerOneUtils.deleteStoredFile(context, "OFFERS");
			MyerOneUtils.deleteStoredFile(context, "ADDITIONAL_CARDHOLDER_DATA_KEY");
			// Both times are reset to 0 milliseconds rather than removed.
			PrefsWrapper.setLongPref(context, "LAST_TIME_QM_FREEZE_MSG_SHOWN", 0L);
			PrefsWrapper.setLongPref(context, "LAST_TIME_PROMO_DIALOG_SHOWN", 0L);
			setShopNowDialogShown(false);
			// Only the flag stored under this fixed promo name is reset; flags stored under other
			// promo names are kept.
			setPromoDialogDisabled("KATY_PERRY_WITNESS_TOUR", false);
			Timber.i("Cleared user data cache");
		} catch (Exception e) {
			Timber.e(e,"Error deleting User Data object");
		}
	}

	@Override
	public List<OfferData> getOffers() {
		try
		{
			return (List<OfferData>) MyerOneUtils.loadObjectFromFile(context, "OFFERS");
		}
		catch (Exception e)
		{
			Timber.d("no cache offers found");
		}

		return null;
	}

	@Override
	public Map<String, OfferData> getOffersById() {
		List<OfferData> offerList = getOffers();
		Map<String, OfferData> offers;
		// The result is never null. A missing or empty cache gives an empty map, and offers with
		// duplicate ids keep the last one.
		if(offerList == null || offerList.isEmpty()) {
			offers = new HashMap<>();
		} else {
			offers = new HashMap<>(offerList.size());
			for (OfferData offer : offerList) {
				offers.put(offer.id, offer);
			}
		}
		return offers;
	}

	@Override
	@SuppressLint("CustomWarning")
	public synchronized void setOffers(List<OfferData> cachedDataItems) {
		Timber.d("Updating offers " + cachedDataItems.size());
		try {
			MyerOneUtils.saveObjectToFile(context, "OFFERS", cachedDataItems);
		} catch (Exception e) {
			Timber.e("Error writing offers cache");
		}
	}

	@Override
	public synchronized void addDeletedOffer(String cardNumber, String offerId) {
		Timber.d("Adding deleted offer to cache");
		// The read, check and write happen in one synchronized call, so two concurrent adds for
		// the same card cannot lose each other's ids. A card with no stored list starts from an
		// empty one.
		List<String> deletedOfferList = getDeletedOfferList(cardNumber);

		if (deletedOfferList == null) {
			deletedOfferList = new ArrayList<>();
		}

		// An id already present causes no write.
		if(!deletedOfferList.contains(offerId)) {
			deletedOfferList.add(offerId);
			saveDeletedOffers(cardNumber, deletedOfferList);
			Timber.w("offer added to cached deleted list");
		} else {
			Timber.w("offer already deleted, not updating cache");
		}
	}

	void saveDeletedOffers(String cardNumber, List<String> deletedOffers) {
		try {
			// The file name is the prefix followed directly by the card number, giving one file per
			// card.
			MyerOneUtils.saveObjectToFile(context, "DELETED_OFFER_IDS" + cardNumber, deletedOffers);
		} catch (Exception e) {
			Timber.e("Error writing offers cache");
		}
	}

	public List<String> getDeletedOfferList(String cardNumber) {
		try
		{
			// Each card has its own file, so lists for different cards never mix.
			return  (List<String>) MyerOneUtils.loadObjectFromFile(context, "DELETED_OFFER_IDS" + cardNumber);
		}
		catch (Exception e)
		{
			Timber.d("no deleted offers found");
		}
		return null;
	}

	@Override
	public Set<String> getDeletedOfferIds(String cardNumber) {
		List<String> deletedOfferList = getDeletedOfferList(cardNumber);
		// Always a new set: it is empty when nothing is stored, and changing it does not touch the
		// stored list.
		if(deletedOfferList == null || deletedOfferList.isEmpty()) {
			return new HashSet<>();
		}
		return new HashSet<>(deletedOfferList);
	}

	public void clearToken() {
		PrefsWrapper.removePref(context, "TOKEN_KEY");
	}

	@Override
	@SuppressLint("CustomWarning")
	public String getToken() {
		String token = PrefsWrapper.getEncryptedString(context, "TOKEN_KEY");
		// Only whether a token exists is logged, not its value.
		Timber.d("token loaded: " + (token != null));
		return token;
	}

	@Override
	public String getUsername() {
		return PrefsWrapper.getEncryptedString(context, "USERNAME_KEY");
	}

	@Override
	public String getPassword() {
		return PrefsWrapper.getEncryptedString(context, "PASSWORD_KEY");
	}

	@Override
	@SuppressLint("CustomWarning")
	public void saveCredentials(String username, String password, String token) {
		// Any subset of the three can be updated. register passes a null username to keep the
		// stored one.
		if(username != null) {
			Timber.d("username saved: " + username);
			PrefsWrapper.setEncryptedString(context, "USERNAME_KEY", username);
		}
		if(password != null) {
			Timber.d("password saved");
			PrefsWrapper.setEncryptedString(context, "PASSWORD_KEY", password);
		}
		if(token != null) {
			Timber.d("token saved");
			PrefsWrapper.setEncryptedString(context, "TOKEN_KEY", token);
		}
	}

	@Override
	public boolean isSetupComplete() {
		return PrefsWrapper.isLoggedIn(context);
	}

	@Override
	public Date getPromoDialogShownTime() {
		return PrefsWrapper.getLastPromoDialogTime(context);
	}

	@Override
	public Date getQmFreezeMsgShownTime() {
		return PrefsWrapper.getLastQmFreezeMsgTime(context);
	}

	@Override
	public boolean isPromoDialogDisabled(String promoName) {
		// The key is the promo name followed by the suffix, and it defaults to false when unset.
		return PrefsWrapper.getBooleanPref(context, promoName + "HAS_USER_DISABLED_PROMO_DIALOG", false);
	}

	@Override
	public void setPromoDialogDisabled(String promoName, boolean promoDialogDisabled) {
		PrefsWrapper.setBooleanPref(context, promoName + "HAS_USER_DISABLED_PROMO_DIALOG", promoDialogDisabled);
	}

	@Override
	public synchronized void setPromoDialogShownTime(Date promoDialogShownTime) {
		// Stored as milliseconds since the epoch from getTime().
		PrefsWrapper.setLongPref(context, "LAST_TIME_PROMO_DIALOG_SHOWN", promoDialogShownTime.getTime());
	}

	@Override
	public synchronized void setQmFreezeMsgShownTime(Date qmFreezeMsgShownTime) {
		PrefsWrapper.setLongPref(context, "LAST_TIME_QM_FREEZE_MSG_SHOWN", qmFreezeMsgShownTime.getTime());
	}

	@Override
	public boolean isNotificationsEnabled(String cardNumber) {
		// Notifications count as enabled for a card until they are explicitly turned off.
		return PrefsWrapper.getBooleanPref(context, "NOTIFICATIONS_ENABLED" + cardNumber, true);
	}

	@Override
	public void setNotificationsEnabled(String cardNumber, boolean enabled) {
		PrefsWrapper.setBooleanPref(context, "NOTIFICATIONS_ENABLED" + cardNumber, enabled);
	}

	@Override
	public boolean isShopNowDialogShown() {
		// Defaults to false, and clearCache sets it back to false.
		return PrefsWrapper.getBooleanPref(context, "SHOP_NOW_DIALOG_SHOWN", false);
	}

	@Override
	public void setShopNowDialogShown(boolean shopNowDialogShown) {
		PrefsWrapper.setBooleanPref(context, "SHOP_NOW_DIALOG_SHOWN", shopNowDialogShown);
	}
}
