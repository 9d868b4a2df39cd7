/*
 * Fills the set-password fragment's injected fields. The BaseFragment injector runs on the
 * instance first, then authRepo and dataRepo are set from their providers. The constructor and
 * create both keep all three dependencies for use on every injectMembers call.
 */
package myer.com.android.ui.fragment.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class SetPasswordFragment_MembersInjector implements MembersInjector<SetPasswordFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<MyerOneAuthRepo> authRepoProvider;
  private final Provider<MyerOneDataRepo> dataRepoProvider;

  public SetPasswordFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneAuthRepo> authRepoProvider,
      Provider<MyerOneDataRepo> dataRepoProvider) {
    // These checks run only when assertions are enabled at run time, so a null can otherwise be
    // stored here.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert authRepoProvider != null;
    this.authRepoProvider = authRepoProvider;
    assert dataRepoProvider != null;
    this.dataRepoProvider = dataRepoProvider;
  }

  @Override
  public void injectMembers(SetPasswordFragment instance) {
    // A null instance is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so BaseFragment members are set before the two repositories.
    baseInjector.injectMembers(instance);
    instance.authRepo = authRepoProvider.get();
    instance.dataRepo = dataRepoProvider.get();
  }

  public static MembersInjector<SetPasswordFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneAuthRepo> authRepoProvider,
      Provider<MyerOneDataRepo> dataRepoProvider) {
    return new SetPasswordFragment_MembersInjector(baseInjector, authRepoProvider, dataRepoProvider);
  }
}
