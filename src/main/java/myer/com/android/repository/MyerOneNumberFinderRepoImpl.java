/*
 * Sends a number-finder request through the injected Retrofit API and reports the result to the
 * caller through the inherited handleResponse and handleError. It keeps no cache or request state
 * of its own, so overlapping calls are each sent.
 */
package myer.com.android.repository;

import android.content.Context;

import myer.com.android.network.api.MyerOneNumberFinderAPI;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.NumberFinderResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyerOneNumberFinderRepoImpl extends AbstractMyerOneRepo
    implements MyerOneNumberFinderRepo {

  protected MyerOneNumberFinderAPI numberFinderApi;

  public MyerOneNumberFinderRepoImpl(MyerOneNumberFinderAPI numberFinderApi, Context context) {
    super(context);
    this.numberFinderApi = numberFinderApi;
  }

  @Override
  public void findNumber(NumberFinderRequestData numberFinderRequestData,
      final RepoCallback<NumberFinderResponseData> callback) {
    // The request object is sent as given; call failures go to the inherited handleError, which
    // this class does not override.
    numberFinderApi.findNumber(numberFinderRequestData).enqueue(new Callback<NumberFinderResponseData>() {
      @Override public void onResponse(Call<NumberFinderResponseData> call,
          Response<NumberFinderResponseData> response) {
        handleResponse(call, callback, response);
      }

      @Override public void onFailure(Call<NumberFinderResponseData> call, Throwable throwable) {
        handleError(call, callback, throwable);
      }
    });
  }
}
