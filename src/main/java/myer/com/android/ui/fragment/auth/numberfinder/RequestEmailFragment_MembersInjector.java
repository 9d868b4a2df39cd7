/*
 * Dagger member injector for RequestEmailFragment. It runs the BaseFragment member injector first,
 * then sets numberFinderRepo from its provider. create is the static factory that builds it.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneNumberFinderRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class RequestEmailFragment_MembersInjector implements MembersInjector<RequestEmailFragment> {
  private final MembersInjector<BaseFragment> superMembersInjector;

  private final Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider;

  public RequestEmailFragment_MembersInjector(
      MembersInjector<BaseFragment> superMembersInjector,
      Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider) {  
    // These null checks run only when assertions are enabled.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;  
    assert numberFinderRepoProvider != null;
    this.numberFinderRepoProvider = numberFinderRepoProvider;
  }

  @Override
  public void injectMembers(RequestEmailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector runs first, so inherited fields are set before this class's field.
    superMembersInjector.injectMembers(instance);
    // get() is called on every injection, so whether fragments share one repository depends on the
    // provider.
    instance.numberFinderRepo = numberFinderRepoProvider.get();
  }

  public static MembersInjector<RequestEmailFragment> create(
      MembersInjector<BaseFragment> superMembersInjector, 
      Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider) {  
      return new RequestEmailFragment_MembersInjector(superMembersInjector, numberFinderRepoProvider);
  }
}
