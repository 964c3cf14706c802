/*
 * Runs the whole app under Robolectric with native graphics against the stub API server, as a
 * walkthrough rather than a set of assertions. start waits for all four tabs, prints their rows,
 * then taps through to the slider, search and category detail screens. open builds and sets up
 * whichever activity an intent names. settle moves the main looper on while real time passes, so
 * network replies and images can arrive. screenshot draws the decor view into a bitmap.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.superheroeswallpaper.superheroes.activities.ActivitySearch;
import com.superheroeswallpaper.superheroes.activities.MainActivity;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.WallpaperApiServer;

/**
 * The start command (see README): the app under Robolectric, its host here, against the stub API
 * server. Prints what each tab lists and writes a PNG of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        WallpaperApiServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startLoaded blocks until the three wallpaper tabs hold 12 rows each and the category tab
        // holds 4, so the printing below sees full first pages.
        MainActivityTest.startLoaded(activity);
        // The rows are loaded, but their images and a layout pass still need time before the
        // screen can be drawn.
        settle(3000);
        String[] names = {"Recent", "Popular", "Random"};
        for (int tab = 0; tab < 3; tab++) {
            StringBuilder line = new StringBuilder(names[tab] + ":");
            for (Wallpaper wallpaper : ((WallpaperAdapter) MainActivityTest.list(activity, tab).getAdapter()).wallpapers) {
                line.append(' ').append(wallpaper.imageId).append(" (").append(wallpaper.categoryName).append(')');
            }
            System.out.println(line);
        }
        StringBuilder line = new StringBuilder("Categories:");
        for (Category category : ((CategoryFragment) activity.tabs[3]).categories) {
            line.append(' ').append(category.getName()).append(" (").append(category.totalWallpaper).append(')');
        }
        System.out.println(line);
        screenshot(activity, "target/screen-main.png");

        // A tap on a wallpaper, the search button and a tap on a category open the other screens.
        MainActivityTest.list(activity, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity only returns the recorded intent; open is what actually starts
        // that screen.
        open(shadowOf(activity).getNextStartedActivity(), "target/screen-slider.png");
        MainActivityTest.selectTab(activity, 1);
        shadowOf(activity).clickMenuItem(R.id.search);
        ActivitySearch search = (ActivitySearch) open(shadowOf(activity).getNextStartedActivity(), null);
        // Passing true submits the query, which starts the search request.
        search.searchView.setQuery("hero", true);
        settle(2000);
        System.out.println("Search 'hero': " + ScreensTest.ids(search.recyclerView));
        screenshot(search, "target/screen-search.png");
        MainActivityTest.selectTab(activity, 3);
        // Tab 3 lists categories, so this tap opens the category detail screen rather than the
        // slider.
        MainActivityTest.list(activity, 3).findViewHolderForAdapterPosition(1).itemView.performClick();
        open(shadowOf(activity).getNextStartedActivity(), "target/screen-category.png");
    }

    static Activity open(Intent intent, String png) throws Exception {
        // The class is resolved by name from the intent's component, so one helper can open any
        // screen; the intent is passed on as that screen's launch intent.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(2000);
        System.out.println("Opened " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        // Passing null skips the picture. The search screen uses this because it is captured only
        // after its query has run.
        if (png != null) {
            screenshot(screen, png);
        }
        return screen;
    }

    /** Lets the images arrive and the screen draw. */
    static void settle(long millis) {
        // Each round moves the looper clock 100 ms and sleeps 100 ms of real time, so settle(2000)
        // gives 20 rounds of both. The real sleep lets background network threads reply.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupted wait ends the run as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static void screenshot(Activity activity, String path) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + path);
    }
}
