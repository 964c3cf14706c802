/*
 * Backs the category grid, where shown is the list on screen and starts as the very list passed
 * in. The filter builds its matches on Filter's worker thread from a snapshot of categories.
 * publishResults then swaps shown and redraws. A tap reports the category bound to that row
 * together with its current adapter position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each category's image and name. The filter keeps the categories whose name holds the
 * query; an empty query shows the list the adapter was given again, so rows added to it show.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> implements Filterable {

    public interface OnItemClickListener {
        void onItemClick(View view, Category category, int position);
    }

    public final Context context;
    public final List<Category> categories;
    public List<Category> shown;
    public OnItemClickListener onItemClickListener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.shown = categories;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.category_image);
            name = view.findViewById(R.id.category_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = shown.get(position);
        holder.name.setText(category.getName());
        Glide.with(context).load(category.image).into(new DrawableImageViewTarget(holder.image));
        // The listener is read at tap time, so one set after binding still gets the tap;
        // getAdapterPosition gives the row's current place, which can differ from the bound
        // position once rows move.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, category, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Lowercasing both sides makes the match ignore case, so the query "BAT" becomes
                // "bat" and matches "Batman"; a null query counts as empty.
                String text = query == null ? "" : query.toString().toLowerCase();
                List<Category> matches = new ArrayList<>();
                // Iterating over a copy keeps this worker-thread loop from walking the live list
                // while it may change.
                for (Category category : new ArrayList<>(categories)) {
                    if (category.getName().toLowerCase().contains(text)) {
                        matches.add(category);
                    }
                }
                FilterResults results = new FilterResults();
                // For an empty query every name matches anyway, but the original list object is
                // returned rather than the copy of matches.
                results.values = text.isEmpty() ? categories : matches;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // The cast holds because performFiltering only ever stores a List<Category> in
                // values.
                shown = (List<Category>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
