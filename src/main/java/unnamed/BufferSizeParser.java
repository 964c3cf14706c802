package unnamed;

import java.nio.ByteBuffer;

public final class BufferSizeParser {

  /**
   * Reads a seven-bit count from the lowest bit of byte 4 and the upper six bits of byte 5 after
   * the buffer's position, and returns that count plus one, times 32.
   */
  public static int parseSize(ByteBuffer bufferStart) {
    // Reads use absolute indexes, so the buffer's position is left unchanged.
    int start = bufferStart.position();
    int highBit = (bufferStart.get(start + 4) & 1) << 6;
    // The count is 0..127, so results span 32..4096; e.g. byte 5 = 0x0C gives (3+1)*32 = 128.
    return ((bufferStart.get(start + 5) & 0xfc) >> 2 | highBit) + 1 << 5;
  }
}
