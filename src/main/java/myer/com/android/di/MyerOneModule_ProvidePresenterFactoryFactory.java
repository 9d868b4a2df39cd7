/*
 * Gives Dagger the PresenterFactory returned by MyerOneModule.providePresenterFactory, which takes
 * no inputs; the only state kept is the module itself.
 */
package myer.com.android.di;

import dagger.internal.Factory;

import myer.com.android.presenter.PresenterFactory;

public final class MyerOneModule_ProvidePresenterFactoryFactory implements Factory<PresenterFactory> {
  private final MyerOneModule module;

  public MyerOneModule_ProvidePresenterFactoryFactory(MyerOneModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PresenterFactory get() {
    PresenterFactory factory = module.providePresenterFactory();
    // A null result from the module stops here with a NullPointerException rather than reaching an
    // injection site.
    if (factory == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return factory;
  }

  public static Factory<PresenterFactory> create(MyerOneModule module) {
    return new MyerOneModule_ProvidePresenterFactoryFactory(module);
  }
}
