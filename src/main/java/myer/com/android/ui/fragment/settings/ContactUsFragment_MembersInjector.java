/*
 * Fills ContactUsFragment's injected cache repository. The superclass injector runs first, then
 * the field gets a value from its provider. The static factory builds an instance from both
 * dependencies.
 */
package myer.com.android.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class ContactUsFragment_MembersInjector implements MembersInjector<ContactUsFragment> {
    private final MembersInjector<BaseFragment> baseMembersInjector;
    private final Provider<CacheDataRepo> cacheDataRepoProvider;

    public ContactUsFragment_MembersInjector(
            MembersInjector<BaseFragment> baseMembersInjector,
            Provider<CacheDataRepo> cacheDataRepoProvider) {
        // Checked only when assertions are enabled.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert cacheDataRepoProvider != null;
        this.cacheDataRepoProvider = cacheDataRepoProvider;
    }

    @Override
    public void injectMembers(ContactUsFragment instance) {
        if (instance == null) {
            // A null fragment is rejected before anything is injected.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members first, then this fragment's single field.
        baseMembersInjector.injectMembers(instance);
        instance.cacheDataRepo = cacheDataRepoProvider.get();
    }

    /**
     * Builds the injector from the base injector and the repository provider.
     */
    public static MembersInjector<ContactUsFragment> create(
            MembersInjector<BaseFragment> baseMembersInjector,
            Provider<CacheDataRepo> cacheDataRepoProvider) {
        return new ContactUsFragment_MembersInjector(
                baseMembersInjector, cacheDataRepoProvider);
    }
}
