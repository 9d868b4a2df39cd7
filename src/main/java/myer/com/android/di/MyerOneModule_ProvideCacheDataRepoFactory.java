/*
 * Produces the CacheDataRepo by getting a Context from its provider and passing it to the module,
 * which wraps it in a new CacheDataRepoImpl; a null result raises NullPointerException.
 */
package myer.com.android.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;

public final class MyerOneModule_ProvideCacheDataRepoFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final Provider<Context> contextProvider;
    private final MyerOneModule module;

    static {
        // The flag is fixed to true, so the null tests below always pass and the module and
        // provider are stored as given.
        assertionsDisabled = true;
    }

    public MyerOneModule_ProvideCacheDataRepoFactory(MyerOneModule module, Provider<Context> contextProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || contextProvider != null) {
                this.contextProvider = contextProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public CacheDataRepo createCacheDataRepo() {
        // The Context is fetched anew on each call, and the module builds a separate repository
        // around it each time.
        CacheDataRepo cacheDataRepo = this.module.provideCacheDataRepo(this.contextProvider.get());
        if (cacheDataRepo != null) {
            return cacheDataRepo;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create() is the static way to get this factory, typed as Factory<CacheDataRepo>.
     */
    public static Factory<CacheDataRepo> create(MyerOneModule module, Provider<Context> contextProvider) {
        return new MyerOneModule_ProvideCacheDataRepoFactory(module, contextProvider);
    }

    @Override
    public Object get() {
        return createCacheDataRepo();
    }
}
