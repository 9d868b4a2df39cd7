/*
 * Fills in an AccountDetailsFragment's dependencies with Dagger: the BaseFragment injector runs
 * first, then cacheRepo and myerOneRepo are set from their providers.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class AccountDetailsFragment_MembersInjector implements MembersInjector<AccountDetailsFragment> {
	private final MembersInjector<BaseFragment> baseInjector;
	private final Provider<CacheDataRepo> cacheRepoProvider;
	private final Provider<MyerOneDataRepo> myerOneRepoProvider;

	public AccountDetailsFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<CacheDataRepo> cacheRepoProvider, Provider<MyerOneDataRepo> myerOneRepoProvider) {
		// These asserts run only when Java assertions are enabled.
		assert baseInjector != null;
		this.baseInjector = baseInjector;
		assert cacheRepoProvider != null;
		this.cacheRepoProvider = cacheRepoProvider;
		assert myerOneRepoProvider != null;
		this.myerOneRepoProvider = myerOneRepoProvider;
	}

	@Override
	public void injectMembers(AccountDetailsFragment instance) {
		// A null target fails at once with a NullPointerException instead of injecting partially.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Base members are injected before the fragment's own fields.
			this.baseInjector.injectMembers(instance);
			instance.cacheRepo = this.cacheRepoProvider.get();
			instance.myerOneRepo = this.myerOneRepoProvider.get();
		}
	}

	/**
	 * Factory with the same arguments as the constructor.
	 */
	public static MembersInjector<AccountDetailsFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<CacheDataRepo> cacheRepoProvider, Provider<MyerOneDataRepo> myerOneRepoProvider) {
		return new AccountDetailsFragment_MembersInjector(baseInjector, cacheRepoProvider, myerOneRepoProvider);
	}
}
