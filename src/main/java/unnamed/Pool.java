package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmaps are acquired by width and height and released back by the bitmap itself.
 */
public interface Pool {

    Bitmap acquire(int width, int height);

    void release(Bitmap bitmap);

    void clear();
}
