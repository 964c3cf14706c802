/*
 * Exposes one cached thread pool that starts threads on demand and reuses idle ones.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one background executor that the providers and the ad loader share.
 */
public final class SharedExecutors {
    public static final Executor defaultExecutor = Executors.newCachedThreadPool();
}
