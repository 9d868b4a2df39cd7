/*
 * Gives an ItemDetailsFragment its dependencies. injectMembers first runs the BaseFragment
 * injector on the same instance and then sets cacheDataRepo from its provider, so base-class
 * fields are filled before this class's field. create is a static factory that takes the same two
 * arguments as the constructor.
 */
package myer.com.android.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class ItemDetailsFragment_MembersInjector implements MembersInjector<ItemDetailsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;
  private static final boolean $assertionsOff = true;

  public ItemDetailsFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    // Because $assertionsOff is true, these checks never throw, and the arguments are stored as
    // given.
    if ((!$assertionsOff) && (baseInjector == null))
      throw new AssertionError();
    this.baseInjector = baseInjector;
    if ((!$assertionsOff) && (cacheDataRepoProvider == null))
      throw new AssertionError();
    this.cacheDataRepoProvider = cacheDataRepoProvider;
  }

  @Override
  public void injectMembers(ItemDetailsFragment instance) {
    if (instance == null)
      throw new NullPointerException(
          "Cannot inject members into a null reference");
    this.baseInjector.injectMembers(instance);
    // The provider is asked again on every injectMembers call, so each injected fragment gets
    // whatever instance the provider returns at that moment.
    instance.cacheDataRepo = this.cacheDataRepoProvider.get();
  }

  public static MembersInjector<ItemDetailsFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<CacheDataRepo> cacheDataRepoProvider)
  {
    return new ItemDetailsFragment_MembersInjector(baseInjector, cacheDataRepoProvider);
  }
}
