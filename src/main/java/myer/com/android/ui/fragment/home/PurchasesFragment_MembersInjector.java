/*
 * Fills the dependency fields of a PurchasesFragment. The constructor stores an injector for the
 * BaseFragment part and three providers: presenter factory, data repository and cache repository.
 * injectMembers runs the base injector on the instance first, then assigns one value from each
 * provider to the matching field. create is a static shortcut for the constructor. The fragment
 * uses all three in onActivityCreated to build its presenter.
 */
package myer.com.android.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class PurchasesFragment_MembersInjector implements MembersInjector<PurchasesFragment> {
  private final MembersInjector<BaseFragment> baseFragmentInjector;
  private final Provider<PresenterFactory> presenterFactoryProvider;
  private final Provider<MyerOneDataRepo> myerOneDataRepoProvider;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;

  public PurchasesFragment_MembersInjector(
      MembersInjector<BaseFragment> baseFragmentInjector,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider) {  
    // Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored and surfaces later as a NullPointerException inside injectMembers.
    assert baseFragmentInjector != null;
    this.baseFragmentInjector = baseFragmentInjector;
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert myerOneDataRepoProvider != null;
    this.myerOneDataRepoProvider = myerOneDataRepoProvider;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
  }

  @Override
  public void injectMembers(PurchasesFragment instance) {
    // A null fragment is rejected here with a clear message rather than failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled before the fragment's own, so the base part is complete by
    // the time the subclass fields are set.
    baseFragmentInjector.injectMembers(instance);
    instance.presenterFactory = presenterFactoryProvider.get();
    instance.myerOneDataRepo = myerOneDataRepoProvider.get();
    instance.cacheDataRepo = cacheDataRepoProvider.get();
  }

  public static MembersInjector<PurchasesFragment> create(
      MembersInjector<BaseFragment> baseFragmentInjector,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider) {  
      return new PurchasesFragment_MembersInjector(
          baseFragmentInjector, presenterFactoryProvider, myerOneDataRepoProvider, cacheDataRepoProvider);
  }
}
