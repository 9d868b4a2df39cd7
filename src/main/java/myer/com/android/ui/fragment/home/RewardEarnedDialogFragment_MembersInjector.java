/*
 * Supplies the rewards notice fragment with its cache. The parent injector handles members
 * declared on DialogFragment first, and then the provider's current CacheDataRepo is written
 * straight into the package-private field.
 */
package myer.com.android.ui.fragment.home;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;

public final class RewardEarnedDialogFragment_MembersInjector implements MembersInjector<RewardEarnedDialogFragment> {
  private final MembersInjector<DialogFragment> superInjector;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;

  public RewardEarnedDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> superInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    // Checked only when assertions are enabled. Without them, a null argument is stored and fails
    // on first use in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
  }

  @Override
  public void injectMembers(RewardEarnedDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first so that superclass members are in place before this class's own field.
    superInjector.injectMembers(instance);
    instance.cacheDataRepo = cacheDataRepoProvider.get();
  }

  public static MembersInjector<RewardEarnedDialogFragment> create(
      MembersInjector<DialogFragment> superInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    return new RewardEarnedDialogFragment_MembersInjector(superInjector, cacheDataRepoProvider);
  }
}
