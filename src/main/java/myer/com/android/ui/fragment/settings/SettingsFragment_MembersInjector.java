/*
 * Fills the injectable fields of a SettingsFragment. The BaseFragment injector runs first, then
 * authRepo and cacheDataRepo are set from their providers. Instances come from the constructor or
 * from the equivalent static create factory.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class SettingsFragment_MembersInjector
    implements MembersInjector<SettingsFragment> {
  private final MembersInjector<BaseFragment> superMembersInjector;
  private final Provider<MyerOneAuthRepo> authRepoProvider;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;

  public SettingsFragment_MembersInjector(
      MembersInjector<BaseFragment> superMembersInjector,
      Provider<MyerOneAuthRepo> authRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and fails later, when get() is called on it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert authRepoProvider != null;
    this.authRepoProvider = authRepoProvider;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, so the BaseFragment part is complete before the two
    // repository fields are assigned.
    superMembersInjector.injectMembers(instance);
    // Each injection calls get() on both providers, so sharing between fragments depends on each
    // provider's scope.
    instance.authRepo = authRepoProvider.get();
    instance.cacheDataRepo = cacheDataRepoProvider.get();
  }

  public static MembersInjector<SettingsFragment> create(
      MembersInjector<BaseFragment> superMembersInjector,
      Provider<MyerOneAuthRepo> authRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    return new SettingsFragment_MembersInjector(
        superMembersInjector, authRepoProvider, cacheDataRepoProvider);
  }
}
