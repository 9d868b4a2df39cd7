/*
 * Gives Dagger the OkHttpClient built by MyerOneModule.provideOkHttpClient, which needs no inputs;
 * a null result is turned into a NullPointerException.
 */
package myer.com.android.di;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class MyerOneModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final MyerOneModule module;

  public MyerOneModule_ProvideOkhttpClientFactory(MyerOneModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each get calls the module again; this class keeps no client of its own.
    OkHttpClient client = module.provideOkHttpClient();
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }

  public static Factory<OkHttpClient> create(MyerOneModule module) {
    return new MyerOneModule_ProvideOkhttpClientFactory(module);
  }
}
