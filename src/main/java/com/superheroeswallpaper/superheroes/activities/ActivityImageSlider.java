/*
 * Pages at full size through the list in WallpaperHolder, which the grid screens fill just before
 * starting this activity. An inline adapter inflates one slider item per page and has Glide load
 * that wallpaper's imageUrl into it. The pager then jumps to the tapped position.
 */
package com.superheroeswallpaper.superheroes.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import unnamed.DrawableImageViewTarget;
import unnamed.WallpaperHolder;

/**
 * Shows WallpaperHolder's wallpapers full size, from the one at POSITION_ID; a swipe pages on.
 */
public class ActivityImageSlider extends AppCompatActivity {
    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract; the item's root view is later cast to ImageView when bound.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The position indexes WallpaperHolder.wallpapers directly, so that list must not
                // change while this pager shows it.
                Glide.with(ActivityImageSlider.this).load(WallpaperHolder.wallpapers.get(position).imageUrl)
                        .into(new DrawableImageViewTarget((ImageView) holder.itemView));
            }

            @Override
            public int getItemCount() {
                return WallpaperHolder.wallpapers.size();
            }
        });
        // False skips the scroll animation; without the extra the first wallpaper, index 0, opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("POSITION_ID", 0), false);
    }
}
