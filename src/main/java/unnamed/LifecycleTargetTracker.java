package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forwards each lifecycle callback to every registered target.
 */
public final class LifecycleTargetTracker implements l00 {

  // Targets are held weakly; callbacks are dispatched to a snapshot of the set.
  public final Set<LifecycleTarget<?>> targets =
      Collections.newSetFromMap(new WeakHashMap<LifecycleTarget<?>, Boolean>());

  @Override public void c0() {
    // Iterating a snapshot lets a target add or remove targets during the callback.
    for (LifecycleTarget<?> target : CollectionUtils.getSnapshot(targets)) {
      target.c0();
    }
  }

  public void clear() {
    targets.clear();
  }

  public List<LifecycleTarget<?>> getTargets() {
    return CollectionUtils.getSnapshot(targets);
  }

  public void addTarget(LifecycleTarget<?> target) {
    // Adding the same target twice has no effect. A target reached by no other reference drops out
    // of the set.
    targets.add(target);
  }

  public void removeTarget(LifecycleTarget<?> target) {
    targets.remove(target);
  }

  @Override public void onDestroy() {
    for (LifecycleTarget<?> target : CollectionUtils.getSnapshot(targets)) {
      target.onDestroy();
    }
  }

  @Override public void p0() {
    for (LifecycleTarget<?> target : CollectionUtils.getSnapshot(targets)) {
      target.p0();
    }
  }
}
