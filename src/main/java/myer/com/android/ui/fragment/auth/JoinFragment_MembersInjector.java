/*
 * Fills a JoinFragment's injected repository fields. injectMembers first runs the base fragment
 * injector, then takes one auth repository and one data repository from the providers passed to
 * the constructor or to create.
 */
package myer.com.android.ui.fragment.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class JoinFragment_MembersInjector implements MembersInjector<JoinFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<MyerOneAuthRepo> authRepoProvider;
  private final Provider<MyerOneDataRepo> dataRepoProvider;

  public JoinFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneAuthRepo> authRepoProvider,
      Provider<MyerOneDataRepo> dataRepoProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces
    // later, when injectMembers calls it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert authRepoProvider != null;
    this.authRepoProvider = authRepoProvider;
    assert dataRepoProvider != null;
    this.dataRepoProvider = dataRepoProvider;
  }

  @Override
  public void injectMembers(JoinFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before this class's own fields.
    baseInjector.injectMembers(instance);
    instance.authRepo = authRepoProvider.get();
    instance.dataRepo = dataRepoProvider.get();
  }

  public static MembersInjector<JoinFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneAuthRepo> authRepoProvider,
      Provider<MyerOneDataRepo> dataRepoProvider) {
    return new JoinFragment_MembersInjector(baseInjector, authRepoProvider, dataRepoProvider);
  }
}
