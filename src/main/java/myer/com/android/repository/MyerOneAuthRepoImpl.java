/*
 * Runs account requests through MyerOneAuthAPI with Retrofit enqueue. Every response goes through
 * the base handleResponse, and every transport failure through handleError. login and register
 * save credentials into cacheRepo when the response is successful, before the callback hears of
 * it. logout sends its request, tells the application, and clears the cache at once without
 * waiting for the server's reply.
 */
package myer.com.android.repository;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import myer.com.android.MyerOneApplication;
import myer.com.android.network.api.MyerOneAuthAPI;
import myer.com.android.repository.model.CardData;
import myer.com.android.repository.model.EmailData;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.RegisterRequestData;
import myer.com.android.repository.model.TokenData;
import myer.com.android.repository.model.UserLoginRequestData;
import myer.com.android.repository.model.VerifyMemberRequestData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyerOneAuthRepoImpl extends AbstractMyerOneRepo implements MyerOneAuthRepo {
	/**
	 * Four-digit year, two-digit month and two-digit day, separated by hyphens. Locale.US keeps
	 * the digits Latin whatever the device locale.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	protected MyerOneAuthAPI api;
	protected CacheDataRepo cacheRepo;

	public MyerOneAuthRepoImpl(MyerOneAuthAPI authAPI, CacheDataRepo cacheDataRepo, Context appContext) {
		super(appContext);
		this.api = authAPI;
		this.cacheRepo = cacheDataRepo;
	}

	@Override
	public void login(String cardNumber, String password, final RepoCallback<TokenData> callback) {
		// When the device serial is unavailable, each login sends a new random device id.
		final UserLoginRequestData request = new UserLoginRequestData(cardNumber, password, getDeviceSerial(), "Android");
		api.login(request)
				.enqueue(new Callback<TokenData>() {
						   @Override
						   public void onResponse(Call<TokenData> call, Response<TokenData> response) {
							   // Credentials are saved before handleResponse, and only on success, so
							   // a refused login keeps the stored ones. With no response.body() the
							   // token is null, which saveCredentials skips.
							   String token = (response != null && response.body() != null) ? response.body().token : null;
							   if (response != null && response.isSuccessful()) {
								   cacheRepo.saveCredentials(request.username, request.password, token);
							   }
							   handleResponse(call, callback, response);
						   }

						   @Override
						   public void onFailure(Call<TokenData> call, Throwable t) {
							   // Transport failures become NoInternetException in handleError when
							   // they are IOExceptions.
							   handleError(call, callback, t);
						   }
					   }
				);
	}

	@Override
	public void logout() {
		// The token is read here, before clearUserData below removes it, so the logout request
		// still carries it.
		api.logout(cacheRepo.getToken())
				.enqueue(new Callback<MessageData>() {
					@Override
					public void onFailure(Call<MessageData> call, Throwable t) {
						// silent fail
					}

					@Override
					public void onResponse(Call<MessageData> call, Response<MessageData> response) {
						// silent fail
					}
				});

		// The cast requires the application object to be a MyerOneApplication; anything else
		// throws ClassCastException.
		if (context != null && context.getApplicationContext() != null) {
			((MyerOneApplication) context.getApplicationContext()).notifyPushLoggedOut();
		}

		// This runs right after the request is queued, so local data is gone whatever the server
		// answers.
		cacheRepo.clearUserData();
	}

	@Override
	public void getCardDetails(String cardNumber, final RepoCallback<CardData> callback) {
		// Only forwards the result; nothing is cached.
		api.verifyCard(cardNumber)
				.enqueue(new Callback<CardData>() {
						   @Override
						   public void onResponse(Call<CardData> call, Response<CardData> response) {
							   handleResponse(call, callback, response);
						   }

						   @Override
						   public void onFailure(Call<CardData> call, Throwable t) {
							   handleError(call, callback, t);
						   }
					   }
				);
	}

	@Override
	public void verifyMember(Date dob, String postcode, final RepoCallback<MemberDetailsData> callback) {
		// The cached username is sent as the card number, along with the formatted date of birth and
		// the postcode.
		final VerifyMemberRequestData request = new VerifyMemberRequestData(getDeviceSerial(), "Android", cacheRepo.getUsername(), dateFormat.format(dob), postcode);
		// A failed verification reaches the callback as the exception from exceptionForStatus.
		api.verifyMember(request)
				.enqueue(new Callback<MemberDetailsData>() {
					@Override
					public void onResponse(Call<MemberDetailsData> call, Response<MemberDetailsData> response) {
						handleResponse(call, callback, response);
					}

					@Override
					public void onFailure(Call<MemberDetailsData> call, Throwable t) {
						handleError(call, callback, t);
					}
				});
	}

	@Override
	public void fetchEmail(String cardNumber, final RepoCallback<EmailData> callback) {
		// Only forwards the result; nothing is cached.
		api.getAdditionalCardEmail(cardNumber)
				.enqueue(new Callback<EmailData>() {
					@Override
					public void onResponse(Call<EmailData> call, Response<EmailData> response) {
						handleResponse(call, callback, response);
					}

					@Override
					public void onFailure(Call<EmailData> call, Throwable t) {
						handleError(call, callback, t);
					}
				});
	}

	@Override
	public void register(MemberDetailsData userData, boolean isAdditionalCard, boolean useCachedCardNumber, final RepoCallback<TokenData> callback) {
		// With useCachedCardNumber, the cached username overwrites cardNumber in the caller's own
		// userData object.
		if (useCachedCardNumber) {
			userData.cardNumber = cacheRepo.getUsername();
		}

		// The request is built after the overwrite above, so it carries the cached card number.
		final RegisterRequestData request = new RegisterRequestData(getDeviceSerial(), "Android", isAdditionalCard, userData);
		api.register(request)
				.enqueue(new Callback<TokenData>() {
					@Override
					public void onResponse(Call<TokenData> call, Response<TokenData> response) {
						// The token is null when the response has no body, and saveCredentials
						// then skips it.
						String token = (response != null && response.body() != null) ? response.body().token : null;
						// Only password and token are saved, and only on success, so the stored
						// username stays as it was.
						if (response != null && response.isSuccessful()) {
							cacheRepo.saveCredentials(null, request.userData.password, token);
						}
						handleResponse(call, callback, response);
					}

					@Override
					public void onFailure(Call<TokenData> call, Throwable t) {
						handleError(call, callback, t);
					}
				});
	}
}
