/*
 * Drives RequestTracker with requests that log each call as a letter and report their state from
 * the last letter. Each test starts three requests, leaving one running, one done and one failed.
 * It then pauses, resumes, removes, restarts or clears them, asserting all four logs and the
 * pending queue's size after each step.
 */
package unnamed;

import static org.junit.Assert.*;

import com.bumptech.glide.request.Request;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTrackerTest {
    /** Logs b(egin), c(lear), p(ause), d(one), f(ailed); the last is its state. */
    static class FakeRequest implements Request {
        String calls = "";
        public void begin() { calls += "b"; }
        public void clear() { calls += "c"; }
        public void pause() { calls += "p"; }
        /**
         * Only the last letter counts, so "bd" is complete and "bf" is neither running nor
         * complete.
         */
        public boolean isRunning() { return calls.endsWith("b"); }
        public boolean isComplete() { return calls.endsWith("d"); }
        public boolean isCleared() { return calls.endsWith("c"); }
        public boolean isAnyResourceSet() { return false; }
        public boolean isEquivalentTo(Request r) { return false; }
    }

    private final RequestTracker tracker = new RequestTracker();
    private final FakeRequest running = new FakeRequest(), done = new FakeRequest(),
            failed = new FakeRequest(), later = new FakeRequest();

    private void runThree() {
        // The tracker is not paused yet, so each request is begun ("b").
        for (FakeRequest r : List.of(running, done, failed)) tracker.runRequest(r);
        done.calls += "d";
        failed.calls += "f";
    }

    /** Each one's calls, then the queue's size. */
    private void assertCalls(String expected) {
        assertEquals(expected, String.join(" ", running.calls, done.calls, failed.calls, later.calls,
                "" + tracker.pendingRequests.size()));
    }

    @Test
    public void pauseAllResumeRemoveAndClear() {
        runThree();
        tracker.pauseAllRequests();
        tracker.runRequest(later);
        // Only running or complete requests are cleared and queued, so failed stays "bf". later,
        // run while paused, is cleared instead of begun and is also queued, giving 3.
        assertCalls("bc bdc bf c 3");
        tracker.resumeRequests();
        // Resuming begins every request that is neither running nor complete, the failed one
        // included, and empties the queue.
        assertCalls("bcb bdcb bfb cb 0");

        tracker.pauseAllRequests();
        // An untracked request gives false and gets no call.
        assertFalse(tracker.removeRequest(new FakeRequest()));
        assertTrue(tracker.removeRequest(later));
        // All four were running, so pausing clears and queues four. Removing later clears it again
        // ("cbcc") and leaves 3 in the queue.
        assertCalls("bcbc bdcbc bfbc cbcc 3");
        tracker.clearRequests();
        // later is no longer tracked, so clearing skips it.
        assertCalls("bcbcc bdcbcc bfbcc cbcc 0");
        assertTrue(tracker.requests.isEmpty());
    }

    @Test
    public void pauseRunningAndRestartIncomplete() {
        runThree();
        tracker.pauseRunningRequests();
        // Only the running request is paused and queued; the done and failed ones are untouched.
        assertCalls("bp bd bf  1");
        tracker.restartIncompleteRequests();
        // Both incomplete requests are cleared and queued on top of the one already queued, giving
        // 3, so running is queued twice.
        assertCalls("bpc bd bfc  3");
        tracker.resumeRequests();
        tracker.runRequest(later);
        later.clear();
        tracker.restartIncompleteRequests();
        // Now unpaused, the restart clears and begins each incomplete request ("cb"). It skips
        // done, which is complete, and later, which is already cleared.
        assertCalls("bpcbcb bd bfcbcb bc 0");
    }
}
