/*
 * Gives every RecyclerView item the same pixel inset on all four sides, read once from a dimension
 * resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, read from a dimension resource, around every item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GridSpacingDecoration(Context context, int dimenRes) {
        // getDimensionPixelSize turns the dimension into whole pixels once, at construction.
        space = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour adds its own inset, so two adjacent items end up 2 × space apart.
        outRect.set(space, space, space, space);
    }
}
