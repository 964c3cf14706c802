/*
 * Casts its argument to ResultValue and builds a PairHolder from it and a ResultWrapper of its
 * payload. It stores that PairHolder into the host through ResultHost.setPair, then returns
 * whatever ResultHost.getPair gives for that host. An argument that is not a ResultValue fails
 * with ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ResultMapper implements Function {
    public final ResultHost host;

    public ResultMapper(ResultHost resultHost) {
        host = resultHost;
    }

    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        ResultValue resultValue = (ResultValue) obj;
        ResultHost.setPair(host, new PairHolder(resultValue, new ResultWrapper(resultValue.payload), null));
        return ResultHost.getPair(host);
    }
}
