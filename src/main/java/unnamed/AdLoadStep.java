/*
 * Guards a chained load against being superseded by comparing the pipeline it was made for with
 * the one the loader's current ad reports.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Passes the loaded value on while its pipeline's ad is still the loader's latest; a load that a
 * later execute overtook leaves its host without a pair and ends cancelled.
 */
final class AdLoadStep implements AsyncFunction<ResultValue, ResultValue> {
    private final AdComponentLoader<?, ?> loader;
    private final ResultHost<?> host;
    private final AdPipeline pipeline;

    AdLoadStep(AdComponentLoader<?, ?> loader, ResultHost<?> host, AdPipeline pipeline) {
        this.loader = loader;
        this.host = host;
        this.pipeline = pipeline;
    }

    @Override
    public ListenableFuture<ResultValue> apply(ResultValue loaded) {
        // Identity, not equality, decides here: any other pipeline object counts as newer, and
        // clearing the host's pair keeps the stale value from being delivered.
        if (loader.ad.pipeline() != pipeline) {
            ResultHost.setPair(host, null);
            return Futures.immediateCancelledFuture();
        }
        return Futures.immediateFuture(loaded);
    }
}
