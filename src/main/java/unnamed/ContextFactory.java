/*
 * Passes the given context holder unchanged to the BaseFactory constructor.
 */
package unnamed;

public final class ContextFactory extends BaseFactory {
  public ContextFactory(ContextHolder contextHolder) {
    super(contextHolder);
  }
}
