/*
 * Supplies a PushManager to Dagger by asking the stored provider for a MarketingCloudPushManager
 * and passing it to MyerOneModule.providePushManager. Consumers receive whatever PushManager the
 * module builds from it, and a null result is rejected with a NullPointerException.
 */
package myer.com.android.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.MarketingCloudPushManager;
import myer.com.android.PushManager;

public final class MyerOneModule_ProvidePushManagerFactory implements Factory<PushManager> {
  private final MyerOneModule module;

  private final Provider<MarketingCloudPushManager> marketingCloudPushManagerProvider;

  public MyerOneModule_ProvidePushManagerFactory(MyerOneModule module,
      Provider<MarketingCloudPushManager> marketingCloudPushManagerProvider) {
    assert module != null;
    this.module = module;
    assert marketingCloudPushManagerProvider != null;
    this.marketingCloudPushManagerProvider = marketingCloudPushManagerProvider;
  }

  @Override
  public PushManager get() {
    // The MarketingCloudPushManager is fetched anew from its provider on every get, before the
    // module runs; a failure in that provider propagates out of get unchanged.
    PushManager manager = module.providePushManager(marketingCloudPushManagerProvider.get());
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  public static Factory<PushManager> create(MyerOneModule module,
      Provider<MarketingCloudPushManager> marketingCloudPushManagerProvider) {
    return new MyerOneModule_ProvidePushManagerFactory(module, marketingCloudPushManagerProvider);
  }
}
