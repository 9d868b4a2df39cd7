/*
 * Fills an EditAddressFragment's injected fields. The base-class injector runs first, then the
 * data repository and the cache repository are taken from their providers and assigned. create is
 * a static factory that takes the same arguments as the constructor.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class EditAddressFragment_MembersInjector implements MembersInjector<EditAddressFragment> {
	private final MembersInjector<BaseFragment> baseInjector;
	private final Provider<MyerOneDataRepo> myerOneRepoProvider;
	private final Provider<CacheDataRepo> cacheRepoProvider;

    public EditAddressFragment_MembersInjector(
			MembersInjector<BaseFragment> baseInjector,
            Provider<MyerOneDataRepo> myerOneRepoProvider,
			Provider<CacheDataRepo> cacheRepoProvider) {
		// These assertions check for null providers only when assertions are enabled. Otherwise a
		// null provider surfaces later as a NullPointerException inside injectMembers.
		assert baseInjector != null;
        this.baseInjector = baseInjector;
		assert myerOneRepoProvider != null;
        this.myerOneRepoProvider = myerOneRepoProvider;
		assert cacheRepoProvider != null;
        this.cacheRepoProvider = cacheRepoProvider;
	}

	@Override
	public void injectMembers(EditAddressFragment instance) {
        // A null target fails fast with an explicit message instead of failing in the base
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        instance.myerOneRepo = myerOneRepoProvider.get();
        instance.cacheRepo = cacheRepoProvider.get();
	}

	public static MembersInjector<EditAddressFragment> create(
			MembersInjector<BaseFragment> baseInjector,
            Provider<MyerOneDataRepo> myerOneRepoProvider,
			Provider<CacheDataRepo> cacheRepoProvider) {
        return new EditAddressFragment_MembersInjector(
                baseInjector,
                myerOneRepoProvider,
				cacheRepoProvider);
	}
}
