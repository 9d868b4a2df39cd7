/*
 * Produces the MyerOneNumberFinderRepo for Dagger by taking the number-finder API and an Android
 * Context from their providers and passing them to MyerOneModule.provideMyerOneNumberFinderRepo.
 * Each get repeats both provider lookups and the module call, with no caching in this class.
 */
package myer.com.android.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import myer.com.android.network.api.MyerOneNumberFinderAPI;
import myer.com.android.repository.MyerOneNumberFinderRepo;

public final class MyerOneModule_ProvideMyerOneNumberFinderRepoFactory implements Factory<MyerOneNumberFinderRepo> {
  private final MyerOneModule module;

  private final Provider<MyerOneNumberFinderAPI> apiProvider;

  private final Provider<Context> contextProvider;

  public MyerOneModule_ProvideMyerOneNumberFinderRepoFactory(MyerOneModule module,
      Provider<MyerOneNumberFinderAPI> apiProvider, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyerOneNumberFinderRepo get() {
    MyerOneNumberFinderRepo repo =
        module.provideMyerOneNumberFinderRepo(apiProvider.get(), contextProvider.get());
    // A null return from the module is rejected at once with a NullPointerException, so no
    // consumer is ever injected with a null repository.
    if (repo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return repo;
  }

  public static Factory<MyerOneNumberFinderRepo> create(MyerOneModule module,
      Provider<MyerOneNumberFinderAPI> apiProvider, Provider<Context> contextProvider) {
    return new MyerOneModule_ProvideMyerOneNumberFinderRepoFactory(module, apiProvider, contextProvider);
  }
}
