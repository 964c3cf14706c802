/*
 * Tests that MediaStoreThumbnailFetcher accepts only content URIs under the "media" authority,
 * maps requested sizes to thumbnail kinds, and falls back to a stream when no thumbnail can be
 * opened. A provider registered as "media" answers every query with orientation 90. When opened
 * without options it serves /dev/null. When options are given, it records the requested EXTRA_SIZE
 * point and throws FileNotFoundException. The fetch helper re-registers the provider and resets
 * the recorded size each time, so every check of asked reflects a single fetch. The last loop uses
 * Robolectric's stub thumbnail bitmap to check that the image and video paths return a bitmap
 * instead of a stream.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.MediaStoreThumbnailFetcher.ThumbnailSize.*;
import static unnamed.MediaStoreThumbnailFetcher.*;

import android.content.*;
import android.content.res.AssetFileDescriptor;
import android.database.*;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaStore;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreThumbnailFetcherTest {
    /** Orientation 90, /dev/null, no thumbnails (none decode here at sdk 35). */
    public static class MediaProvider extends ContentProvider {
        /**
         * The size from the options of the last sized open, or null if none was made. It is static
         * so the test can read it from the provider instance that Robolectric creates.
         */
        static Point asked;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Every query, whatever its projection, gets one row holding 90 in its first column.
            // The test reads that value back as result.orientation.
            return new MatrixCursor(p) {{ addRow(new Object[] {90}); }};
        }
        /**
         * The type is chosen by path, so "video/8" counts as a video and "images/7" as an image.
         */
        public String getType(Uri u) { return u.getPath().startsWith("/video") ? "video/mp4" : "image/jpeg"; }
        public AssetFileDescriptor openTypedAssetFile(Uri u, String type, Bundle opts) throws FileNotFoundException {
            // The test treats an open without options as a plain open of the item, and one with
            // options as a sized thumbnail request.
            if (opts == null) {
                return new AssetFileDescriptor(ParcelFileDescriptor.open(new File("/dev/null"), ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
            }
            asked = opts.getParcelable(ContentResolver.EXTRA_SIZE, Point.class);
            // Failing every sized request forces the fetcher to fall back to the stream, which
            // fetch then checks.
            throw new FileNotFoundException();
        }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final ThumbnailFetcher fetcher = new MediaStoreThumbnailFetcher(RuntimeEnvironment.getApplication());

    /** With no thumbnail to be had, each fetch gives the stream. */
    private void fetch(String path, int width, int height) throws Exception {
        // Reset before each fetch, so null afterwards proves this fetch made no sized request.
        MediaProvider.asked = null;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        var result = fetcher.fetch(new FetchRequest(Uri.parse("content://media/" + path), width, height), 0);
        assertEquals(90, result.orientation);
        assertNull(result.bitmap);
        assertNotNull(result.stream);
    }

    private boolean handles(String uri) { return fetcher.canHandle(new FetchRequest(Uri.parse(uri), 0, 0)); }

    @Test
    public void fetchesMediaThumbnailsOrStreams() throws Exception {
        assertTrue(handles("content://media/images/1"));
        assertFalse(handles("content://other/1") || handles("file://media/1"));
        // 512x384 is the largest MINI request; one pixel wider, at 513x384, is FULL.
        assertEquals(MICRO, chooseThumbnailSize(96, 96));
        assertEquals(MINI, chooseThumbnailSize(512, 384));
        assertEquals(FULL, chooseThumbnailSize(513, 384));

        // No size, or a full-size image: no thumbnail is asked for.
        fetch("images/7", 0, 0);
        fetch("images/7", 800, 600);
        // fetch resets asked on each call, so this checks only the 800x600 fetch. The 0x0 fetch
        // above is covered by fetch's own assertions alone.
        assertNull(MediaProvider.asked);
        fetch("images/7", 50, 50);
        // 50x50 chooses MICRO, which is requested as 96x96.
        assertEquals(new Point(96, 96), MediaProvider.asked);
        // No full-size video kind: MINI is asked for.
        fetch("video/8", 800, 600);
        // 800x600 would choose FULL, yet for a video the request carries MINI's 512x384.
        assertEquals(new Point(512, 384), MediaProvider.asked);

        // Where the media store has the thumbnail, the image and video paths give it.
        Bitmap thumbnail = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // From here on, MediaStore thumbnail lookups under Robolectric return this bitmap.
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        for (String path : new String[] {"images/7", "video/8"}) {
            var result = fetcher.fetch(new FetchRequest(Uri.parse("content://media/" + path), 50, 50), 0);
            // assertSame shows the bitmap is handed through as the same object.
            assertSame(thumbnail, result.bitmap);
            assertNull(result.stream);
        }
    }
}
