/*
 * Reads per-sample sizes from a box payload whose bit width and count are parsed in the
 * constructor. Each readNextSampleSize call consumes the next entry from the shared buffer
 * position.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class SampleSizeReader implements ThumbInfo {
    public final ParsableByteArray samples;
    public final int fieldSize;
    public final int sampleCount;
    public int lastNibble;
    public int nibbleCounter;

    public SampleSizeReader(MediaBox stsz) {
        samples = stsz.data;
        samples.setPosition(12);
        // The width per entry is the low byte of this int.
        fieldSize = samples.readInt() & 0xFF;
        sampleCount = samples.readInt();
    }

    @Override
    public final int getSampleCount() {
        return this.sampleCount;
    }

    @Override
    public final int readNextSampleSize() {
        if (fieldSize == 8) {
            return samples.readUnsignedByte();
        } else if (fieldSize == 16) {
            return samples.readUnsignedShort();
        } else {
            // Any other width reads nibbles, high first: byte 0xA3 gives 10, then 3.
            if (nibbleCounter++ % 2 == 0) { // even
                lastNibble = samples.readUnsignedByte();
                return (lastNibble & 0xF0) >> 4;
            } else {
                return lastNibble & 0x0F;
            }
        }
    }

    @Override
    public final boolean isReady() {
        return false;
    }

}
