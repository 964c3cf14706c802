/*
 * Immutable holder of a request's parameters and its optional input, both fixed when it is
 * constructed.
 */
package unnamed;

/** An ad request: its component's parameters and an optional value to load from. */
public final class AdLoadRequest {
    public final Object params;

    public final ResultValue input;

    public AdLoadRequest(Object params, ResultValue input) {
        this.params = params;
        this.input = input;
    }
}
