/*
 * Binds a list of Wallpaper rows to a RecyclerView grid. onCreateViewHolder inflates
 * item_wallpaper, and onBindViewHolder loads the row's imageUrl into the holder's image with Glide
 * and wires a click that reports the row to the listener. The adapter reads the very List it was
 * given, so changes to that list show only after its owner notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.List;

/**
 * Shows each wallpaper's thumbnail in the grid.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Wallpaper wallpaper, int position);
    }

    public final Context context;
    /**
     * Held by reference and not copied, so getItemCount and binding always reflect the list's
     * current contents.
     */
    public final List<Wallpaper> wallpapers;
    /**
     * Null until setOnItemClickListener is called; taps made while it is null are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public WallpaperAdapter(Context context, List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wallpaper_image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Wallpaper wallpaper = wallpapers.get(position);
        Glide.with(context).load(wallpaper.imageUrl).into(new DrawableImageViewTarget(holder.image));
        // The listener is looked up when the click happens, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read again at click time, because the position passed to
                // onBindViewHolder may be stale after inserts or removals.
                onItemClickListener.onItemClick(view, wallpaper, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
