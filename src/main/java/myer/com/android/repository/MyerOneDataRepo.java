/*
 * Declares account data operations: reading user info and offers, managing an additional card
 * holder, paging purchase history, changing the password and contact details, and sending
 * feedback.
 */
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
 * Remote operations whose results arrive through RepoCallback. searchAddresses is the only
 * synchronous member, and it returns the matching addresses directly.
 */
public interface MyerOneDataRepo {

	void fetchUserInfo(RepoCallback<UserInfoData> callback);

	void fetchAdditionalCardHolder(RepoCallback<AdditionalCardHolderData> callback);

	/**
	 * The same call both adds and updates a holder, chosen by addNewCard.
	 */
	void updateAdditionalCardHolder(RepoCallback<AdditionalCardHolderUpdateRespData> callback, AdditionalCardHolderData holderData, boolean addNewCard);

	void deleteAdditionalCardHolder(RepoCallback<AdditionalCardHolderUpdateRespData> callback);

	/**
	 * Returns only offer ids. Full OfferData records come from fetchOffers, which takes a list of
	 * id strings.
	 */
	void fetchOfferIds(UserInfoData userInfo, RepoCallback<List<OfferIdData>> callback);

	void fetchOffers(UserInfoData userInfo, List<String> offerIds, RepoCallback<List<OfferData>> callback);

	/**
	 * Searches the addresses that match the given text. Blocking; null when the search fails.
	 */
	List<String> searchAddresses(String addressQuery);

	void changePassword(String newPassword, RepoCallback<MessageData> callback);

	/**
	 * The answer is a list of messages rather than a single one.
	 */
	void sendVerificationEmail(RepoCallback<List<MessageData>> callback);

	/**
	 * offset and limit select one page of the purchase history.
	 */
	void getPurchaseHistory(int offset, int limit, RepoCallback<List<PurchaseLine>> callback);

	void sendFeedback(FeedbackRequestData requestData, RepoCallback<MessageData> callback);

	void requestPasswordReset(RepoCallback<List<MessageData>> callback);

	/**
	 * Mobile, email, birthday and address are sent together, with the birthday as a string.
	 */
	void updateUserDetails(String mobile, String email, String birthday, Address address, RepoCallback<MessageData> callback);
}
