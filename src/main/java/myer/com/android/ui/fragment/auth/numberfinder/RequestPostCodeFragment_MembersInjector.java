/*
 * Dagger members injector for RequestPostCodeFragment. It first lets the superclass injector fill
 * the inherited fields, then sets numberFinderRepo from its provider. create is the static factory
 * that builds it from both dependencies.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneNumberFinderRepo;

public final class RequestPostCodeFragment_MembersInjector implements MembersInjector<RequestPostCodeFragment> {
    private final MembersInjector<AbstractNumberFinderFragment> superMembersInjector;
    private final Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider;

    public RequestPostCodeFragment_MembersInjector(MembersInjector<AbstractNumberFinderFragment> superMembersInjector, Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider) {
        // These asserts run only when assertions are enabled. With assertions off, a null
        // dependency fails later, when injectMembers dereferences it.
        assert superMembersInjector != null;
        this.superMembersInjector = superMembersInjector;
        assert numberFinderRepoProvider != null;
        this.numberFinderRepoProvider = numberFinderRepoProvider;
    }

    @Override
    public void injectMembers(RequestPostCodeFragment instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.superMembersInjector.injectMembers(instance);
            // A new get call is made on each injection, so whether the repository is shared
            // depends on the provider's scoping.
            instance.numberFinderRepo = this.numberFinderRepoProvider.get();
        }
    }

    public static MembersInjector<RequestPostCodeFragment> create(MembersInjector<AbstractNumberFinderFragment> superMembersInjector, Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider) {
        return new RequestPostCodeFragment_MembersInjector(superMembersInjector, numberFinderRepoProvider);
    }
}
