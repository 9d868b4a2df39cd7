/*
 * Fills the postcode fragment's injected field. It runs the BaseFragment injector on the instance
 * and then sets authRepo from its provider. The constructor and create both keep the two
 * dependencies for every later injectMembers call.
 */
package myer.com.android.ui.fragment.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.ui.fragment.BaseFragment;

public final class PhysicalCardPostcodeFragment_MembersInjector implements MembersInjector<PhysicalCardPostcodeFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<MyerOneAuthRepo> authRepoProvider;

  public PhysicalCardPostcodeFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneAuthRepo> authRepoProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and fails once injectMembers uses it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert authRepoProvider != null;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public void injectMembers(PhysicalCardPostcodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first. authRepo then takes whatever the provider returns on each
    // call.
    baseInjector.injectMembers(instance);
    instance.authRepo = authRepoProvider.get();
  }

  public static MembersInjector<PhysicalCardPostcodeFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<MyerOneAuthRepo> authRepoProvider) {
    return new PhysicalCardPostcodeFragment_MembersInjector(baseInjector, authRepoProvider);
  }
}
