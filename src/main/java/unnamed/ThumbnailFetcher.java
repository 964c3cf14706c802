/*
 * Declares the contract for thumbnail fetchers. canHandle decides whether a request belongs to a
 * subclass, and fetch turns it into a ThumbnailDecoder.FetchResult. Both share the Context stored
 * at construction, which openStream uses to read request.uri.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches a thumbnail, or a stream to decode, for the requests it can handle.
 */
public abstract class ThumbnailFetcher {
    protected final Context context;

    protected ThumbnailFetcher(Context context) {
        this.context = context;
    }

    public abstract boolean canHandle(FetchRequest request);

    public abstract ThumbnailDecoder.FetchResult fetch(FetchRequest request,
            int orientationCapabilities) throws IOException;

    /** Opens the request's content through the ContentResolver. */
    protected InputStream openStream(FetchRequest request) throws IOException {
        // A null context given to the constructor is not caught there; it shows up as a
        // NullPointerException at this call.
        return context.getContentResolver().openInputStream(request.uri);
    }
}
