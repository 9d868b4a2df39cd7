/*
 * Fills the dependency fields of an OffersFragment. The constructor stores an injector for the
 * BaseFragment part and four providers: data repository, cache repository, presenter factory and
 * bottom-navigation badge manager. injectMembers runs the base injector on the instance first,
 * then assigns one value from each provider to the matching field. create is a static shortcut for
 * the constructor. OffersFragment reads all four fields in onActivityCreated, right after
 * requesting injection, to build its presenter, so every field must be filled by then.
 */
package myer.com.android.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class OffersFragment_MembersInjector implements MembersInjector<OffersFragment> {
  private final MembersInjector<BaseFragment> baseFragmentInjector;
  private final Provider<MyerOneDataRepo> myerOneDataRepoProvider;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;
  private final Provider<PresenterFactory> presenterFactoryProvider;
  private final Provider<BottomNavigationBadgeManager> badgeManagerProvider;

  public OffersFragment_MembersInjector(
      MembersInjector<BaseFragment> baseFragmentInjector,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<BottomNavigationBadgeManager> badgeManagerProvider) {  
    // Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored and surfaces later as a NullPointerException inside injectMembers.
    assert baseFragmentInjector != null;
    this.baseFragmentInjector = baseFragmentInjector;
    assert myerOneDataRepoProvider != null;
    this.myerOneDataRepoProvider = myerOneDataRepoProvider;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  @Override
  public void injectMembers(OffersFragment instance) {
    // A null fragment is rejected here with a clear message rather than failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled before the fragment's own, so the base part is complete by
    // the time the subclass fields are set.
    baseFragmentInjector.injectMembers(instance);
    // get() is called on every injection, so whether fragments share one repository or badge
    // manager depends on the provider, not on this class.
    instance.myerOneDataRepo = myerOneDataRepoProvider.get();
    instance.cacheDataRepo = cacheDataRepoProvider.get();
    instance.presenterFactory = presenterFactoryProvider.get();
    instance.badgeManager = badgeManagerProvider.get();
  }

  public static MembersInjector<OffersFragment> create(
      MembersInjector<BaseFragment> baseFragmentInjector,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<BottomNavigationBadgeManager> badgeManagerProvider) {  
      return new OffersFragment_MembersInjector(
          baseFragmentInjector, myerOneDataRepoProvider, cacheDataRepoProvider, presenterFactoryProvider, badgeManagerProvider);
  }
}
