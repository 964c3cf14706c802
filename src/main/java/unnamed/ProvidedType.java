package unnamed;

/** The type that a ProvidedHolder is provided for. */
public interface ProvidedType {}
