/*
 * Assembles the MyerOneDataRepo, the one repository that depends on another repository. Five
 * providers feed it: the data API, the retailer API, the cache repository, the auth repository and
 * the context. Their results go to the module, which builds a MyerOneDataRepoFlavorOverride, and a
 * null result is refused. Whatever the auth repository provider needs, such as its own API and
 * cache, is built when this factory asks for it, during createMyerOneDataRepo.
 */
package myer.com.android.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.network.api.MyerAPI;
import myer.com.android.network.api.MyerOneDataAPI;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneDataRepo;

public final class MyerOneModule_ProvideMyerOneDataRepoFactory implements Factory {
    private static final boolean assertionsDisabled;
    /**
     * The fields are declared alphabetically, but the constructor and create() take them as data
     * API, retailer API, cache, auth repo, context, and callers must follow that order.
     */
    private final Provider<MyerOneAuthRepo> authRepoProvider;
    private final Provider<CacheDataRepo> cacheDataRepoProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MyerOneDataAPI> dataAPIProvider;
    private final MyerOneModule module;
    private final Provider<MyerAPI> myerAPIProvider;

    static {
        assertionsDisabled = true;
    }

    /**
     * Each argument is stored in turn. With assertionsDisabled true, every nested check passes, so
     * a null provider is only found when createMyerOneDataRepo calls it.
     */
    public MyerOneModule_ProvideMyerOneDataRepoFactory(MyerOneModule module, Provider<MyerOneDataAPI> dataAPIProvider, Provider<MyerAPI> myerAPIProvider, Provider<CacheDataRepo> cacheDataRepoProvider, Provider<MyerOneAuthRepo> authRepoProvider, Provider<Context> contextProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || dataAPIProvider != null) {
                this.dataAPIProvider = dataAPIProvider;
                if (assertionsDisabled || myerAPIProvider != null) {
                    this.myerAPIProvider = myerAPIProvider;
                    if (assertionsDisabled || cacheDataRepoProvider != null) {
                        this.cacheDataRepoProvider = cacheDataRepoProvider;
                        if (assertionsDisabled || authRepoProvider != null) {
                            this.authRepoProvider = authRepoProvider;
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
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public MyerOneDataRepo createMyerOneDataRepo() {
        // The five providers are called left to right, once each per call. The data API and
        // retailer API are built before the cache and auth repository, and the context is fetched
        // last. If an earlier provider throws, the later ones are not reached, and each call
        // yields a new repository.
        MyerOneDataRepo myerOneDataRepo = this.module.provideMyerOneDataRepo(this.dataAPIProvider.get(), this.myerAPIProvider.get(), this.cacheDataRepoProvider.get(), this.authRepoProvider.get(), this.contextProvider.get());
        if (myerOneDataRepo != null) {
            return myerOneDataRepo;
        }
        // The module always constructs a new object, so this branch is reached only if that
        // changes.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create() mirrors the constructor's six-argument order exactly, and swapping the two API
     * providers would be a type error because their generic types differ.
     */
    public static Factory<MyerOneDataRepo> create(MyerOneModule module, Provider<MyerOneDataAPI> dataAPIProvider, Provider<MyerAPI> myerAPIProvider, Provider<CacheDataRepo> cacheDataRepoProvider, Provider<MyerOneAuthRepo> authRepoProvider, Provider<Context> contextProvider) {
        return new MyerOneModule_ProvideMyerOneDataRepoFactory(module, dataAPIProvider, myerAPIProvider, cacheDataRepoProvider, authRepoProvider, contextProvider);
    }

    @Override
    public Object get() {
        return createMyerOneDataRepo();
    }
}
