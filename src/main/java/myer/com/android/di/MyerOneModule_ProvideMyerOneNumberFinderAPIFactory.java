/*
 * Produces the MyerOneNumberFinderAPI for Dagger: get pulls a Gson and an OkHttpClient from their
 * providers and passes both to MyerOneModule.provideMyerOneNumberFinderAPI. Nothing is cached in
 * this class, so every get asks both providers and the module again. The static create is how the
 * graph builds the factory from the module and the two providers.
 */
package myer.com.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.network.api.MyerOneNumberFinderAPI;

import okhttp3.OkHttpClient;

public final class MyerOneModule_ProvideMyerOneNumberFinderAPIFactory implements Factory<MyerOneNumberFinderAPI> {
  private final MyerOneModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public MyerOneModule_ProvideMyerOneNumberFinderAPIFactory(MyerOneModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts only run when JVM assertions are enabled; without them a null provider is
    // stored and fails later, on the first get.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public MyerOneNumberFinderAPI get() {
    MyerOneNumberFinderAPI api =
        module.provideMyerOneNumberFinderAPI(gsonProvider.get(), okHttpClientProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<MyerOneNumberFinderAPI> create(MyerOneModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new MyerOneModule_ProvideMyerOneNumberFinderAPIFactory(module, gsonProvider, okHttpClientProvider);
  }
}
