/*
 * Dagger member injector for RequestBirthdateFragment. It first runs the injector for
 * AbstractNumberFinderFragment members, then sets numberFinderRepo from its provider. create is
 * the static factory that builds it.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneNumberFinderRepo;

public final class RequestBirthdateFragment_MembersInjector implements MembersInjector<RequestBirthdateFragment> {
  private final MembersInjector<AbstractNumberFinderFragment> superMembersInjector;

  private final Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider;

  public RequestBirthdateFragment_MembersInjector(
      MembersInjector<AbstractNumberFinderFragment> superMembersInjector,
      Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider) {  
    // These null checks run only when assertions are enabled.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;  
    assert numberFinderRepoProvider != null;
    this.numberFinderRepoProvider = numberFinderRepoProvider;
  }

  @Override
  public void injectMembers(RequestBirthdateFragment instance) {  
    if (instance == null) {
      // A null instance is rejected before any injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // get() is called on every injection, so whether fragments share one repository depends on the
    // provider.
    instance.numberFinderRepo = numberFinderRepoProvider.get();
  }

  public static MembersInjector<RequestBirthdateFragment> create(
      MembersInjector<AbstractNumberFinderFragment> superMembersInjector, 
      Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider) {  
      return new RequestBirthdateFragment_MembersInjector(superMembersInjector, numberFinderRepoProvider);
  }
}
