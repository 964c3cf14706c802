package unnamed;

public final class ProvidedObjectFactory implements ProviderFactory<ProvidedObject> {
  /**
   * Passes the module's result through NullGuard.checkNotNull before returning it.
   */
  public static ProvidedObject provideObject(ProviderModule module) {
    ProvidedObject provided = module.provide();
    NullGuard.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return (ProvidedObject) provided;
  }
}
