/*
 * Checks Version: three components, each 0 to 255, packed into one int, printed dotted, and
 * ordered, compared and hashed by that packed value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {
    @Test
    public void packsOrdersAndComparesByPackedValue() {
        // Packing 1.3.50 gives 1<<16 + 3<<8 + 50 = 65536 + 768 + 50 = 66354.
        assertEquals(66354, Version.DEFAULT.packed);
        assertEquals("1.3.50", Version.DEFAULT.toString());
        assertTrue(new Version(1, 4, 0).compareTo(Version.DEFAULT) > 0);
        // 0.255.255 packs to 65535, just below 1.0.0's 65536, so the higher component decides.
        assertTrue(new Version(0, 255, 255).compareTo(new Version(1, 0, 0)) < 0);
        assertEquals(Version.DEFAULT, new Version(1, 3, 50));
        assertEquals(Version.DEFAULT.hashCode(), new Version(1, 3, 50).hashCode());
        assertNotEquals(Version.DEFAULT, new Version(1, 3, 51));
        // A String with the same text is not equal; only a Version can be.
        assertNotEquals(Version.DEFAULT, "1.3.50");
    }

    @Test
    public void rejectsComponentsOutOfRange() {
        assertThrows(IllegalArgumentException.class, () -> new Version(256, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(0, -1, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(0, 0, 256));
    }
}
