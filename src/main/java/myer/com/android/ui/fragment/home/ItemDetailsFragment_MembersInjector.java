package myer.com.android.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

/**
 * Fills base fragment members first, then cacheDataRepo, asking the provider for a value on every
 * injection.
 */
public final class ItemDetailsFragment_MembersInjector implements MembersInjector<ItemDetailsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;
  private static final boolean $assertionsOff = true;

  public ItemDetailsFragment_MembersInjector(
      MembersInjector<BaseFragment> paramMembersInjector,
      Provider<CacheDataRepo> paramProvider) {
    // $assertionsOff is always true, so neither check ever throws and null arguments are stored as
    // given.
    if ((!$assertionsOff) && (paramMembersInjector == null))
      throw new AssertionError();
    this.baseInjector = paramMembersInjector;
    if ((!$assertionsOff) && (paramProvider == null))
      throw new AssertionError();
    this.cacheDataRepoProvider = paramProvider;
  }

  @Override
  public void injectMembers(ItemDetailsFragment paramItemDetailsFragment) {
    // A null target fails here before any base injection runs.
    if (paramItemDetailsFragment == null)
      throw new NullPointerException(
          "Cannot inject members into a null reference");
    this.baseInjector.injectMembers(paramItemDetailsFragment);
    paramItemDetailsFragment.cacheDataRepo = this.cacheDataRepoProvider.get();
  }

  public static MembersInjector<ItemDetailsFragment> create(MembersInjector<BaseFragment> paramMembersInjector, Provider<CacheDataRepo> paramProvider)
  {
    return new ItemDetailsFragment_MembersInjector(paramMembersInjector, paramProvider);
  }
}
