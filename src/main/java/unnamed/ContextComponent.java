package unnamed;

/** The component that CircuitConfigFactory builds its config around. */
public interface ContextComponent {}
