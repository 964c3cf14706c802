/*
 * Supplies a ProvidedObject on demand from a ProviderModule. get() keeps no cached instance: each
 * call runs module.provide() again through provideObject. A null result makes
 * Preconditions.checkNotNull throw a NullPointerException carrying the message shown.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ProvidedObjectFactory implements ParameterizedProvider<ProvidedObject> {
  public final ProviderModule module;

  public ProvidedObjectFactory(ProviderModule module) {
    this.module = module;
  }

  public static ProvidedObjectFactory create(ProviderModule module) {
    return new ProvidedObjectFactory(module);
  }

  @Override
  public ProvidedObject get() {
    return provideObject(module);
  }

  /**
   * Passes the module's result through Preconditions.checkNotNull before returning it.
   */
  public static ProvidedObject provideObject(ProviderModule module) {
    ProvidedObject provided = module.provide();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
