/*
 * Adds an expanded search field to the menu, and on submit runs a LIKE search over every stored
 * wallpaper table through the grid base class; typing alone runs nothing.
 */
package com.superheroeswallpaper.superheroes.activities;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.superheroeswallpaper.wallpaper.superheroes.R;

/**
 * Finds the stored wallpapers whose tags or category name hold the query, ignoring case.
 */
public class ActivitySearch extends WallpaperGridActivity {
    public SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_category, menu);
        MenuItem item = menu.findItem(R.id.search);
        item.expandActionView();
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Wrapping the query in % makes a substring match, and SQLite's LIKE ignores ASCII
                // case by default, so "bat" finds "Batman".
                String pattern = "%" + query + "%";
                showWallpapers(database.findWallpapers("tags LIKE ? OR category_name LIKE ?", pattern, pattern));
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves text changes to the SearchView's own handling, so no
                // search runs while typing.
                return false;
            }
        });
        return true;
    }
}
