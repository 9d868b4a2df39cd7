/*
 * Fills HomeActivity's injected fields: injectMembers first runs the BaseActivity injector, then
 * assigns cacheDataRepo and badgeManager from their providers, fetching a value on each call.
 */
package myer.com.android.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.repository.CacheDataRepo;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;
  private final Provider<BottomNavigationBadgeManager> badgeManagerProvider;

  public HomeActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<BottomNavigationBadgeManager> badgeManagerProvider) {
    // These assert checks run only when the JVM has assertions enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are filled before the HomeActivity fields.
    baseInjector.injectMembers(instance);
    instance.cacheDataRepo = cacheDataRepoProvider.get();
    instance.badgeManager = badgeManagerProvider.get();
  }

  public static MembersInjector<HomeActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<BottomNavigationBadgeManager> badgeManagerProvider) {
    return new HomeActivity_MembersInjector(baseInjector, cacheDataRepoProvider, badgeManagerProvider);
  }
}
