/*
 * Injects a FeedbackSendFragment by running the base-class injector and then assigning cacheRepo
 * and dataRepo from their providers, in that order. create is a static factory that takes the same
 * arguments as the constructor.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class FeedbackSendFragment_MembersInjector implements MembersInjector<FeedbackSendFragment> {
	private final MembersInjector<BaseFragment> baseInjector;
	private final Provider<CacheDataRepo> cacheRepoProvider;
	private final Provider<MyerOneDataRepo> dataRepoProvider;

    public FeedbackSendFragment_MembersInjector(
			MembersInjector<BaseFragment> baseInjector,
            Provider<CacheDataRepo> cacheRepoProvider,
			Provider<MyerOneDataRepo> dataRepoProvider) {
		// These assertions run only when assertions are enabled. Otherwise a null provider is
		// stored and fails later with a NullPointerException when injectMembers calls get on it.
		assert baseInjector != null;
        this.baseInjector = baseInjector;
		assert cacheRepoProvider != null;
        this.cacheRepoProvider = cacheRepoProvider;
		assert dataRepoProvider != null;
        this.dataRepoProvider = dataRepoProvider;
	}

	@Override
	public void injectMembers(FeedbackSendFragment instance) {
        // Rejects a null target before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        instance.cacheRepo = cacheRepoProvider.get();
        instance.dataRepo = dataRepoProvider.get();
	}

	public static MembersInjector<FeedbackSendFragment> create(
			MembersInjector<BaseFragment> baseInjector,
            Provider<CacheDataRepo> cacheRepoProvider,
			Provider<MyerOneDataRepo> dataRepoProvider) {
        return new FeedbackSendFragment_MembersInjector(
                baseInjector,
                cacheRepoProvider,
				dataRepoProvider);
	}
}
