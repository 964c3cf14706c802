/*
 * Keeps the ContextHolder passed in, fixed for the factory's whole life, for subclasses to use.
 */
package unnamed;

/**
 * A factory over the context holder it is given.
 */
public class BaseFactory {

    public final ContextHolder contextHolder;

    public BaseFactory(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }
}
