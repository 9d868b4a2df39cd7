/*
 * Builds a BottomNavigationBadgeManager by getting a CacheDataRepo from its provider and passing
 * it to the module, which constructs a new manager on each call; a null result is refused.
 */
package myer.com.android.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.repository.CacheDataRepo;

public final class MyerOneModule_ProvideBottomNavBadgeManagerFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final Provider<CacheDataRepo> cacheDataRepoProvider;
    private final MyerOneModule module;

    static {
        // Because this flag is true, the constructor keeps both arguments without checking them. A
        // null provider shows up only later, as a NullPointerException inside
        // createBottomNavBadgeManager.
        assertionsDisabled = true;
    }

    public MyerOneModule_ProvideBottomNavBadgeManagerFactory(MyerOneModule module, Provider<CacheDataRepo> cacheDataRepoProvider) {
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

    public BottomNavigationBadgeManager createBottomNavBadgeManager() {
        // The cache repository is fetched at call time, so each manager shares whatever repository
        // instance the provider returns.
        BottomNavigationBadgeManager bottomNavigationBadgeManager = this.module.provideBottomNavBadgeManager(this.cacheDataRepoProvider.get());
        if (bottomNavigationBadgeManager != null) {
            return bottomNavigationBadgeManager;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BottomNavigationBadgeManager> create(MyerOneModule module, Provider<CacheDataRepo> cacheDataRepoProvider) {
        return new MyerOneModule_ProvideBottomNavBadgeManagerFactory(module, cacheDataRepoProvider);
    }

    @Override
    public Object get() {
        // Every get() builds another manager, because nothing here caches the result.
        return createBottomNavBadgeManager();
    }
}
