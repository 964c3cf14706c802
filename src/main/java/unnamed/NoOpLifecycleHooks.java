package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Implements each LifecycleListener callback shown here with an empty body.
 */
public class NoOpLifecycleHooks implements LifecycleListener {
    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }
}
