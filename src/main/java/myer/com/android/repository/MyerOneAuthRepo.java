/*
 * Account operations against the server: login, card and member checks, registration and email
 * lookup, each answered through a RepoCallback. logout takes no callback.
 */
package myer.com.android.repository;

import java.util.Date;

import myer.com.android.repository.model.CardData;
import myer.com.android.repository.model.EmailData;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.TokenData;

public interface MyerOneAuthRepo {

	void login(String cardNumber, String password, RepoCallback<TokenData> callback);

	void logout();

	void getCardDetails(String cardNumber, RepoCallback<CardData> callback);

	void verifyMember(Date dob, String postcode, RepoCallback<MemberDetailsData> callback);

	/**
	 * useCachedCardNumber replaces the card number in memberDetails with the cached username.
	 */
	void register(MemberDetailsData memberDetails, boolean isAdditionalCard, boolean useCachedCardNumber, RepoCallback<TokenData> callback);

	void fetchEmail(String cardNumber, RepoCallback<EmailData> callback);
}
