/*
 * Local store for what the app remembers between sessions: the cached user, purchases, offers and
 * additional card holder; per-card deleted offer ids and notification settings; credentials; and
 * the times and flags behind dialogs. CacheDataRepoImpl keeps the objects in stored files and the
 * rest in preferences.
 */
package myer.com.android.repository;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.UserInfoData;

public interface CacheDataRepo {
	UserInfoData getUserInfo();

	AdditionalCardHolderData getAdditionalCardHolderData();

	void setAdditionalCardHolderData(AdditionalCardHolderData additionalCardHolderData);

	void setUserInfo(UserInfoData userInfo);

	List<PurchaseLine> getPurchases();

	void setPurchases(List<PurchaseLine> purchases);

	/**
	 * Sets forecastGiftCardValueChanged to false on the given user and writes that user back as
	 * the cached one.
	 */
	void clearForecastChangedFlag(UserInfoData user);

	void clearUserData();

	List<OfferData> getOffers();

	Map<String, OfferData> getOffersById();

	void setOffers(List<OfferData> cachedOffers);

	/**
	 * Deleted offer ids are kept per card number, and the same id is never stored twice.
	 */
	void addDeletedOffer(String cardNumber, String offerId);

	Set<String> getDeletedOfferIds(String cardNumber);

	String getToken();

	String getUsername();

	String getPassword();

	/**
	 * In CacheDataRepoImpl each null argument leaves the value already stored untouched.
	 */
	void saveCredentials(String username, String password, String token);

	boolean isSetupComplete();

	Date getPromoDialogShownTime();

	Date getQmFreezeMsgShownTime();

	boolean isPromoDialogDisabled(String promoName);

	void setPromoDialogDisabled(String promoName, boolean promoDialogDisabled);

	void setPromoDialogShownTime(Date promoDialogShownTime);

	void setQmFreezeMsgShownTime(Date qmFreezeMsgShownTime);

	boolean isNotificationsEnabled(String cardNumber);

	void setNotificationsEnabled(String cardNumber, boolean enabled);

	boolean isShopNowDialogShown();

	void setShopNowDialogShown(boolean shown);
}
