package unnamed;

public final class ProvidesValueFactory
    implements Provider2<ProvidedHolder<ProvidedType>> {
  public static ProvidedHolder<ProvidedType> provideValue(ProviderModule module, AppContext context) {
    // A new holder with default settings is built on every call. The module argument is not read.
    ProvidedHolder<ProvidedType> holder = new ProvidedHolder<>(context, HolderDefaults.DEFAULT);
    vt3.b(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
