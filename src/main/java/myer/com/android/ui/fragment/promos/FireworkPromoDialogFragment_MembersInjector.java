/*
 * Dagger members injector for FireworkPromoDialogFragment. injectMembers runs the DialogFragment
 * injector first and then fills cacheDataRepo from its provider.
 */
package myer.com.android.ui.fragment.promos;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;

/**
 * Sets cacheDataRepo on FireworkPromoDialogFragment after running the DialogFragment injector.
 */
public final class FireworkPromoDialogFragment_MembersInjector
    implements MembersInjector<FireworkPromoDialogFragment> {
  private final MembersInjector<DialogFragment> baseInjector;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;

  public FireworkPromoDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> baseInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
  }

  @Override
  public void injectMembers(FireworkPromoDialogFragment instance) {
    // A null instance is refused before either injector runs, so nothing is left half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider is asked once per injection; whether that gives a shared repo or a new one
    // depends on how the provider is bound.
    instance.cacheDataRepo = cacheDataRepoProvider.get();
  }

  /**
   * Static factory that takes the same two dependencies as the constructor.
   */
  public static MembersInjector<FireworkPromoDialogFragment> create(
      MembersInjector<DialogFragment> baseInjector,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    return new FireworkPromoDialogFragment_MembersInjector(baseInjector, cacheDataRepoProvider);
  }
}
