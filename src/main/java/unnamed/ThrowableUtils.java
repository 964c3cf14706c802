/*
 * Attaches one throwable as suppressed onto another after null checks on both, delegating to the
 * platform implementation chosen by the Kotlin runtime.
 */
package unnamed;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableUtils {

  public static final void addSuppressedException(Throwable $this$addSuppressed, Throwable exception)
  {
    Intrinsics.checkParameterIsNotNull($this$addSuppressed, "$this$addSuppressed");
    Intrinsics.checkParameterIsNotNull(exception, "exception");
    PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
  }
}
