/*
 * onCreateView shows the swipe spinner, builds the grid and requests the first page through
 * loadRandomWallpapers before wiring the scroll, refresh and item-click listeners. offset and
 * canLoadMore tie the load paths together: each request clears canLoadMore, every callback sets it
 * again, and each parsed row moves offset on. Offline, both the first load and a refresh swap in
 * the tbl_random rows with a new adapter, and reloadFromLocal then registers the click listener
 * again. A tap copies the list into WallpaperHolder and opens the slider, every third time after
 * an interstitial.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.superheroeswallpaper.superheroes.activities.ActivityImageSlider;
import com.superheroeswallpaper.superheroes.activities.ActivitySearch;
import com.superheroeswallpaper.superheroes.activities.MainActivity;
import com.superheroeswallpaper.superheroes.activities.MyApplication;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of random wallpapers in three columns. The first page is cached in tbl_random for offline
 * use, and later pages are fetched when scrolling reaches the bottom.
 */
public class RandomFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * The list the current adapter shows. The offline paths point this field at a fresh list from
     * the cache and build an adapter to match.
     */
    public ArrayList<Wallpaper> wallpapers;
    public WallpaperAdapter adapter;

    /**
     * Holds the "no" of the last parsed item, or the count of the cached rows shown. The next page
     * request sends it as the offset.
     */
    public String offset = "0";
    /**
     * Cleared while a request is in flight and set again on success or error, so only one page
     * request runs at a time.
     */
    public boolean canLoadMore = true;
    /**
     * The tbl_random cache, cleared and refilled by a successful first load and read by the
     * offline paths.
     */
    public CategoryDatabase dbHelper;

    /**
     * rootView is kept for loadBannerAd; noItemLayout is shown only when the first page comes back
     * empty.
     */
    public View noItemLayout, rootView;
    public ProgressBar progressBar;
    public RelativeLayout parentLayout;
    /**
     * Assigned in onCreateView; setSwipeRefreshing dereferences it, so it must not be called
     * earlier.
     */
    public SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Consulted by first loads and refreshes, but not before fetching further pages.
     */
    public NetworkChecker connectivityHelper;

    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public RandomFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        parentLayout = rootView.findViewById(R.id.lyt_parent);
        noItemLayout = rootView.findViewById(R.id.lyt_no_item);
        // Without this, onCreateOptionsMenu would never run for this fragment.
        setHasOptionsMenu(true);

        dbHelper = new CategoryDatabase(getActivity());
        connectivityHelper = new NetworkChecker(getActivity());

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        // The spinner stays on until the first load finishes. Its callbacks turn it off.
        setSwipeRefreshing(true);

        progressBar = rootView.findViewById(R.id.progressBar);

        wallpapers = new ArrayList<>();

        // Built on the same list object, so appending to wallpapers and notifying updates the
        // grid.
        adapter = new WallpaperAdapter(getActivity(), wallpapers);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Tells RecyclerView that adapter changes don't alter its own size, so it skips
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity(), R.dimen.grid_space_wallpaper));

        recyclerView.setAdapter(adapter);
        // Called before the listeners are attached; its network callbacks run later, after
        // onCreateView has returned.
        loadRandomWallpapers();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list can't scroll further down
                if (dy > 0) {
                    // A positive argument asks about scrolling down. False means the list is at
                    // its bottom.
                    if (!recyclerView.canScrollVertically(View.FOCUS_DOWN)) {
                        // Without this check, every scroll event at the bottom would queue another
                        // request for the same offset.
                        if (canLoadMore) fetchMoreWallpapers();
                    }
                }
            }
        });

        // A pull runs the same refresh as the Snackbar retry; the layout has already shown its own
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWallpapers();
            }
        });

        // Kept in its own method so that reloadFromLocal can register it on each replacement
        // adapter.
        setItemClickListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the fragment comes
        // back.
        loadBannerAd();
    }

    /**
     * Registers the tap handler on whichever adapter is current at call time; position indexes
     * wallpapers, the list that adapter shows.
     */
    public final void setItemClickListener() {
        adapter.setOnItemClickListener(new WallpaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Wallpaper obj, int position) {

                // Every few taps an interstitial ad is shown before the slider opens
                if (MainActivity.adCounter == 3) {
                    // Starting from 1, two taps open the slider directly and the third shows the
                    // ad first, resetting the counter to 1.
                    MainActivity.adCounter = 1;
                    // The slider opens only from this listener, once the ad is closed; position is
                    // captured by the inner class.
                    AdManager.getInstance().showInterstitialAd(getActivity(), new AdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getActivity(), ActivityImageSlider.class);
                            intent.putExtra("POSITION_ID", position);
                            // The shared holder is emptied before refilling, so the slider sees
                            // only this list and POSITION_ID indexes into it.
                            WallpaperHolder.wallpapers.clear();
                            WallpaperHolder.wallpapers.addAll(wallpapers);
                            startActivity(intent);
                        }
                    });
                } else {
                    // For example, 1 becomes 2 and 2 becomes 3; the tap after that takes the ad
                    // branch.
                    MainActivity.adCounter = MainActivity.adCounter + 1;
                    Intent intent = new Intent(getActivity(), ActivityImageSlider.class);
                    intent.putExtra("POSITION_ID", position);
                    WallpaperHolder.wallpapers.clear();
                    WallpaperHolder.wallpapers.addAll(wallpapers);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Online, this requests offset 0 and, once it is answered, empties the cache and appends the
     * results to the list and cache. Offline, it replaces the list and adapter with the cached rows.
     */
    public final void loadRandomWallpapers() {
        if (connectivityHelper.isNetworkAvailable()) {
            // Cleared before the request is queued; both callbacks set it back, whatever the
            // result.
            canLoadMore = false;
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://wallpapers.example/superhero_wallpaper/api/api.php?action=get_random&offset=0", null, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    // Stops the spinner turned on in onCreateView or by a refresh, after
                    // setSwipeRefreshing's 200 ms delay.
                    setSwipeRefreshing(false);
                    canLoadMore = true;
                    // The cache is emptied only once the answer has come, so a failed request
                    // keeps its rows.
                    dbHelper.clearTable("tbl_random");
                    // Rows are appended to the current list, so a caller that wants only fresh
                    // rows empties it first, as refreshWallpapers does.
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);

                                // Overwritten for each element, so after the loop it holds the
                                // last item's value.
                                offset = jsonObject.getString("no");
                                String imageId = jsonObject.getString("image_id");
                                String imageUpload = jsonObject.getString("image_upload");
                                String imageUrl = jsonObject.getString("image_url");
                                String imageType = jsonObject.getString("type");
                                int viewCount = jsonObject.getInt("view_count");
                                int downLoadCount = jsonObject.getInt("download_count");
                                String featured = jsonObject.getString("featured");
                                String tags = jsonObject.getString("tags");
                                String categoryId = jsonObject.getString("category_id");
                                String categoryName = jsonObject.getString("category_name");

                                Wallpaper wallpaper = new Wallpaper(imageId, imageUpload, imageUrl, imageType, viewCount, downLoadCount, featured, tags, categoryId, categoryName);
                                wallpapers.add(wallpaper);
                                // Only the first page reaches tbl_random; for example, 20 rows
                                // here later give 20 cached rows offline and an offset of "20".
                                dbHelper.addWallpaper(wallpaper, "tbl_random");
                                // The whole grid is notified after each row rather than once after
                                // the loop.
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                // A malformed element is skipped and the remaining elements are
                                // still parsed.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Shown only when the first page is empty. refreshWallpapers hides it
                        // again.
                        noItemLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Paging is re-enabled so a later scroll to the bottom can try again.
                    canLoadMore = true;
                    setSwipeRefreshing(false);
                    // isAdded guards getActivity and getResources, which need an attached fragment
                    // if the error arrives after it has left.
                    if (isAdded()) Toast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                }
            });
            // The shared queue sends the request asynchronously, so this returns before either
            // callback runs.
            MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // No request will stop the spinner on this path, so it is stopped here.
            setSwipeRefreshing(false);
            // The list field now points to a new list. Later pages are appended to it, not to the
            // old one.
            wallpapers = dbHelper.getAllWallpapers("tbl_random");
            // The stored rows are the first page, numbered from 1, so the next page follows them.
            offset = String.valueOf(wallpapers.size());
            // The list reference changed, so a new adapter is built around it and set on the grid.
            adapter = new WallpaperAdapter(getActivity(), wallpapers);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Requests the page after the current offset. Results are appended but never written to the
     * cache.
     */
    public final void fetchMoreWallpapers() {
        // Cleared first, so further scroll events at the bottom are ignored until a callback sets
        // it again.
        canLoadMore = false;
        // Shown at the bottom of the grid; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        // No network check is made here; a failure goes to the error listener, which offers the
        // offline Snackbar.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://wallpapers.example/superhero_wallpaper/api/api.php?action=get_random&offset=" + offset, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(final JSONArray response) {
                // The page is applied 1500 ms after it arrives. canLoadMore stays false until
                // then, so scrolling during the delay starts no new request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSwipeRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // An empty page also sets this again, so every later scroll to the bottom
                        // asks for the same offset once more.
                        canLoadMore = true;
                        if (response.length() > 0) {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);

                                    // After the loop, this holds the last row's "no"; for example,
                                    // rows 21 to 40 leave "40" as the next offset.
                                    offset = jsonObject.getString("no");
                                    String imageId = jsonObject.getString("image_id");
                                    String imageUpload = jsonObject.getString("image_upload");
                                    String imageUrl = jsonObject.getString("image_url");
                                    String imageType = jsonObject.getString("type");
                                    int viewCount = jsonObject.getInt("view_count");
                                    int downLoadCount = jsonObject.getInt("download_count");
                                    String featured = jsonObject.getString("featured");
                                    String tags = jsonObject.getString("tags");
                                    String categoryId = jsonObject.getString("category_id");
                                    String categoryName = jsonObject.getString("category_name");

                                    // Kept in memory only; pages after the first never reach
                                    // tbl_random.
                                    wallpapers.add(new Wallpaper(imageId, imageUpload, imageUrl, imageType, viewCount, downLoadCount, featured, tags, categoryId, categoryName));
                                    adapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    // The bad row is logged and skipped; the rest of the page
                                    // still loads.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, 1500);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                setSwipeRefreshing(false);
                canLoadMore = true;
                // The Snackbar reads resources and needs an attached fragment, so a late error
                // with the fragment gone shows nothing.
                if (isAdded()) showOfflineSnackbar();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Online, this empties the visible list and reloads the first page after 1 s. Offline, it
     * falls back to the cached rows.
     */
    public final void refreshWallpapers() {
        if (connectivityHelper.isNetworkAvailable()) {
            // Hidden so that an earlier empty result doesn't stay over the reloaded list.
            noItemLayout.setVisibility(View.GONE);
            // Clears the same list the adapter holds, so the grid empties before the reload.
            wallpapers.clear();
            adapter.notifyDataSetChanged();
            // Runs on the main looper; loadRandomWallpapers then stops the spinner in whichever
            // callback fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRandomWallpapers();
                }
            }, 1000);
        } else {
            // reloadFromLocal stops the spinner itself once its delay ends.
            reloadFromLocal();
        }
    }

    /**
     * The cached rows are swapped in after 1 s with a new adapter.
     */
    public final void reloadFromLocal() {
        // The same list is emptied, so the grid stays blank for the second before the cached rows
        // appear.
        wallpapers.clear();
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSwipeRefreshing(false);
                // Points the field at a new list, so later pages are appended to this one.
                wallpapers = dbHelper.getAllWallpapers("tbl_random");
                // For example, 20 cached rows give offset "20" as the start of the next page
                // request.
                offset = String.valueOf(wallpapers.size());
                adapter = new WallpaperAdapter(getActivity(), wallpapers);
                recyclerView.setAdapter(adapter);
                // The click listener belongs to the adapter, so each new adapter needs it
                // registered again.
                setItemClickListener();
            }
        }, 1000);
    }

    /**
     * Showing is immediate, but hiding waits 200 ms. Each hide call posts its own delayed task.
     */
    public final void setSwipeRefreshing(final boolean isRefreshing) {
        if (isRefreshing) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    /**
     * Needs an attached fragment for getResources; callers in network callbacks check isAdded
     * first.
     */
    public final void showOfflineSnackbar() {
        Snackbar snackbar = Snackbar
                .make(parentLayout, getResources().getString(R.string.msg_offline), Snackbar.LENGTH_LONG)
                .setAction(getResources().getString(R.string.option_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The spinner is shown first because the refresh only hides it when done.
                        setSwipeRefreshing(true);
                        // refreshWallpapers checks the network again; if still offline it falls
                        // back to the cache, and that path stops the spinner.
                        refreshWallpapers();
                    }
                });
        snackbar.show();
    }

    public final void loadBannerAd() {
        // Needs rootView, so it only works after onCreateView, which the lifecycle runs before
        // onResume.
        LinearLayout adView = rootView.findViewById(R.id.ads_banner);
        MyApplication.getInstance().loadBannerAd(getActivity(), adView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Only called because onCreateView calls setHasOptionsMenu(true).
        menuInflater.inflate(R.menu.menu_search_wallpaper, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startActivity(new Intent(getActivity(), ActivitySearch.class));
        }
        // Returns false even after starting the search, so the selection is reported as not
        // handled.
        return false;
    }

}
