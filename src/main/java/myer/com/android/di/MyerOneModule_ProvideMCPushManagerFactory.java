/*
 * Builds the MarketingCloudPushManager by getting a CacheDataRepo from its provider and passing it
 * to the module. The module pairs it with the application it already holds, and a null result is
 * refused.
 */
package myer.com.android.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.MarketingCloudPushManager;
import myer.com.android.repository.CacheDataRepo;

public final class MyerOneModule_ProvideMCPushManagerFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final Provider<CacheDataRepo> cacheDataRepoProvider;
    private final MyerOneModule module;

    static {
        // Because the flag is true, both constructor checks short-circuit and the arguments are
        // stored unchecked.
        assertionsDisabled = true;
    }

    public MyerOneModule_ProvideMCPushManagerFactory(MyerOneModule module, Provider<CacheDataRepo> cacheDataRepoProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || cacheDataRepoProvider != null) {
                this.cacheDataRepoProvider = cacheDataRepoProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public MarketingCloudPushManager createMarketingCloudPushManager() {
        // Only the cache repository is fetched here, because the module supplies the application
        // from its own field. A new manager is created on each call.
        MarketingCloudPushManager marketingCloudPushManager = this.module.provideMarketingCloudPushManager(this.cacheDataRepoProvider.get());
        if (marketingCloudPushManager != null) {
            return marketingCloudPushManager;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Callers that need a PushManager receive the object built here only if they go through the
     * module's providePushManager with it.
     */
    public static Factory<MarketingCloudPushManager> create(MyerOneModule module, Provider<CacheDataRepo> cacheDataRepoProvider) {
        return new MyerOneModule_ProvideMCPushManagerFactory(module, cacheDataRepoProvider);
    }

    @Override
    public Object get() {
        return createMarketingCloudPushManager();
    }
}
