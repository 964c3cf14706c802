/*
 * Checks that LifecycleTargetTracker relays onStart, onStop and onDestroy to every added target in
 * the order they are called, and that a removed target gets nothing afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.request.RequestFutureTarget;
import org.junit.Test;

public class LifecycleTargetTrackerTest {
    static class LoggingTarget extends RequestFutureTarget<Object> {
        String calls = "";
        LoggingTarget() { super(1, 1); }
        public void onStart() { calls += "start,"; }
        public void onStop() { calls += "stop,"; }
        public void onDestroy() { calls += "destroy,"; }
    }

    @Test
    public void forwardsEachCallbackToEachTargetUntilRemoved() {
        LifecycleTargetTracker tracker = new LifecycleTargetTracker();
        LoggingTarget a = new LoggingTarget(), b = new LoggingTarget();
        tracker.addTarget(a);
        tracker.addTarget(b);
        for (int i = 0; i < 2; i++) {
            tracker.onStart();
            tracker.onStop();
            tracker.onDestroy();
            // a is removed after the first round, so the second round reaches only b. Removing a
            // again in round two must cause no harm.
            tracker.removeTarget(a);
        }
        assertEquals("start,stop,destroy,", a.calls);
        // b sees both full rounds in order, so removing a did not disturb b.
        assertEquals("start,stop,destroy,".repeat(2), b.calls);
    }
}
