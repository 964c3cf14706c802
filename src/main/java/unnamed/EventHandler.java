package unnamed;

/** A handler that an EventDispatcher holds registrations of. */
public interface EventHandler {}
