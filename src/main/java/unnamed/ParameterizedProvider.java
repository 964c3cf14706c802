package unnamed;

/**
 * Adds no members to javax.inject.Provider and only introduces this type name.
 */
public interface ParameterizedProvider<T> extends javax.inject.Provider<T> {}
