/*
 * Delivers the Bundle asynchronously as a future, built for the given context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import com.google.common.util.concurrent.ListenableFuture;

/** Loads a Bundle for the given context. */
public interface BundleLoader {
    ListenableFuture<Bundle> loadBundle(Context context);
}
