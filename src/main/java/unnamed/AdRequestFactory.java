/*
 * The builder returned takes options before build gives the component.
 */
package unnamed;

/** Starts building the component of type T for an ad request's parameters. */
public interface AdRequestFactory<T> {
    AdComponentBuilder<T> createBuilder(Object params);
}
