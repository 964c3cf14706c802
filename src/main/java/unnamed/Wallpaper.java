/*
 * An immutable value for one wallpaper row. Every field is final and is set once by the
 * constructor. Only viewCount and downloadCount are numbers; ids, featured and tags are kept as
 * strings.
 */
package unnamed;

/**
 * A wallpaper row of the API, with its fields in the API's order.
 */
public class Wallpaper {
    public final String imageId;
    public final String imageUpload;
    public final String imageUrl;
    public final String type;
    public final int viewCount;
    public final int downloadCount;
    public final String featured;
    public final String tags;
    public final String categoryId;
    public final String categoryName;

    /**
     * Arguments are assigned by position. Swapping two of the String parameters still compiles but
     * silently puts values in the wrong fields.
     */
    public Wallpaper(String imageId, String imageUpload, String imageUrl, String type, int viewCount,
                     int downloadCount, String featured, String tags, String categoryId, String categoryName) {
        this.imageId = imageId;
        this.imageUpload = imageUpload;
        this.imageUrl = imageUrl;
        this.type = type;
        this.viewCount = viewCount;
        this.downloadCount = downloadCount;
        this.featured = featured;
        this.tags = tags;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}
