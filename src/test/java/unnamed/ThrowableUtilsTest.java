/*
 * Checks that addSuppressedException attaches the second exception to the first's suppressed list,
 * and throws IllegalArgumentException when the second is null.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ThrowableUtilsTest {
    @Test
    public void addsSuppressedAndRejectsNull() {
        Exception error = new Exception();
        Exception suppressed = new Exception();
        ThrowableUtils.addSuppressedException(error, suppressed);
        assertArrayEquals(new Throwable[] {suppressed}, error.getSuppressed());
        assertThrows(IllegalArgumentException.class, () -> ThrowableUtils.addSuppressedException(error, null));
    }
}
