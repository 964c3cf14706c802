/*
 * Dagger-style factory that builds a ProvidedHolder from a Context drawn from the injected
 * provider. get() fetches the Context on every call and hands it to the static provideValue, so
 * each call builds a new holder with no caching. provideValue ignores the module and pairs the
 * context with HolderDefaults.DEFAULT.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesValueFactory
    implements ParameterizedProvider<ProvidedHolder<ProvidedType>> {
  public final ProviderModule module;
  public final Provider<Context> contextProvider;

  public ProvidesValueFactory(ProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvidesValueFactory create(ProviderModule module, Provider<Context> contextProvider) {
    return new ProvidesValueFactory(module, contextProvider);
  }

  @Override
  public ProvidedHolder<ProvidedType> get() {
    return provideValue(module, contextProvider.get());
  }

  public static ProvidedHolder<ProvidedType> provideValue(ProviderModule module, Context context) {
    ProvidedHolder<ProvidedType> holder = new ProvidedHolder<>(context, HolderDefaults.DEFAULT);
    // The check cannot fail because the holder was just constructed; it keeps the non-nullable
    // provider contract explicit.
    Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
