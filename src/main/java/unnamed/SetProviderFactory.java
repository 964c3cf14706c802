/*
 * Each get builds a new EventDispatcher over the set its provider currently supplies; nothing is
 * cached.
 */
package unnamed;

import java.util.Set;
import javax.inject.Provider;

public final class SetProviderFactory implements ParameterizedProvider {
    public final Provider<Set<Registration<EventHandler>>> provider;

    public SetProviderFactory(Provider<Set<Registration<EventHandler>>> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new EventDispatcher(provider.get());
    }
}
