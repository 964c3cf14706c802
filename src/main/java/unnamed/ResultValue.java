/*
 * Holds one payload of any type, fixed at construction.
 */
package unnamed;

/** A loaded result. */
public final class ResultValue {
    public final Object payload;

    public ResultValue(Object payload) {
        this.payload = payload;
    }
}
