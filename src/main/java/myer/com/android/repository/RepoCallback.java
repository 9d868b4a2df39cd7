/*
 * Pair of methods through which repositories report a request's result or failure.
 */
package myer.com.android.repository;

public interface RepoCallback<T> {
  void onSuccess(T data);
  void onFailure(Throwable t);
}
