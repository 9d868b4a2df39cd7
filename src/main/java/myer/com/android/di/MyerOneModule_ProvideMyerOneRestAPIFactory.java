/*
 * Lets Dagger obtain a MyerOneAuthAPI: get reads a Gson and an OkHttpClient from the stored
 * providers and hands them to MyerOneModule.provideMyerOneAuthAPI, rejecting a null result. The
 * static create builds the factory from the module and both providers.
 */
package myer.com.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.network.api.MyerOneAuthAPI;

import okhttp3.OkHttpClient;

/**
 * Supplies MyerOneAuthAPI from the module's provideMyerOneAuthAPI and calls it again on each
 * get().
 */
public final class MyerOneModule_ProvideMyerOneRestAPIFactory implements Factory<MyerOneAuthAPI> {
  private final MyerOneModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public MyerOneModule_ProvideMyerOneRestAPIFactory(MyerOneModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // These checks are skipped unless assertions are enabled.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public MyerOneAuthAPI get() {
    // Java evaluates the arguments left to right, so the Gson provider is queried before the
    // OkHttpClient provider on each call.
    MyerOneAuthAPI api = module.provideMyerOneAuthAPI(gsonProvider.get(), okHttpClientProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<MyerOneAuthAPI> create(MyerOneModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new MyerOneModule_ProvideMyerOneRestAPIFactory(module, gsonProvider, okHttpClientProvider);
  }
}
