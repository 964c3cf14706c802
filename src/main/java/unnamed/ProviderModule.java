/*
 * Gives a new ProvidedObject on each provide call, and turns a ModuleInput's handler list into a
 * set of registrations.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The module whose provide methods the factories call.
 */
public class ProviderModule {

    public ProvidedObject provide() {
        return new ProvidedObject();
    }

    /**
     * Wraps each status handler of the input in its own registration.
     */
    public Set<Registration<StatusHandler>> provideHandlers(ModuleInput input) {
        // LinkedHashSet keeps the list's order when the set is iterated; an empty list gives an
        // empty set.
        Set<Registration<StatusHandler>> registrations = new LinkedHashSet<>();
        for (StatusHandler handler : input.handlers) {
            registrations.add(new Registration<>(handler));
        }
        return registrations;
    }
}
