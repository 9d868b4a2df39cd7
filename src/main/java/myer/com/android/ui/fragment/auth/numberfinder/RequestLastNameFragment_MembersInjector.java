/*
 * Injects the last-name fragment's dependencies. It first runs the injector for
 * AbstractNumberFinderFragment on the instance, then fills numberFinderRepo from its provider, so
 * inherited fields are set before this class's own. The static create method only wraps the
 * constructor.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneNumberFinderRepo;

public final class RequestLastNameFragment_MembersInjector implements MembersInjector<RequestLastNameFragment> {
  private final MembersInjector<AbstractNumberFinderFragment> parentInjector;
  private final Provider<MyerOneNumberFinderRepo> repoProvider;

  public RequestLastNameFragment_MembersInjector(
      MembersInjector<AbstractNumberFinderFragment> parentInjector,
      Provider<MyerOneNumberFinderRepo> repoProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public void injectMembers(RequestLastNameFragment instance) {
    // A null fragment is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The provider is asked on every call, so each injection receives whatever instance the
    // provider yields then.
    instance.numberFinderRepo = repoProvider.get();
  }

  public static MembersInjector<RequestLastNameFragment> create(
      MembersInjector<AbstractNumberFinderFragment> parentInjector,
      Provider<MyerOneNumberFinderRepo> repoProvider) {
    return new RequestLastNameFragment_MembersInjector(parentInjector, repoProvider);
  }
}
