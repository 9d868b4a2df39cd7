package myer.com.android.network.api;

import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.repository.model.AdditionalCardHolderUpdateRespData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Definition of the rest api module for additional card holders
 */
public interface MyerAPI {

    /**
     * Source API to get the list of additional card holders
     *
     * @param accountId
     * @param token
     * @param apiKey
     * @return call
     */
    @GET("/myeroneapp/prod//accounts/{accountId}/additionals")
    Call<AdditionalCardHolderData> getAdditionalCardHolders(
            @Path("accountId") String accountId,
            @Header("Authorization") String token,
            @Header("x-api-key") String apiKey);

    /**
     * Source API to update additional card holders
     *
     * @param accountId
     * @param token
     * @param apiKey
     * @param requestBody
     * @return call
     */
    @PUT("/myeroneapp/prod//accounts/{accountId}/additionals")
    Call<AdditionalCardHolderUpdateRespData> updateAdditionalCardHolders(
            @Path("accountId") String accountId,
            @Header("Authorization") String token,
            @Header("x-api-key") String apiKey,
            @Body AdditionalCardHolderData requestBody);

    /**
     * Source API to delete additional card holders
     *
     * @param accountId
     * @param token
     * @param apiKey
     * @return call
     */
    @DELETE("/myeroneapp/prod//accounts/{accountId}/additionals")
    Call<AdditionalCardHolderUpdateRespData> deleteAdditionalCardHolders(
            @Path("accountId") String accountId,
            @Header("Authorization") String token,
            @Header("x-api-key") String apiKey);

}
