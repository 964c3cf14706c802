/*
 * On each get, pulls a fresh input from the dependency provider and asks the module for its set of
 * status handler registrations. A null set is rejected rather than returned.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

public final class ProvidedSetFactory implements ParameterizedProvider {
    public final ProviderModule module;
    public final Provider<ModuleInput> dependencyProvider;

    public ProvidedSetFactory(ProviderModule module, Provider<ModuleInput> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static ProvidedSetFactory create(ProviderModule module, Provider<ModuleInput> dependencyProvider) {
        return new ProvidedSetFactory(module, dependencyProvider);
    }

    @Override
    public final Object get() {
        ModuleInput dependency = this.dependencyProvider.get();
        Set<Registration<StatusHandler>> result = module.provideHandlers(dependency);
        // Throws with this message when the module returns null, instead of passing null on to
        // whatever injects the set.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
