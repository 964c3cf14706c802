/*
 * Robolectric tests of MainActivity's four tabs (Recent, Popular, Random, Categories), using the
 * real fragments, Volley queue and database against the stub API server. Helpers find each tab's
 * list and wait with the main looper moving on. They also switch the shadow network state, pull to
 * refresh by calling the refresh listener, and take over queued requests so a test can answer them
 * itself. The expected counts are 12 rows per wallpaper tab, 24 after a second page, and 4
 * categories. These numbers and the tbl_ table names tie the tests to the server's data and to
 * CategoryDatabase.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.superheroeswallpaper.superheroes.activities.ActivityCategoryDetail;
import com.superheroeswallpaper.superheroes.activities.ActivityImageSlider;
import com.superheroeswallpaper.superheroes.activities.MainActivity;
import com.superheroeswallpaper.superheroes.activities.MyApplication;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.WallpaperApiServer;

/** The four tabs of MainActivity, through the real fragments, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Database tables of the three wallpaper tabs, in tab order 0 to 2.
     */
    static final String[] TABLES = {"tbl_recent", "tbl_popular", "tbl_random"};

    @Before
    public void setUp() throws Exception {
        WallpaperApiServer.start();
        // adCounter is static and would carry over between tests, so it is reset here; the tap
        // test counts from 1.
        MainActivity.adCounter = 1;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // At most 30 s of real time. Each round moves the looper clock 100 ms and sleeps 10 ms, so
        // network threads can deliver.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for offline; online means a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static MainActivity startLoaded() {
        return startLoaded(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static MainActivity startLoaded(MainActivity activity) {
        // Holds only once every fragment has bound its first page: 12 rows in each wallpaper tab
        // and 4 categories.
        waitFor(() -> size(activity, 0) == 12 && size(activity, 1) == 12 && size(activity, 2) == 12 && size(activity, 3) == 4);
        return activity;
    }

    static int size(MainActivity activity, int tab) {
        // Tab 3 is counted through the fragment's categoryAdapter, which the search filter
        // changes. The other tabs are counted through their list's adapter.
        return tab == 3 ? ((CategoryFragment) activity.tabs[3]).categoryAdapter.getItemCount() : list(activity, tab).getAdapter().getItemCount();
    }

    static RecyclerView list(MainActivity activity, int tab) {
        return activity.tabs[tab].getView().findViewById(R.id.recyclerView);
    }

    static void pullToRefresh(MainActivity activity, int tab) {
        SwipeRefreshLayout layout = activity.tabs[tab].getView().findViewById(R.id.swipeRefreshLayout);
        // setRefreshing does not notify the listener, so the field holding it is read and called
        // directly. This skips both the gesture and the spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    static void selectTab(MainActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(tab).select();
        // Runs the queued work from the selection before the caller looks at the tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Cancels the app's queued requests, so that the test answers them, and gives what it takes of each first. */
    static <T> List<T> takeRequests(Function<Request<?>, T> part) {
        List<T> parts = new ArrayList<>();
        // cancelAll calls the filter for every queued request. The filter records the part and
        // returns what ArrayList.add returns, which is always true, so every request is cancelled
        // and no reply reaches the app.
        MyApplication.getInstance().requestQueue.cancelAll(request -> parts.add(part.apply(request)));
        return parts;
    }

    static void scrollEachTabToTheBottom(MainActivity activity) {
        for (int tab = 0; tab < 3; tab++) {
            selectTab(activity, tab);
            RecyclerView list = list(activity, tab);
            // One large scroll reaches the bottom in a single step, and that is what starts the
            // next-page load.
            list.scrollBy(0, 100000);
            // Copied into an effectively final local because the lambda below cannot capture the
            // changing loop variable.
            int shown = tab;
            waitFor(() -> size(activity, shown) == 24);
        }
        // offset is kept as a string; after two pages of 12 it reads "24".
        assertEquals("24", ((RecentFragment) activity.tabs[0]).offset);
        assertEquals("24", ((PopularFragment) activity.tabs[1]).offset);
        assertEquals("24", ((RandomFragment) activity.tabs[2]).offset);
    }

    @Test
    public void eachTabShowsAndStoresItsFirstPage() {
        MainActivity activity = startLoaded();
        CategoryDatabase database = new CategoryDatabase(activity);
        for (String table : TABLES) {
            assertEquals(12, database.getAllWallpapers(table).size());
        }
        assertEquals("Cities", ((CategoryFragment) activity.tabs[3]).categories.get(0).getName());
        assertEquals(4, database.getCategories("tbl_category").size());
        assertEquals("12", ((RecentFragment) activity.tabs[0]).offset);
        assertTrue(list(activity, 0).getChildCount() > 0);
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() {
        scrollEachTabToTheBottom(startLoaded());
    }

    @Test
    public void aMalformedItemIsSkippedAndTheOthersShownAndStored() throws Exception {
        MainActivity activity = startLoaded();
        RecentFragment recent = (RecentFragment) activity.tabs[0];
        CategoryFragment categories = (CategoryFragment) activity.tabs[3];
        recent.wallpapers.clear();
        categories.categories.clear();
        // With the lists cleared and fresh loads queued, the hand-fed page below is the only data
        // that arrives.
        recent.loadWallpapers();
        categories.fetchCategories();
        // The page holds an empty object, which lacks every key, and one complete row with
        // image_id 5 and category Sky. org.json accepts the unquoted keys and values, and both the
        // wallpaper and the category listeners receive this same array.
        JSONArray page = new JSONArray("[{}, {no: 1, image_id: 5, image_upload: 1, image_url: 1, type: 1, view_count: 1, download_count: 1,"
                + " featured: 1, tags: 1, category_id: 5, category_name: Sky, category_image: 1, total_wallpaper: 1}]");
        // Request exposes only the error listener, so the success listener is read from the
        // request's private field.
        for (Response.Listener<JSONArray> listener : takeRequests(r -> ReflectionHelpers.<Response.Listener<JSONArray>>getField(r, "mListener"))) {
            listener.onResponse(page);
        }
        assertEquals("5", recent.wallpapers.get(0).imageId);
        assertEquals("Sky", categories.categories.get(0).getName());
        CategoryDatabase database = new CategoryDatabase(activity);
        assertEquals("5", database.getAllWallpapers("tbl_recent").get(0).imageId);
        // Only the good row is stored; the empty object adds nothing to the database.
        assertEquals(1, database.getCategories("tbl_category").size());
    }

    @Test
    public void aRequestThatFailsAfterTheScreenIsLeftIsDropped() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = startLoaded(controller.get());
        ((RecentFragment) activity.tabs[0]).loadNextPage();
        ((PopularFragment) activity.tabs[1]).loadPopularWallpapers();
        ((PopularFragment) activity.tabs[1]).loadMoreWallpapers();
        ((RandomFragment) activity.tabs[2]).loadRandomWallpapers();
        ((CategoryFragment) activity.tabs[3]).fetchCategories();
        // The requests started above are cancelled here, and their error listeners are kept so
        // they can fire after the activity is gone.
        List<Response.ErrorListener> errorListeners = takeRequests(Request::getErrorListener);
        // The activity goes through its full teardown before any error arrives.
        controller.pause().stop().destroy();
        for (Response.ErrorListener errorListener : errorListeners) {
            errorListener.onErrorResponse(new VolleyError());
        }
        // Passes if nothing throws, including work that the error callbacks posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedOfflineTheNextPageFollowsTheStoredRows() {
        startLoaded();
        // Offline only while the activity is built, so its tabs fill from the database; back
        // online so that scrolling fetches from the network.
        setOnline(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        setOnline(true);
        // Reaching offset 24 shows that the next page starts after the 12 stored rows, not from 0.
        scrollEachTabToTheBottom(offline);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        MainActivity activity = startLoaded();
        for (int tab = 0; tab < 4; tab++) {
            pullToRefresh(activity, tab);
            // Refreshing clears the list at once, before the reload arrives.
            assertEquals(0, size(activity, tab));
            int shown = tab;
            waitFor(() -> size(activity, shown) == (shown == 3 ? 4 : 12));
        }
    }

    @Test
    public void offlineShowsStoredRowsAndTheSnackbarRetries() {
        startLoaded();
        setOnline(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no network, one pass of the main looper is enough for every tab to show its stored
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(tab == 3 ? 4 : 12, size(offline, tab));
        }
        pullToRefresh(offline, 0);
        // A refresh made while offline shows a snackbar, and the test waits for its action button.
        waitFor(() -> offline.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        setOnline(true);
        offline.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The retry first empties the Recent list and then refills it with the 12 rows of the
        // first page.
        waitFor(() -> ((RecentFragment) offline.tabs[0]).wallpapers.isEmpty());
        waitFor(() -> size(offline, 0) == 12);
    }

    @Test
    public void aFailingRequestShowsTheErrorToast() throws Exception {
        MainActivity activity = startLoaded();
        // The server is started and then stopped, so every request fails.
        WallpaperApiServer.start().stop();
        for (int tab = 0; tab < 4; tab++) {
            ShadowToast.reset();
            pullToRefresh(activity, tab);
            waitFor(() -> activity.getString(R.string.msg_network_error).equals(ShadowToast.getTextOfLatestToast()));
        }
        CategoryDatabase database = new CategoryDatabase(activity);
        // Failed refreshes leave the stored rows untouched.
        assertEquals(12, database.getAllWallpapers("tbl_recent").size());
        assertEquals(4, database.getCategories("tbl_category").size());
    }

    @Test
    public void theCategorySearchFiltersByName() {
        MainActivity activity = startLoaded();
        selectTab(activity, 3);
        CategoryFragment categories = (CategoryFragment) activity.tabs[3];
        waitFor(() -> categories.searchView != null);
        // "Cities" matches "ES", so the filter ignores case; two of the four names match.
        categories.searchView.setQuery("ES", false);
        waitFor(() -> size(activity, 3) == 2);
        // An empty query brings back all four categories.
        categories.searchView.setQuery("", false);
        waitFor(() -> size(activity, 3) == 4);
    }

    @Test
    public void aTapOpensTheSliderOrTheCategoryAndEveryThirdGoesThroughTheAdManager() {
        MainActivity activity = startLoaded();
        for (int tab = 0; tab < 3; tab++) {
            selectTab(activity, tab);
            for (int tap = 1; tap <= 3; tap++) {
                // Position 2 is tapped three times on each tab. Each tap must pass POSITION_ID 2
                // and leave WallpaperHolder equal to the tab's list.
                list(activity, tab).findViewHolderForAdapterPosition(2).itemView.performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(ActivityImageSlider.class.getName(), intent.getComponent().getClassName());
                assertEquals(2, intent.getIntExtra("POSITION_ID", -1));
                assertEquals(((WallpaperAdapter) list(activity, tab).getAdapter()).wallpapers, WallpaperHolder.wallpapers);
                // Starting from 1, the first two taps raise adCounter to 2 and then 3. The third
                // tap goes through the ad manager and sets it back to 1.
                assertEquals(tap == 3 ? 1 : tap + 1, MainActivity.adCounter);
            }
        }
        selectTab(activity, 3);
        View first = list(activity, 3).findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCategoryDetail.class.getName(), intent.getComponent().getClassName());
        // In the server's data the first category row is Cities, with id "3".
        assertEquals("3", intent.getStringExtra("category_id"));
        assertEquals("Cities", intent.getStringExtra("category_name"));
    }
}
