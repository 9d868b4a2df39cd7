/*
 * Builds the retailer API interface by getting Gson and then OkHttpClient from their providers and
 * passing both to the module, which builds a Retrofit instance over them. A null result is
 * refused.
 */
package myer.com.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.network.api.MyerAPI;

import okhttp3.OkHttpClient;

public final class MyerOneModule_ProvideMyerAPIFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final Provider<Gson> gsonProvider;
    private final MyerOneModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    static {
        // Fixed to true, so the three nested checks in the constructor pass straight through to
        // storing each argument.
        assertionsDisabled = true;
    }

    public MyerOneModule_ProvideMyerAPIFactory(MyerOneModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || gsonProvider != null) {
                this.gsonProvider = gsonProvider;
                if (assertionsDisabled || okHttpClientProvider != null) {
                    this.okHttpClientProvider = okHttpClientProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public MyerAPI createMyerAPI() {
        // The arguments are evaluated left to right, so Gson is fetched before the client and a
        // failure in the Gson provider leaves the client provider uncalled. Each call builds a new
        // Retrofit and a new API proxy.
        MyerAPI myerAPI = this.module.provideMyerAPI(this.gsonProvider.get(), this.okHttpClientProvider.get());
        if (myerAPI != null) {
            return myerAPI;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Its arguments are in the same order as the constructor's: module, Gson provider, then client
     * provider.
     */
    public static Factory<MyerAPI> create(MyerOneModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new MyerOneModule_ProvideMyerAPIFactory(module, gsonProvider, okHttpClientProvider);
    }

    @Override
    public Object get() {
        return createMyerAPI();
    }
}
