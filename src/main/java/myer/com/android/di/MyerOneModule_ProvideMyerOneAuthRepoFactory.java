/*
 * Assembles the MyerOneAuthRepo from three providers, for the auth API, the cache repository and
 * the context. It passes their results to the module, which builds a
 * MyerOneAuthRepoFlavorOverride, and refuses a null result. Each call builds a new repository, so
 * sharing one auth repository between the data repository and other users depends on how this
 * factory is wrapped by its caller.
 */
package myer.com.android.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.network.api.MyerOneAuthAPI;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneAuthRepo;

public final class MyerOneModule_ProvideMyerOneAuthRepoFactory implements Factory {
    private static final boolean assertionsDisabled;
    /**
     * Each of the three provider fields is queried once per createMyerOneAuthRepo call, never in
     * the constructor.
     */
    private final Provider<MyerOneAuthAPI> authAPIProvider;
    private final Provider<CacheDataRepo> cacheDataRepoProvider;
    private final Provider<Context> contextProvider;
    private final MyerOneModule module;

    static {
        assertionsDisabled = true;
    }

    /**
     * The module and then the three providers are stored in argument order. The nested ifs would
     * stop at the first null with an AssertionError, but the flag is true, so nothing is checked.
     */
    public MyerOneModule_ProvideMyerOneAuthRepoFactory(MyerOneModule module, Provider<MyerOneAuthAPI> authAPIProvider, Provider<CacheDataRepo> cacheDataRepoProvider, Provider<Context> contextProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || authAPIProvider != null) {
                this.authAPIProvider = authAPIProvider;
                if (assertionsDisabled || cacheDataRepoProvider != null) {
                    this.cacheDataRepoProvider = cacheDataRepoProvider;
                    if (assertionsDisabled || contextProvider != null) {
                        this.contextProvider = contextProvider;
                        return;
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public MyerOneAuthRepo createMyerOneAuthRepo() {
        // Java evaluates these arguments left to right, so the API is resolved before the cache
        // and then the context. If one provider throws, the ones after it are not queried and no
        // repository is built.
        MyerOneAuthRepo myerOneAuthRepo = this.module.provideMyerOneAuthRepo(this.authAPIProvider.get(), this.cacheDataRepoProvider.get(), this.contextProvider.get());
        if (myerOneAuthRepo != null) {
            return myerOneAuthRepo;
        }
        // Reached only if the module returned null, which it does not, since it always constructs
        // a new object.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The static create() keeps the constructor's argument order, so a caller wiring it up must
     * pass the API, cache and context providers in that sequence.
     */
    public static Factory<MyerOneAuthRepo> create(MyerOneModule module, Provider<MyerOneAuthAPI> authAPIProvider, Provider<CacheDataRepo> cacheDataRepoProvider, Provider<Context> contextProvider) {
        return new MyerOneModule_ProvideMyerOneAuthRepoFactory(module, authAPIProvider, cacheDataRepoProvider, contextProvider);
    }

    @Override
    public Object get() {
        return createMyerOneAuthRepo();
    }
}
