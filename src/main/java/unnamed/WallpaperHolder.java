/*
 * Static and mutable, so it is shared by the whole process; the last writer decides what the
 * slider shows.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The list that a tapped grid hands to the slider, which reads POSITION_ID as an index into it.
 */
public final class WallpaperHolder {
    public static final ArrayList<Wallpaper> wallpapers = new ArrayList<>();
}
