/*
 * Dagger members injector for LoginMemberNumberFragment: injectMembers first runs the BaseFragment
 * injector for inherited fields, then sets authRepo from its provider. The fragment calls this
 * through the component in onActivityCreated.
 */
package myer.com.android.ui.fragment.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class LoginMemberNumberFragment_MembersInjector
    implements MembersInjector<LoginMemberNumberFragment> {
  private final MembersInjector<BaseFragment> parentInjector;

  private final Provider<MyerOneAuthRepo> authRepoProvider;

  public LoginMemberNumberFragment_MembersInjector(
      MembersInjector<BaseFragment> parentInjector,
      Provider<MyerOneAuthRepo> authRepoProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert authRepoProvider != null;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public void injectMembers(LoginMemberNumberFragment instance) {
    // A null fragment fails immediately with a NullPointerException instead of partway through
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.authRepo = authRepoProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<LoginMemberNumberFragment> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<MyerOneAuthRepo> authRepoProvider) {
    return new LoginMemberNumberFragment_MembersInjector(parentInjector, authRepoProvider);
  }
}
