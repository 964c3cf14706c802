/*
 * Holds one payload object, set once in the constructor.
 */
package unnamed;

/** Wraps a result's payload for the host. */
public final class ResultWrapper {
    public final Object payload;

    public ResultWrapper(Object payload) {
        this.payload = payload;
    }
}
