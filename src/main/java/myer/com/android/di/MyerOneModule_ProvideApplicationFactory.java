/*
 * Supplies the Application by getting a MyerOneApplication from the stored provider, passing it to
 * the module's provideApplication and refusing a null result.
 */
package myer.com.android.di;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.MyerOneApplication;

public final class MyerOneModule_ProvideApplicationFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final MyerOneModule module;
    private final Provider<MyerOneApplication> myerOneAppProvider;

    static {
        // With the flag fixed to true, each "assertionsDisabled || x != null" test in the
        // constructor passes at once, and the arguments are stored even when null.
        assertionsDisabled = true;
    }

    public MyerOneModule_ProvideApplicationFactory(MyerOneModule module, Provider<MyerOneApplication> myerOneAppProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || myerOneAppProvider != null) {
                this.myerOneAppProvider = myerOneAppProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public Application createApplication() {
        // The provider is queried on every call, and provideApplication returns its argument
        // unchanged, so the result is whatever that provider yields and not the module's own
        // field.
        Application application = this.module.provideApplication(this.myerOneAppProvider.get());
        if (application != null) {
            return application;
        }
        // A null here can only come from the provider yielding null, and the exception stops it
        // from reaching dependents.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(MyerOneModule module, Provider<MyerOneApplication> myerOneAppProvider) {
        return new MyerOneModule_ProvideApplicationFactory(module, myerOneAppProvider);
    }

    /**
     * get() only delegates. It returns Object because the class implements the raw Factory type,
     * while create() gives callers a Factory<Application>.
     */
    @Override
    public Object get() {
        return createApplication();
    }
}
