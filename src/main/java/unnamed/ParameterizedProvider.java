package unnamed;

/**
 * Adds no members to BaseProvider and only introduces this type name.
 */
public interface ParameterizedProvider<T> extends BaseProvider<T> {}
