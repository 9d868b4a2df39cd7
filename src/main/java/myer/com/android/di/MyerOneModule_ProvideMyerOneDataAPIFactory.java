/*
 * Builds the data API interface by getting Gson and then OkHttpClient from their providers and
 * passing them to the module, which points Retrofit at the "api.data.url" property or its default.
 * A null result is refused.
 */
package myer.com.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.network.api.MyerOneDataAPI;

import okhttp3.OkHttpClient;

public final class MyerOneModule_ProvideMyerOneDataAPIFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final Provider<Gson> gsonProvider;
    private final MyerOneModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    static {
        // Fixed to true, so the constructor's null checks never throw and each provider is kept as
        // passed.
        assertionsDisabled = true;
    }

    /**
     * The argument order is module, Gson provider, then client provider, the same as the retailer
     * API factory, so the two can be wired side by side.
     */
    public MyerOneModule_ProvideMyerOneDataAPIFactory(MyerOneModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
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

    public MyerOneDataAPI createMyerOneDataAPI() {
        // Gson is fetched before the client, and each call yields a new Retrofit-backed API
        // object. The base URL property is read on every call, so changing it before a later call
        // changes where the next API points.
        MyerOneDataAPI myerOneDataAPI = this.module.provideMyerOneDataAPI(this.gsonProvider.get(), this.okHttpClientProvider.get());
        if (myerOneDataAPI != null) {
            return myerOneDataAPI;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a Factory<MyerOneDataAPI> wrapping a new instance of this class.
     */
    public static Factory<MyerOneDataAPI> create(MyerOneModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new MyerOneModule_ProvideMyerOneDataAPIFactory(module, gsonProvider, okHttpClientProvider);
    }

    @Override
    public Object get() {
        return createMyerOneDataAPI();
    }
}
