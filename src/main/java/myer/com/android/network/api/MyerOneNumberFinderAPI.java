/*
 * Retrofit interface with one POST, sent without an Authorization header, that posts a
 * NumberFinderRequestData body and decodes a NumberFinderResponseData.
 */
package myer.com.android.network.api;

import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.NumberFinderResponseData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyerOneNumberFinderAPI {

    @POST("/find-myerone-number/")
    Call<NumberFinderResponseData> findNumber(@Body NumberFinderRequestData numberFinderRequestData);

}
