/*
 * Fills the injectable fields of a NotificationsFragment. The BaseFragment injector runs first,
 * then pushManager and cacheDataRepo are set from their providers. Instances come from the
 * constructor or from the equivalent static create factory.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.PushManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class NotificationsFragment_MembersInjector
    implements MembersInjector<NotificationsFragment> {
  private final MembersInjector<BaseFragment> superMembersInjector;
  private final Provider<PushManager> pushManagerProvider;
  private final Provider<CacheDataRepo> cacheDataRepoProvider;

  public NotificationsFragment_MembersInjector(
      MembersInjector<BaseFragment> superMembersInjector,
      Provider<PushManager> pushManagerProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and fails later, when get() is called on it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert pushManagerProvider != null;
    this.pushManagerProvider = pushManagerProvider;
    assert cacheDataRepoProvider != null;
    this.cacheDataRepoProvider = cacheDataRepoProvider;
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own, so the BaseFragment part is complete
    // before the subclass fields are assigned.
    superMembersInjector.injectMembers(instance);
    // get() is called on every injection, so whether two fragments share one PushManager or
    // CacheDataRepo depends on how each provider is scoped.
    instance.pushManager = pushManagerProvider.get();
    instance.cacheDataRepo = cacheDataRepoProvider.get();
  }

  public static MembersInjector<NotificationsFragment> create(
      MembersInjector<BaseFragment> superMembersInjector,
      Provider<PushManager> pushManagerProvider,
      Provider<CacheDataRepo> cacheDataRepoProvider) {
    return new NotificationsFragment_MembersInjector(
        superMembersInjector, pushManagerProvider, cacheDataRepoProvider);
  }
}
