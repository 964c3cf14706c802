/*
 * Options are set on the builder before build makes the component.
 */
package unnamed;

/** Builds an ad component of type T. */
public interface AdComponentBuilder<T> {
    void setOption(NamedFlag option);

    T build();
}
