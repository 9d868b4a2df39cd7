/*
 * Injects RewardsInfoDialogFragment: injectMembers rejects a null instance with
 * NullPointerException, runs the DialogFragment base injector, then assigns cacheDataRepo from its
 * provider. create is a static shorthand for the constructor.
 */
package myer.com.android.ui.fragment.home;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;

public final class RewardsInfoDialogFragment_MembersInjector
    implements MembersInjector<RewardsInfoDialogFragment> {
  private final MembersInjector<DialogFragment> baseInjector;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;

  public RewardsInfoDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> baseInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
  }

  @Override
  public void injectMembers(RewardsInfoDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, as in the other injectors, before the repo is assigned.
    baseInjector.injectMembers(instance);
    instance.cacheDataRepo = cacheDataRepoProvider.get();
  }

  public static MembersInjector<RewardsInfoDialogFragment> create(
      MembersInjector<DialogFragment> baseInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    return new RewardsInfoDialogFragment_MembersInjector(baseInjector, cacheDataRepoProvider);
  }
}
