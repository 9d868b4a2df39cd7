package myer.com.android.repository;

import java.util.List;

import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.repository.model.AdditionalCardHolderUpdateRespData;
import myer.com.android.repository.model.Address;
import myer.com.android.repository.model.FeedbackRequestData;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.OfferIdData;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.UserInfoData;

/**
 * Remote operations whose results arrive through RepoCallback. getDeletedOfferIds is the only
 * synchronous member, and it returns the ids directly.
 */
public interface MyerOneDataRepo {

	void fetchUserInfo(RepoCallback<UserInfoData> callback);

	void fetchAdditionalCardHolder(RepoCallback<AdditionalCardHolderData> callback);

	void updateAdditionalCardHolder(RepoCallback<AdditionalCardHolderUpdateRespData> callback, AdditionalCardHolderData holderData, boolean isAddExisting);

	void refreshAdditionalCardHolder(RepoCallback<AdditionalCardHolderUpdateRespData> callback);

	void fetchOfferIds(UserInfoData email, RepoCallback<List<OfferIdData>> callback);

	void fetchOffers(UserInfoData email, List<String> offerIds, RepoCallback<List<OfferData>> callback);

	/**
	 * Keyed by the last four digits of the card, matching how deleted offer ids are stored per
	 * card in the cache.
	 */
	List<String> getDeletedOfferIds(String lastFourDigitsOfCard);

	void changePassword(String newPassword, RepoCallback<MessageData> callback);

	void getMessages(RepoCallback<List<MessageData>> callback);

	void getPurchaseHistory(int pageSize, int page, RepoCallback<List<PurchaseLine>> callback);

	void sendFeedback(FeedbackRequestData requestData, RepoCallback<MessageData> callback);

	void getInboxMessages(RepoCallback<List<MessageData>> callback);

	void updateDeliveryAddress(String cardNumber, String deliveryType, String pickupLocation, Address address, RepoCallback<MessageData> callback);
}
