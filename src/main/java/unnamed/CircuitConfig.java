/*
 * Pairs a component with the Executor its work is meant to run on; both fields are fixed at
 * construction.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A component and the executor its work runs on.
 */
public final class CircuitConfig<T> {

    public final T component;

    public final Executor executor;

    public CircuitConfig(T component, Executor executor) {
        this.component = component;
        this.executor = executor;
    }
}
