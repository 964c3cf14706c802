/*
 * Base for the search and category screens. onCreate sets up the tab fragment layout with a
 * three-column grid and opens the database, and subclasses then pass a query result to
 * showWallpapers. A tap copies the shown list into WallpaperHolder and opens the slider at the
 * tapped position.
 */
package com.superheroeswallpaper.superheroes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.List;

import unnamed.CategoryDatabase;
import unnamed.GridSpacingDecoration;
import unnamed.Wallpaper;
import unnamed.WallpaperAdapter;
import unnamed.WallpaperHolder;

/**
 * A screen that lists stored wallpapers in the tabs' three-column grid; a tap opens the slider.
 */
public abstract class WallpaperGridActivity extends AppCompatActivity {
    public CategoryDatabase database;
    public RecyclerView recyclerView;
    public View noItemLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallpaper);
        database = new CategoryDatabase(this);
        noItemLayout = findViewById(R.id.lyt_no_item);
        // Pull-to-refresh is turned off here, because the lists shown come only from the local
        // tables.
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, R.dimen.grid_space_wallpaper));
    }

    public void showWallpapers(List<Wallpaper> wallpapers) {
        WallpaperAdapter adapter = new WallpaperAdapter(this, wallpapers);
        adapter.setOnItemClickListener((view, wallpaper, position) -> {
            // The holder is replaced, not appended to, so slider positions match this grid:
            // tapping the third item opens the slider at index 2.
            WallpaperHolder.wallpapers.clear();
            WallpaperHolder.wallpapers.addAll(wallpapers);
            startActivity(new Intent(this, ActivityImageSlider.class).putExtra("POSITION_ID", position));
        });
        recyclerView.setAdapter(adapter);
        // An empty result shows the no-item view instead of a blank grid.
        noItemLayout.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
