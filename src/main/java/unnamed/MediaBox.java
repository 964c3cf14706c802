/*
 * Keeps the buffer as given, so reads through data advance that ParsableByteArray's own read
 * position.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * A box of an MP4 file; {@code data} holds its bytes from the box header on.
 */
public final class MediaBox {
    public final ParsableByteArray data;

    public MediaBox(ParsableByteArray data) {
        this.data = data;
    }
}
