/*
 * Injects the store-step fragment's dependencies. The AbstractNumberFinderFragment injector runs
 * first, then numberFinderRepo is taken from its provider, so the base class fields are filled
 * before this subclass's field. create is a static shortcut to the constructor with the same two
 * injectors.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneNumberFinderRepo;

public final class RequestLastStoreLocationFragment_MembersInjector implements MembersInjector<RequestLastStoreLocationFragment> {
  private final MembersInjector<AbstractNumberFinderFragment> parentInjector;
  private final Provider<MyerOneNumberFinderRepo> repoProvider;

  public RequestLastStoreLocationFragment_MembersInjector(
      MembersInjector<AbstractNumberFinderFragment> parentInjector,
      Provider<MyerOneNumberFinderRepo> repoProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public void injectMembers(RequestLastStoreLocationFragment instance) {
    // A null fragment throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each call takes a fresh result from the provider; whether that is a new object is up to the
    // provider.
    instance.numberFinderRepo = repoProvider.get();
  }

  public static MembersInjector<RequestLastStoreLocationFragment> create(
      MembersInjector<AbstractNumberFinderFragment> parentInjector,
      Provider<MyerOneNumberFinderRepo> repoProvider) {
    return new RequestLastStoreLocationFragment_MembersInjector(parentInjector, repoProvider);
  }
}
