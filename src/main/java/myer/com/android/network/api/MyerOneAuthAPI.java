/*
 * Retrofit interface for the sign-in side of the service: card and member verification,
 * registration, login, the additional-card email lookup and logout. Each method returns an
 * unexecuted Call whose response Retrofit decodes into the named model; only logout sends an
 * Authorization header.
 */
package myer.com.android.network.api;

import myer.com.android.repository.model.CardData;
import myer.com.android.repository.model.EmailData;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.RegisterRequestData;
import myer.com.android.repository.model.TokenData;
import myer.com.android.repository.model.UserLoginRequestData;
import myer.com.android.repository.model.VerifyMemberRequestData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MyerOneAuthAPI {

    /**
     * Retrofit URL-encodes cardNumber into the path, so a value such as "1234 5678" is sent as
     * "1234%205678".
     */
    @GET("/1.0/card/verify/{cardNumber}")
    Call<CardData> verifyCard(@Path("cardNumber") String cardNumber);

    @POST("/1.0/register")
    Call<TokenData> register(@Body RegisterRequestData registerRequestData);

    @POST("/auth")
    Call<TokenData> login(@Body UserLoginRequestData userLoginRequestData);

    @POST("/1.0/member/verify")
    Call<MemberDetailsData> verifyMember(@Body VerifyMemberRequestData verifyMemberRequestData);

    @GET("/1.0/additional_card/{cardNumber}/email")
    Call<EmailData> getAdditionalCardEmail(@Path("cardNumber") String cardNumber);

    @GET("/2.0/logout")
    Call<MessageData> logout(@Header("Authorization") String authToken);

}
