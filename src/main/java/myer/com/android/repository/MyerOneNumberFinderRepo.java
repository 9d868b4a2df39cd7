/*
 * Contract for looking up a number with one asynchronous call whose result arrives through a
 * RepoCallback.
 */
package myer.com.android.repository;

import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.NumberFinderResponseData;

public interface MyerOneNumberFinderRepo {
  void findNumber(NumberFinderRequestData numberFinderRequestData, RepoCallback<NumberFinderResponseData> callback);
}
