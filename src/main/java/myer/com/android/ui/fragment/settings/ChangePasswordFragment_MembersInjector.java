/*
 * Fills the two injected repository fields of ChangePasswordFragment. The superclass injector runs
 * first, and then each field gets a fresh value from its provider. The static factory builds an
 * instance from the three dependencies.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
    private final MembersInjector<BaseFragment> baseMembersInjector;
    private final Provider<CacheDataRepo> cacheDataRepoProvider;
    private final Provider<MyerOneDataRepo> myerOneDataRepoProvider;

    public ChangePasswordFragment_MembersInjector(
            MembersInjector<BaseFragment> baseMembersInjector,
            Provider<CacheDataRepo> cacheDataRepoProvider,
            Provider<MyerOneDataRepo> myerOneDataRepoProvider) {
        // These checks run only when assertions are enabled; otherwise null dependencies are
        // stored unchecked.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert cacheDataRepoProvider != null;
        this.cacheDataRepoProvider = cacheDataRepoProvider;
        assert myerOneDataRepoProvider != null;
        this.myerOneDataRepoProvider = myerOneDataRepoProvider;
    }

    @Override
    public void injectMembers(ChangePasswordFragment instance) {
        if (instance == null) {
            // A null fragment is rejected before any injection is attempted.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // BaseFragment members are filled before the subclass fields.
        baseMembersInjector.injectMembers(instance);
        // Each injection calls the provider again, so the provider decides whether instances are
        // shared.
        instance.cacheDataRepo = cacheDataRepoProvider.get();
        instance.myerOneDataRepo = myerOneDataRepoProvider.get();
    }

    /**
     * Builds the injector from the same three dependencies the constructor takes.
     */
    public static MembersInjector<ChangePasswordFragment> create(
            MembersInjector<BaseFragment> baseMembersInjector,
            Provider<CacheDataRepo> cacheDataRepoProvider,
            Provider<MyerOneDataRepo> myerOneDataRepoProvider) {
        return new ChangePasswordFragment_MembersInjector(
                baseMembersInjector, cacheDataRepoProvider, myerOneDataRepoProvider);
    }
}
