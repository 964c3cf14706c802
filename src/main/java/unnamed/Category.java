/*
 * An immutable record of one category's id, name, image and wallpaper count, all kept as strings,
 * as tbl_category stores them. CategoryDatabase passes the columns in this constructor's order.
 */
package unnamed;

/**
 * A wallpaper category as the API lists it.
 */
public class Category {
    public final String id;
    public final String name;
    public final String image;
    public final String totalWallpaper;

    public Category(String id, String name, String image, String totalWallpaper) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.totalWallpaper = totalWallpaper;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
