/*
 * Carries the status handler list that provideHandlers walks in order, one registration per entry.
 */
package unnamed;

import java.util.List;

/**
 * What ProviderModule.provideHandlers builds its registrations from.
 */
public final class ModuleInput {

    public final List<StatusHandler> handlers;

    public ModuleInput(List<StatusHandler> handlers) {
        this.handlers = handlers;
    }
}
