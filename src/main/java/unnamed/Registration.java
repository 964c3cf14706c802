/*
 * Holds one handler of type T, fixed at construction.
 */
package unnamed;

/**
 * One registered handler.
 */
public final class Registration<T> {

    public final T handler;

    public Registration(T handler) {
        this.handler = handler;
    }
}
