/*
 * load starts from scratch; loadWith is for a request that already carries an input value, as
 * AdLoadRequest can.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Loads an ad component's result. */
public interface AdPipeline {
    ListenableFuture<ResultValue> load();

    /** Loads from a value the request already carries. */
    ListenableFuture<ResultValue> loadWith(ResultValue input);
}
