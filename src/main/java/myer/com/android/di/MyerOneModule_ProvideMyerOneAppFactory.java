/*
 * Returns the MyerOneApplication held by the module without any providers, and rejects null, which
 * would mean the module was built with a null application.
 */
package myer.com.android.di;

import dagger.internal.Factory;

import myer.com.android.MyerOneApplication;

public final class MyerOneModule_ProvideMyerOneAppFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final MyerOneModule module;

    static {
        assertionsDisabled = true;
    }

    /**
     * The module is the only input, and its null check never fires while assertionsDisabled is
     * true.
     */
    public MyerOneModule_ProvideMyerOneAppFactory(MyerOneModule module) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            return;
        }
        throw new AssertionError();
    }

    public MyerOneApplication createMyerOneApp() {
        // The same object is returned on every call, because the module hands back its field.
        MyerOneApplication myerOneApplication = this.module.provideMyerOneApp();
        if (myerOneApplication != null) {
            return myerOneApplication;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyerOneApplication> create(MyerOneModule module) {
        return new MyerOneModule_ProvideMyerOneAppFactory(module);
    }

    @Override
    public Object get() {
        return createMyerOneApp();
    }
}
