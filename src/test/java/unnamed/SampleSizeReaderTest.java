/*
 * Checks SampleSizeReader on hand-built boxes. The sample count comes from the count word, and
 * 8-bit and 16-bit sizes read unsigned, big-endian. 4-bit sizes come two per byte, high nibble
 * first. The field-size word 0x7F000010 reads as 16, from its low byte 0x10.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.util.ParsableByteArray;
import java.nio.ByteBuffer;
import org.junit.Test;

public class SampleSizeReaderTest {
    /** A box: 12 header bytes, field size, count, sizes. */
    private static SampleSizeReader box(int fieldSize, int count, int... sizes) {
        // Offsets 0 to 11 are header, the field size sits at 12, the count at 16, and sizes follow
        // from 20. A 16-bit size is given as two bytes, high first.
        byte[] b = new byte[20 + sizes.length];
        ByteBuffer.wrap(b, 12, 8).putInt(fieldSize).putInt(count);
        for (int i = 0; i < sizes.length; i++) {
            b[20 + i] = (byte) sizes[i];
        }
        return new SampleSizeReader(new MediaBox(new ParsableByteArray(b)));
    }

    @Test
    public void readsEightAndSixteenBitSizes() {
        SampleSizeReader r = box(8, 2, 0xFE, 7);
        assertEquals(2, r.getSampleCount());
        // 0xFE reads as 254, not -2.
        assertEquals(254, r.readNextSampleSize());
        assertEquals(7, r.readNextSampleSize());
        // Only the low byte of the field size word counts.
        assertEquals(0xABCD, box(0x7F000010, 1, 0xAB, 0xCD).readNextSampleSize());
    }

    @Test
    public void fourBitSizesGiveHighNibbleThenLow() {
        SampleSizeReader r = box(4, 3, 0xA3, 0x5F);
        // 0xA3 gives 10 then 3, and 0x5F gives 5. Its low nibble 15 is not asked for.
        assertEquals(10, r.readNextSampleSize());
        assertEquals(3, r.readNextSampleSize());
        assertEquals(5, r.readNextSampleSize());
    }
}
