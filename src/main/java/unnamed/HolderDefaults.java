/*
 * Has no state; the single DEFAULT instance is shared by all users.
 */
package unnamed;

/** The settings of a ProvidedHolder. */
public final class HolderDefaults {

    public static final HolderDefaults DEFAULT = new HolderDefaults();
}
