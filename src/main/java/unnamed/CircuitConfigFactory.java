/*
 * A Dagger-style factory for CircuitConfig values, exposed as a ParameterizedProvider whose get
 * returns Object.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CircuitConfigFactory implements ParameterizedProvider {

    public final Provider<ContextComponent> provider;

    /**
     * The module argument is not kept. Only the component provider is stored.
     */
    public CircuitConfigFactory(ProviderModule providersModule, Provider<ContextComponent> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each call builds a new config around a freshly provided component and the shared default
        // executor.
        ContextComponent component = provider.get();
        CircuitConfig config = new CircuitConfig<>(component, SharedExecutors.defaultExecutor);
        // The check cannot fail for a newly made object; it keeps the rule that this provider
        // never returns null.
        Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
    }
}
