/*
 * Fills RewardsFragment's injected fields. Each injectMembers call rejects a null instance, runs
 * the BaseFragment injector, then takes one value from each of the four providers and assigns it
 * to the matching package-private field. These are the fields the fragment passes to the presenter
 * factory in onActivityCreated.
 */
package myer.com.android.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class RewardsFragment_MembersInjector implements MembersInjector<RewardsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<PresenterFactory> presenterFactoryProvider;
  private final Provider<MyerOneDataRepo> myerOneDataRepoProvider;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;
  private final Provider<BottomNavigationBadgeManager> badgeManagerProvider;

  public RewardsFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<BottomNavigationBadgeManager> badgeManagerProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert myerOneDataRepoProvider != null;
    this.myerOneDataRepoProvider = myerOneDataRepoProvider;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  @Override
  public void injectMembers(RewardsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first so inherited fields are set before this class's own fields.
    baseInjector.injectMembers(instance);
    // Whether get() returns a new or shared instance depends on the provider's scope.
    instance.presenterFactory = presenterFactoryProvider.get();
    instance.myerOneDataRepo = myerOneDataRepoProvider.get();
    instance.cacheDataRepo = cacheDataRepoProvider.get();
    instance.badgeManager = badgeManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<RewardsFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<BottomNavigationBadgeManager> badgeManagerProvider) {
    return new RewardsFragment_MembersInjector(
        baseInjector,
        presenterFactoryProvider,
        myerOneDataRepoProvider,
        cacheDataRepoProvider,
        badgeManagerProvider);
  }
}
