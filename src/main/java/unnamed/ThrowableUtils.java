package unnamed;

public class ThrowableUtils {

  public static final void addSuppressedException(Throwable $this$addSuppressed, Throwable exception)
  {
    ParameterChecks.checkParameterIsNotNull($this$addSuppressed, "$this$addSuppressed");
    ParameterChecks.checkParameterIsNotNull(exception, "exception");
    // Both arguments are null-checked first, then passed to the platform implementation.
    PlatformSupport.IMPLEMENTATION.addSuppressed($this$addSuppressed, exception);
  }
}
