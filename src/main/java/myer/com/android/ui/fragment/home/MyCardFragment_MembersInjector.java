/*
 * Fills the dependency fields of a MyCardFragment. The constructor stores an injector for the
 * BaseFragment part and three providers. injectMembers first runs the base injector on the same
 * instance, then pulls one value from each provider into the data repository, cache repository and
 * presenter factory fields. create is a static shortcut for the constructor.
 */
package myer.com.android.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class MyCardFragment_MembersInjector implements MembersInjector<MyCardFragment> {
  private final MembersInjector<BaseFragment> baseFragmentInjector;
  private final Provider<MyerOneDataRepo> myerOneDataRepoProvider;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;
  private final Provider<PresenterFactory> presenterFactoryProvider;

  public MyCardFragment_MembersInjector(
      MembersInjector<BaseFragment> baseFragmentInjector,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<PresenterFactory> presenterFactoryProvider) {  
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
  }

  @Override
  public void injectMembers(MyCardFragment instance) {
    // A null fragment is rejected here with a clear message rather than failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled before the fragment's own, so the base part is complete by
    // the time the subclass fields are set.
    baseFragmentInjector.injectMembers(instance);
    // get() is called on every injection, so whether two fragments share one repository or get
    // separate ones depends on the provider, not on this class.
    instance.myerOneDataRepo = myerOneDataRepoProvider.get();
    instance.cacheDataRepo = cacheDataRepoProvider.get();
    instance.presenterFactory = presenterFactoryProvider.get();
  }

  public static MembersInjector<MyCardFragment> create(
      MembersInjector<BaseFragment> baseFragmentInjector,
      Provider<MyerOneDataRepo> myerOneDataRepoProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider,
      Provider<PresenterFactory> presenterFactoryProvider) {  
      return new MyCardFragment_MembersInjector(
          baseFragmentInjector, myerOneDataRepoProvider, cacheDataRepoProvider, presenterFactoryProvider);
  }
}
