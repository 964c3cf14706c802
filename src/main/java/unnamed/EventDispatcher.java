/*
 * Keeps the set of EventHandler registrations it is built with, held as the same set object rather
 * than a copy.
 */
package unnamed;

import java.util.Set;

/**
 * Dispatches over the event handler registrations it is given.
 */
public final class EventDispatcher {

    public final Set<Registration<EventHandler>> registrations;

    public EventDispatcher(Set<Registration<EventHandler>> registrations) {
        this.registrations = registrations;
    }
}
