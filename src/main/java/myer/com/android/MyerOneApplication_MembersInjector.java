/*
 * Fills the injected fields of MyerOneApplication. injectMembers runs the Application injector
 * first, then sets cacheDataRepo and pushManager from their providers. create builds an injector
 * from the same three arguments as the constructor.
 */
package myer.com.android;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;

public final class MyerOneApplication_MembersInjector implements MembersInjector<MyerOneApplication> {
    private final MembersInjector<Application> parentInjector;
    private final Provider<CacheDataRepo> cacheDataRepoProvider;
    private final Provider<PushManager> pushManagerProvider;

    public MyerOneApplication_MembersInjector(
            MembersInjector<Application> parentInjector,
            Provider<CacheDataRepo> cacheDataRepoProvider,
            Provider<PushManager> pushManagerProvider) {
        // The null checks are Java assert statements, so they run only when assertions are
        // enabled.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert cacheDataRepoProvider != null;
        this.cacheDataRepoProvider = cacheDataRepoProvider;
        assert pushManagerProvider != null;
        this.pushManagerProvider = pushManagerProvider;
    }

    @Override
    public void injectMembers(MyerOneApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // Each call asks the providers again, so whether repeated injections share instances
        // depends on the providers.
        instance.cacheDataRepo = cacheDataRepoProvider.get();
        instance.pushManager = pushManagerProvider.get();
    }

    public static MembersInjector<MyerOneApplication> create(
            MembersInjector<Application> parentInjector,
            Provider<CacheDataRepo> cacheDataRepoProvider,
            Provider<PushManager> pushManagerProvider) {
        return new MyerOneApplication_MembersInjector(
                parentInjector, cacheDataRepoProvider, pushManagerProvider);
    }
}
