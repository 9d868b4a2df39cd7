/*
 * Supplies Gson from the module with no inputs; each createGson call builds a new Gson with
 * default settings, and a null result is rejected.
 */
package myer.com.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class MyerOneModule_ProvideGsonFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final MyerOneModule module;

    static {
        assertionsDisabled = true;
    }

    /**
     * The module is the only dependency, and with assertionsDisabled true its null test never
     * fails.
     */
    public MyerOneModule_ProvideGsonFactory(MyerOneModule module) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            return;
        }
        throw new AssertionError();
    }

    public Gson createGson() {
        Gson gson = this.module.provideGson();
        if (gson != null) {
            return gson;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(MyerOneModule module) {
        return new MyerOneModule_ProvideGsonFactory(module);
    }

    @Override
    public Object get() {
        // Each get() gives a separate Gson instance.
        return createGson();
    }
}
