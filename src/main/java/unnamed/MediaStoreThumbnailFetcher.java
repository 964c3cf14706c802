package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * A thumbnail fetcher to fetch thumbnails for local media files using the framework
 * {@link android.provider.MediaStore.Images.Thumbnails} and
 * {@link android.provider.MediaStore.Video.Thumbnails} mechanism.
 */
public class MediaStoreThumbnailFetcher extends ThumbnailFetcher {

  /**
   * The available thumbnail sizes provided by media store thumbnail service.
   */
  public enum ThumbnailSize {
    MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
    MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
    /**
     * FULL has no bounds (-1) and is only chosen when a target exceeds MINI in either dimension.
     */
    FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1);

    public final int thumbnailKind;
    public final int maxWidth;
    public final int maxHeight;

    ThumbnailSize(int thumbnailKind, int width, int height) {
      this.thumbnailKind = thumbnailKind;
      this.maxWidth = width;
      this.maxHeight = height;
    }
  }

  /**
   * Single column, read by index 0 in queryOrientation.
   */
  public static final String[] PROJECTION = {"orientation"};

  public MediaStoreThumbnailFetcher(Context context) {
    super(context);
  }

  /**
   * Queries the {@code ContentResolver} for the orientation of the provided image or video.
   * Returns 0 when no row is found or the column can't be read.
   */
  public static int queryOrientation(ContentResolver contentResolver, Uri uri) {
    Cursor cursor = null;
    int orientation = 0;
    try {
      // Query failures and missing rows both leave orientation at 0 rather than failing the fetch.
      cursor = contentResolver.query(uri, PROJECTION, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        orientation = cursor.getInt(0);
      }
    } catch (RuntimeException ignored) {
      orientation = 0;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return orientation;
  }

  /**
   * Chooses a matching thumbnail size for the target request.
   *
   * @param targetWidth The target width of the request
   * @param targetHeight The target height of the request
   */
  public static ThumbnailSize chooseThumbnailSize(int targetWidth, int targetHeight) {
    // MICRO is checked first so the smallest fitting kind wins; e.g. 100x90 gets MINI because 100
    // exceeds 96.
    if (targetWidth <= ThumbnailSize.MICRO.maxWidth &&
        targetHeight <= ThumbnailSize.MICRO.maxHeight) {
      return ThumbnailSize.MICRO;
    }

    if (targetWidth <= ThumbnailSize.MINI.maxWidth && targetHeight <= ThumbnailSize.MINI.maxHeight) {
      return ThumbnailSize.MINI;
    }

    return ThumbnailSize.FULL;
  }

  @Override
  public boolean canHandle(FetchRequest request) {
    final Uri uri = request.uri;
    return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
        && MediaStore.AUTHORITY.equals(uri.getAuthority());
  }

  @Override
  public ThumbnailDecoder.FetchResult fetch(FetchRequest request, int orientationCapabilities)
      throws IOException {
    // 1. Query for the orientation, which is passed on with the result.
    final ContentResolver contentResolver = context.getContentResolver();
    final int orientation = queryOrientation(contentResolver, request.uri);

    // 2. Query for media mimetype to determine if it's a video.
    final String mimeType = contentResolver.getType(request.uri);
    // A null mime type is treated as an image.
    final boolean isVideo = mimeType != null && mimeType.startsWith("video/");

    // 3. Without a target size, fall back to the stream.
    if (!request.hasSize()) {
      return new ThumbnailDecoder.FetchResult(
          null /*bitmap*/,
          openStream(request),
          DataSource.DataSourceType.DISK,
          orientation);
    }

    ThumbnailSize size = chooseThumbnailSize(request.targetWidth, request.targetHeight);
    // Full-size image requests go to the stream; full-size video requests continue below.
    if (!isVideo && size == ThumbnailSize.FULL) {
      // Images have no full-size thumbnail, so the stream is used instead.
      return new ThumbnailDecoder.FetchResult(
          null /*bitmap*/,
          openStream(request),
          DataSource.DataSourceType.DISK,
          orientation);
    }

    // 4. Fetch the thumbnail
    final long id = ContentUris.parseId(request.uri);
    final BitmapFactory.Options options = ThumbnailDecoder.createBitmapOptions(request);
    options.inJustDecodeBounds = true;
    // Compute the sample size for the chosen thumbnail size.
    ThumbnailDecoder.calculateInSampleSize(request.targetWidth, request.targetHeight, size.maxWidth,
        size.maxHeight, options, request);

    Bitmap bitmap;
    if (isVideo) {
      // Full-size video requests use the MINI kind.
      bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id,
          size == ThumbnailSize.FULL ? MediaStore.Video.Thumbnails.MINI_KIND
              : size.thumbnailKind, options);
    } else {
      bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, size.thumbnailKind,
          options);
    }

    // Every result is tagged DISK and carries the queried orientation, whichever path produced it.
    if (bitmap != null) {
      return new ThumbnailDecoder.FetchResult(bitmap, null, DataSource.DataSourceType.DISK,
          orientation);
    } else {
      // Fallback to the stream when thumbnail service returns null bitmap.
      return new ThumbnailDecoder.FetchResult(
          null /*bitmap*/,
          openStream(request),
          DataSource.DataSourceType.DISK,
          orientation);
    }
  }
}
