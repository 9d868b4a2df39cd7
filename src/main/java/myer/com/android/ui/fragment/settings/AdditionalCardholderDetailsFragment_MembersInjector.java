/*
 * Fills the details fragment's three package-private dependency fields after first running the
 * injector for its BaseFragment superclass. Each provider is queried again on every injectMembers
 * call, so whether instances are shared depends on the providers. The constructor's asserts only
 * take effect when Java assertions are enabled. injectMembers throws NullPointerException for a
 * null fragment.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class AdditionalCardholderDetailsFragment_MembersInjector
    implements MembersInjector<AdditionalCardholderDetailsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<MyerOneDataRepo> dataRepoProvider;
  private final Provider<CacheDataRepo> cacheRepoProvider;
  private final Provider<PresenterFactory> presenterFactoryProvider;

  public AdditionalCardholderDetailsFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneDataRepo> dataRepoProvider,
      Provider<CacheDataRepo> cacheRepoProvider,
      Provider<PresenterFactory> presenterFactoryProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataRepoProvider != null;
    this.dataRepoProvider = dataRepoProvider;
    assert cacheRepoProvider != null;
    this.cacheRepoProvider = cacheRepoProvider;
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  @Override
  public void injectMembers(AdditionalCardholderDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector sets fields declared in BaseFragment; this class sets only the three
    // declared in the fragment itself.
    baseInjector.injectMembers(instance);
    instance.myerOneDataRepo = dataRepoProvider.get();
    instance.cacheDataRepo = cacheRepoProvider.get();
    instance.presenterFactory = presenterFactoryProvider.get();
  }

  /**
   * A static factory that builds the same injector as the constructor from the same four
   * arguments.
   */
  public static MembersInjector<AdditionalCardholderDetailsFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneDataRepo> dataRepoProvider,
      Provider<CacheDataRepo> cacheRepoProvider,
      Provider<PresenterFactory> presenterFactoryProvider) {
    return new AdditionalCardholderDetailsFragment_MembersInjector(
        baseInjector, dataRepoProvider, cacheRepoProvider, presenterFactoryProvider);
  }
}
