package unnamed;

import java.util.concurrent.Executor;

public final class AdComponentLoader<R extends AdComponent<AdT>, AdT extends BaseAd> implements RequestExecutor {

    public final Executor executor = ExecutorSource.defaultExecutor();

    public R ad;

    @Override
    public final Object getRequestComponent() {
        return ad;
    }

    @Override
    public final FutureValue execute(AdLoadRequest request, AdRequestFactory requestFactory) {
        AdComponentBuilder adBuilder = requestFactory.createBuilder(request.params);
        adBuilder.setOption(new LoadFlag(true));
        // Overwritten on every execute; getRequestComponent returns the latest ad, or null before
        // the first call.
        ad = (R) adBuilder.build();
        AdPipeline loader = ad.pipeline();

        ResultHolder task = new ResultHolder<>();
        ResultValue input = request.input;

        // With no input the plain load is used; both later steps run on the executor and share one
        // holder.
        return FutureChain.from(input != null ? loader.loadWith(input) : loader.load())
                .chain(new AdLoadStep(this, task, loader), executor)
                .andThen(new ResultStep(task), executor);
    }
}
