/*
 * Answers every bundle request with an already completed future holding a new, empty Bundle; the
 * context is never read.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class EmptyBundleLoader implements BundleLoader {
    @Override
    public final ListenableFuture<Bundle> loadBundle(Context context) {
        return Futures.immediateFuture(new Bundle());
    }
}
