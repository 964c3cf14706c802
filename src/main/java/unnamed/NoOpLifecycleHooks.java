package unnamed;

/**
 * Implements each LifecycleHooks callback shown here with an empty body.
 */
public class NoOpLifecycleHooks implements LifecycleHooks {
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
