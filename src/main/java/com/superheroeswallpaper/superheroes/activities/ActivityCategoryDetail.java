/*
 * Reads the category id and name from the starting intent, titles the screen with the name and
 * shows that id's stored wallpapers in the inherited grid.
 */
package com.superheroeswallpaper.superheroes.activities;

import android.os.Bundle;

/**
 * The stored wallpapers of the category given by the category_id extra, titled category_name.
 */
public class ActivityCategoryDetail extends WallpaperGridActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("category_name"));
        // The id is bound as a query argument, and findWallpapers repeats it once for each
        // wallpaper table.
        showWallpapers(database.findWallpapers("category_id = ?", getIntent().getStringExtra("category_id")));
    }
}
