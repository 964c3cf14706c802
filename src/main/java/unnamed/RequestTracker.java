package unnamed;

import android.util.Log;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, canceling, and restarting in progress, completed, and failed requests.
 */
public class RequestTracker {
    // Requests are held weakly, so ones that nothing else references can be collected.
    public final Set<Request> requests =
            Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());

    /**
     * Strong references keep paused requests alive even though the set above holds them weakly.
     */
    public final List<Request> pendingRequests = new ArrayList<>();

    public boolean isPaused;

    /**
     * Starts tracking the given request. While paused, the request is cleared and queued instead
     * of started.
     */
    public void runRequest(Request request) {
        // Only weakly held, so the caller must keep its own reference while the request is needed.
        requests.add(request);
        if (!isPaused) {
            request.begin();
        } else {
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    /**
     * Removes and clears all requests.
     *
     * @see #removeRequest(Request)
     */
    public void clearRequests() {
        // Iterates a snapshot because removeRequest removes entries from requests.
        for (Request request : Util.getSnapshot(requests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Pauses the tracker and clears running and completed requests, queuing them as pending.
     *
     * @see #resumeRequests()
     */
    public void pauseAllRequests() {
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            // Requests that are neither running nor complete, such as failed ones, are left as
            // they are.
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /** Stops any in progress requests, but does not clear their resources. */
    public void pauseRunningRequests() {
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning()) {
                // Paused rather than cleared, so their resources are kept for resumeRequests.
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Clears and restarts every request that is neither complete nor cleared; while paused, such
     * requests are queued instead.
     */
    public void restartIncompleteRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            // Complete and cleared requests are left alone.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!isPaused) {
                    request.begin();
                } else {
                    pendingRequests.add(request);
                }
            }
        }
    }

    /**
     * Unpauses the tracker, starts every request that is neither complete nor running and empties
     * the pending list.
     */
    public void resumeRequests() {
        isPaused = false;
        for (Request request : Util.getSnapshot(requests)) {
            // Cleared and paused requests both restart here; complete ones do not.
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        // Pending entries are dropped even for requests that were not begun, since all were
        // covered by the loop.
        pendingRequests.clear();
    }

    /**
     * Removes the request from the tracker and clears it if it was tracked. A null request counts
     * as removed.
     */
    public boolean removeRequest(Request request) {
        if (request == null) {
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        // Requests this tracker never held are not cleared.
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}
