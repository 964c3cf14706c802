/*
 * Carries a picture's Uri and its target width and height. hasSize tells whether both dimensions
 * are usable.
 */
package unnamed;

import android.net.Uri;

/**
 * A request for the picture at {@code uri}, to be shown at the target size (0 when unknown).
 */
public class FetchRequest {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;

    public FetchRequest(Uri uri, int targetWidth, int targetHeight) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    /** Whether both target dimensions are known. */
    public boolean hasSize() {
        // Either side at zero or below counts as unknown, so 300 by 0 gives false.
        return targetWidth > 0 && targetHeight > 0;
    }
}
