/*
 * Produces a Context by passing the provided MyerOneApplication to the module, which returns that
 * application's getApplicationContext(); a null context is rejected.
 */
package myer.com.android.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.MyerOneApplication;

public final class MyerOneModule_ProvideContextFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final Provider<MyerOneApplication> applicationProvider;
    private final MyerOneModule module;

    static {
        // Set once to true in the static initializer, so the constructor never throws
        // AssertionError.
        assertionsDisabled = true;
    }

    public MyerOneModule_ProvideContextFactory(MyerOneModule module, Provider<MyerOneApplication> applicationProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || applicationProvider != null) {
                this.applicationProvider = applicationProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public Context createContext() {
        // The application comes from the provider on each call, so the context always belongs to
        // whatever instance that provider returns.
        Context context = this.module.provideContext(this.applicationProvider.get());
        if (context != null) {
            return context;
        }
        // This exception is thrown only if getApplicationContext() returned null.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(MyerOneModule module, Provider<MyerOneApplication> applicationProvider) {
        return new MyerOneModule_ProvideContextFactory(module, applicationProvider);
    }

    @Override
    public Object get() {
        return createContext();
    }
}
