/*
 * Injects a FeedbackFragment by running the base-class injector and then assigning cacheRepo from
 * its provider. create simply wraps the constructor.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
    private final MembersInjector<BaseFragment> baseInjector;
    private final Provider<CacheDataRepo> cacheRepoProvider;

    public FeedbackFragment_MembersInjector(
            MembersInjector<BaseFragment> baseInjector,
            Provider<CacheDataRepo> cacheRepoProvider) {
        // These assertions run only when assertions are enabled. Otherwise a null provider
        // surfaces later as a NullPointerException from injectMembers.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert cacheRepoProvider != null;
        this.cacheRepoProvider = cacheRepoProvider;
    }

    @Override
    public void injectMembers(FeedbackFragment instance) {
        // A null target throws at once instead of failing inside the base injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        instance.cacheRepo = cacheRepoProvider.get();
    }

    public static MembersInjector<FeedbackFragment> create(
            MembersInjector<BaseFragment> baseInjector,
            Provider<CacheDataRepo> cacheRepoProvider) {
        return new FeedbackFragment_MembersInjector(
                baseInjector,
                cacheRepoProvider);
    }
}
