/*
 * Checks that BufferSizeParser.parseSize reads relative to the buffer's position, leaves that
 * position where it was, and turns a count into (count + 1) * 32.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import org.junit.Test;

public class BufferSizeParserTest {
    @Test
    public void readsTheSizeAfterThePositionAndLeavesThePosition() {
        // Two bytes before the position that the parser must not read.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {(byte) 0xff, (byte) 0xff, 0, 0, 0, 0, 1, 0x0C});
        buffer.position(2);
        // Count (1 << 6 | 3) = 67, so (67 + 1) * 32.
        assertEquals(2176, BufferSizeParser.parseSize(buffer));
        // The position is unchanged, so the parser reads with absolute indexes rather than by
        // consuming bytes.
        assertEquals(2, buffer.position());

        buffer.put(6, (byte) 0xfe).put(7, (byte) 0x03);
        // The result 32 means the count now comes out as 0, since (0 + 1) * 32 = 32.
        assertEquals(32, BufferSizeParser.parseSize(buffer));
    }
}
