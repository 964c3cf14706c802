package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class EmptyBundleLoader implements BundleLoader {
    @Override
    public final FutureValue<Bundle> loadBundle(Context context) {
        // Completes immediately, with a new empty bundle on every call.
        Bundle bundle = new Bundle();
        return ImmediateFutures.of(bundle);
    }
}
