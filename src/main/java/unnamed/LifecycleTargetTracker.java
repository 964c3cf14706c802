/*
 * Keeps a weakly held set of Glide targets and forwards each start, stop and destroy callback to
 * every target currently in it. Each callback loops over a snapshot copy, so a target may add or
 * remove targets during its own callback without disturbing the loop. Targets no longer referenced
 * elsewhere can drop out without removeTarget.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleTargetTracker implements LifecycleListener {

  // Targets are held weakly; callbacks are dispatched to a snapshot of the set.
  public final Set<Target<?>> targets =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override public void onStart() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStart();
    }
  }

  public void clear() {
    targets.clear();
  }

  /**
   * A copy, so later changes to the set do not show in the returned list.
   */
  public List<Target<?>> getTargets() {
    return Util.getSnapshot(targets);
  }

  public void addTarget(Target<?> target) {
    targets.add(target);
  }

  public void removeTarget(Target<?> target) {
    targets.remove(target);
  }

  @Override public void onDestroy() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onDestroy();
    }
  }

  @Override public void onStop() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStop();
    }
  }
}
