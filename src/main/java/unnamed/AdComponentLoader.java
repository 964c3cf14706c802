/*
 * Builds an ad component for a load request and keeps it as the request component. It then chains
 * the component's pipeline load through a load step and a result mapper, which share one result
 * host.
 */
package unnamed;

import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class AdComponentLoader<R extends AdComponent<AdT>, AdT extends BaseAd> implements RequestExecutor {

    public final Executor executor = SharedExecutors.defaultExecutor;

    /**
     * Null until execute runs; each execute call replaces it, so getRequestComponent returns the
     * most recently built component.
     */
    public R ad;

    @Override
    public final Object getRequestComponent() {
        return ad;
    }

    @Override
    public final ListenableFuture execute(AdLoadRequest request, AdRequestFactory requestFactory) {
        AdComponentBuilder adBuilder = requestFactory.createBuilder(request.params);
        adBuilder.setOption(new NamedFlag(true, null));
        ad = (R) adBuilder.build();
        AdPipeline pipeline = ad.pipeline();

        ResultHost host = new ResultHost<>();
        ResultValue input = request.input;

        // Loads with the request input when one is present, and without it otherwise; both later
        // stages run on executor and see the same host.
        return FluentFuture.from(input != null ? pipeline.loadWith(input) : pipeline.load())
                .transformAsync(new AdLoadStep(this, host, pipeline), executor)
                .transform(new ResultMapper(host), executor);
    }
}
