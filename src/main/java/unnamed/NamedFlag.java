/*
 * Immutable pairing of a boolean flag with its label, fixed at construction.
 */
package unnamed;

public final class NamedFlag {

  public final boolean enabled;

  public final String label;

  public NamedFlag(boolean enabled, String label) {
    this.enabled = enabled;
    this.label = label;
  }
}
