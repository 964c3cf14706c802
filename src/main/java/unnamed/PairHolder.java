/*
 * Bundles a ResultValue, its ResultWrapper and an untyped extra in final fields set once by the
 * constructor.
 */
package unnamed;

/** The pair a ResultHost keeps: a result and its wrapped payload, with an extra value. */
public final class PairHolder {
    public final ResultValue value;
    public final ResultWrapper wrapper;
    public final Object extra;

    public PairHolder(ResultValue value, ResultWrapper wrapper, Object extra) {
        this.value = value;
        this.wrapper = wrapper;
        this.extra = extra;
    }
}
