/*
 * Dagger members injector for PasswordFragment: injectMembers runs the BaseFragment injector, then
 * sets dataRepo and authRepo from their providers. The fragment calls it through the component in
 * onActivityCreated, and both repositories stay null until that call.
 */
package myer.com.android.ui.fragment.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {
  private final MembersInjector<BaseFragment> parentInjector;

  private final Provider<MyerOneDataRepo> dataRepoProvider;

  private final Provider<MyerOneAuthRepo> authRepoProvider;

  public PasswordFragment_MembersInjector(
      MembersInjector<BaseFragment> parentInjector,
      Provider<MyerOneDataRepo> dataRepoProvider,
      Provider<MyerOneAuthRepo> authRepoProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert dataRepoProvider != null;
    this.dataRepoProvider = dataRepoProvider;
    assert authRepoProvider != null;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    // A null fragment fails immediately instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, then dataRepo and then authRepo.
    parentInjector.injectMembers(instance);
    instance.dataRepo = dataRepoProvider.get();
    instance.authRepo = authRepoProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<PasswordFragment> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<MyerOneDataRepo> dataRepoProvider,
      Provider<MyerOneAuthRepo> authRepoProvider) {
    return new PasswordFragment_MembersInjector(parentInjector, dataRepoProvider, authRepoProvider);
  }
}
