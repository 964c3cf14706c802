/*
 * Supports two-pass bitmap decoding. createBitmapOptions asks for the bounds only when the request
 * has a size. Once the bounds are read, calculateInSampleSize picks the subsampling factor and
 * switches the same options object to a full decode. FetchResult carries either a ready bitmap or
 * a stream, together with its source and rotation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decode options for fetched thumbnails, and what a fetch gives back.
 */
public final class ThumbnailDecoder {

    /** A fetched bitmap, or a stream to decode, with its source and orientation in degrees. */
    public static final class FetchResult {
        public final Bitmap bitmap;
        public final InputStream stream;
        public final DataSource.DataSourceType dataSource;
        public final int orientation;

        public FetchResult(Bitmap bitmap, InputStream stream,
                DataSource.DataSourceType dataSource, int orientation) {
            this.bitmap = bitmap;
            this.stream = stream;
            this.dataSource = dataSource;
            this.orientation = orientation;
        }
    }

    /** Options that decode only the bounds when the request has a target size. */
    public static BitmapFactory.Options createBitmapOptions(FetchRequest request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without a target size, the first pass decodes the full bitmap and no sampling step is
        // needed.
        options.inJustDecodeBounds = request.hasSize();
        return options;
    }

    /**
     * Sets on {@code options} the largest power-of-two sample size that keeps a
     * {@code width} x {@code height} picture at least {@code reqWidth} x {@code reqHeight} (1 when
     * the picture's size is unknown), and turns off bounds-only decoding for the decode that
     * follows.
     */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height,
            BitmapFactory.Options options, FetchRequest request) {
        int sampleSize = 1;
        // For example, 4000 x 3000 with a 500 x 500 target: a factor of 2 gives 2000 x 1500 and 4
        // gives 1000 x 750, but 8 gives 500 x 375, which is below 500, so the loop stops at 4.
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}
