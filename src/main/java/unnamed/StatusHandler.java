package unnamed;

/** A handler that ProviderModule registers from its input. */
public interface StatusHandler {}
