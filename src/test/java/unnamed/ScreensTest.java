/*
 * Opens three screens under Robolectric, each with the intent its caller builds, after storing
 * four wallpapers in the local database's tables. The slider test also starts the test API server
 * so the image URL can be fetched, then moves to the next page with a fake drag. The search test
 * checks case-insensitive matching on tags and category names, the empty-result view, and that
 * tapping a result opens the slider at that position with the shared list set to the results. The
 * detail test checks the title and that only the chosen category's wallpapers are listed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.superheroeswallpaper.superheroes.activities.ActivityCategoryDetail;
import com.superheroeswallpaper.superheroes.activities.ActivityImageSlider;
import com.superheroeswallpaper.superheroes.activities.ActivitySearch;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WallpaperApiServer;

/** The slider, search and category detail screens, each started with the intent its caller builds. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * One image URL for every wallpaper, so every page loads the same picture.
     */
    static final String IMAGE = "https://wallpapers.example/superhero_wallpaper/upload/red.png";
    final Context context = RuntimeEnvironment.getApplication();

    static Wallpaper wallpaper(String id, String tags, String categoryId, String categoryName) {
        // The upload date is built from the id: id "4" gives "2021-04-01 00:00:00".
        return new Wallpaper(id, "2021-0" + id + "-01 00:00:00", IMAGE, "upload", 1, 1, "no", tags, categoryId, categoryName);
    }

    @Before
    public void store() {
        // Stores ids 1 to 4 in categories 4, 1, 2 and 1. Wallpaper 2 goes into both the popular
        // and random tables.
        CategoryDatabase database = new CategoryDatabase(context);
        database.addWallpaper(wallpaper("1", "stars,planet", "4", "Space"), "tbl_recent");
        database.addWallpaper(wallpaper("2", "mask,hero", "1", "Heroes"), "tbl_popular");
        database.addWallpaper(wallpaper("2", "mask,hero", "1", "Heroes"), "tbl_random");
        database.addWallpaper(wallpaper("3", "shadow", "2", "Villains"), "tbl_random");
        database.addWallpaper(wallpaper("4", "cape,hero", "1", "Heroes"), "tbl_recent");
    }

    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's list rather than the views on screen, so items not yet laid out
        // still count.
        for (Wallpaper wallpaper : ((WallpaperAdapter) list.getAdapter()).wallpapers) {
            ids.add(wallpaper.imageId);
        }
        return ids;
    }

    @Test
    public void theSliderShowsTheTappedPositionAndPagesOn() throws Exception {
        WallpaperApiServer.start();
        // WallpaperHolder.wallpapers is static and shared between screens, so it is emptied first.
        // Two rows from random plus two from recent give four pages, so page 2 has a next page.
        WallpaperHolder.wallpapers.clear();
        WallpaperHolder.wallpapers.addAll(new CategoryDatabase(context).getAllWallpapers("tbl_random"));
        WallpaperHolder.wallpapers.addAll(new CategoryDatabase(context).getAllWallpapers("tbl_recent"));
        Intent intent = new Intent(context, ActivityImageSlider.class).putExtra("POSITION_ID", 2);
        ActivityImageSlider slider = Robolectric.buildActivity(ActivityImageSlider.class, intent).setup().get();
        assertEquals(2, slider.viewPager.getCurrentItem());
        // ViewPager2's first child is its internal RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) slider.viewPager.getChildAt(0);
        MainActivityTest.waitFor(() -> ((ImageView) pages.findViewHolderForAdapterPosition(2).itemView).getDrawable() != null);
        slider.viewPager.beginFakeDrag();
        // A negative offset drags toward the next page, here by 0.6 of the pager's width.
        slider.viewPager.fakeDragBy(-slider.viewPager.getWidth() * 0.6f);
        slider.viewPager.endFakeDrag();
        // 0 is ViewPager2's idle state, so the settle has finished before the page is read.
        MainActivityTest.waitFor(() -> slider.viewPager.getScrollState() == 0);
        assertEquals(3, slider.viewPager.getCurrentItem());
    }

    @Test
    public void searchFindsByTagAndCategoryNameAndShowsNoItemForAMiss() {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, new Intent(context, ActivitySearch.class)).setup().get();
        // searchView is null until the screen has set it up, so the test waits before querying.
        MainActivityTest.waitFor(() -> search.searchView != null);
        search.searchView.setQuery("HERO", true);
        // "HERO" matches the tag "hero" of wallpapers 2 and 4 despite the case; 4 is listed first.
        assertEquals(List.of("4", "2"), ids(search.recyclerView));
        search.searchView.setQuery("villains", true);
        // "villains" matches only the category name "Villains", since no tag holds it.
        assertEquals(List.of("3"), ids(search.recyclerView));
        assertEquals(View.GONE, search.noItemLayout.getVisibility());
        search.searchView.setQuery("batmobile", true);
        assertEquals(List.of(), ids(search.recyclerView));
        assertEquals(View.VISIBLE, search.findViewById(R.id.lyt_no_item).getVisibility());

        search.searchView.setQuery("planet", true);
        MainActivityTest.waitFor(() -> search.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Robolectric records the started intent without launching the slider.
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityImageSlider.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("POSITION_ID", -1));
        // The tap also replaced the shared list with the results, so its position 0 is wallpaper
        // 1.
        assertEquals("1", WallpaperHolder.wallpapers.get(0).imageId);
    }

    @Test
    public void theDetailListsOnlyItsCategory() {
        // Category "1" holds wallpapers 2 and 4; the name extra becomes the title.
        Intent intent = new Intent(context, ActivityCategoryDetail.class).putExtra("category_id", "1").putExtra("category_name", "Heroes");
        ActivityCategoryDetail detail = Robolectric.buildActivity(ActivityCategoryDetail.class, intent).setup().get();
        assertEquals("Heroes", detail.getTitle().toString());
        // Wallpaper 2, though stored in two tables, appears once.
        assertEquals(List.of("4", "2"), ids(detail.recyclerView));
    }
}
