package unnamed;

/** What a BaseFactory is given. */
public interface ContextHolder {}
