/*
 * Retrofit interface for member data: password reset and change, address search, profile read and
 * update, feedback, offers and their ids, transaction history and email verification. Every call
 * except resetPassword carries the caller's token in the Authorization header, and @Body objects
 * are serialised by the converter the Retrofit instance was built with.
 */
package myer.com.android.network.api;

import java.util.List;

import myer.com.android.repository.model.ChangePasswordRequestData;
import myer.com.android.repository.model.FeedbackRequestData;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.OfferIdData;
import myer.com.android.repository.model.OfferRequestData;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.PurchaseRequestData;
import myer.com.android.repository.model.UpdateUserRequestData;
import myer.com.android.repository.model.UserInfoData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MyerOneDataAPI {

    /**
     * resetPassword sends no Authorization header; the card number in the path is its only input.
     */
    @GET("/reset_my_password/{cardNumber}")
    Call<List<MessageData>> resetPassword(@Path("cardNumber") String cardNumber);

    /**
     * The address travels as a path segment and Retrofit encodes it, so "1/10 Smith St" becomes
     * "1%2F10%20Smith%20St" and stays one segment.
     */
    @GET("/api/1.0/qas/search/{address}")
    Call<List<String>> searchAddress(@Header("Authorization") String authToken, @Path("address") String address);

    @POST("/api/1.0/user/info/{accountId}")
    Call<MessageData> updateUserInfo(@Header("Authorization") String authToken, @Path("accountId") String accountId, @Body UpdateUserRequestData requestData);

    @POST("/api/1.0/user/password")
    Call<MessageData> changePassword(@Header("Authorization") String authToken, @Body ChangePasswordRequestData changePasswordRequestData);

    @POST("/api/1.0/feedback/email")
    Call<MessageData> sendFeedback(@Header("Authorization") String authToken, @Body FeedbackRequestData feedbackRequestData);

    /**
     * getOfferIds and getOffers take the same OfferRequestData and token; this one returns only
     * OfferIdData entries, the other full OfferData.
     */
    @POST("/api/1.0/mobile_messages_id")
    Call<List<OfferIdData>> getOfferIds(@Header("Authorization") String authToken, @Body OfferRequestData requestData);

    @POST("/api/1.0/transaction_history")
    Call<List<PurchaseLine>> getTransactionHistory(@Header("Authorization") String authToken, @Body PurchaseRequestData purchaseRequestData);

    @GET("/api/3.0/user_info")
    Call<UserInfoData> getUserInfo(@Header("Authorization") String authToken);

    // To get Offers
    @POST("/api/1.0/mobile_messages")
    Call<List<OfferData>> getOffers(@Header("Authorization") String authToken, @Body OfferRequestData requestData);

    @POST("/api/1.0/verify_email")
    Call<List<MessageData>> verifyEmail(@Header("Authorization") String authToken);

}
