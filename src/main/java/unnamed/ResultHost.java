/*
 * Static accessors read and write the pair stored on the host passed in; a later setPair replaces
 * the earlier value.
 */
package unnamed;

/** Keeps one request's mapped pair of type T (null until it is set). */
public final class ResultHost<T> {
    private T pair;

    public static <T> void setPair(ResultHost<T> host, T pair) {
        host.pair = pair;
    }

    public static <T> T getPair(ResultHost<T> host) {
        return host.pair;
    }
}
