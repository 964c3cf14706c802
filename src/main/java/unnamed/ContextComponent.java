package unnamed;

/** The component that ProviderFactory2 builds its config around. */
public interface ContextComponent {}
