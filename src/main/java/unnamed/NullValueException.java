/*
 * Unchecked marker subtype of NullPointerException that adds no fields or behavior.
 */
package unnamed;

public class NullValueException extends NullPointerException {
}
